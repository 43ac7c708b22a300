/*
 * Declares the class view of the ontology abstraction: a resource that can create individuals and
 * read or add disjoint, equivalent, intersection, parent and relationship links to other classes.
 */
package edu.stanford.smi.protegex.bionotes.ontology;

import java.util.Collection;

public interface Cls extends Resource {

    Resource createIndividual(String name);

    Collection<Cls> getDisjoints();

    Collection<Cls> getEquivalents();

    Collection<Resource> getIntersections();
    
    Collection<Cls> getParents();

    Collection<Cls> getSubclasses();

    Collection<Relationship> getRelationships();

    void setEquivalent(Cls cls);

    void setIntersection(String property, Cls cls);

    void setParent(Cls parentClass);

    void setDisjoint(Cls cls);

    void setRelationship(Relationship relationship);
}
