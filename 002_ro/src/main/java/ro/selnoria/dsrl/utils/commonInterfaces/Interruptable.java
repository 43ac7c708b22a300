package ro.selnoria.dsrl.utils.commonInterfaces;

/**
 * Something running (a behaviour, a planning search, operations on the service center) that can
 * be asked to stop.
 */
public interface Interruptable {
	/**
	 * The interface does not say whether the call waits until the work has stopped.
	 */
	public void terminate();
}
