// Stand-in for the host framework: a named class of the model (RDFSNamedClass).
package edu.stanford.smi.protegex.owl.model.impl;

import edu.stanford.smi.protege.model.DefaultCls;
import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;

public class DefaultRDFSNamedClass extends DefaultCls implements RDFSNamedClass {

    public DefaultRDFSNamedClass(OWLModel model, FrameID id) {
        super(model, id);
    }

    public DefaultRDFSNamedClass() {
    }
}
