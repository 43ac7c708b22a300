/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Compliance_Level {
    public static final Compliance_Level strict = new Compliance_Level(0, "strict");
    public static final Compliance_Level permissive = new Compliance_Level(1, "permissive");

    private final int value;
    private final String text;

    private Compliance_Level(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int value() { return value; }

    public String toString() { return text; }
}
