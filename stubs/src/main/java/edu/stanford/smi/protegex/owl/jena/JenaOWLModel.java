// Stand-in for the host framework: the OWL model loaded from and saved to RDF files through Jena.
package edu.stanford.smi.protegex.owl.jena;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.util.Collection;

import com.hp.hpl.jena.ontology.OntModel;

import edu.stanford.smi.protegex.owl.model.impl.AbstractOWLModel;

public class JenaOWLModel extends AbstractOWLModel {

    /** An empty model. */
    public JenaOWLModel() {
        super();
    }

    public JenaOWLModel(OntModel ontModel) {
        super(ontModel);
        afterLoad();
    }

    /** Adds the statements of an RDF/XML (or other Jena language) stream. */
    public void load(InputStream in, String baseURI, String language) {
        getOntModel().read(in, baseURI == null ? "" : baseURI, language);
        afterLoad();
    }

    public void load(Reader in, String baseURI, String language) {
        getOntModel().read(in, baseURI == null ? "" : baseURI, language);
        afterLoad();
    }

    public void load(String uri, String language) {
        getOntModel().read(uri, language);
        afterLoad();
    }

    /** Writes the model to the file of a file: URI in the given Jena language (RDF/XML by default). */
    public void save(URI fileURI, String language, Collection errors) {
        try {
            save(new File(fileURI), language);
        } catch (Exception e) {
            errors.add(e);
        }
    }

    public void save(File file, String language) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            save(out, language);
        } finally {
            out.close();
        }
    }

    public void save(OutputStream out, String language) throws IOException {
        Writer w = new OutputStreamWriter(out, "UTF-8");
        getOntModel().write(w, jenaLanguage(language));
        w.flush();
    }

    private static String jenaLanguage(String language) {
        if (language == null || language.equalsIgnoreCase("RDF/XML") || language.equalsIgnoreCase("OWL")) {
            return "RDF/XML-ABBREV";
        }
        return language;
    }
}
