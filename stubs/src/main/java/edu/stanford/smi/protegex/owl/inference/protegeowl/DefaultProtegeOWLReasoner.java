// Stand-in for the host framework: the reasoner of an OWL model, talking DIG to a reasoner at a URL.
package edu.stanford.smi.protegex.owl.inference.protegeowl;

import edu.stanford.smi.protegex.owl.inference.dig.exception.DIGReasonerException;
import edu.stanford.smi.protegex.owl.inference.dig.reasoner.DefaultDIGReasoner;
import edu.stanford.smi.protegex.owl.model.OWLModel;

public class DefaultProtegeOWLReasoner implements ProtegeOWLReasoner {
    private final OWLModel model;
    private final DefaultDIGReasoner digReasoner = new DefaultDIGReasoner();
    private String kbURI;

    public DefaultProtegeOWLReasoner(OWLModel model) {
        this.model = model;
    }

    public OWLModel getOWLModel() {
        return model;
    }

    public void setURL(String url) {
        digReasoner.setReasonerURL(url);
    }

    public boolean isConnected() {
        throw new UnsupportedOperationException("DIG identify request: not in the host stand-in skeleton");
    }

    public ReasonerIdentity getIdentity() {
        throw new UnsupportedOperationException("DIG identify request: not in the host stand-in skeleton");
    }

    public String getReasonerKnowledgeBaseURI() {
        return kbURI;
    }

    /** Sends the model to the reasoner (a new knowledge base, then tells). */
    public void synchronizeReasoner(Object progressMonitor) throws DIGReasonerException {
        throw new UnsupportedOperationException("DIG tells: not in the host stand-in skeleton");
    }

    public Object getDIGReasoner() {
        return digReasoner;
    }
}
