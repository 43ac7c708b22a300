package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions;

/**
 * The context model could not be reached, loaded, saved or queried.
 */
@SuppressWarnings("serial")
public class ContextModelAccessException extends Exception {

	public ContextModelAccessException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause.
	 */
	public ContextModelAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
