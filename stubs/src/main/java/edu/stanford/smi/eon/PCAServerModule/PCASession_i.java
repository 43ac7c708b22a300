/* Stand-in for the guideline engine's advisory session servant (edu.stanford.smi.eon.PCAServerModule, not served). */
package edu.stanford.smi.eon.PCAServerModule;

import edu.stanford.smi.eon.ChronusII.ChronusException;
import edu.stanford.smi.eon.kbhandler.KBHandler;
import edu.stanford.smi.eon.pca.PCASession_Imp;

/** A session on the knowledge base given. */
public class PCASession_i extends PCASession_Imp implements PCASession {
    public PCASession_i(KBHandler kb, String database, String user, String password, String initFile) throws ChronusException {
        super(database, user, password, initFile);
        initPCASesion(kb);
    }
}
