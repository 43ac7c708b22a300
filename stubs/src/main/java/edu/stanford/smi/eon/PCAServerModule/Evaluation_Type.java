/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Evaluation_Type {
    public static final Evaluation_Type add = new Evaluation_Type(0, "add");
    public static final Evaluation_Type delete = new Evaluation_Type(1, "delete");
    public static final Evaluation_Type change_attribute = new Evaluation_Type(2, "change_attribute");
    public static final Evaluation_Type substitute = new Evaluation_Type(3, "substitute");

    private final int value;
    private final String text;

    private Evaluation_Type(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int value() { return value; }

    public String toString() { return text; }
}
