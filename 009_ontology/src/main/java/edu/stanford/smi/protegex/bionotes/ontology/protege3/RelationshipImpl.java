/*
 * Wraps either an OWL someValuesFrom restriction or a complement of one, the two forms a
 * relationship takes here. Queries look through a complement to the inner quantifier restriction,
 * so the property and filler class are read the same way for both forms.
 */
package edu.stanford.smi.protegex.bionotes.ontology.protege3;

import edu.stanford.smi.protegex.bionotes.ontology.Cls;
import edu.stanford.smi.protegex.bionotes.ontology.Property;
import edu.stanford.smi.protegex.bionotes.ontology.Relationship;
import edu.stanford.smi.protegex.owl.model.OWLAllValuesFrom;
import edu.stanford.smi.protegex.owl.model.OWLAnonymousClass;
import edu.stanford.smi.protegex.owl.model.OWLComplementClass;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;
import edu.stanford.smi.protegex.owl.model.OWLQuantifierRestriction;
import edu.stanford.smi.protegex.owl.model.OWLSomeValuesFrom;

public class RelationshipImpl extends ResourceImpl implements Relationship {

    public RelationshipImpl(OWLAnonymousClass resource) {
        super(resource);
        // Any other anonymous class is rejected at construction. ClsImpl.getRelationships relies
        // on this exception to skip such superclasses.
        if (!(resource instanceof OWLSomeValuesFrom) && !(resource instanceof OWLComplementClass)) {
            throw new RuntimeException("Invalid OWL class in relation.");
        }
    }

    public boolean isComplement() {
        return resource instanceof OWLComplementClass;
    }

    public boolean isSomeValuesFrom() {
        return resource instanceof OWLSomeValuesFrom;
    }

    public boolean isAllValuesFrom() {
        return resource instanceof OWLAllValuesFrom;
    }

    /**
     * After checks will return either allvaluesfrom or somevaluesfrom.
     */
    OWLQuantifierRestriction getSomeValues() {
        try {
            // A complement is unwrapped once to the class it negates. That class, or otherwise the
            // resource itself, must be a quantifier restriction.
            if (isComplement()) {
                return (OWLQuantifierRestriction) ((OWLComplementClass) resource).getComplement();
            } else {
                return (OWLQuantifierRestriction) resource;
            }
        } catch (ClassCastException ex) {
            // A failed cast is rethrown with a message naming the allowed kinds.
            throw new ClassCastException("Only OWLQuantifierRestriction and ComplementClass are allowed in relationships.");
        }
    }

    public Cls getParent() {
        // The filler must be a named class. For not (part_of some B), isComplement is true and
        // this returns B, while getProperty returns part_of.
        return new ClsImpl((OWLNamedClass) getSomeValues().getFiller());
    }

    public Property getProperty() {
        // The restricted property must be an object property, or the cast fails.
        return new PropertyImpl((OWLObjectProperty) getSomeValues().getOnProperty());
    }
}
