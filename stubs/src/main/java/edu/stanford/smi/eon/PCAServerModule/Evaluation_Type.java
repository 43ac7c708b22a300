/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public enum Evaluation_Type {
    add, delete, change_attribute, substitute;

    public int value() { return ordinal(); }
}
