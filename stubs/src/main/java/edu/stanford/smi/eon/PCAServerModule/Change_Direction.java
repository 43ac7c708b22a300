/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Change_Direction {
    public static final Change_Direction increase = new Change_Direction(0, "increase");
    public static final Change_Direction decrease = new Change_Direction(1, "decrease");

    private final int value;
    private final String text;

    private Change_Direction(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int value() { return value; }

    public String toString() { return text; }
}
