/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Truth_Value {
    public static final Truth_Value _true = new Truth_Value(0, "true");
    public static final Truth_Value _false = new Truth_Value(1, "false");
    public static final Truth_Value unknown = new Truth_Value(2, "unknown");

    private final int value;
    private final String text;

    private Truth_Value(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int value() { return value; }

    public String toString() { return text; }
}
