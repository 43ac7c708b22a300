package edu.stanford.smi.protegex.bionotes.ontology;

/**
 * This corresponds of relationship (p some C) modelled currently in OBO ans negation.
 * For Protégé RDF and OWL is a some values from or
 * 'not' (some value from) in OWL.
 */
public interface Relationship extends Resource {

    boolean isComplement();

    boolean isSomeValuesFrom();

    boolean isAllValuesFrom();

    /**
     * Returns the filler class of the restriction, not a superclass of anything.
     */
    Cls getParent();

    Property getProperty();
}
