/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public enum Data_Operation_Type {
    add, delete, modify;

    public int value() { return ordinal(); }
}
