/*
 * Implements the property abstraction over a Protégé OWL object property held in the inherited
 * resource field. Getters wrap the domain, range and superproperty collections lazily through
 * OWLCollection. Setters write straight to the OWL property and resolve class names through the
 * model that owns it.
 */
package edu.stanford.smi.protegex.bionotes.ontology.protege3;

import edu.stanford.smi.protegex.bionotes.ontology.Cls;
import edu.stanford.smi.protegex.bionotes.ontology.Property;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;

import java.util.Collection;

public class PropertyImpl extends ResourceImpl implements Property {

    private OWLObjectProperty getProperty() {
        return (OWLObjectProperty) resource;
    }

    public PropertyImpl(OWLObjectProperty resource) {
        super(resource);
        getProperty();
    }

    public void addSuperproperty(Property prop) {
        // The argument must be a PropertyImpl, or the cast fails.
        getProperty().addSuperproperty(((PropertyImpl)prop).getProperty());
    }

    public Collection<Cls> getDomains() {
        // Elements are converted on iteration by wrapOWL, so named classes become ClsImpl.
        return new OWLCollection<Cls>(getProperty().getUnionDomain(false));
    }

    public Collection<Property> getSuperproperty() {
        return new OWLCollection<Property>(getProperty().getSuperproperties(false));
    }

    public Collection<Cls> getRanges() {
        return new OWLCollection<Cls>(getProperty().getUnionRangeClasses());
    }

    public boolean isSymmetric() {
        return ((OWLObjectProperty) resource).isSymmetric();
    }

    public boolean isTransitive() {
        return ((OWLObjectProperty) resource).isTransitive();
    }

    public void setDomain(String name) {
        // The name is looked up as an OWL named class, and the lookup result is passed on without
        // a null check.
        getProperty().setDomain(getOWLModel().getOWLNamedClass(name));
    }

    public void setRange(String name) {
        // Same lookup as setDomain, applied to the range.
        getProperty().setRange(getOWLModel().getOWLNamedClass(name));
    }

    public void setSymmetric(boolean p) {
        ((OWLObjectProperty) resource).setSymmetric(p);
    }

    public void setTransitive(boolean p) {
        ((OWLObjectProperty) resource).setTransitive(p);
    }
}
