// Stand-in for the host framework: a property of the model, frames slot and RDF property at once.
// Frames notions on RDF: value type from rdfs:range (xsd datatypes, a class, owl:Class, an owl:oneOf
// enumeration), allowed classes = range classes, maximum cardinality 1 = owl:FunctionalProperty,
// inverse slot = owl:inverseOf.
package edu.stanford.smi.protegex.owl.model.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protege.model.Reference;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.model.ValueType;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSClass;

public class DefaultRDFProperty extends DefaultRDFResource implements RDFProperty {

    public DefaultRDFProperty(OWLModel model, FrameID id) {
        super(model, id);
    }

    public DefaultRDFProperty() {
    }

    // ------------------------------------------------------------------ RDF property

    public boolean isAnnotationProperty() {
        Resource r = res();
        return r.hasProperty(RDF.type, OWL.AnnotationProperty) || r.equals(RDFS.label) || r.equals(RDFS.comment)
                || r.equals(RDFS.seeAlso) || r.equals(RDFS.isDefinedBy) || r.equals(OWL.versionInfo);
    }

    public boolean isFunctional() {
        return res().hasProperty(RDF.type, OWL.FunctionalProperty);
    }

    public void setFunctional(boolean functional) {
        setType(OWL.FunctionalProperty, functional);
    }

    /** Adds or removes an rdf:type of the property. */
    protected void setType(Resource type, boolean on) {
        if (on) {
            res().addProperty(RDF.type, type);
        } else {
            model().getOntModel().remove(res(), RDF.type, type);
        }
    }

    public RDFSClass getDomain(boolean includingSuperproperties) {
        RDFNode d = object(RDFS.domain);
        if (d == null && includingSuperproperties) {
            for (Object sup : getSuperproperties(true)) {
                RDFSClass c = ((RDFProperty) sup).getDomain(false);
                if (c != null) {
                    return c;
                }
            }
        }
        return (RDFSClass) model().toJava(d);
    }

    public void setDomain(RDFSClass domain) {
        setObject(RDFS.domain, domain);
    }

    public Collection getUnionDomain(boolean includingSuperproperties) {
        Set result = new LinkedHashSet();
        for (RDFNode d : model().objects(res(), RDFS.domain)) {
            result.addAll(model().frames(model().classNodes(d)));
        }
        if (result.isEmpty() && includingSuperproperties) {
            for (Object sup : getSuperproperties(true)) {
                result.addAll(((RDFProperty) sup).getUnionDomain(false));
            }
        }
        return new ArrayList(result);
    }

    public void setRange(RDFResource range) {
        setObject(RDFS.range, range);
    }

    public Collection getUnionRangeClasses() {
        List result = new ArrayList();
        for (RDFNode r : model().objects(res(), RDFS.range)) {
            for (Object o : model().frames(model().classNodes(r))) {
                if (o instanceof RDFSClass) {
                    result.add(o);
                }
            }
        }
        return result;
    }

    public void setUnionRangeClasses(Collection classes) {
        setObject(RDFS.range, classes.isEmpty() ? null
                : classes.size() == 1 ? classes.iterator().next() : model().createOWLUnionClass(classes));
    }

    public Collection getSuperproperties(boolean transitive) {
        return closure(true, transitive);
    }

    public Collection getSubproperties(boolean transitive) {
        return closure(false, transitive);
    }

    private Collection closure(boolean up, boolean transitive) {
        Set<Resource> result = new LinkedHashSet<Resource>();
        List<Resource> todo = new ArrayList<Resource>();
        todo.add(res());
        while (!todo.isEmpty()) {
            Resource r = todo.remove(0);
            List<Resource> next = new ArrayList<Resource>();
            if (up) {
                for (RDFNode n : model().objects(r, RDFS.subPropertyOf)) {
                    if (n.isResource()) {
                        next.add((Resource) n);
                    }
                }
            } else {
                next.addAll(model().subjects(RDFS.subPropertyOf, r));
            }
            for (Resource n : next) {
                if (!n.equals(res()) && result.add(n) && transitive) {
                    todo.add(n);
                }
            }
        }
        return model().frames(new ArrayList<Resource>(result));
    }

    public void addSuperproperty(RDFProperty superproperty) {
        res().addProperty(RDFS.subPropertyOf, model().toNode(superproperty));
    }

