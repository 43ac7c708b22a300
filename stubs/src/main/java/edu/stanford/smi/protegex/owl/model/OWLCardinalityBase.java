// Stand-in for the host framework: an owl:cardinality / minCardinality / maxCardinality restriction.
package edu.stanford.smi.protegex.owl.model;

public interface OWLCardinalityBase extends OWLRestriction {
}
