// Stand-in for the host framework: a named class of the model (OWLNamedClass).
package edu.stanford.smi.protegex.owl.model.impl;

import edu.stanford.smi.protege.model.DefaultCls;
import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;

public class DefaultOWLNamedClass extends DefaultCls implements OWLNamedClass {

    public DefaultOWLNamedClass(OWLModel model, FrameID id) {
        super(model, id);
    }

    public DefaultOWLNamedClass() {
    }
}
