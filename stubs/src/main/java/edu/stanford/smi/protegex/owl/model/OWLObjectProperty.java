// Stand-in for the host framework: an owl:ObjectProperty.
package edu.stanford.smi.protegex.owl.model;

public interface OWLObjectProperty extends OWLProperty {

    boolean isSymmetric();

    void setSymmetric(boolean symmetric);

    boolean isTransitive();

    void setTransitive(boolean transitive);
}
