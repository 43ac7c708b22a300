// Stand-in for the host framework: an anonymous OWL class expression.
package edu.stanford.smi.protegex.owl.model;

public interface OWLAnonymousClass extends OWLClass {
}
