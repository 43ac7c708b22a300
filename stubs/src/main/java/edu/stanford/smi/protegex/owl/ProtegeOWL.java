// Stand-in for the host framework: factory of OWL models (Jena parses the files).
package edu.stanford.smi.protegex.owl;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;

import edu.stanford.smi.protege.exception.OntologyLoadException;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLModel;

public class ProtegeOWL {

    private ProtegeOWL() {
    }

    /** An empty OWL model in a new project. */
    public static JenaOWLModel createJenaOWLModel() {
        JenaOWLModel model = new JenaOWLModel();
        new Project(model);
        return model;
    }

    public static JenaOWLModel createJenaOWLModelFromInputStream(InputStream in) {
        JenaOWLModel model = createJenaOWLModel();
        model.load(in, null, "RDF/XML");
        return model;
    }

    public static JenaOWLModel createJenaOWLModelFromReader(Reader in) {
        JenaOWLModel model = createJenaOWLModel();
        model.load(in, null, "RDF/XML");
        return model;
    }

    /** The model of an RDF/XML document at the URI (file:, http:...). */
    public static JenaOWLModel createJenaOWLModelFromURI(String uri) throws OntologyLoadException {
        JenaOWLModel model = createJenaOWLModel();
        try {
            model.load(uri, "RDF/XML");
        } catch (RuntimeException e) {
            throw new OntologyLoadException(e, "cannot load " + uri + ": " + e.getMessage());
        }
        return model;
    }

    /** Makes the project an OWL project whose source is the file (read now if it exists). */
    public static void initProject(Project project, String path, String language) {
        project.setSource(path, language);
        if (new File(path).exists()) {
            project.reloadSource(new ArrayList());
        }
    }
}
