/*
 * Builds a three-level class hierarchy in a fresh Jena OWL model through OntologyImpl and checks
 * relationships, label search and the path to the root. Nucleus gets a part_of relationship to
 * Cell and a negated part_of relationship to Organelle. Both must appear as relationships without
 * adding parents.
 */
package edu.stanford.smi.protegex.bionotes.ontology.protege3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.stanford.smi.protegex.bionotes.ontology.Cls;
import edu.stanford.smi.protegex.bionotes.ontology.Relationship;
import edu.stanford.smi.protegex.owl.ProtegeOWL;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OntologyImplTest {

    @Test
    public void restrictionsLabelSearchAndPathToRoot() {
        OntologyImpl o = new OntologyImpl(ProtegeOWL.createJenaOWLModel());
        Cls cell = o.createClass("Cell");
        Cls organelle = o.createClass("Organelle");
        organelle.setParent(cell);
        Cls nucleus = o.createClass("Nucleus");
        nucleus.addAnnotation("rdfs:label", "cell nucleus");
        nucleus.setParent(organelle);
        // The property is created before the relationships below refer to it by name.
        o.createProperty("part_of");
        nucleus.setRelationship(o.createRelationship("part_of", cell));
        nucleus.setRelationship(o.createNotRelationship("part_of", organelle));

        List<Relationship> rels = new ArrayList<Relationship>(nucleus.getRelationships());
        assertEquals(2, rels.size());
        // The order of getRelationships is not relied on; the complement flag tells the two apart.
        Relationship some = rels.get(0).isComplement() ? rels.get(1) : rels.get(0);
        Relationship not = rels.get(0).isComplement() ? rels.get(0) : rels.get(1);
        assertTrue(some.isSomeValuesFrom());
        assertEquals("part_of", some.getProperty().getName());
        assertEquals("Cell", some.getParent().getName());
        assertTrue(not.isComplement());
        assertEquals("Organelle", not.getParent().getName());
        // Only Organelle is a parent; the two relationships are not counted as parents.
        assertEquals(1, nucleus.getParents().size());

        // The search matches the rdfs:label with a trailing wildcard and returns at most 10
        // classes.
        List<Cls> found = new ArrayList<Cls>(o.getMatchingClasses("cell nuc*", 10));
        assertEquals(1, found.size());
        assertEquals("Nucleus", found.get(0).getName());

        List<String> path = new ArrayList<String>();
        for (Cls c : o.getPathToRoot(nucleus)) {
            path.add(c.getName());
        }
        // The path runs from owl:Thing down to the class itself.
        assertEquals("[owl:Thing, Cell, Organelle, Nucleus]", path.toString());
    }
}
