// Stand-in for the host framework: an OWL property.
package edu.stanford.smi.protegex.owl.model;

public interface OWLProperty extends RDFProperty {
}
