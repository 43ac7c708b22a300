// Stand-in for the host framework: an owl:Restriction on a property.
package edu.stanford.smi.protegex.owl.model;

public interface OWLRestriction extends OWLAnonymousClass {

    RDFProperty getOnProperty();

    String getFillerText();

    void setFillerText(String text);
}
