// Stand-in for the host framework: one reasoner per OWL model.
package edu.stanford.smi.protegex.owl.inference.protegeowl;

import java.util.HashMap;
import java.util.Map;

import edu.stanford.smi.protegex.owl.model.OWLModel;

public class ReasonerManager {
    private static final ReasonerManager instance = new ReasonerManager();
    private final Map<OWLModel, ProtegeOWLReasoner> reasoners = new HashMap<OWLModel, ProtegeOWLReasoner>();

    public static ReasonerManager getInstance() {
        return instance;
    }

    public synchronized ProtegeOWLReasoner getReasoner(OWLModel model) {
        ProtegeOWLReasoner r = reasoners.get(model);
        if (r == null) {
            r = new DefaultProtegeOWLReasoner(model);
            reasoners.put(model, r);
        }
        return r;
    }
}
