// Stand-in for the host framework: an owl:unionOf class expression.
package edu.stanford.smi.protegex.owl.model;

public interface OWLUnionClass extends OWLNAryLogicalClass {
}
