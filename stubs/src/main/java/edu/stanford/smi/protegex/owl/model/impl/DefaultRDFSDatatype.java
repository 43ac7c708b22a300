// Stand-in for the host framework: an RDFS datatype.
package edu.stanford.smi.protegex.owl.model.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFSDatatype;

public class DefaultRDFSDatatype extends DefaultRDFResource implements RDFSDatatype {

    public DefaultRDFSDatatype(OWLModel model, FrameID id) {
        super(model, id);
    }

    public DefaultRDFSDatatype() {
    }
}
