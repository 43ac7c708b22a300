// Stand-in for the host framework: an owl:Ontology header of the model.
package edu.stanford.smi.protegex.owl.model.impl;

import java.util.ArrayList;
import java.util.Collection;

import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLOntology;

public class DefaultOWLOntology extends DefaultRDFResource implements OWLOntology {

    public DefaultOWLOntology(OWLModel model, FrameID id) {
        super(model, id);
    }

    /** The URIs of the owl:imports of this ontology. */
    public Collection getImports() {
        Collection result = new ArrayList();
        for (RDFNode n : model().objects(getJenaResource(), OWL.imports)) {
            if (n.isURIResource()) {
                result.add(((Resource) n).getURI());
            }
        }
        return result;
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
