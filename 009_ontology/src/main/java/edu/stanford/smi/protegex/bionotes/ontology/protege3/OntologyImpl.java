/*
 * Implements the ontology abstraction over a Protégé 3 OWLModel passed in as an Object. Creation
 * methods build OWL classes, object properties and restrictions in that model and hand back
 * ClsImpl, PropertyImpl and RelationshipImpl wrappers. Query methods filter the model's classes
 * and properties and mostly wrap the results lazily through OWLCollection. Header values are read
 * and written as annotations on the model's default OWL ontology through getAnnotationProperty,
 * which ResourceImpl also uses.
 */
package edu.stanford.smi.protegex.bionotes.ontology.protege3;

import edu.stanford.smi.protege.model.ModelUtilities;
import edu.stanford.smi.protegex.bionotes.ontology.Cls;
import edu.stanford.smi.protegex.bionotes.ontology.Ontology;
import edu.stanford.smi.protegex.bionotes.ontology.Property;
import edu.stanford.smi.protegex.bionotes.ontology.Relationship;
import edu.stanford.smi.protegex.bionotes.ontology.Resource;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;
import edu.stanford.smi.protegex.owl.model.OWLSomeValuesFrom;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class OntologyImpl implements Ontology {

    public OWLModel owlModel;

    /**
     * Any object that is not an OWLModel fails here with ClassCastException.
     */
    public OntologyImpl(Object m) {
        this.owlModel = (OWLModel) m;
    }

    /**
     * Returns an existing property of this name, of any kind. Otherwise it creates an annotation
     * datatype property and drops its owl:DatatypeProperty type, leaving an annotation property.
     * Callers that only read, such as getHeaderValues, therefore create the property as a side
     * effect.
     */
    static RDFProperty getAnnotationProperty(OWLModel owlModel, String name) {
        RDFProperty prop = owlModel.getRDFProperty(name);
        if (prop != null) {
            return prop;
        } else {
            prop = owlModel.createAnnotationOWLDatatypeProperty(name);
            prop.removeRDFType(owlModel.getOWLDatatypePropertyClass());
            return prop;
        }
    }

    public void addHeaderValue(String property, Object value) {
        // Comments go to the ontology's own comment list, and the value must be a String.
        if (property.equals("rdfs:comment")) {
            owlModel.getDefaultOWLOntology().addComment((String) value);
        } else if (value instanceof Date) {
            // Dates are stored as text in year-month-day, then T, then hour:minute:second form.
            // They are formatted in the JVM's default time zone with no zone suffix.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            owlModel.getDefaultOWLOntology().addPropertyValue(getAnnotationProperty(owlModel, property), sdf.format(value));
        } else {
            RDFProperty prop = getAnnotationProperty(owlModel, property);
            // Wrapped resources are unwrapped, so the underlying RDF resource is stored rather
            // than the wrapper object.
            if (value instanceof ResourceImpl) {
                value = ((ResourceImpl) value).resource;
            }
            owlModel.getDefaultOWLOntology().addPropertyValue(prop, value);
        }
    }

    public Cls createClass(String name) {
        return new ClsImpl(owlModel.createOWLNamedClass(name));
    }

    public Property createProperty(String name) {
        // Properties are created as OWL object properties, the only kind that getAllProperties and
        // wrapOWL turn into PropertyImpl.
        return new PropertyImpl(owlModel.createOWLObjectProperty(name));
    }

    public Relationship createRelationship(String property, Cls cls) {
        // The property must already exist as an object property. A missing name throws the
        // RuntimeException below, and another kind of resource throws ClassCastException here. The
        // class must be a ClsImpl.
        OWLObjectProperty prop = (OWLObjectProperty) owlModel.getRDFResource(property);
        if (prop == null) {
            throw new RuntimeException("Undefined Property in Relationship: " + property);
        }
        OWLSomeValuesFrom some = owlModel.createOWLSomeValuesFrom(prop, ((ClsImpl) cls).getCls());
        return new RelationshipImpl(some);
    }

    public Relationship createNotRelationship(String property, Cls cls) {
        RelationshipImpl relation = (RelationshipImpl) createRelationship(property, cls);
        // Replaces the wrapped someValuesFrom with a complement of it. RelationshipImpl unwraps
        // the complement again in getSomeValues, so getParent and getProperty still give the inner
        // class and property.
        relation.resource = owlModel.createOWLComplementClass((OWLSomeValuesFrom) relation.resource);
        return relation;
    }

    public Collection<Cls> getAllClasses() {
        // The model's class list is fetched twice, the first time only to size the result.
        // Anonymous and other non-named classes are filtered out.
        ArrayList result = new ArrayList(owlModel.getRDFSClasses().size());
        for (Object v : owlModel.getRDFSClasses()) {
            if (v instanceof OWLNamedClass) {
                result.add(v);
            }
        }
        return new OWLCollection<Cls>(result);
    }

    public Collection<Property> getAllProperties() {
        ArrayList result = new ArrayList();
        for (Object v : owlModel.getRDFProperties()) {
            // Non-object properties and the model's system properties are excluded.
            if (v instanceof OWLObjectProperty && !((OWLObjectProperty) v).isSystem()) {
                result.add(v);
            }
        }
        return new OWLCollection<Property>(result);
    }

    public Collection getHeaderValues(String property) {
        if (property.equals("rdfs:comment")) {
            return new OWLCollection<Object>(owlModel.getDefaultOWLOntology().getComments());
        } else {
            // Reading an unknown header creates its annotation property through
            // getAnnotationProperty.
            RDFProperty prop = getAnnotationProperty(owlModel, property);
            return new OWLCollection<Object>(owlModel.getDefaultOWLOntology().getPropertyValues(prop));
        }
    }

    public Collection<Cls> getMatchingClasses(String value, int pattern) {
        // Searches rdfs:label values, passing value and pattern unchanged to the model's matcher.
        // Only named classes among the hits are kept, and they are wrapped eagerly.
        Collection coll = owlModel.getMatchingResources(owlModel.getRDFProperty("rdfs:label"), value, pattern);
        ArrayList result = new ArrayList();
        for (Object i : coll) {
            if (i instanceof OWLNamedClass) {
                result.add(new ClsImpl((OWLNamedClass) i));
            }
        }
        return result;
    }

    public Resource getResourceByName(String name) {
        // wrapOWL picks the wrapper by type; a null lookup result comes back as null.
        return (Resource) OWLIterator.wrapOWL(owlModel.getRDFResource(name));
    }

    public void setDefaultNamespace(String namespace) {
        owlModel.getNamespaceManager().setDefaultNamespace(namespace);
    }

    public void setPrefix(String prefix, String namespace) {
        owlModel.getNamespaceManager().setPrefix(prefix, namespace);
    }

    public Collection<Cls> getPathToRoot(Cls cls) {
        // The class must be a ClsImpl; the returned list is wrapped without copying.
        List path = ModelUtilities.getPathToRoot(((ClsImpl) cls).getCls());
        return new OWLCollection<Cls>(path);
    }
}
