/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Data_Operation_Type {
    public static final Data_Operation_Type add = new Data_Operation_Type(0, "add");
    public static final Data_Operation_Type delete = new Data_Operation_Type(1, "delete");
    public static final Data_Operation_Type modify = new Data_Operation_Type(2, "modify");

    private final int value;
    private final String text;

    private Data_Operation_Type(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int value() { return value; }

    public String toString() { return text; }
}
