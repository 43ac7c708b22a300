// Stand-in for the host framework: an OWL class (named or anonymous).
package edu.stanford.smi.protegex.owl.model;

public interface OWLClass extends RDFSClass {
}
