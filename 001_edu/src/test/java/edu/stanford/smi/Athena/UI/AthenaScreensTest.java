/*
 * Tests that drive the Athena Swing screens by finding components by type and text and clicking
 * them on the event thread, then reading results from the static panels kept in HTNStatic. Most
 * tests first prepare a home folder through AthenaBatchJobsTest.setUpHome. Then either openHostTab
 * opens the guideline project in the host application, or HTNPatients.main opens the standalone
 * window. From there, press selects a patient in the first JList and clicks a named button.
 * Assertions read advisory, eligibility and summary state from the HTNStatic statics, which the
 * next computation replaces, so each check has to follow the click that fills it.
 */
package edu.stanford.smi.Athena.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.stanford.smi.eon.PCAServerModule.Numeric_Data;
import edu.stanford.smi.eon.PCAServerModule.Patient_Data;
import edu.stanford.smi.protege.Application;
import edu.stanford.smi.protege.model.Project;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/** The host tab and the standalone patients window compute a patient's advisory. */
public class AthenaScreensTest {

    /**
     * Runs before every test; the assumption skips the test, rather than failing it, on a headless
     * JVM, where none of the frames below can be created.
     */
    @Before
    public void needsADisplay() {
        // GraphicsEnvironment.isHeadless is true when no display, keyboard or mouse is available,
        // and then Swing windows throw HeadlessException.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    /**
     * Depth-first search returning the first component, in child order, that is an instance of
     * type and, when text is non-null, whose text equals it. The text comes from a JLabel or
     * otherwise from a cast to AbstractButton, so a non-null text only works with label or button
     * types. The result is null when nothing matches.
     */
    static Component find(Container c, Class type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(child instanceof JLabel ? ((JLabel) child).getText() : ((AbstractButton) child).getText()))) {
                return child;
            }
            // Every Swing component is a Container, so the search also descends into labels and
            // buttons, not only panels.
            if (child instanceof Container) {
                Component found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Selects the patient in the window's list and presses Compute Advisory. */
    static void computeAdvisory(Container window, String ssn) throws Exception {
        press(window, ssn, "Compute Advisory");
    }

    /** Selects the patient in the window's list and presses the button. */
    static void press(Container window, String ssn, String button) throws Exception {
        // invokeAndWait runs the selection and click on the event thread and blocks until they
        // finish, so the caller's assertions see whatever the button's handlers did synchronously.
        SwingUtilities.invokeAndWait(() -> {
            // The first JList found in the window is taken as the patient list.
            JList list = (JList) find(window, JList.class, null);
            // The loop has no break, so if several entries trim to the same text the last one
            // stays selected. If none matches, the selection is left as it was and the button is
            // still clicked.
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (list.getModel().getElementAt(i).toString().trim().equals(ssn)) {
                    list.setSelectedIndex(i);
                }
            }
            ((AbstractButton) find(window, AbstractButton.class, button)).doClick();
        });
    }

    /** Opens the guideline project in the host window, with the tab, in a fresh home. */
    static Frame openHostTab(String home) throws Exception {
        // The home folder is prepared before the project is opened, so the files it creates are
        // present when the tab starts.
        AthenaBatchJobsTest.setUpHome(home);
        // These system properties are set before Application.open, and their values are paths
        // relative to the test's working folder.
        System.setProperty("EON_HOME", "eon");
        System.setProperty("ATHENA_HOME", ".");
        System.setProperty("EON_INI_FILE_NAME", "athena.ini");
        // The project file path is resolved relative to the working folder as well.
        Project project = new Project(new File("../../home/eon/kb/athena_hypertension.pprj").getPath(), new ArrayList());
        // A one-element array lets the lambda hand back the opened frame, since a lambda can only
        // capture effectively final locals.
        final Frame[] frame = new Frame[1];
        // The project is opened on the event thread, and the returned frame is the window searched
        // by press.
        SwingUtilities.invokeAndWait(() -> frame[0] = Application.open(project));
        return frame[0];
    }

