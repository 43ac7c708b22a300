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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.util.FileManager;
import com.hp.hpl.jena.vocabulary.OWL;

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

    /** Base of relative URIs in a stream read without a base of its own. */
    private static String base(String baseURI) {
        return baseURI != null ? baseURI : DEFAULT_NAMESPACE.substring(0, DEFAULT_NAMESPACE.length() - 1);
    }

    /** Adds the statements of an RDF/XML (or other Jena language) stream. */
    public void load(InputStream in, String baseURI, String language) {
        getOntModel().read(in, base(baseURI), language);
        afterLoad();
    }

    public void load(Reader in, String baseURI, String language) {
        getOntModel().read(in, base(baseURI), language);
        afterLoad();
    }

    public void load(String uri, String language) {
        getOntModel().read(uri, language);
        loadImports();
        afterLoad();
    }

    /**
     * Adds the statements of the ontologies the model imports, directly or not, read through Jena's
     * file manager (so its location mapping applies); their prefixes are added where the model has
     * none for the prefix or namespace. An import that cannot be read is left out.
     */
    private void loadImports() {
        Set<String> done = new HashSet<String>();
        boolean added = true;
        while (added) {
            added = false;
            for (RDFNode n : getOntModel().listObjectsOfProperty(OWL.imports).toList()) {
                if (!n.isURIResource() || !done.add(((Resource) n).getURI())) {
                    continue;
                }
                String uri = ((Resource) n).getURI();
                try {
                    Model imported = FileManager.get().readModel(ModelFactory.createDefaultModel(), uri);
                    getOntModel().add(imported);
                    for (Object o : imported.getNsPrefixMap().entrySet()) {
                        Map.Entry e = (Map.Entry) o;
                        String prefix = (String) e.getKey();
                        if (prefix.length() > 0 && getOntModel().getNsPrefixURI(prefix) == null
                                && getOntModel().getNsURIPrefix((String) e.getValue()) == null) {
                            getOntModel().setNsPrefix(prefix, (String) e.getValue());
                        }
                    }
                    added = true;
                } catch (RuntimeException e) {
                    System.err.println("Import " + uri + " left out: " + e.getMessage());
                }
            }
        }
    }

    /** Writes the model, with its ontology header, to the file of a file: URI in the given Jena language (RDF/XML by default). */
    public void save(URI fileURI, String language, Collection errors) {
        try {
            getDefaultOWLOntology();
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
