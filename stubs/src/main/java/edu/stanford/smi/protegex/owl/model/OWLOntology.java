// Stand-in for the host framework: an owl:Ontology header resource.
package edu.stanford.smi.protegex.owl.model;

public interface OWLOntology extends RDFResource {

    void addImports(String uri);
}
