/*
 * Checks the OBO editor panels and the round-trip utility against a small Gene Ontology sample in
 * OWL. The first test loads the sample into a Protege OWL model, adds an alternative id through
 * AltIdPanel's Add button and reads the stored values back through the property of that name. The
 * second builds a ListPanel from a Vector and inspects its list model. The third runs
 * Util.roundTrip, then reloads the original and written files with Jena and inspects the diff
 * files the round trip leaves in the working directory.
 */
package lanvirex.ui.obogui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.junit.Test;

public class OBOEditorTest {

    private static final File SAMPLE = new File("../../home/obo_sample.owl"); // from target/test-home

    /**
     * Depth-first search for a button labelled text; it returns null when none exists, so a
     * missing button fails the test with NullPointerException at doClick.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static List<String> values(RDFResource r, String property) {
        List<String> result = new ArrayList<String>();
        // The property is looked up by name, or created if absent, and each value is kept as its
        // string form.
        for (Object v : r.getPropertyValues(Util.getOrCreateRDFProperty(r.getOWLModel(), property))) {
            result.add(v.toString());
        }
        return result;
    }

    @Test
    public void alternativeIdAddedInThePanelIsStoredOnTheClass() throws Exception {
        OWLModel model = ProtegeOWL.createJenaOWLModelFromURI(SAMPLE.toURI().toString());
        RDFResource microtubule = model.getOWLNamedClass("GO_0005874");
        new OBOPanel().updateAll(microtubule); // the whole editor reads the term

        AltIdPanel panel = new AltIdPanel("Alt Id(s): ");
        panel.updateAll(microtubule);
        // The entry has spaces around it, but the stored value must be the trimmed id, and the
        // field must be emptied after Add.
        panel.altidpanel.idText.setText(" GO:0000001 ");
        button(panel, "Add").doClick();
        List<String> ids = values(microtubule, OBOPanel.HASALTERNATIVEID);
        // Sorting makes the check independent of value order; GO:0005875 is the id the sample term
        // already has.
        Collections.sort(ids);
        assertEquals("[GO:0000001, GO:0005875]", ids.toString());
        assertEquals("", panel.altidpanel.idText.getText());
    }

    @Test
    public void listPanelGivenAVectorListsItsElements() {
        ListPanel panel = new ListPanel(new AltIdEntryPanel(), new Vector<String>(Arrays.asList("GO:0000001", "GO:0000002")));
        // Reaches the list through the panel's first child, a scroll pane, so this depends on that
        // layout.
        ListModel model = ((JList) ((JScrollPane) panel.getComponent(0)).getViewport().getView()).getModel();
        assertEquals(2, model.getSize());
        assertEquals("GO:0000002", model.getElementAt(1));
    }

    @Test
    public void roundTripWritesTheCopyAndOnlyBlankNodeDifferences() throws Exception {
        // Writes saved.owl and two diff files into the working directory; each direction of the
        // diff is checked below.
        Util.roundTrip(SAMPLE.getPath(), "saved.owl");
        Model original = ModelFactory.createDefaultModel().read(new FileInputStream(SAMPLE), "http://purl.org/obo/owl/GO");
        Model saved = ModelFactory.createDefaultModel().read(new FileInputStream("saved.owl"), "");
        // Jena's isomorphism test matches the graphs up to renaming of blank nodes, so only
        // blank-node labels may differ between the files.
        assertTrue(saved.isIsomorphicWith(original));
        Model diff = ModelFactory.createDefaultModel().read(new FileInputStream("diff_original_saved.owl"), "");
        assertTrue(new File("diff_saved_original.owl").length() > 0);
        assertTrue(diff.size() > 0);
        for (StmtIterator i = diff.listStatements(); i.hasNext();) {
            Statement st = i.nextStatement();
            // Every differing statement must have a blank node as subject or object; the
            // statement's text is the failure message.
            assertTrue(st.toString(), st.getSubject().isAnon() || st.getObject().isAnon());
        }
    }
}
