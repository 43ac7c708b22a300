// Stand-in for the host framework: an anonymous OWL class expression (a blank node of the model).
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.rdf.model.RDFNode;

import edu.stanford.smi.protege.model.DefaultCls;
import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLAnonymousClass;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

public class DefaultOWLAnonymousClass extends DefaultCls implements OWLAnonymousClass {

    public DefaultOWLAnonymousClass(OWLModel model, FrameID id) {
        super(model, id);
    }

    public DefaultOWLAnonymousClass() {
    }

    /** An operand's text in the expression; nested anonymous classes in parentheses. */
    protected String operand(RDFNode n) {
        String text = render(n);
        return n.isAnon() && model().frame((com.hp.hpl.jena.rdf.model.Resource) n) instanceof OWLAnonymousClass
                ? "(" + text + ")" : text;
    }

    protected String operand(RDFResource r) {
        return r == null ? "" : operand(model().toNode(r));
    }
}
