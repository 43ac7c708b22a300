// Stand-in for the host framework: an owl:hasValue restriction.
package edu.stanford.smi.protegex.owl.model;

public interface OWLHasValue extends OWLRestriction {
}
