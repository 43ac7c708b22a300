// Stand-in for the host framework: the namespace prefixes of an OWL model.
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;

public interface NamespaceManager {

    String getDefaultNamespace();

    void setDefaultNamespace(String namespace);

    String getPrefix(String namespace);

    String getNamespaceForPrefix(String prefix);

    void setPrefix(String namespace, String prefix);

    Collection getPrefixes();
}
