// Stand-in for the host framework: a resource that can be marked deprecated (owl:DeprecatedClass / owl:DeprecatedProperty).
package edu.stanford.smi.protegex.owl.model;

public interface Deprecatable {

    boolean isDeprecated();

    void setDeprecated(boolean deprecated);
}
