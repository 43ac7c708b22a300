// Stand-in for the host framework: a named OWL class.
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;

public interface OWLNamedClass extends RDFSNamedClass, OWLClass {

    OWLIndividual createOWLIndividual(String name);

    Collection getPureSuperclasses();

    Collection getRestrictions(boolean includingSuperclasses);

    Collection getEquivalentClasses();

    void addEquivalentClass(RDFSClass cls);

    void removeEquivalentClass(RDFSClass cls);

    Collection getDisjointClasses();

    void addDisjointClass(RDFSClass cls);
}
