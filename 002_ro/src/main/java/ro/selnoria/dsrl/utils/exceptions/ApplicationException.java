package ro.selnoria.dsrl.utils.exceptions;

/**
 * Failure of an application-level operation (RMI commands, context model access through the
 * enforcement side). Unchecked, so callers may catch it around any call.
 */
@SuppressWarnings("serial")
public class ApplicationException extends RuntimeException {

	public ApplicationException(String message) {
		super(message);
	}

	/**
	 * The cause is kept so its stack trace prints with this exception.
	 */
	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
