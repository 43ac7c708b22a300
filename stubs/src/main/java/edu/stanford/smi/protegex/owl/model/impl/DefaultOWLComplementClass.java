// Stand-in for the host framework: an owl:complementOf class expression.
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLComplementClass;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFSClass;

public class DefaultOWLComplementClass extends DefaultOWLAnonymousClass implements OWLComplementClass {

    public DefaultOWLComplementClass(OWLModel model, FrameID id) {
        super(model, id);
    }

    public RDFSClass getComplement() {
        return (RDFSClass) model().toJava(object(OWL.complementOf));
    }

    public String getBrowserText() {
        return "not " + operand(object(OWL.complementOf));
    }
}
