/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Entry_Type {
    public static final Entry_Type problem = new Entry_Type(0, "problem");

    private final int value;
    private final String text;

    private Entry_Type(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int value() { return value; }

    public String toString() { return text; }
}
