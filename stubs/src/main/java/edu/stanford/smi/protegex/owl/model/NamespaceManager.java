// Stand-in for the host framework: the namespace prefixes of an OWL model.
package edu.stanford.smi.protegex.owl.model;

public interface NamespaceManager {

    String getDefaultNamespace();

    void setDefaultNamespace(String namespace);

    String getPrefix(String namespace);

    void setPrefix(String namespace, String prefix);
}
