/* Stand-in for the guideline engine's advisory server (edu.stanford.smi.eon.PCAServerModule, not served). */
package edu.stanford.smi.eon.PCAServerModule;

import edu.stanford.smi.eon.ChronusII.ChronusException;
import edu.stanford.smi.eon.kbhandler.KBHandler;

/** Opens sessions on its knowledge base. */
public class PCAServer_i {
    public KBHandler kbManager;

    public PCASession open_pca_session(String database, String user, String password, String initFile) throws ChronusException {
        return new PCASession_i(kbManager, database, user, password, initFile);
    }
}
