// Stand-in for the host framework: an owl:intersectionOf / owl:unionOf class expression.
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;

public interface OWLNAryLogicalClass extends OWLAnonymousClass {

    Collection getOperands();

    void addOperand(RDFSClass operand);
}
