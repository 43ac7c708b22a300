/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public enum Truth_Value {
    _true("true"), _false("false"), unknown("unknown");

    private final String text;

    Truth_Value(String text) {
        this.text = text;
    }

    public int value() { return ordinal(); }

    public String toString() { return text; }
}