    public RDFProperty getInverseProperty() {
        RDFNode n = object(OWL.inverseOf);
        if (n == null) {
            List<Resource> s = model().subjects(OWL.inverseOf, res());
            n = s.isEmpty() ? null : s.get(0);
        }
        return (RDFProperty) model().toJava(n);
    }

    public void setInverseProperty(RDFProperty inverse) {
        setObject(OWL.inverseOf, inverse);
    }

    // ------------------------------------------------------------------ frames slot

    /** The value type read from the range (see the class comment). */
    public ValueType getValueType() {
        RDFNode range = object(RDFS.range);
        if (range == null) {
            if (res().hasProperty(RDF.type, OWL.ObjectProperty)) {
                return ValueType.INSTANCE;
            }
            return res().hasProperty(RDF.type, OWL.DatatypeProperty) || isAnnotationProperty() ? ValueType.STRING
                    : ValueType.ANY;
        }
        Resource r = (Resource) range;
        if (r.hasProperty(OWL.oneOf)) {
            return ValueType.SYMBOL;
        }
        if (r.isURIResource()) {
            String uri = r.getURI();
            if (uri.equals(XSD.xboolean.getURI())) {
                return ValueType.BOOLEAN;
            }
            if (uri.equals(XSD.xfloat.getURI()) || uri.equals(XSD.xdouble.getURI()) || uri.equals(XSD.decimal.getURI())) {
                return ValueType.FLOAT;
            }
            if (uri.equals(XSD.xint.getURI()) || uri.equals(XSD.integer.getURI()) || uri.equals(XSD.xlong.getURI())
                    || uri.equals(XSD.xshort.getURI()) || uri.equals(XSD.nonNegativeInteger.getURI())) {
                return ValueType.INTEGER;
            }
            if (uri.startsWith(XSD.getURI()) || r.equals(RDFS.Literal)) {
                return ValueType.STRING;
            }
            if (r.equals(OWL.Class) || r.equals(RDFS.Class)) {
                return ValueType.CLS;
            }
        }
        return ValueType.INSTANCE;
    }

    public Collection getAllowedClses() {
        if (getValueType() != ValueType.INSTANCE) {
            return new ArrayList();
        }
        Collection result = getUnionRangeClasses();
        if (result.isEmpty()) {
            result.add(model().getOWLThingClass());
        }
        return result;
    }

    public Collection getAllowedParents() {
        List result = new ArrayList();
        if (getValueType() == ValueType.CLS) {
            result.add(model().getOWLThingClass());
        }
        return result;
    }

    /** The symbols of an owl:oneOf range. */
    public Collection getAllowedValues() {
        List result = new ArrayList();
        RDFNode range = object(RDFS.range);
        if (range != null && range.isResource() && ((Resource) range).hasProperty(OWL.oneOf)) {
            for (RDFNode n : model().listElements(((Resource) range).getProperty(OWL.oneOf).getObject())) {
                result.add(n.isLiteral() ? ((Literal) n).getLexicalForm() : model().toJava(n));
            }
        }
        return result;
    }

    public int getMinimumCardinality() {
        return 0;
    }

    /** 1 for a functional property, else -1 (no maximum). */
    public int getMaximumCardinality() {
        return isFunctional() ? 1 : -1;
    }

    public Slot getInverseSlot() {
        return getInverseProperty();
    }

    /** The (frame, slot) pairs that have this property as a value; a domain class refers to it through rdfs:domain. */
    public Collection getReferences() {
        List result = new ArrayList();
        for (RDFNode d : model().objects(res(), RDFS.domain)) {
            for (RDFNode c : model().classNodes(d)) {
                if (c.isURIResource()) {
                    result.add(reference((Frame) model().frame((Resource) c), (Slot) model().frame(RDFS.domain)));
                }
            }
        }
        for (Object o : model().getOntModel().listStatements(null, null, res()).toList()) {
            Statement st = (Statement) o;
            result.add(reference((Frame) model().frame(st.getSubject()), (Slot) model().frame(st.getPredicate())));
        }
        return result;
    }

    private static Reference reference(final Frame frame, final Slot slot) {
        return new Reference() {
            public Frame getFrame() {
                return frame;
            }

            public Slot getSlot() {
                return slot;
            }
        };
    }
}
