// Stand-in for the host framework: the reasoner of an OWL model.
package edu.stanford.smi.protegex.owl.inference.protegeowl;

public interface ProtegeOWLReasoner {

    void setURL(String url);

    boolean isConnected();

    ReasonerIdentity getIdentity();

    String getReasonerKnowledgeBaseURI();

    Object getDIGReasoner();
}
