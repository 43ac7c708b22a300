/*
 * Stand-in for the OpenNebula client API (org.opennebula.client.OneResponse): the answer of the
 * simulated cloud to one call, a message or an error.
 */
package org.opennebula.client;

public class OneResponse {

	private final boolean error;
	private final String message;

	private OneResponse(boolean error, String message) {
		this.error = error;
		this.message = message;
	}

	public static OneResponse success(String message) {
		return new OneResponse(false, message);
	}

	public static OneResponse failure(String message) {
		return new OneResponse(true, message);
	}

	/** Runs a call on the cloud, turning a refused operation into an error response. */
	public static OneResponse of(Runnable call, String message) {
		try {
			call.run();
			return success(message);
		} catch (RuntimeException e) {
			return failure(e.getMessage());
		}
	}

	public boolean isError() {
		return error;
	}

	public String getErrorMessage() {
		return error ? message : null;
	}

	public String getMessage() {
		return error ? null : message;
	}

	/** The message as a number (the id of what an allocate call created). */
	public int getIntMessage() {
		return Integer.parseInt(message);
	}
}
