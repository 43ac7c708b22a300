/*
 * Tests AnnotationReader on the shipped samples, loaded into the sample GO ontology. Each test
 * loads the OWL file into a Jena model wrapped in OntologyImpl. One test then reads the taxonomy
 * names file followed by the gene association file, and checks the taxon classes and the
 * relationships of several gene products. The other stops the reader before it reads and checks
 * that nothing is added.
 */
package edu.stanford.smi.protegex.annotationTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import edu.stanford.smi.protegex.bionotes.ontology.Cls;
import edu.stanford.smi.protegex.bionotes.ontology.Relationship;
import edu.stanford.smi.protegex.bionotes.ontology.protege3.OntologyImpl;
import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The tab's two imports on the shipped samples, into the sample GO ontology. */
public class AnnotationReaderTest {

    /**
     * Formats a relationship as "property some parent", prefixed with "not " for a complement.
     */
    private static String rel(Relationship r) {
        return (r.isComplement() ? "not " : "") + r.getProperty().getName() + " some " + r.getParent().getName();
    }

    /**
     * The relationship strings are sorted so the expected lists do not depend on the order the
     * reader added them in.
     */
    private static List<String> relationships(OntologyImpl o, String cls) {
        List<String> result = new ArrayList<String>();
        for (Relationship r : ((Cls) o.getResourceByName(cls)).getRelationships()) {
            result.add(rel(r));
        }
        Collections.sort(result);
        return result;
    }

    @Test
    public void taxonomyThenAnnotationsLinkProductsToGoAndTaxa() throws Exception {
        // The sample files are found relative to the working folder, under home.
        OWLModel owl = ProtegeOWL.createJenaOWLModelFromURI(new File("home/go_sample.owl").toURI().toString());
        OntologyImpl o = new OntologyImpl(owl);
        AnnotationReader reader = new AnnotationReader();
        // The taxonomy is read first, because the annotations link products to taxon classes
        // through "encoded_by some taxon_...".
        reader.readGOFile(o, new File("home/names.dmp"));
        reader.readAnnotationFile(o, new File("home/gene_association.sample"));

        Cls yeast = (Cls) o.getResourceByName("taxon_4932");
        assertEquals("Saccharomyces cerevisiae", yeast.getLabel());
        assertEquals("taxon_4751", yeast.getParents().iterator().next().getName());

        // Each product is expected to gain one relationship per annotation kind, besides being
        // encoded by its taxon and placed under Gene_Product.
        assertEquals("[acts_with some go:GO_0005884, encoded_by some taxon_4932, has_function some go:GO_0003774]", relationships(o, "ACT1").toString());
        assertEquals("Gene_Product", ((Cls) o.getResourceByName("ACT1")).getParents().iterator().next().getName());
        assertEquals("[encoded_by some taxon_4932, has_function some go:GO_0004693, not is_involved_with some go:GO_0006260]",
                relationships(o, "CDC28").toString());
        assertEquals("[colocalizes_with some go:GO_0005874, encoded_by some taxon_4932, interacts_with some taxon_9606, "
                + "is_involved_with some go:GO_0007017]", relationships(o, "TUB1").toString());
        assertNull("IEA lines are skipped", o.getResourceByName("HSP82"));
    }

    @Test
    public void aStoppedReaderReadsNoFurther() throws Exception {
        OntologyImpl o = new OntologyImpl(ProtegeOWL.createJenaOWLModelFromURI(new File("home/go_sample.owl").toURI().toString()));
        AnnotationReader reader = new AnnotationReader();
        // Stopping before any read makes readGOFile throw IOException straight away. The check
        // that follows confirms no taxon class was created.
        reader.stopParser();
        try {
            reader.readGOFile(o, new File("home/names.dmp"));
            fail("a stopped reader went on reading");
        } catch (IOException expected) {
        }
        assertNull(o.getResourceByName("taxon_4932"));
    }
}
