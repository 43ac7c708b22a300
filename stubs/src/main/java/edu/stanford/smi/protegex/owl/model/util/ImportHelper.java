// Stand-in for the host framework: adds owl:imports to a model and reads the imported documents into it (as
// Jena sub-models: seen in the model, not saved with it).
package edu.stanford.smi.protegex.owl.model.util;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import com.hp.hpl.jena.rdf.model.ModelFactory;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;

public class ImportHelper {
    private final JenaOWLModel model;
    private final List<URI> uris = new ArrayList<URI>();

    public ImportHelper(JenaOWLModel model) {
        this.model = model;
    }

    public void addImport(URI uri) {
        uris.add(uri);
    }

    /** Declares each import on the default ontology and reads the document at its URI. */
    public void importOntologies() {
        for (URI uri : uris) {
            model.getDefaultOWLOntology().addImports(uri.toString());
            model.getOntModel().addSubModel(ModelFactory.createDefaultModel().read(uri.toString()));
        }
        model.afterLoad();
        uris.clear();
    }
}
