// Stand-in for the host framework: a resource of the model (frames instance and RDF resource at once),
// a view of one node of the Jena model. Frames own slot values are RDF property values.
package edu.stanford.smi.protegex.owl.model.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.SimpleFrameID;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protegex.owl.javacode.ProtegeJavaMapping;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSClass;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;
import edu.stanford.smi.protegex.owl.model.event.PropertyValueListener;

public class DefaultRDFResource implements RDFResource {
    private AbstractOWLModel model;
    private Resource resource;

    /** The resource of the model that the frame id names. */
    public DefaultRDFResource(OWLModel model, FrameID id) {
        this.model = (AbstractOWLModel) model;
        this.resource = this.model.resourceForName(id.getName());
    }

    /** A resource not (yet) in any model. */
    public DefaultRDFResource() {
    }

    public Resource getJenaResource() {
        return resource;
    }

    protected AbstractOWLModel model() {
        return model;
    }

    protected Property jena(RDFProperty p) {
        return model.property(p);
    }

    // ------------------------------------------------------------------ Frame

    public String getName() {
        return model.nameOf(resource);
    }

    public void setName(String name) {
        String old = getName();
        resource = model.rename(resource, name);
        model.forget(resource);
        model.fireNameChanged(this, resource, old);
    }

    public String getBrowserText() {
        return getName();
    }

    public FrameID getFrameID() {
        return new SimpleFrameID(getName());
    }

    public KnowledgeBase getKnowledgeBase() {
        return model;
    }

    public OWLModel getOWLModel() {
        return model;
    }

    public Project getProject() {
        return model.getProject();
    }

    public Object getOwnSlotValue(Slot slot) {
        return getPropertyValue((RDFProperty) slot);
    }

    public Collection getOwnSlotValues(Slot slot) {
        return getPropertyValues((RDFProperty) slot);
    }

    public Object getDirectOwnSlotValue(Slot slot) {
        return getPropertyValue((RDFProperty) slot);
    }

    public Collection getDirectOwnSlotValues(Slot slot) {
        return getPropertyValues((RDFProperty) slot);
    }

    public int getOwnSlotValueCount(Slot slot) {
        return getPropertyValueCount((RDFProperty) slot);
    }

    /** The template slots of the resource's types and every property it has values for. */
    public Collection getOwnSlots() {
        Set result = new LinkedHashSet();
        for (Object t : getDirectTypes()) {
            if (t instanceof Cls) {
                result.addAll(((Cls) t).getTemplateSlots());
            }
        }
        result.addAll(getRDFProperties());
        return new ArrayList(result);
    }

    public boolean hasOwnSlot(Slot slot) {
        return getOwnSlots().contains(slot);
    }

    public void setOwnSlotValue(Slot slot, Object value) {
        setPropertyValue((RDFProperty) slot, value);
    }

    public void setDirectOwnSlotValues(Slot slot, Collection values) {
        setPropertyValues((RDFProperty) slot, values);
    }

    public void addOwnSlotValue(Slot slot, Object value) {
        addPropertyValue((RDFProperty) slot, value);
    }

    /** Frames documentation is rdfs:comment. */
    public Collection getDocumentation() {
        List result = new ArrayList();
        for (Object o : getComments()) {
            result.add(o.toString());
        }
        return result;
    }

    public void setDocumentation(Collection documentation) {
        setPropertyValues(model.getRDFSCommentProperty(), documentation);
    }

    public boolean isSystem() {
        return resource.isURIResource() && AbstractOWLModel.isSystemURI(resource.getURI());
    }

    public boolean isIncluded() {
        // Always false in this stub, unlike Protégé, which returns true for frames that come from
        // an included project.
        return false;
    }

    /** Removes every statement about or to this resource, and anonymous parts only it used. */
    public void delete() {
        List<Resource> parts = new ArrayList<Resource>();
        for (Statement st : statements(resource, null)) {
            if (st.getObject().isAnon()) {
                parts.add((Resource) st.getObject());
            }
        }
        model.getOntModel().remove(statements(resource, null));
        model.getOntModel().remove(model.getOntModel().listStatements(null, null, resource).toList());
        for (Resource part : parts) {
            if (!model.getOntModel().contains(null, null, part)) {
                ((DefaultRDFResource) model.frame(part)).delete();
            }
        }
        model.forget(resource);
    }

    /** Removed as such a list, statements are told to the model one by one (removeAll tells one event), so their order is forgotten. */
    private List<Statement> statements(Resource s, Property p) {
        return model.getOntModel().listStatements(s, p, (RDFNode) null).toList();
    }

    // ------------------------------------------------------------------ Instance

