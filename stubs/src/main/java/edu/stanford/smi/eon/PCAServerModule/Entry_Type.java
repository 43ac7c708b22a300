/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public enum Entry_Type {
    problem;

    public int value() { return ordinal(); }
}
