// Stand-in for the host framework: a named RDFS class.
package edu.stanford.smi.protegex.owl.model;

public interface RDFSNamedClass extends RDFSClass {

    RDFIndividual createInstance(String name);
}
