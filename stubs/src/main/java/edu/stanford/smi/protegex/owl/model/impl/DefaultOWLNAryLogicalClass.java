// Stand-in for the host framework: an owl:intersectionOf / owl:unionOf class (its operands are an RDF list).
package edu.stanford.smi.protegex.owl.model.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNAryLogicalClass;
import edu.stanford.smi.protegex.owl.model.RDFSClass;

public abstract class DefaultOWLNAryLogicalClass extends DefaultOWLAnonymousClass implements OWLNAryLogicalClass {

    protected DefaultOWLNAryLogicalClass(OWLModel model, FrameID id) {
        super(model, id);
    }

    protected abstract Property operator();

    protected abstract String operatorText();

    private List<RDFNode> operandNodes() {
        return model().listElements(object(operator()));
    }

    public Collection getOperands() {
        return model().frames(operandNodes());
    }

    public void addOperand(RDFSClass operand) {
        List operands = new ArrayList(getOperands());
        operands.add(operand);
        getJenaResource().removeAll(operator());
        getJenaResource().addProperty(operator(), model().createList(operands));
    }

    public String getBrowserText() {
        StringBuilder sb = new StringBuilder();
        for (RDFNode n : operandNodes()) {
            if (sb.length() > 0) {
                sb.append(' ').append(operatorText()).append(' ');
            }
            sb.append(operand(n));
        }
        return sb.toString();
    }
}
