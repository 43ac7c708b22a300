// Stand-in for the host framework: a class of the model, frames class and RDFS/OWL class at once.
// Frames notions on RDF: superclass = rdfs:subClassOf, template slot = property whose rdfs:domain is the
// class or a superclass (or that has no domain), allowed classes = rdfs:range or an owl:allValuesFrom
// restriction, cardinalities = functional property or owl:min/max/cardinality restrictions.
package edu.stanford.smi.protege.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLRestriction;
import edu.stanford.smi.protegex.owl.model.RDFIndividual;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSClass;
import edu.stanford.smi.protegex.owl.model.impl.DefaultRDFResource;

/**
 * Unlike the framework's DefaultCls, which is a frames class held in the framework's own frame
 * store, this stub extends an RDF resource and works out every answer on each call from the Jena
 * statements about its resource. Superclasses come from rdfs:subClassOf and instances from
 * rdf:type. Template slots come from property domains and restrictions. Facets come from the OWL
 * restrictions among the class's rdfs:subClassOf values.
 */
public class DefaultCls extends DefaultRDFResource implements RDFSClass {

    public DefaultCls(OWLModel model, FrameID id) {
        super(model, id);
    }

    public DefaultCls() {
    }

    private boolean isThing() {
        return OWL.Thing.equals(res());
    }

    // ------------------------------------------------------------------ superclasses

    /** rdfs:subClassOf values; a named class without a named superclass is a subclass of owl:Thing. */
    public Collection getDirectSuperclasses() {
        Set result = new LinkedHashSet(model().frames(model().objects(res(), RDFS.subClassOf)));
        result.remove(this);
        if (!isAnonymous() && !isThing() && !isSystemMetaclass() && named(result).isEmpty()) {
            result.add(model().getOWLThingClass());
        }
        return new ArrayList(result);
    }

    private boolean isSystemMetaclass() {
        return isSystem() && !isThing();
    }

    public int getDirectSuperclassCount() {
        return getDirectSuperclasses().size();
    }

    public Collection getSuperclasses() {
        return getSuperclasses(true);
    }

    public Collection getSuperclasses(boolean transitive) {
        return transitive ? closure(true) : getDirectSuperclasses();
    }

    /** All superclasses (up) or subclasses, level by level. */
    private Collection closure(boolean up) {
        Set result = new LinkedHashSet();
        List todo = new ArrayList(up ? getDirectSuperclasses() : getDirectSubclasses());
        while (!todo.isEmpty()) {
            Object c = todo.remove(0);
            if (c != this && result.add(c)) {
                todo.addAll(up ? ((Cls) c).getDirectSuperclasses() : ((Cls) c).getDirectSubclasses());
            }
        }
        return new ArrayList(result);
    }

    public Collection getNamedSuperclasses() {
        return named(getDirectSuperclasses());
    }

    public Collection getNamedSuperclasses(boolean transitive) {
        return named(getSuperclasses(transitive));
    }

    public Collection getPureSuperclasses() {
        Collection result = getDirectSuperclasses();
        result.removeAll(getEquivalentClasses());
        return result;
    }

    private static Collection named(Collection classes) {
        List result = new ArrayList();
        for (Object o : classes) {
            if (!((RDFResource) o).isAnonymous()) {
                result.add(o);
            }
        }
        return result;
    }

    public boolean hasSuperclass(Cls cls) {
        return getSuperclasses(true).contains(cls);
    }

    public boolean isSubclassOf(RDFSClass cls) {
        return hasSuperclass(cls);
    }

    public void addDirectSuperclass(Cls superclass) {
        addSuperclass((RDFSClass) superclass);
    }

    public void removeDirectSuperclass(Cls superclass) {
        removeSuperclass((RDFSClass) superclass);
    }

    public void addSuperclass(RDFSClass superclass) {
        addPropertyValue(model().getRDFSSubClassOfProperty(), superclass);
    }

    public void removeSuperclass(RDFSClass superclass) {
        removePropertyValue(model().getRDFSSubClassOfProperty(), superclass);
    }

    // ------------------------------------------------------------------ subclasses

    /** Direct subclasses, ordered by browser text. */
    public Collection getDirectSubclasses() {
        Set result = new LinkedHashSet(model().frames(model().subjects(RDFS.subClassOf, res())));
        if (isThing()) {
            for (Object o : model().getClses()) {
                Cls c = (Cls) o;
                if (c != this && !c.isSystem() && c.getDirectSuperclasses().contains(this)) {
                    result.add(c);
                }
            }
        }
        result.remove(this);
        List sorted = new ArrayList(result);
        java.util.Collections.sort(sorted, new edu.stanford.smi.protege.ui.FrameComparator());
        return sorted;
    }

