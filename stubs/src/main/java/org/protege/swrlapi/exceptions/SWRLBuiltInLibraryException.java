// Stand-in for the SWRL rule engine's exception type for a failing built-in library (not served by any registry).
package org.protege.swrlapi.exceptions;

import org.protege.owl.portability.exceptions.BuiltInException;

public class SWRLBuiltInLibraryException extends BuiltInException {
    public SWRLBuiltInLibraryException(String message) {
        super(message);
    }
}
