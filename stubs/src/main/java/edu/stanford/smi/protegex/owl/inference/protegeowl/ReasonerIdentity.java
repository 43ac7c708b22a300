// Stand-in for the host framework: who the connected reasoner is.
package edu.stanford.smi.protegex.owl.inference.protegeowl;

public interface ReasonerIdentity {

    String getName();
}
