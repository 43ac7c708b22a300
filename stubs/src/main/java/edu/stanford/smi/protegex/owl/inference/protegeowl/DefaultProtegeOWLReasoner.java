// Stand-in for the host framework: the reasoner of an OWL model, talking DIG to a reasoner at a URL
// (the DIG reasoner stand-in answers in-process; the URL names it).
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

    /**
     * Only checks that a URL is set in this stub; Protégé asks the reasoner at that URL.
     */
    public boolean isConnected() {
        return digReasoner.getReasonerURL() != null;
    }

    public ReasonerIdentity getIdentity() {
        return new ReasonerIdentity() {
            public String getName() {
                return "Jena OWL rule reasoner (DIG) at " + digReasoner.getReasonerURL();
            }
        };
    }

    public String getReasonerKnowledgeBaseURI() {
        return kbURI;
    }

    /** Sends the model to the reasoner (a new knowledge base, then tells). */
    public void synchronizeReasoner(Object progressMonitor) throws DIGReasonerException {
        if (!isConnected()) {
            throw new DIGReasonerException("no DIG reasoner URL set");
        }
        kbURI = digReasoner.tell(model);
    }

    public Object getDIGReasoner() {
        return digReasoner;
    }
}
