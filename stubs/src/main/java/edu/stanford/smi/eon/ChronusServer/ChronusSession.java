/* Stand-in for the guideline engine's temporal database session (edu.stanford.smi.eon.ChronusServer, not served). */
package edu.stanford.smi.eon.ChronusServer;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;

/** A session on the temporal database; the init file names the program's settings. */
public class ChronusSession extends ChronusIILibrary {
    private final String initFile;

    public ChronusSession(String initFile) {
        this.initFile = initFile;
    }
}