    @Test
    public void hostTabComputesAnAchievedGoalAndFillsTheSummarySheet() throws Exception {
        Frame frame = openHostTab("tabtest");
        computeAdvisory(frame, "100000003");
        // After Compute Advisory, HTNStatic.advisoryPanel holds this patient's eligibility flag
        // and the goal and drug advisories.
        assertTrue(HTNStatic.advisoryPanel.isEligible);
        assertEquals("yes", HTNStatic.advisoryPanel.currAdvisoriesInfo.goalAdvisories.goalSatisfied);
        assertEquals("B", HTNStatic.advisoryPanel.currAdvisoriesInfo.goalAdvisories.riskgroup);
        assertEquals(0, HTNStatic.advisoryPanel.currAdvisoriesInfo.drugAdvisories.size());
        assertEquals("Hydrochlorothiazide", HTNStatic.summaryPanel.medsModel.getValueAt(0, 0));
        // All first-column comorbidity values are joined with spaces, so the check does not depend
        // on row order and the failure message shows the whole list.
        String comorbs = "";
        for (int i = 0; i < HTNStatic.summaryPanel.comorbsModel.getRowCount(); i++) {
            comorbs += HTNStatic.summaryPanel.comorbsModel.getValueAt(i, 0) + " ";
        }
        assertTrue(comorbs, comorbs.contains("Hyperlipidemia") && comorbs.contains("Hypertension"));
        // Each test disposes its frame so windows do not pile up, since later searches scan every
        // open window.
        frame.dispose();
    }

    @Test
    public void hostTabShowsTheFailedEligibilityCriterion() throws Exception {
        Frame frame = openHostTab("eligtest");
        // The same selection helper clicks Compute Eligibility instead, which fills
        // HTNStatic.eligPanel.
        press(frame, "100000004", "Compute Eligibility");
        JList criteria = (JList) find(HTNStatic.eligPanel, JList.class, null);
        String lines = "";
        for (int i = 0; i < criteria.getModel().getSize(); i++) {
            lines += criteria.getModel().getElementAt(i).toString().trim() + "\n";
        }
        // The trailing newline in the second string makes the check require that line to end right
        // after "met".
        assertTrue(lines, lines.contains("Diagnosis of hypertension: failed") && lines.contains("No end-stage renal disease: met\n"));
        frame.dispose();
    }

    @Test
    public void medsPlusOpensTheAddDialogOnceAndItsTreesPickADrugAndADosage() throws Exception {
        Frame frame = openHostTab("medstest");
        computeAdvisory(frame, "100000005");
        // Standard output is captured while "+" is clicked, to count how many times the
        // dialog-opening handler logs "Add clicked".
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        SwingUtilities.invokeAndWait(() -> {
            // The "+" button is searched for under the grandparent of the "Medications" title
            // label, so the button found is the one beside that title and not another "+"
            // elsewhere on the sheet.
            Component title = find(HTNStatic.summaryPanel, JLabel.class, "Medications");
            System.setOut(new PrintStream(log, true));
            ((AbstractButton) find(title.getParent().getParent(), AbstractButton.class, "+")).doClick();
            System.setOut(out);
        });
        // With limit -1, split keeps trailing empty parts, so parts minus one equals the number of
        // occurrences. For example, "Add clicked\n" splits into two parts, giving a count of 1.
        assertEquals(1, log.toString().split("Add clicked", -1).length - 1);
        MedsDialog dialog = null;
        // Finds the visible MedsDialog among all windows. If several are visible the last one
        // wins, and if none is, dialog stays null.
        for (Window w : Window.getWindows()) {
            if (w instanceof MedsDialog && w.isVisible()) {
                dialog = (MedsDialog) w;
            }
        }
        // The final copy is needed for the lambda below.
        final MedsDialog add = dialog;
        SwingUtilities.invokeAndWait(() -> {
            // The first "Select" button found shows the drug-name tree. Selecting row 0 and then
            // row 1 of the static nameTree leaves the drug in row 1 chosen.
            AbstractButton select = (AbstractButton) find(add, AbstractButton.class, "Select");
            select.doClick();
            MedsDialog.nameTree.setSelectionRow(0);
            MedsDialog.nameTree.setSelectionRow(1);
            // the dosage Select button comes last in the fields panel
            Container fields = select.getParent();
            ((AbstractButton) fields.getComponent(fields.getComponentCount() - 1)).doClick();
            // After the dosage Select click, the dialog's scroll pane must show the static
            // dosageTree.
            assertEquals(MedsDialog.dosageTree, add.treeSP.getViewport().getView());
            ((AbstractButton) find(add, AbstractButton.class, "Add Med")).doClick();
        });
        // The expected drug is read from the same tree row that was selected. It must appear as
        // the last row of the dialog's medsModel, because Add Med appends it.
        String drug = MedsDialog.nameTree.getPathForRow(1).getLastPathComponent().toString();
        assertEquals(drug, add.medsModel.getValueAt(add.medsModel.getRowCount() - 1, 0));
        // Clicking Add Med also hides the dialog.
        assertFalse(add.isVisible());
        // a selected drug row is painted in the table's selection colour
        BufferedImage cell = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        // Renders cell (1,0) of the advisory panel's first JTable into a 20 by 20 image with row 1
        // selected. prepareRenderer applies the selection state to the renderer, so the top-left
        // pixel must equal the table's selection background.
        SwingUtilities.invokeAndWait(() -> {
            JTable drugs = (JTable) find(HTNStatic.advisoryPanel, JTable.class, null);
            drugs.setRowSelectionInterval(1, 1);
            Component c = drugs.prepareRenderer(drugs.getCellRenderer(1, 0), 1, 0);
            c.setSize(20, 20);
            c.paint(cell.getGraphics());
            assertEquals(drugs.getSelectionBackground().getRGB(), cell.getRGB(0, 0));
        });
        add.dispose();
        frame.dispose();
    }

