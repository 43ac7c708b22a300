// Stand-in for the host framework: an owl:ObjectProperty of the model.
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;

public class DefaultOWLObjectProperty extends DefaultOWLProperty implements OWLObjectProperty {

    public DefaultOWLObjectProperty(OWLModel model, FrameID id) {
        super(model, id);
    }

    public DefaultOWLObjectProperty() {
    }

    public boolean isSymmetric() {
        return getJenaResource().hasProperty(RDF.type, OWL.SymmetricProperty);
    }

    public void setSymmetric(boolean symmetric) {
        setType(OWL.SymmetricProperty, symmetric);
    }

    public boolean isTransitive() {
        return getJenaResource().hasProperty(RDF.type, OWL.TransitiveProperty);
    }

    public void setTransitive(boolean transitive) {
        setType(OWL.TransitiveProperty, transitive);
    }
}
