// Stand-in for the host framework: an owl:intersectionOf class expression.
package edu.stanford.smi.protegex.owl.model;

public interface OWLIntersectionClass extends OWLNAryLogicalClass {
}
