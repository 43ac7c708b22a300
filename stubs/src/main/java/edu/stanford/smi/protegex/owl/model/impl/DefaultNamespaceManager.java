// Stand-in for the host framework: the namespace prefixes of an OWL model, kept in the Jena model's prefix map.
package edu.stanford.smi.protegex.owl.model.impl;

import java.util.ArrayList;
import java.util.Collection;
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

    public String getNamespaceForPrefix(String prefix) {
        return model.getOntModel().getNsPrefixURI(prefix);
    }

    public void setPrefix(String namespace, String prefix) {
        model.getOntModel().setNsPrefix(prefix, namespace);
    }

    public Collection getPrefixes() {
        Collection result = new ArrayList();
        for (Object o : model.getOntModel().getNsPrefixMap().keySet()) {
            if (((String) o).length() > 0) {
                result.add(o);
            }
        }
        return result;
    }
}
