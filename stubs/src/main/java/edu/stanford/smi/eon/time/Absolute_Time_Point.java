/* Stand-in for the guideline engine's time point (edu.stanford.smi.eon.time, not served). */
package edu.stanford.smi.eon.time;

public interface Absolute_Time_Point {
    /** The time as "yyyy-mm-dd hh:mm:ss". */
    String stringValue();
}
