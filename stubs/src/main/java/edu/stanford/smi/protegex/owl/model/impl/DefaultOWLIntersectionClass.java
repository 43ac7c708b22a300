// Stand-in for the host framework: an owl:intersectionOf class expression.
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIntersectionClass;

public class DefaultOWLIntersectionClass extends DefaultOWLNAryLogicalClass implements OWLIntersectionClass {

    public DefaultOWLIntersectionClass(OWLModel model, FrameID id) {
        super(model, id);
    }

    protected Property operator() {
        return OWL.intersectionOf;
    }

    protected String operatorText() {
        return "and";
    }
}
