/* Stand-in for the guideline engine's time instant (edu.stanford.smi.eon.ChronusII, not served). */
package edu.stanford.smi.eon.ChronusII;

import java.util.Date;

public interface Instant {
    Date getDate();
}
