/*
 * Wraps any Protégé RDF resource and is the base of the class, property and relationship wrappers,
 * which cast the shared public resource field to their own OWL type. Labels and comments use the
 * resource's own label and comment lists. Other annotation names go through
 * OntologyImpl.getAnnotationProperty when writing and through a plain property lookup when
 * reading.
 */
package edu.stanford.smi.protegex.bionotes.ontology.protege3;

import edu.stanford.smi.protegex.bionotes.ontology.Resource;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

@SuppressWarnings("unchecked")
public class ResourceImpl implements Resource {

    /**
     * Public and mutable: OntologyImpl.createNotRelationship replaces it after construction, and
     * callers unwrap it to pass the raw resource to the model.
     */
    public RDFResource resource;

    public ResourceImpl(RDFResource resource) {
        this.resource = resource;
    }

    OWLModel getOWLModel() {
        return resource.getOWLModel();
    }

    public void addAnnotation(String name, Object value) {
        if ("rdfs:label".equals(name)) {
            // Label and comment values must be Strings, and labels are added with an empty
            // language tag.
            resource.addLabel((String) value, "");
        } else if ("rdfs:comment".equals(name)) {
            resource.addComment((String) value);
        } else {
            // Writing an unknown annotation name creates its property. Wrapped values are
            // unwrapped to their RDF resource first.
            RDFProperty prop = OntologyImpl.getAnnotationProperty(getOWLModel(), name);
            if (value instanceof ResourceImpl) {
                value = ((ResourceImpl) value).resource;
            }
            resource.addPropertyValue(prop, value);
        }
    }

    public String getName() {
        return resource.getName();
    }

    public Collection<Resource> getProperties() {
        return new OWLCollection<Resource>(resource.getRDFProperties());
    }

    public Collection getPropertyValues(String property) {
        if ("rdfs:label".equals(property)) {
            return new OWLCollection<Object>(resource.getLabels());
        } else if ("rdfs:comment".equals(property)) {
            return new OWLCollection<Object>(resource.getComments());
        } else {
            RDFProperty prop = getOWLModel().getRDFProperty(property);
            // Unlike addAnnotation, reading an unknown property creates nothing and returns an
            // empty plain list.
            if (prop == null) {
                return new ArrayList<Object>();
            }
            return new OWLCollection<Object>(resource.getPropertyValues(prop));
        }
    }

    public boolean isThingClass() {
        // True only for the model's own owl:Thing class.
        return resource.equals(getOWLModel().getOWLThingClass());
    }

    /**
     * Get all comments.
     */
    public Collection<String> getComments() {
        Collection<String> result = new ArrayList<String>();
        // Comments and labels are copied eagerly as strings, unlike the lazy OWLCollection results
        // elsewhere.
        for (Object i : resource.getComments()) {
            result.add(i.toString());
        }
        return result;
    }

    @Override
    public String getLabel() {
        Iterator i = resource.getLabels().iterator();
        // Returns the first label in the resource's label order, or null when there is none.
        if (i.hasNext()) {
            return i.next().toString();
        } else
            return null;
    }

    @Override
    public Collection<String> getLabels() {
        Collection<String> result = new ArrayList<String>();
        for (Object i : resource.getLabels()) {
            result.add(i.toString());
        }
        return result;
    }
}
