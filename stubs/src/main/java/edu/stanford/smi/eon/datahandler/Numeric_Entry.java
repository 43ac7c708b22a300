/* Stand-in for the guideline engine's numeric patient datum (edu.stanford.smi.eon.datahandler, not served). */
package edu.stanford.smi.eon.datahandler;

public interface Numeric_Entry {
    /** The value as a Number. */
    Object getValue();

    /** An Absolute_Time_Point. */
    Object getValid_time();
}
