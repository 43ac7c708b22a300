// Stand-in for the host framework: an OWL property of the model.
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLProperty;

public class DefaultOWLProperty extends DefaultRDFProperty implements OWLProperty {

    public DefaultOWLProperty(OWLModel model, FrameID id) {
        super(model, id);
    }

    public DefaultOWLProperty() {
    }
}
