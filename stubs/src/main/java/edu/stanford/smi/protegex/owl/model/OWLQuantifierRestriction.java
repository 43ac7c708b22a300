// Stand-in for the host framework: an owl:someValuesFrom / owl:allValuesFrom restriction.
package edu.stanford.smi.protegex.owl.model;

public interface OWLQuantifierRestriction extends OWLRestriction {

    RDFResource getFiller();
}
