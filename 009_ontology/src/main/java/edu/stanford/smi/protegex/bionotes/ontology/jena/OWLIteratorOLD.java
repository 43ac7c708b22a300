/*
 * Declares an empty package-private generic class with no members.
 */
package edu.stanford.smi.protegex.bionotes.ontology.jena;

class OWLIteratorOLD<T> {

}
