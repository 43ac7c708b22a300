// Stand-in for the SWRL rule engine's exception type for a failing built-in call (not served by any registry).
package org.protege.owl.portability.exceptions;

public class BuiltInException extends Exception {
    public BuiltInException(String message) {
        super(message);
    }
}
