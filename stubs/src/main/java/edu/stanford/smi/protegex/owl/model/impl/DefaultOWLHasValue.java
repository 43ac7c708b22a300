// Stand-in for the host framework: an owl:hasValue restriction.
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLHasValue;
import edu.stanford.smi.protegex.owl.model.OWLModel;

public class DefaultOWLHasValue extends DefaultOWLRestriction implements OWLHasValue {

    public DefaultOWLHasValue(OWLModel model, FrameID id) {
        super(model, id);
    }

    protected Property fillerProperty() {
        return OWL.hasValue;
    }

    protected String operatorText() {
        return "has";
    }
}
