/*
 * Loads the sample project as Protege's current project and checks the per-author and per-concept
 * figures that the shared DataFacade builds from its changes and annotations. It also checks that
 * the single shared progress dialog appears again after being hidden, and that it appears when its
 * parent is a dialog rather than a frame. Each dialog test makes its display calls inside
 * invokeAndWait, so they have run on the event thread before the visibility assert. It then
 * disposes the shared instance so the next test starts without it.
 */
package edu.stanford.smi.protegex.changeanalysis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protegex.changeanalysis.ui.progress.ProgressDialog;
import edu.stanford.smi.protegex.changeanalysis.ui.progress.ProgressMonitor;
import edu.stanford.smi.protegex.evaluation.MetaAnalysisTest;

public class DataFacadeTest {
    @Test
    public void mapsChangesAndAnnotationsByAuthorAndConcept() {
        // A null basedir property makes new File(null, child) the same as new File(child), so the
        // path then resolves against the working directory.
        Project project = new Project(new File(System.getProperty("basedir"), "home/sample.pprj").getPath(), new ArrayList());
        // The project is made current before the facade is looked up, and the expected counts
        // below are those of this sample.
        ProjectManager.getProjectManager().setCurrentProject(project, null);
        DataFacade data = DataFacade.getInstance();

        // Five changes in all, but the author lists hold 2 + 1 + 1 = 4, the nested change being
        // the difference.
        assertEquals(5, data.getAllChanges().size());
        // change4 is part of change3, so it is not counted on its own
        assertEquals(2, data.getAuthorToChangeMap().get("alice").size());
        assertEquals(1, data.getAuthorToChangeMap().get("bob").size());
        assertEquals(1, data.getAuthorToChangeMap().get("carol").size());
        // the change to a class the ontology no longer has is in no concept's list
        assertEquals(2, data.getConceptToChangeMap().size());
        assertEquals(2, data.getConceptToChangeMap().get("Dog").size());
        // The count map is keyed apart from the change map: Dog has two changes above but no count
        // entry, so get returns null.
        assertEquals(Integer.valueOf(2), data.getConceptToChangeCountMap().get("Mammal"));
        assertEquals(Integer.valueOf(3), data.getConceptToChangeCountMap().get("Animal"));
        assertEquals(null, data.getConceptToChangeCountMap().get("Dog"));
        // Comparing the key set's text makes the order matter, so this relies on the map iterating
        // alice before bob; carol has changes but no annotations.
        assertEquals("[alice, bob]", data.getAuthorToAnnotationMap().keySet().toString());
    }

    @Test
    public void progressDialogShowsAgainAfterHide() throws Exception {
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            ProgressDialog.displayProgressMonitor(new ProgressMonitor(), frame.getContentPane());
            // The shared click helper searches the dialog's whole component tree for the button
            // labelled Hide.
            MetaAnalysisTest.click(ProgressDialog.getInstance(), "Hide");
            ProgressDialog.displayProgressMonitor(new ProgressMonitor(), frame.getContentPane());
        });
        assertTrue(ProgressDialog.getInstance().isVisible());
        SwingUtilities.invokeAndWait(() -> ProgressDialog.getInstance().dispose());
    }

    @Test
    public void progressDialogShowsOverADialog() throws Exception {
        JDialog owner = new JDialog();
        // Here the parent component sits inside a JDialog, not a JFrame.
        SwingUtilities.invokeAndWait(() -> ProgressDialog.displayProgressMonitor(new ProgressMonitor(), owner.getContentPane()));
        assertTrue(ProgressDialog.getInstance().isVisible());
        SwingUtilities.invokeAndWait(() -> ProgressDialog.getInstance().dispose());
    }
}
