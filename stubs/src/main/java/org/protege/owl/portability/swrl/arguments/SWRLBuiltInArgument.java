// Stand-in for the SWRL rule engine's built-in argument type (not served by any registry).
package org.protege.owl.portability.swrl.arguments;

/**
 * One argument handed to a built-in: a literal value in its lexical form.
 */
public class SWRLBuiltInArgument {
    private final String value;

    public SWRLBuiltInArgument(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }
}
