package ro.selnoria.dsrl.utils.exceptions;

/**
 * Failure of an operation on the service center (the cloud manager or the physical hosts).
 */
@SuppressWarnings("serial")
public class ServiceCenterAccessException extends Exception {

	/**
	 * Checked, unlike ApplicationException, so callers must catch or declare it.
	 */
	public ServiceCenterAccessException(String message) {
		super(message);
	}

	public ServiceCenterAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
