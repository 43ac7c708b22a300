// Stand-in for the host framework: one answer of a DIG response document.
package edu.stanford.smi.protegex.owl.inference.dig.translator;

import java.util.Collection;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

public interface DIGQueryResponse {

    String getID();

    Collection getConcepts();

    Collection<OWLIndividual> getIndividuals();
}
