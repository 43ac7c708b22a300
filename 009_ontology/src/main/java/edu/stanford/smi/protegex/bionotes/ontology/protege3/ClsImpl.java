/*
 * Implements the class abstraction on top of a Protégé OWL named class, which the inherited
 * resource field holds. Read methods walk the class's superclasses, subclasses and equivalent
 * classes, and wrap what they keep as ClsImpl or RelationshipImpl. Write methods unwrap their
 * ClsImpl or RelationshipImpl arguments and edit the OWL model directly. Arguments typed as Cls or
 * Relationship must be the protege3 implementations, or the casts fail with ClassCastException.
 */
package edu.stanford.smi.protegex.bionotes.ontology.protege3;

import edu.stanford.smi.protegex.bionotes.ontology.Cls;
import edu.stanford.smi.protegex.bionotes.ontology.Relationship;
import edu.stanford.smi.protegex.bionotes.ontology.Resource;
import edu.stanford.smi.protegex.owl.model.OWLAnonymousClass;
import edu.stanford.smi.protegex.owl.model.OWLIntersectionClass;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.ArrayList;
import java.util.Collection;

public class ClsImpl extends ResourceImpl implements Cls {

    static long bnodeID;

    public ClsImpl(OWLNamedClass resource) {
        super(resource);
    }

    /**
     * Casts the inherited field back to the named class passed to the constructor.
     */
    protected OWLNamedClass getCls() {
        return (OWLNamedClass) resource;
    }

    /**
     * If name is null create bnode.
     */
    public Resource createIndividual(String name) {
        // A null name is replaced by one built from the shared counter, which is incremented after
        // use.
        if (name == null) {
            name = "@oboInOwl" + (bnodeID++);
        }
        return new ResourceImpl(getCls().createOWLIndividual(name));
    }

    public Collection<Cls> getDisjoints() {
        // Returns on the first RDF property named owl:disjointWith. Its values are wrapped lazily,
        // so named classes come out as ClsImpl. With no such property the result is empty.
        for (Object o : getCls().getRDFProperties()) {
            RDFProperty prop = (RDFProperty) o;
            if (prop.getName().equals("owl:disjointWith")) {
                return new OWLCollection<Cls>(getCls().getPropertyValues(prop));

            }
        }
        return new OWLCollection<Cls>(new ArrayList());
    }

    public Collection<Cls> getEquivalents() {
        ArrayList result = new ArrayList();
        // Only named equivalents are returned; anonymous ones, such as the intersection read by
        // getIntersections, are left out.
        for (Object o : getCls().getEquivalentClasses()) {
            if (o instanceof OWLNamedClass) {
                result.add(new ClsImpl((OWLNamedClass) o));
            }
        }
        return result;
    }

    /**
     * After setIntersection("is_a", A) and setIntersection("part_of", B), this returns a ClsImpl
     * for A and a RelationshipImpl for part_of some B.
     */
    public Collection<Resource> getIntersections() {
        OWLNamedClass cls = getCls();
        ArrayList result = new ArrayList();
        // Only the first equivalent that is an intersection is read, and the break after its
        // operands stops the scan. This matches setIntersection, which adds to the first
        // intersection it finds.
        for (Object o : cls.getEquivalentClasses()) {
            if (!(o instanceof OWLIntersectionClass)) {
                continue;
            }
            for (Object e : ((OWLIntersectionClass) o).getOperands()) {
                if (e instanceof OWLNamedClass) {
                    result.add(new ClsImpl((OWLNamedClass) e));
                } else {
                    result.add(new RelationshipImpl((OWLAnonymousClass) e));
                }
            }
            break;
        }
        return result;
    }

    /**
     * Get all parent is_a.
     */
    public Collection<Cls> getParents() {
        ArrayList result = new ArrayList();

        // Anonymous superclasses are skipped here; getRelationships reads the restriction ones.
        for (Object o : getCls().getPureSuperclasses()) {
            if (!(o instanceof OWLNamedClass)) {
                continue;
            }
            result.add(new ClsImpl((OWLNamedClass) o));
        }
        return result;
    }

    public Collection<Cls> getSubclasses() {
        ArrayList result = new ArrayList();

        // Labeled loop so that a subclass matching an equivalent class by name can be skipped from
        // inside the inner loop.
        nextSubclass:
        for (Object o : getCls().getNamedSubclasses()) {
            if (!(o instanceof OWLNamedClass)) {
                continue;
            }
            // A named subclass whose name equals that of any equivalent class of this class is not
            // reported, so an equivalent class is listed by getEquivalents rather than also here.
            for (Object e : getCls().getEquivalentClasses()) {
                if (((RDFResource) o).getName().equals(((RDFResource) e).getName())) {
                    continue nextSubclass;
                }
            }
            result.add(new ClsImpl((OWLNamedClass) o));
        }
        return result;
    }

    public Collection<Relationship> getRelationships() {
        ArrayList result = new ArrayList();
        // Each superclass is tried as a relationship. A named class fails the cast to
        // OWLAnonymousClass, and any other anonymous class that is neither someValuesFrom nor
        // complement fails the RelationshipImpl constructor. Both exceptions are swallowed, so
        // only those two kinds end up in the result.
        for (Object i : getCls().getPureSuperclasses()) {
            //it is not class or it it is not restriction
            try {
                result.add(new RelationshipImpl((OWLAnonymousClass) i));
            } catch (Exception ex) {
            }
        }
        return result;
    }

    public void setEquivalent(Cls cls) {
        getCls().addEquivalentClass(((ClsImpl) cls).getCls());
    }

    public void setDisjoint(Cls cls) {
        getCls().addDisjointClass(((ClsImpl) cls).getCls());
    }

    public void setIntersection(String property, Cls cls) {
        OWLNamedClass cls1 = getCls();
        OWLNamedClass cls2 = ((ClsImpl) cls).getCls();

        // Reuses the first intersection already equivalent to this class, or else creates one and
        // makes it equivalent, so repeated calls add operands to one intersection.
        OWLIntersectionClass intersection = null;
        for (Object i : cls1.getEquivalentClasses()) {
            if (i instanceof OWLIntersectionClass) {
                intersection = (OWLIntersectionClass) i;
                break;
            }
        }
        if (intersection == null) {
            intersection = getOWLModel().createOWLIntersectionClass();
            cls1.addEquivalentClass(intersection);
        }
        // Both is_a spellings add the class itself as an operand. Any other name must resolve to
        // an existing OWL object property and is added as property some cls.
        if (property.equals("is_a") || property.equals("oboRel:is_a")) {
            intersection.addOperand(cls2);
        } else {
            // A missing name gives null and the RuntimeException below; a resource of another kind
            // fails this cast with ClassCastException.
            OWLObjectProperty prop = (OWLObjectProperty) getOWLModel().getRDFResource(property);
            if (prop == null) {
                throw new RuntimeException("Undefined Property in Relationship: " + property);
            }
            intersection.addOperand(getOWLModel().createOWLSomeValuesFrom(prop, cls2));
        }
    }

    public void setParent(Cls supercls) {
        getCls().addSuperclass(((ClsImpl) supercls).getCls());
        // Once the real parent is added, owl:Thing is removed so that it does not remain a direct
        // superclass next to the new parent.
        getCls().removeSuperclass(getOWLModel().getOWLThingClass());
    }

    public void setRelationship(Relationship relationship) {
        // Stores the restriction or complement held by the relationship as an anonymous
        // superclass, where getRelationships finds it again.
        getCls().addSuperclass((OWLAnonymousClass) ((RelationshipImpl) relationship).resource);
    }
}
