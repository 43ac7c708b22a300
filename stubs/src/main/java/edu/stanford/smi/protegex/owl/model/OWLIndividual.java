// Stand-in for the host framework: an OWL individual.
package edu.stanford.smi.protegex.owl.model;

public interface OWLIndividual extends RDFIndividual {
}
