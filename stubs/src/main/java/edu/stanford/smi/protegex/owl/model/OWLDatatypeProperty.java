// Stand-in for the host framework: an owl:DatatypeProperty.
package edu.stanford.smi.protegex.owl.model;

public interface OWLDatatypeProperty extends OWLProperty {
}
