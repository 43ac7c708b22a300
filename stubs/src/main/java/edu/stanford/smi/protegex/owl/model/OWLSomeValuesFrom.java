// Stand-in for the host framework: an owl:someValuesFrom restriction.
package edu.stanford.smi.protegex.owl.model;

public interface OWLSomeValuesFrom extends OWLQuantifierRestriction {

    RDFResource getSomeValuesFrom();
}
