// Stand-in for the host framework: an owl:Ontology header of the model.
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLOntology;

public class DefaultOWLOntology extends DefaultRDFResource implements OWLOntology {

    public DefaultOWLOntology(OWLModel model, FrameID id) {
        super(model, id);
    }

    /** The prefix of the ontology's namespace (its URI, ending with "#" unless it ends with "/" or "#"). */
    public String getNamespacePrefix() {
        String uri = getURI();
        if (uri == null) {
            return null;
        }
        String ns = uri.endsWith("#") || uri.endsWith("/") ? uri : uri + "#";
        return model().getOntModel().getNsURIPrefix(ns);
    }

    public void addImports(String uri) {
        getJenaResource().addProperty(OWL.imports, model().resource(uri));
    }
}
