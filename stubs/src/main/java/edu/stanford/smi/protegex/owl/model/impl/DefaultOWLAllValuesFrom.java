// Stand-in for the host framework: an owl:allValuesFrom restriction.
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLAllValuesFrom;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

public class DefaultOWLAllValuesFrom extends DefaultOWLRestriction implements OWLAllValuesFrom {

    public DefaultOWLAllValuesFrom(OWLModel model, FrameID id) {
        super(model, id);
    }

    protected Property fillerProperty() {
        return OWL.allValuesFrom;
    }

    protected String operatorText() {
        return "only";
    }

    public RDFResource getFiller() {
        Object f = model().toJava(fillerNode());
        return f instanceof RDFResource ? (RDFResource) f : null;
    }
}
