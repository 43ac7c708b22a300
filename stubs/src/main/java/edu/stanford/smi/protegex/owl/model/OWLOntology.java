// Stand-in for the host framework: an owl:Ontology header resource.
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;

public interface OWLOntology extends RDFResource {

    Collection getImports();

    void addImports(String uri);
}
