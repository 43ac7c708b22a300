// Stand-in for the host framework: an owl:complementOf class expression.
package edu.stanford.smi.protegex.owl.model;

public interface OWLComplementClass extends OWLAnonymousClass {

    RDFSClass getComplement();
}
