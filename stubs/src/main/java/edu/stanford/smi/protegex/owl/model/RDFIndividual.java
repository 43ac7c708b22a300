// Stand-in for the host framework: an RDF individual.
package edu.stanford.smi.protegex.owl.model;

public interface RDFIndividual extends RDFResource {
}