    public Collection getSubclasses() {
        return getSubclasses(true);
    }

    public Collection getSubclasses(boolean transitive) {
        return transitive ? closure(false) : getDirectSubclasses();
    }

    public Collection getNamedSubclasses() {
        return named(getDirectSubclasses());
    }

    public Collection getNamedSubclasses(boolean transitive) {
        return named(getSubclasses(transitive));
    }

    // ------------------------------------------------------------------ instances

    public Collection getDirectInstances() {
        return model().frames(model().subjects(RDF.type, res()));
    }

    public Collection getInstances() {
        return getInstances(true);
    }

    public Collection getInstances(boolean transitive) {
        Set result = new LinkedHashSet(getDirectInstances());
        if (transitive) {
            for (Object sub : getSubclasses(true)) {
                result.addAll(((Cls) sub).getDirectInstances());
            }
        }
        return new ArrayList(result);
    }

    public RDFIndividual createInstance(String name) {
        return (RDFIndividual) model().createInstance(name, this);
    }

    public OWLIndividual createOWLIndividual(String name) {
        return (OWLIndividual) model().createInstance(name, this);
    }

    // ------------------------------------------------------------------ OWL class axioms

    public Collection getEquivalentClasses() {
        return related(OWL.equivalentClass);
    }

    /** The classes linked to this one by the symmetric property, in either direction. */
    private Collection related(Property p) {
        Set result = new LinkedHashSet(model().frames(model().objects(res(), p)));
        result.addAll(model().frames(model().subjects(p, res())));
        result.remove(this);
        return new ArrayList(result);
    }

    public void addEquivalentClass(RDFSClass cls) {
        res().addProperty(OWL.equivalentClass, model().toNode(cls));
    }

    public void removeEquivalentClass(RDFSClass cls) {
        RDFNode other = model().toNode(cls);
        model().getOntModel().remove(res(), OWL.equivalentClass, other);
        model().getOntModel().remove((Resource) other, OWL.equivalentClass, res());
    }

    public Collection getDisjointClasses() {
        return related(OWL.disjointWith);
    }

    public void addDisjointClass(RDFSClass cls) {
        res().addProperty(OWL.disjointWith, model().toNode(cls));
    }

    /** Restrictions among the direct superclasses (and, if asked, among all superclasses). */
    public Collection getRestrictions(boolean includingSuperclasses) {
        List result = new ArrayList();
        for (Object o : includingSuperclasses ? getSuperclasses(true) : getDirectSuperclasses()) {
            if (o instanceof OWLRestriction) {
                result.add(o);
            }
        }
        for (Object o : getEquivalentClasses()) {
            if (o instanceof OWLRestriction) {
                result.add(o);
            }
        }
        return result;
    }

    /** A copy of an anonymous class expression (a new blank node with the same description). */
    public RDFSClass createClone() {
        if (!isAnonymous()) {
            return this;
        }
        return (RDFSClass) model().frame(copy(res()));
    }

    private Resource copy(Resource r) {
        Resource c = model().getOntModel().createResource();
        for (Object o : model().getOntModel().listStatements(r, null, (RDFNode) null).toList()) {
            com.hp.hpl.jena.rdf.model.Statement st = (com.hp.hpl.jena.rdf.model.Statement) o;
            RDFNode obj = st.getObject();
            c.addProperty(st.getPredicate(), obj.isAnon() ? copy((Resource) obj) : obj);
        }
        return c;
    }

    // ------------------------------------------------------------------ template slots and facets

    /** Properties whose domain is this class or a superclass (or that have no domain), and restricted ones. */
    public Collection getTemplateSlots() {
        Set<Object> classes = new LinkedHashSet<Object>(getSuperclasses(true));
        classes.add(this);
        Set result = new LinkedHashSet();
        for (Object o : model().getRDFProperties()) {
            RDFProperty p = (RDFProperty) o;
            if (p.isAnnotationProperty()) {
                continue;
            }
            Collection domain = p.getUnionDomain(true);
            if (domain.isEmpty() && !isSystem()) {
                result.add(p);
            }
            for (Object d : domain) {
                if (classes.contains(d)) {
                    result.add(p);
                }
            }
        }
        for (Object c : classes) {
            if (c instanceof OWLRestriction) {
                result.add(((OWLRestriction) c).getOnProperty());
            }
        }
        result.remove(null);
        return new ArrayList(result);
    }

