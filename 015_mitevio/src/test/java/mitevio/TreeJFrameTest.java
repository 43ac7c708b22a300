/*
 * Drives treeJFrame as a user would, reading its private widgets by reflection. Each test runs
 * only with a display and builds the frame on the event thread. It types a file path and clicks
 * load, then types a query and clicks search. It then checks the tree, the result list and, after
 * a selection, the comment area. The frame is disposed in finally so a failed assertion leaves no
 * window open.
 */
package mitevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Assume;
import org.junit.Test;

/** Load the sample ontology with the viewer's button, search a class, open its path and read its comment. */
public class TreeJFrameTest {

    /**
     * Looks the field up on treeJFrame itself and makes it accessible, so private widgets can be
     * read.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = treeJFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void click(Component c) {
        // Dispatches a single MOUSE_CLICKED at (1,1) with no modifiers; this reaches mouse
        // listeners' mouseClicked but does not press the button model, so it does not fire
        // ActionListeners.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }

    /** Types the text into the frame's field and clicks its button, on the event thread. */
    private static void typeAndClick(treeJFrame f, String field, String text, String button) throws Exception {
        // invokeAndWait returns only after the handler has run, so the assertions that follow see
        // the loaded tree or results; Runnable cannot throw checked exceptions, so they are
        // wrapped.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextField) field(f, field)).setText(text);
                click((JButton) field(f, button));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void loadsSearchesAndShowsGreekComment() throws Exception {
        // Skipped rather than failed where no display exists.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Resolved against the working directory.
        final String sample = new File("home/iatrolexi-sample.owl").getAbsolutePath();
        // A one-element array lets the lambda hand back the frame, since a captured local must be
        // effectively final.
        final treeJFrame[] frame = new treeJFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new treeJFrame());
        try {
            final treeJFrame f = frame[0];
            typeAndClick(f, "jTextField1", sample, "loadOWLBtn");
            JTree tree = (JTree) field(f, "owlTree");
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            assertEquals("owl:Thing", root.getUserObject().toString());
            assertEquals(2, root.getChildCount());
            // Tree nodes show the label followed by the English label in brackets.
            assertEquals("Νόσος [en:Disease]", root.getChildAt(0).toString());

            typeAndClick(f, "queryText", "hyper", "queryBtn");
            final JList results = (JList) field(f, "qResultList");
            assertEquals(1, results.getModel().getSize());
            // The single match starts with its label, then its ancestors from parent upward joined
            // by "->".
            assertTrue(results.getModel().getElementAt(0).toString().startsWith(
                    "Υπέρταση [en:Hypertension] [Καρδιαγγειακή νόσος [en:Cardiovascular disease]->Νόσος [en:Disease]"));

            // Selecting a result must select the matching tree node and fill the comment area, as
            // checked next.
            SwingUtilities.invokeAndWait(() -> results.setSelectedIndex(0));
            // getBrowserText gives the class's name, not its label.
            assertEquals("Hypertension", ((owlNode) ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent())
                    .getUserObject()).getBrowserText());
            assertEquals("Επίμονα αυξημένη αρτηριακή πίεση.", ((JTextArea) field(f, "commentsTextArea")).getText());
        } finally {
            SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        }
    }

    /** A class whose parent has two superclasses is listed once for each path. */
    @Test
    public void searchListsEveryPathThroughAParentWithTwoSuperclasses() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // The temporary file is removed when the JVM exits.
        final File owl = File.createTempFile("two-parents", ".owl");
        owl.deleteOnExit();
        // Hypertension's parent CardiovascularDisease has two superclasses, Disease and Finding,
        // so there are two paths up to the root.
        Files.writeString(owl.toPath(), "<rdf:RDF xmlns=\"http://localhost/two-parents.owl#\""
                + " xml:base=\"http://localhost/two-parents.owl\""
                + " xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
                + " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\""
                + " xmlns:owl=\"http://www.w3.org/2002/07/owl#\">"
                + "<owl:Ontology rdf:about=\"\"/>"
                + "<owl:Class rdf:ID=\"Disease\"/><owl:Class rdf:ID=\"Finding\"/>"
                + "<owl:Class rdf:ID=\"CardiovascularDisease\">"
                + "<rdfs:subClassOf rdf:resource=\"#Disease\"/><rdfs:subClassOf rdf:resource=\"#Finding\"/></owl:Class>"
                + "<owl:Class rdf:ID=\"Hypertension\"><rdfs:subClassOf rdf:resource=\"#CardiovascularDisease\"/></owl:Class>"
                + "</rdf:RDF>");
        final treeJFrame[] frame = new treeJFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new treeJFrame());
        try {
            final treeJFrame f = frame[0];
            typeAndClick(f, "jTextField1", owl.getAbsolutePath(), "loadOWLBtn");
            typeAndClick(f, "queryText", "hyper", "queryBtn");
            // One result for the path through Disease and one for the path through Finding gives
            // 2.
            assertEquals(2, ((JList) field(f, "qResultList")).getModel().getSize());
        } finally {
            SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        }
    }
}
