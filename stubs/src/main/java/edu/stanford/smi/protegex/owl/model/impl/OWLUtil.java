// Stand-in for the host framework: helpers about names and ontologies of an OWL model.
package edu.stanford.smi.protegex.owl.model.impl;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLOntology;

public class OWLUtil {

    private OWLUtil() {
    }

    /** The model's own name for a name given with a prefix, as a full URI or as a local name. */
    public static String getInternalFullName(OWLModel model, String name) {
        String uri = model.getURIForResourceName(name);
        return uri == null ? name : model.getResourceNameForURI(uri);
    }

    /** The ontology being edited: the default one. */
    public static OWLOntology getActiveOntology(JenaOWLModel model) {
        return model.getDefaultOWLOntology();
    }
}