    /** The restrictions on the slot among the class's own rdfs:subClassOf values. */
    private List<Resource> restrictionsOn(Resource cls, Slot slot) {
        Resource p = ((DefaultRDFResource) slot).getJenaResource();
        List<Resource> result = new ArrayList<Resource>();
        for (RDFNode sup : model().objects(cls, RDFS.subClassOf)) {
            if (sup.isAnon() && ((Resource) sup).hasProperty(OWL.onProperty, p)) {
                result.add((Resource) sup);
            }
        }
        return result;
    }

    /** The nearest restriction of the given kind on the slot, among this class and its superclasses. */
    private Resource restriction(Slot slot, Property kind) {
        List<Object> classes = new ArrayList<Object>();
        classes.add(this);
        classes.addAll(getSuperclasses(true));
        for (Object c : classes) {
            for (Resource r : restrictionsOn(((DefaultRDFResource) c).getJenaResource(), slot)) {
                if (r.hasProperty(kind)) {
                    return r;
                }
            }
        }
        return null;
    }

    private int cardinality(Slot slot, Property kind, int otherwise) {
        Resource r = restriction(slot, kind);
        if (r == null) {
            r = restriction(slot, OWL.cardinality);
            kind = OWL.cardinality;
        }
        return r == null ? otherwise : ((Literal) r.getProperty(kind).getObject()).getInt();
    }

    public int getTemplateSlotMinimumCardinality(Slot slot) {
        return cardinality(slot, OWL.minCardinality, slot.getMinimumCardinality());
    }

    public int getTemplateSlotMaximumCardinality(Slot slot) {
        return cardinality(slot, OWL.maxCardinality, slot.getMaximumCardinality());
    }

    public Collection getTemplateSlotAllowedClses(Slot slot) {
        Resource r = restriction(slot, OWL.allValuesFrom);
        if (r == null) {
            return slot.getAllowedClses();
        }
        return model().frames(model().classNodes(r.getProperty(OWL.allValuesFrom).getObject()));
    }

    /** Facets overridden at this class itself: restrictions among its own rdfs:subClassOf values. */
    public Collection getDirectlyOverriddenTemplateFacets(Slot slot) {
        Set result = new LinkedHashSet();
        for (Resource r : restrictionsOn(res(), slot)) {
            if (r.hasProperty(OWL.allValuesFrom)) {
                result.add(SystemFacet.VALUE_TYPE);
            }
            if (r.hasProperty(OWL.hasValue)) {
                result.add(SystemFacet.VALUES);
            }
            if (r.hasProperty(OWL.minCardinality) || r.hasProperty(OWL.cardinality)) {
                result.add(SystemFacet.MINIMUM_CARDINALITY);
            }
            if (r.hasProperty(OWL.maxCardinality) || r.hasProperty(OWL.cardinality)) {
                result.add(SystemFacet.MAXIMUM_CARDINALITY);
            }
        }
        return new ArrayList(result);
    }

    /** The values of a facet set at this class: allowed classes, own values, or the cardinality. */
    public Collection getDirectTemplateFacetValues(Slot slot, Facet facet) {
        List result = new ArrayList();
        FrameID id = facet.getFrameID();
        for (Resource r : restrictionsOn(res(), slot)) {
            if (id.equals(Model.FacetID.VALUE_TYPE) && r.hasProperty(OWL.allValuesFrom)) {
                result.addAll(model().frames(model().classNodes(r.getProperty(OWL.allValuesFrom).getObject())));
            } else if (id.equals(Model.FacetID.VALUES) && r.hasProperty(OWL.hasValue)) {
                result.add(model().toJava(r.getProperty(OWL.hasValue).getObject()));
            } else if (id.equals(Model.FacetID.MINIMUM_CARDINALITY)) {
                addInt(result, r, OWL.minCardinality);
                addInt(result, r, OWL.cardinality);
            } else if (id.equals(Model.FacetID.MAXIMUM_CARDINALITY)) {
                addInt(result, r, OWL.maxCardinality);
                addInt(result, r, OWL.cardinality);
            }
        }
        return result;
    }

    private static void addInt(List result, Resource r, Property p) {
        if (r.hasProperty(p)) {
            result.add(Integer.valueOf(((Literal) r.getProperty(p).getObject()).getInt()));
        }
    }
}
