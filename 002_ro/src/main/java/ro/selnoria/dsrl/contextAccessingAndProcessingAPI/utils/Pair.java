package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.utils;

/**
 * Two values kept together, for methods that return a result with its companion value: the
 * loop's Pair under the name the context accessing API uses.
 */
@SuppressWarnings("serial")
public class Pair<A, B> extends ro.selnoria.dsrl.utils.misc.Pair<A, B> {

	/**
	 * Adds nothing to the loop's Pair.
	 */
	public Pair(A first, B second) {
		super(first, second);
	}
}
