/* Stand-in for the guideline engine's temporal query result (edu.stanford.smi.eon.ChronusII, not served). */
package edu.stanford.smi.eon.ChronusII;

import java.util.Date;
import java.util.List;

public interface TemporalResult extends Result {
    int getInt(String column);

    float getFloat(String column);

    Date getDate(String column);

    /** The valid time of the current row: its first instant, and its last one for a period. */
    List getValidTime();
}
