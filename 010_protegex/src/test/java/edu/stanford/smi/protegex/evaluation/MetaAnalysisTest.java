/*
 * Opens the sample project's first tab as a MetaAnalysis, presses its buttons by label and reads
 * its private fields by reflection to check the figures and tables each run fills. Every test
 * opens a fresh project and tab, so edits made in one test do not carry into the next. Each test
 * follows the same order: open the tab, optionally edit the knowledge base, click, then read
 * fields. The export tests first copy the OMV project files into the working directory, then
 * re-read the written OWL file with Jena and check its properties on the sample's resource. click
 * is public and static because DataFacadeTest uses it too.
 */
package edu.stanford.smi.protegex.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.Test;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.ui.ProjectView;

public class MetaAnalysisTest {
    /**
     * Namespace prefixed to the OMV class and property names when looking them up in the exported
     * model.
     */
    private static final String OMV = "http://omv.ontoware.org/2005/05/ontology#";
    private static final File HOME = new File(System.getProperty("basedir"), "home");

    private MetaAnalysis openTab() {
        Project project = new Project(new File(HOME, "sample.pprj").getPath(), new ArrayList());
        // Assumes the project view's first tab is the MetaAnalysis tab; any other tab makes this
        // cast throw ClassCastException.
        return (MetaAnalysis) new ProjectView(project).getTabs().get(0);
    }