    @Test
    public void patientsWindowShowsTheAdvisoryFrameOrTheIneligibility() throws Exception {
        // The standalone window uses the same prepared home folder. main receives its settings as
        // command-line arguments instead of the system properties used by openHostTab.
        AthenaBatchJobsTest.setUpHome("windowtest");
        HTNPatients.main(new String[] {"eon", ".", "athena.ini", "12-14-2026"});
        Frame window = null;
        // Picks the HTNPatients frame among all frames; if there are several, the last one wins.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof HTNPatients) {
                window = f;
            }
        }
        computeAdvisory(window, "100000002");
        // In the standalone window, a computed advisory is shown in the separate
        // HTNStatic.advisoryFrame.
        assertTrue(HTNStatic.advisoryFrame.isVisible());
        ArrayList drugs = new ArrayList();
        // Each drug advisory is turned into "action drug1" text, so the checks below can look for
        // whole recommendations.
        for (Object o : HTNStatic.advisoryPanel.currAdvisoriesInfo.drugAdvisories) {
            drugs.add(((DrugAdvisoryInfo) o).action + " " + ((DrugAdvisoryInfo) o).drug1);
        }
        assertTrue(drugs.toString(), drugs.contains("add Thiazide diuretic"));
        assertFalse(drugs.toString(), drugs.contains("add Beta blocker") || drugs.contains("add ACE inhibitor"));
        assertEquals("no", HTNStatic.advisoryPanel.currAdvisoriesInfo.goalAdvisories.goalSatisfied);
        // a typical BP entered on the summary sheet reaches the guideline session on recompute
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (String[] bp : new String[][] {{"MD_Typical_Systolic_BP", "128"}, {"MD_Typical_Diastolic_BP", "78"}}) {
            Numeric_Data n = new Numeric_Data();
            n.domain_term = bp[0];
            n.value = bp[1];
            n.valid_time = today;
            Patient_Data data = new Patient_Data();
            data.numeric(n);
            PatientSummaryPanel.patientDataList.add(data);
        }
        final Frame w = window;
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(w, AbstractButton.class, "Recompute Advisory")).doClick());
        assertEquals("yes", HTNStatic.advisoryPanel.currAdvisoriesInfo.goalAdvisories.goalSatisfied);
        assertEquals(0, HTNStatic.advisoryPanel.currAdvisoriesInfo.drugAdvisories.size());
        // Selecting another patient replaces the advisory state. For this patient, eligibility
        // fails and the first eligibility entry names the failed criterion instance.
        computeAdvisory(window, "100000004");
        assertFalse(HTNStatic.advisoryPanel.isEligible);
        assertEquals("Elig_Hypertension_Diagnosis", ((EligibilityInfo) HTNStatic.logInfo.eligibility.get(0)).failedInstanceId);
        window.dispose();
    }
}
