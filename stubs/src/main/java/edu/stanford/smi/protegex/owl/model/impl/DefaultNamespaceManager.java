// Stand-in for the host framework: the namespace prefixes of an OWL model, kept in the Jena model's prefix map.
package edu.stanford.smi.protegex.owl.model.impl;

import java.util.Map;

import edu.stanford.smi.protegex.owl.model.NamespaceManager;

public class DefaultNamespaceManager implements NamespaceManager {
    private final AbstractOWLModel model;

    public DefaultNamespaceManager(AbstractOWLModel model) {
        this.model = model;
    }

    public String getDefaultNamespace() {
        String ns = model.getOntModel().getNsPrefixURI("");
        return ns == null ? AbstractOWLModel.DEFAULT_NAMESPACE : ns;
    }

    public void setDefaultNamespace(String namespace) {
        model.getOntModel().setNsPrefix("", namespace);
    }

    public String getPrefix(String namespace) {
        return model.getOntModel().getNsURIPrefix(namespace);
    }

    public void setPrefix(String namespace, String prefix) {
        model.getOntModel().setNsPrefix(prefix, namespace);
    }
}
