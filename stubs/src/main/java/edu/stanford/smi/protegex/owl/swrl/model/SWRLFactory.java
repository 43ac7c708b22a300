// Stand-in for the host framework: the factory of SWRL rules of an OWL model.
package edu.stanford.smi.protegex.owl.swrl.model;

import edu.stanford.smi.protegex.owl.model.OWLModel;

/**
 * Holds only the model here; Protégé's SWRLFactory also creates and lists rules.
 */
public class SWRLFactory {
    private final OWLModel model;

    public SWRLFactory(OWLModel model) {
        this.model = model;
    }

    public OWLModel getOWLModel() {
        return model;
    }
}
