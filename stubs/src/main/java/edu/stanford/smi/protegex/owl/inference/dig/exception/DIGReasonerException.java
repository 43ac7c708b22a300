// Stand-in for the host framework: a DIG reasoner request failed.
package edu.stanford.smi.protegex.owl.inference.dig.exception;

public class DIGReasonerException extends Exception {

    public DIGReasonerException(String message) {
        super(message);
    }

    public DIGReasonerException(String message, Throwable cause) {
        super(message, cause);
    }
}
