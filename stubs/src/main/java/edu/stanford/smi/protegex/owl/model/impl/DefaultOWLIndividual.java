// Stand-in for the host framework: an OWL individual (the base of Java classes registered with ProtegeJavaMapping).
package edu.stanford.smi.protegex.owl.model.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;

public class DefaultOWLIndividual extends DefaultRDFResource implements OWLIndividual {

    public DefaultOWLIndividual(OWLModel model, FrameID id) {
        super(model, id);
    }

    public DefaultOWLIndividual() {
    }
}
