package ro.selnoria.dsrl.utils.misc;

import java.io.Serializable;

/**
 * Two values kept together, for methods that return a result with its companion value.
 */
@SuppressWarnings("serial")
public class Pair<A, B> implements Serializable {

	/**
	 * equals and hashCode are not overridden, so two pairs with equal parts stay distinct as keys.
	 */
	private A first;
	private B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