    /** The first class among the types; a user-defined one (a metaclass) before a system class. */
    public Cls getDirectType() {
        Cls result = null;
        for (Object t : getDirectTypes()) {
            if (t instanceof Cls && (result == null || result.isSystem())) {
                result = (Cls) t;
            }
        }
        return result;
    }

    public Collection getDirectTypes() {
        return model.frames(model.objects(resource, RDF.type));
    }

    // ------------------------------------------------------------------ RDFResource

    public String getURI() {
        return resource.isAnon() ? null : resource.getURI();
    }

    public String getLocalName() {
        String uri = getURI();
        if (uri == null) {
            return getName();
        }
        int i = Math.max(uri.lastIndexOf('#'), uri.lastIndexOf('/'));
        if (i < 0) {
            i = uri.lastIndexOf(':');
        }
        return uri.substring(i + 1);
    }

    public String getNamespace() {
        String uri = getURI();
        return uri == null ? null : uri.substring(0, uri.length() - getLocalName().length());
    }

    public String getNamespacePrefix() {
        String ns = getNamespace();
        return ns == null ? null : model.getOntModel().getNsURIPrefix(ns);
    }

    public boolean isAnonymous() {
        return resource.isAnon();
    }

    public Collection getLabels() {
        return new LinkedList(getPropertyValues(model.getRDFSLabelProperty()));
    }

    public void addLabel(String label, String language) {
        addPropertyValue(model.getRDFSLabelProperty(), model.createRDFSLiteral(label, language));
    }

    public Collection getComments() {
        return new LinkedList(getPropertyValues(model.getRDFSCommentProperty()));
    }

    public void addComment(String comment) {
        addPropertyValue(model.getRDFSCommentProperty(), comment);
    }

    public void setComment(String comment) {
        setPropertyValue(model.getRDFSCommentProperty(), comment);
    }

    public Object getPropertyValue(RDFProperty property) {
        RDFNode n = model.object(resource, jena(property));
        return model.toJava(n);
    }

    public Collection getPropertyValues(RDFProperty property) {
        return model.toJava(model.objects(resource, jena(property)));
    }

    public Collection getPropertyValues(RDFProperty property, boolean includingSubproperties) {
        Collection result = getPropertyValues(property);
        if (includingSubproperties) {
            for (Object sub : property.getSubproperties(true)) {
                result.addAll(getPropertyValues((RDFProperty) sub));
            }
        }
        return result;
    }

    public Iterator listPropertyValues(RDFProperty property) {
        return getPropertyValues(property).iterator();
    }

    public int getPropertyValueCount(RDFProperty property) {
        return model.objects(resource, jena(property)).size();
    }

    public RDFSLiteral getPropertyValueLiteral(RDFProperty property) {
        for (RDFNode n : model.objects(resource, jena(property))) {
            if (n.isLiteral()) {
                return new DefaultRDFSLiteral(model, (Literal) n);
            }
        }
        return null;
    }

    /** A resource value as an object of the Java class registered for the interface (ProtegeJavaMapping). */
    private Object as(Object value, Class javaInterface) {
        if (value instanceof RDFResource && javaInterface != null && !javaInterface.isInstance(value)) {
            Class impl = ProtegeJavaMapping.getImplementation(javaInterface);
            if (impl != null) {
                return model.createJavaObject(impl, ((RDFResource) value).getFrameID());
            }
        }
        return value;
    }

    public Object getPropertyValueAs(RDFProperty property, Class javaInterface) {
        return as(getPropertyValue(property), javaInterface);
    }

    public Collection getPropertyValuesAs(RDFProperty property, Class javaInterface) {
        List result = new ArrayList();
        for (Object v : getPropertyValues(property)) {
            result.add(as(v, javaInterface));
        }
        return result;
    }

    public Iterator listPropertyValuesAs(RDFProperty property, Class javaInterface) {
        return getPropertyValuesAs(property, javaInterface).iterator();
    }

    public boolean hasPropertyValue(RDFProperty property, Object value) {
        return model.getOntModel().contains(resource, jena(property), model.toNode(value));
    }

    public void setPropertyValue(RDFProperty property, Object value) {
        Collection old = getPropertyValues(property);
        setObject(jena(property), value);
        changed(property, old);
    }

    public void setPropertyValues(RDFProperty property, Collection values) {
        Collection old = getPropertyValues(property);
        model.getOntModel().remove(statements(resource, jena(property)));
        if (values != null) {
            for (Object v : values) {
                resource.addProperty(jena(property), model.toNode(v));
            }
        }
        changed(property, old);
    }

    public void addPropertyValue(RDFProperty property, Object value) {
        Collection old = getPropertyValues(property);
        resource.addProperty(jena(property), model.toNode(value));
        changed(property, old);
    }

