/*
 * Converts a sample Protege project to OWL with FMAtoOWL.main and checks the two files it writes:
 * one in the DL namespace and a full file that imports the DL file. Both output files are deleted
 * first so stale output cannot pass the test. They are then parsed into Jena models and probed for
 * the Heart class's class, subclass, label, annotation, restriction and property triples.
 */
package edu.stanford.smi.fmatoowl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

public class FMAtoOWLTest {
    private static final String DL = Constants.FMA_IN_OWL_DL_NAMESPACE;

    /**
     * Parses the file into a new in-memory model, passing its file URI as the location.
     */
    private static Model read(File file) {
        return ModelFactory.createDefaultModel().read(file.toURI().toString());
    }

    @Test
    public void convertsTheSampleToDLAndFullFiles() {
        File dlFile = new File(Constants.OWL_DL_FILE_NAME).getAbsoluteFile();
        File fullFile = new File(Constants.OWL_FULL_FILE_NAME).getAbsoluteFile();
        dlFile.delete();
        fullFile.delete();
        // The project path is resolved against the basedir system property; when that property is
        // absent the path is taken relative to the working directory.
        FMAtoOWL.main(new String[] { new File(System.getProperty("basedir"), "home/fma-sample.pprj").getPath() });

        Model dl = read(dlFile);
        Resource heart = dl.getResource(DL + "Heart");
        assertTrue(dl.contains(heart, RDF.type, OWL.Class));
        assertTrue(dl.contains(heart, RDFS.subClassOf, dl.getResource(DL + "Organ")));
        assertTrue(dl.contains(heart, RDFS.label, dl.createLiteral("Heart", "en")));
        assertEquals("7088", heart.getProperty(dl.getProperty(DL + "FMAID")).getString());
        assertTrue(dl.contains(dl.getResource(DL + "FMAID"), RDF.type, OWL.AnnotationProperty));
        // the Heart's overridden facet: value 4 of "number of chambers"
        boolean hasValue = false;
        // The value restriction is one of Heart's anonymous superclasses, so every subClassOf
        // object is scanned for one on number_of_chambers whose hasValue is 4.
        for (Object o : dl.listObjectsOfProperty(heart, RDFS.subClassOf).toList()) {
            Resource r = (Resource) o;
            hasValue |= r.hasProperty(OWL.onProperty, dl.getResource(DL + "number_of_chambers"))
                    && r.getProperty(OWL.hasValue).getInt() == 4;
        }
        assertTrue(hasValue);
        Property preferredName = dl.getProperty(DL + "Preferred_name");
        // Preferred_name points to a resource whose name property holds the string.
        assertEquals("Heart", heart.getPropertyResourceValue(preferredName).getProperty(dl.getProperty(DL + "name")).getString());

        Model full = read(fullFile);
        Resource ontology = full.getResource("http://bioontology.org/projects/ontologies/fma/fmaOwlFullComponent");
        // The full file must import the DL file by the same file URI it was read from.
        assertTrue(full.contains(ontology, OWL.imports, full.getResource(dlFile.toURI().toString())));
        assertTrue(full.contains(heart, RDF.type, full.getResource(DL + "Standard_FMA_class")));
        assertTrue(full.contains(heart, full.getProperty(DL + "part_of"), full.getResource(DL + "Cardiovascular_system")));
    }
}
