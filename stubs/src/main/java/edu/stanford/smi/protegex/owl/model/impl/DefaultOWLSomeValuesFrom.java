// Stand-in for the host framework: an owl:someValuesFrom restriction.
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLSomeValuesFrom;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

public class DefaultOWLSomeValuesFrom extends DefaultOWLRestriction implements OWLSomeValuesFrom {

    public DefaultOWLSomeValuesFrom(OWLModel model, FrameID id) {
        super(model, id);
    }

    protected Property fillerProperty() {
        return OWL.someValuesFrom;
    }

    protected String operatorText() {
        return "some";
    }

    public RDFResource getFiller() {
        Object f = model().toJava(fillerNode());
        return f instanceof RDFResource ? (RDFResource) f : null;
    }

    public RDFResource getSomeValuesFrom() {
        return getFiller();
    }
}
