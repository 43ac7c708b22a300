// Stand-in for the host framework: an owl:allValuesFrom restriction.
package edu.stanford.smi.protegex.owl.model;

public interface OWLAllValuesFrom extends OWLQuantifierRestriction {
}
