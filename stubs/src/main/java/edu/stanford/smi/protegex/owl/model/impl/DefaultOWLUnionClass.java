// Stand-in for the host framework: an owl:unionOf class expression.
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLUnionClass;

public class DefaultOWLUnionClass extends DefaultOWLNAryLogicalClass implements OWLUnionClass {

    public DefaultOWLUnionClass(OWLModel model, FrameID id) {
        super(model, id);
    }

    protected Property operator() {
        return OWL.unionOf;
    }

    protected String operatorText() {
        return "or";
    }
}
