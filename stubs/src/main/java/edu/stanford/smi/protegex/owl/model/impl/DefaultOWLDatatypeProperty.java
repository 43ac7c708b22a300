// Stand-in for the host framework: an owl:DatatypeProperty of the model.
package edu.stanford.smi.protegex.owl.model.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLDatatypeProperty;
import edu.stanford.smi.protegex.owl.model.OWLModel;

public class DefaultOWLDatatypeProperty extends DefaultOWLProperty implements OWLDatatypeProperty {

    public DefaultOWLDatatypeProperty(OWLModel model, FrameID id) {
        super(model, id);
    }

    public DefaultOWLDatatypeProperty() {
    }
}
