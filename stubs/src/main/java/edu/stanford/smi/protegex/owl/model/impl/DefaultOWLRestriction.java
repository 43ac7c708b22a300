// Stand-in for the host framework: an owl:Restriction (onProperty and one filler statement).
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLRestriction;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

public abstract class DefaultOWLRestriction extends DefaultOWLAnonymousClass implements OWLRestriction {

    protected DefaultOWLRestriction(OWLModel model, FrameID id) {
        super(model, id);
    }

    /** The statement's predicate that holds the filler (owl:someValuesFrom...). */
    protected abstract Property fillerProperty();

    protected abstract String operatorText();

    public RDFProperty getOnProperty() {
        return (RDFProperty) model().toJava(object(OWL.onProperty));
    }

    protected RDFNode fillerNode() {
        return object(fillerProperty());
    }

    public String getFillerText() {
        return render(fillerNode());
    }

    /** Sets the filler to the resource of that name (a literal for a hasValue of text). */
    public void setFillerText(String text) {
        RDFResource r = model().getRDFResource(text.trim());
        setObject(fillerProperty(), r != null ? r : text);
    }

    public String getBrowserText() {
        RDFProperty p = getOnProperty();
        return (p == null ? "?" : p.getBrowserText()) + " " + operatorText() + " " + operand(fillerNode());
    }
}
