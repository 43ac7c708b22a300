/* Stand-in for the guideline engine's temporal database error (edu.stanford.smi.eon.ChronusII, not served). */
package edu.stanford.smi.eon.ChronusII;

public class ChronusException extends Exception {
    public ChronusException(String message) {
        super(message);
    }

    public ChronusException(String message, Throwable cause) {
        super(message, cause);
    }
}