    public void removePropertyValue(RDFProperty property, Object value) {
        Collection old = getPropertyValues(property);
        model.getOntModel().remove(resource, jena(property), model.toNode(value));
        changed(property, old);
    }

    private void changed(RDFProperty property, Collection oldValues) {
        if (property.equals(model.getRDFTypeProperty())) {
            model.forget(resource);
        }
        model.firePropertyValueChanged(this, resource, property, oldValues);
    }

    /** The properties this resource has values for. */
    public Collection getRDFProperties() {
        Set<Resource> ps = new LinkedHashSet<Resource>();
        for (Statement st : statements(resource, null)) {
            ps.add(st.getPredicate());
        }
        return model.frames(new ArrayList<Resource>(ps));
    }

    public RDFSClass getRDFType() {
        for (Object t : getDirectTypes()) {
            if (t instanceof RDFSClass) {
                return (RDFSClass) t;
            }
        }
        return null;
    }

    public void setRDFType(RDFSClass type) {
        setPropertyValue(model.getRDFTypeProperty(), type);
    }

    public void addRDFType(RDFSClass type) {
        addPropertyValue(model.getRDFTypeProperty(), type);
    }

    public void removeRDFType(RDFSClass type) {
        removePropertyValue(model.getRDFTypeProperty(), type);
    }

    /** Whether the resource has the rdf:type statement itself (no subclass reasoning). */
    public boolean hasRDFType(RDFSClass type) {
        return getDirectTypes().contains(type);
    }

    /** Whether the resource is of the type or of a subclass of it. */
    public boolean hasProtegeType(RDFSClass type) {
        for (Object t : getDirectTypes()) {
            if (t.equals(type) || (t instanceof RDFSClass && ((RDFSClass) t).isSubclassOf(type))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDirectType(RDFSClass type) {
        return getDirectTypes().contains(type);
    }

    /** The anonymous classes (restrictions, logical classes) that mention this resource. */
    public Collection getReferringAnonymousClasses() {
        Set result = new LinkedHashSet();
        Set<Resource> seen = new HashSet<Resource>();
        List<Resource> todo = new ArrayList<Resource>(model.subjects(null, resource));
        while (!todo.isEmpty()) {
            Resource s = todo.remove(0);
            if (!s.isAnon() || !seen.add(s)) {
                continue;
            }
            if (s.hasProperty(RDF.first) || s.hasProperty(RDF.rest)) {
                todo.addAll(model.subjects(null, s));
            } else {
                Object f = model.frame(s);
                if (f instanceof RDFSClass) {
                    result.add(f);
                }
            }
        }
        return new ArrayList(result);
    }

    public void addPropertyValueListener(PropertyValueListener listener) {
        model.addListener(resource, listener);
    }

    public void removePropertyValueListener(PropertyValueListener listener) {
        model.removeListener(resource, listener);
    }

    // ------------------------------------------------------------------ Deprecatable

    public boolean isDeprecated() {
        return resource.hasProperty(RDF.type, OWL.DeprecatedClass) || resource.hasProperty(RDF.type, OWL.DeprecatedProperty);
    }

    public void setDeprecated(boolean deprecated) {
        Resource type = this instanceof Slot ? OWL.DeprecatedProperty : OWL.DeprecatedClass;
        if (deprecated && !isDeprecated()) {
            addRDFType((RDFSClass) model.frame(type));
        } else if (!deprecated && isDeprecated()) {
            model.getOntModel().remove(resource, RDF.type, OWL.DeprecatedClass);
            model.getOntModel().remove(resource, RDF.type, OWL.DeprecatedProperty);
        }
    }

    // ------------------------------------------------------------------ identity

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DefaultRDFResource) || resource == null) {
            return false;
        }
        DefaultRDFResource other = (DefaultRDFResource) o;
        return other.model == model && resource.equals(other.resource);
    }

    public int hashCode() {
        return resource == null ? System.identityHashCode(this) : resource.hashCode();
    }

    public String toString() {
        return resource == null ? super.toString() : getBrowserText();
    }

    /** A node's text in class expressions: a name, or the expression of an anonymous class. */
    protected String render(RDFNode n) {
        if (n == null) {
            return "";
        }
        if (n.isLiteral()) {
            return ((Literal) n).getLexicalForm();
        }
        return ((edu.stanford.smi.protege.model.Frame) model.frame((Resource) n)).getBrowserText();
    }

    protected Resource res() {
        return resource;
    }

    protected RDFNode object(Property p) {
        return model.object(resource, p);
    }

    /** Replaces the values of the property by the value (none for null). */
    protected void setObject(Property p, Object value) {
        model.getOntModel().remove(statements(resource, p));
        if (value != null) {
            resource.addProperty(p, model.toNode(value));
        }
    }
}