    /**
     * Depth-first search of the component tree for a button whose label equals text exactly;
     * doClick fires its listeners on the calling thread before returning.
     */
    public static void click(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                ((AbstractButton) child).doClick();
                return;
            }
            if (child instanceof Container) {
                click((Container) child, text);
            }
        }
    }

    /**
     * getDeclaredField throws NoSuchFieldException when a field is renamed, so a renamed field
     * fails the test rather than being skipped.
     */
    private static Object field(MetaAnalysis tab, String name) throws Exception {
        Field f = MetaAnalysis.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(tab);
    }

    private static String text(MetaAnalysis tab, String name) throws Exception {
        return ((JTextField) field(tab, name)).getText();
    }

    @Test
    public void analysisShowsTheSampleFigures() throws Exception {
        MetaAnalysis tab = openTab();
        click(tab, "Run Analysis");
        // Sample figures: 19 classes, 3 instances, 3 properties, depth 6; the widest class has 11
        // direct subclasses.
        assertEquals("19", text(tab, "clsCountField"));
        assertEquals("3", text(tab, "instanceCountField"));
        assertEquals("3", text(tab, "propertyCountField"));
        assertEquals("6", text(tab, "maxDepthField"));
        assertEquals("3", text(tab, "avgSibField"));
        assertEquals("11", text(tab, "maxSibField"));
        TableModel oneSub = (TableModel) field(tab, "oneSubModel");
        assertEquals(3, oneSub.getRowCount());
        assertEquals("Bird", oneSub.getValueAt(0, 0));
        TableModel xSub = (TableModel) field(tab, "xSubModel");
        assertEquals("Mammal", xSub.getValueAt(0, 0));
        // The top row of the many-subclasses table holds the same 11 as maxSibField.
        assertEquals("11", xSub.getValueAt(0, 1));
        TableModel noDoc = (TableModel) field(tab, "clsDocModel");
        assertEquals("Bear(Bear)", noDoc.getValueAt(0, 0));
        // Fourteen classes lack documentation; the second export test expects one fewer after
        // documenting Penguin.
        assertEquals(14, noDoc.getRowCount());
        TableModel manyComments = (TableModel) field(tab, "xAnnotModel");
        assertEquals("Animal(Animal)", manyComments.getValueAt(0, 0));
    }

    @Test
    public void manySubclassesTableShowsTheFullCount() throws Exception {
        MetaAnalysis tab = openTab();
        KnowledgeBase kb = tab.getKnowledgeBase();
        // A twelfth direct subclass of Mammal, so both the maximum and the table's count must read
        // 11 + 1 = 12.
        kb.createCls("Zebra", Collections.singleton(kb.getCls("Mammal")));
        click(tab, "Run Analysis");
        assertEquals("12", text(tab, "maxSibField"));
        assertEquals("12", ((TableModel) field(tab, "xSubModel")).getValueAt(0, 1));
    }

    @Test
    public void singleSubclassBesideASystemSubclassIsListed() throws Exception {
        MetaAnalysis tab = openTab();
        KnowledgeBase kb = tab.getKnowledgeBase();
        kb.createCls("Kitten", Collections.singleton(kb.getCls("Cat")));
        // owl:Nothing, a system class, comes after Kitten among Cat's direct subclasses
        kb.getCls("owl:Nothing").addDirectSuperclass(kb.getCls("Cat"));
        click(tab, "Run Analysis");
        // Row 1, because Bird fills row 0 as in the first test.
        assertEquals("Cat", ((TableModel) field(tab, "oneSubModel")).getValueAt(1, 0));
        ArrayList oneSub = new ArrayList();
        // The private method is called on Cat with the int 1 and fresh, empty collections; only
        // the first list is checked, and it must contain Cat alone.
        Method clsIterate = MetaAnalysis.class.getDeclaredMethod("clsIterate", Cls.class, int.class,
                ArrayList.class, HashMap.class, ArrayList.class, ArrayList.class);
        clsIterate.setAccessible(true);
        clsIterate.invoke(tab, kb.getCls("Cat"), 1, oneSub, new HashMap(), new ArrayList(), new ArrayList());
        assertEquals("[Cat]", oneSub.toString());
    }

    @Test
    public void secondSearchForConstructsListsThemOnce() throws Exception {
        MetaAnalysis tab = openTab();
        click(tab, "Find OWL Constructs");
        ((Thread) field(tab, "worker")).join();
        click(tab, "Find OWL Constructs");
        ((Thread) field(tab, "worker")).join();
        TableModel constructs = (TableModel) field(tab, "owlConstructModel");
        // The status field's count must equal the table's rows, so the second search must not add
        // the constructs again.
        assertEquals(text(tab, "constructStatField"), String.valueOf(constructs.getRowCount()));
    }

    @Test
    public void secondAnalysisShowsTheDepthOfTheEditedOntology() throws Exception {
        MetaAnalysis tab = openTab();
        click(tab, "Run Analysis");
        // Deleting Puppy lowers the depth from 6 to 5, which the second run must recompute rather
        // than keep.
        tab.getKnowledgeBase().getCls("Puppy").delete();
        click(tab, "Run Analysis");
        assertEquals("5", text(tab, "maxDepthField"));
    }

    @Test
    public void exportWritesTheFiguresOntoTheOMVOntology() throws Exception {
        // REPLACE_EXISTING overwrites what an earlier export wrote, so each export test starts
        // from the same files.
        for (String name : new String[] { "OMV_2.4_ext.pprj", "OMV_2.4_ext.owl" }) {
            Files.copy(new File(HOME, name).toPath(), new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        click(openTab(), "Export to OMV");
        Model omv = ModelFactory.createDefaultModel().read(new File("OMV_2.4_ext.owl").toURI().toString());
        Resource sample = omv.getResource(OMV + "sample");
        assertTrue(omv.contains(sample, com.hp.hpl.jena.vocabulary.RDF.type, omv.getResource(OMV + "Ontology")));
        assertEquals(19, sample.getProperty(omv.getProperty(OMV + "numberOfClasses")).getInt());
        assertEquals(6, sample.getProperty(omv.getProperty(OMV + "hasMaximumDepth")).getInt());
        // The more-than-X figure is stored as one string joining the class name and count.
        assertEquals("Mammal, 11", sample.getProperty(omv.getProperty(OMV + "hasClassesWithMoreThanXSubclasses")).getString());
        // Three values, matching the three rows of the single-subclass table.
        assertEquals(3, omv.listObjectsOfProperty(sample, omv.getProperty(OMV + "hasClassesWithSingleSubclass")).toList().size());
    }

    @Test
    public void secondExportReplacesTheListsOfTheFirst() throws Exception {
        for (String name : new String[] { "OMV_2.4_ext.pprj", "OMV_2.4_ext.owl" }) {
            Files.copy(new File(HOME, name).toPath(), new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        MetaAnalysis tab = openTab();
        click(tab, "Export to OMV");
        tab.getKnowledgeBase().getCls("Penguin").setDocumentation(Collections.singleton("A bird that swims"));
        click(tab, "Export to OMV");
        Model omv = ModelFactory.createDefaultModel().read(new File("OMV_2.4_ext.owl").toURI().toString());
        // After documenting Penguin the list must hold 14 − 1 = 13, not the 14 + 13 entries that
        // appending would leave.
        assertEquals(13, omv.listObjectsOfProperty(omv.getResource(OMV + "sample"),
                omv.getProperty(OMV + "hasClassesWithoutDocumentation")).toList().size());
    }
}
