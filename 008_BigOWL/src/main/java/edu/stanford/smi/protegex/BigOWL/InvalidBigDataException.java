/*
 * Checked exception created either around a cause or with a message.
 */
package edu.stanford.smi.protegex.BigOWL;

public class InvalidBigDataException extends Exception {

	public InvalidBigDataException(Throwable ex) {
		super(ex);
	}

	public InvalidBigDataException(String message) {
		super(message);
	}

}
