/*
 * Drives the NCI OWL classes tab on the nci sample project through its real buttons and dialogs.
 * After each action it checks the superclasses, deprecation, restrictions and slot values the
 * action leaves in the knowledge base. The setup method builds the tab on the event thread inside
 * a visible frame, and the teardown method disposes every window. Actions may open modal dialogs,
 * so press clicks later on the event thread. Every lookup of a button, dialog or state goes
 * through waitFor, which polls on the event thread every 50 ms, up to 200 times, before failing.
 */
package gov.nih.nci.protegex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protegex.owl.model.Deprecatable;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLRestriction;
import gov.nih.nci.protegex.ui.nciowlclassestab.NCIOWLClassesTab;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/** The tab on the sample project, driven through its buttons and dialogs (needs a display: xvfb-run). */
public class NCIClassesTabTest {
    private Project project;
    private KnowledgeBase kb;
    private NCIOWLClassesTab tab;
    private JFrame frame;

    @Before
    public void openTab() throws Exception {
        // Assume makes JUnit skip the test, not fail it, when there is no display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Relative path, resolved against the working directory.
        project = new Project("../../home/nci.pprj", new ArrayList());
        kb = project.getKnowledgeBase();
        // The tab is built, set up with the project and then initialized on the event thread, and
        // only then added to a frame.
        SwingUtilities.invokeAndWait(() -> {
            tab = new NCIOWLClassesTab();
            tab.setup(project);
            tab.initialize();
            frame = new JFrame();
            frame.getContentPane().add(tab);
            frame.setSize(900, 600);
            frame.setVisible(true);
        });
    }

    @After
    public void close() {
        // Disposing every window, including dialogs a failed test left open, keeps them from being
        // found by dialog in the next test.
        for (Window w : Window.getWindows())
            w.dispose();
    }

    @Test
    public void mergeRetiresOneClassIntoTheOther() throws Exception {
        JDialog d = open("Myocardial_Infarction", "Merge...", "Merge Myocardial_Infarction");
        NCIMergeFinder finder = find(d, NCIMergeFinder.class);
        // The finder's selection runs on the event thread and names Heart_Attack as the class to
        // merge into.
        SwingUtilities.invokeAndWait(() -> finder.select(cls("Heart_Attack")));
        confirm(d, "Merge");

        Cls mi = cls("Myocardial_Infarction");
        // The merged class keeps Retired_Concepts as its only parent, and its old parent and merge
        // target are kept in slots.
        assertEquals(Arrays.asList(cls("Retired_Concepts")), new ArrayList(mi.getDirectSuperclasses()));
        assertTrue(((Deprecatable) mi).isDeprecated());
        assertEquals(Arrays.asList("C2002"), values(mi, "Merge_Into"));
        assertEquals(Arrays.asList("Heart_Disease"), values(mi, "OLD_PARENT"));
        OWLNamedClass ha = (OWLNamedClass) cls("Heart_Attack");
        assertEquals(Arrays.asList("Heart"), fillers(ha));
        assertTrue(ha.getDirectSuperclasses().contains(cls("Heart_Disease")));
        // Synonyms are compared as sets, so their order is not checked.
        assertEquals(new HashSet(Arrays.asList("MI", "Cardiac infarction")), new HashSet(values(ha, "Synonym")));
    }

    @Test
    public void splitCopiesTheClassAndRecordsItsSource() throws Exception {
        confirm(open("Heart_Attack", "Split...", "Split Heart_Attack"), "Split");

        // The copy is found by name prefix; with several matches the last one wins, and with none
        // copy stays null and values throws.
        Cls copy = null;
        for (Object o : kb.getClses())
            if (((Cls) o).getName().startsWith("Heart_Attack_"))
                copy = (Cls) o;
        assertEquals(Arrays.asList("C2002"), values(copy, "Split_From"));
        assertEquals(Arrays.asList(), values(copy, "code"));
        assertEquals(Arrays.asList("Cardiac infarction"), values(copy, "Synonym"));
        assertTrue(copy.getDirectSuperclasses().contains(cls("Heart_Disease")));

        // Retired_Concepts cannot be split: the error dialog must appear and the class count must
        // not change.
        int count = kb.getClses().size();
        SwingUtilities.invokeAndWait(() -> tab.select(cls("Retired_Concepts")));
        press(tab, "Split...");
        press(dialog(w -> "Split action failed".equals(w.getTitle())), "OK");
        assertEquals(count, kb.getClses().size());
    }

    @Test
    public void retireMovesAPreretiredClassToRetiredConcepts() throws Exception {
        confirm(open("Pulmonary_Disorder", "Retire...", "Retire"), "Retire");

        OWLNamedClass pd = (OWLNamedClass) cls("Pulmonary_Disorder");
        assertEquals(Arrays.asList(cls("Retired_Concepts")), new ArrayList(pd.getDirectSuperclasses()));
        assertTrue(pd.isDeprecated());
        assertEquals(Arrays.asList(), fillers(pd));
        // The removed restriction is kept as role and filler joined by a bar.
        assertEquals(Arrays.asList("Disease_Has_Primary_Anatomic_Site|Lung"), values(pd, "OLD_ROLE"));
        assertEquals(Arrays.asList("Primitive"), values(pd, "OLD_STATE"));
        assertEquals(Arrays.asList(), values(pd, "OLD_SOURCE_ROLE"));
    }

    @Test
    public void retireBuiltWithoutTheTabOpensItsDialog() throws Exception {
        RetireAction retire = new RetireAction(cls("Pulmonary_Disorder"));
        // invokeLater, because the action opens a modal dialog that would block an invokeAndWait
        // call.
        SwingUtilities.invokeLater(() -> retire.actionPerformed(new ActionEvent(new JButton(), ActionEvent.ACTION_PERFORMED, "Retire...")));
        confirm(dialog(w -> "Retire".equals(w.getTitle())), "Retire");

        assertTrue(((Deprecatable) cls("Pulmonary_Disorder")).isDeprecated());
    }

    @Test
    public void splitBuiltWithoutTheTabOpensItsDialog() throws Exception {
        SplitAction split = new SplitAction(cls("Heart_Attack"));
        SwingUtilities.invokeLater(() -> split.actionPerformed(new ActionEvent(new JButton(), ActionEvent.ACTION_PERFORMED, "Split...")));
        confirm(dialog(w -> "Split Heart_Attack".equals(w.getTitle())), "Split");

        boolean copied = false;
        for (Object o : kb.getClses())
            copied |= ((Cls) o).getName().startsWith("Heart_Attack_");
        assertTrue(copied);
    }

    @Test
    public void retireRecordsTodaysDate() throws Exception {
        Calendar today = Calendar.getInstance();
        confirm(open("Pulmonary_Disorder", "Retire...", "Retire"), "Retire");

        // Calendar.MONTH counts from 0, hence the +1; no part is zero-padded, so month index 2
        // becomes "3".
        String date = "Preretire date: " + today.get(Calendar.YEAR) + "//" + (today.get(Calendar.MONTH) + 1)
                + "//" + today.get(Calendar.DATE);
        assertTrue(values(cls("Pulmonary_Disorder"), "DesignNote").contains(date));
    }

    @Test
    public void retireRefusesAClassNotPreretired() throws Exception {
        JDialog d = open("Heart_Attack", "Retire...", "Retire");
        // The refusal shows its own error dialog; the Retire dialog stays open until Cancel is
        // pressed.
        press(d, "Retire");
        JDialog error = dialog(w -> "Retire action failed".equals(w.getTitle()));
        press(error, "OK");
        press(d, "Cancel");
        waitUntil(() -> !d.isVisible());

        Cls ha = cls("Heart_Attack");
        // After the refusal the class keeps Heart_Disease as its only parent and is not
        // deprecated.
        assertEquals(Arrays.asList(cls("Heart_Disease")), new ArrayList(ha.getDirectSuperclasses()));
        assertFalse(((Deprecatable) ha).isDeprecated());
    }

    @Test
    public void finderMatchesByNameAndByCode() throws Exception {
        NCIFrameTreeFinder finder = tab.getFinder();
        // The lower-case query matches the three classes whose names start with Heart, in this
        // order.
        assertEquals(Arrays.asList(cls("Heart"), cls("Heart_Attack"), cls("Heart_Disease")),
                     finder.getMatches("heart", 100));
        // A code does not match until the code option is saved in the search preferences.
        assertEquals(Arrays.asList(), finder.getMatches("C2004", 100));

        SearchAction prefs = tab.getSearchAction();
        press(tab, "Search preferences...");
        // The preferences frame exists only after the button has run, so the wait checks for null
        // before visibility.
        waitUntil(() -> prefs.frame != null && prefs.frame.isVisible());
        SwingUtilities.invokeAndWait(() -> prefs.codeCb.setSelected(true));
        press(prefs.frame, "Save");
        waitUntil(() -> !prefs.frame.isVisible());
        assertEquals(Arrays.asList(cls("Lung_Disease")), finder.getMatches("C2004", 100));
    }

    @Test
    public void onlyTheMasterRoleMayDeleteClasses() throws Exception {
        // Takes the first button found in the classes panel; with the tab's own role it must be
        // disabled, while a panel built for the Master role enables it.
        assertFalse(first(tab.getClsesPanel(), AbstractButton.class, b -> true).isEnabled());
        NCIAssertedClsesPanel master = new NCIAssertedClsesPanel(project, null, "Master");
        master.updateDeleteActionState();
        assertTrue(first(master, AbstractButton.class, b -> true).isEnabled());
    }

    private Cls cls(String name) {
        return kb.getCls(name);
    }

    private List values(Cls cls, String slot) {
        // Copied into a list so that assertEquals compares contents with the expected list.
        return new ArrayList(cls.getOwnSlotValues(kb.getSlot(slot)));
    }

    private static List fillers(OWLNamedClass cls) {
        List result = new ArrayList();
        // getRestrictions(false) supplies the restrictions whose filler text is collected.
        for (Object r : cls.getRestrictions(false))
            result.add(((OWLRestriction) r).getFillerText());
        return result;
    }

    /** Selects the class, presses the tab's button and returns the dialog of that title. */
    private JDialog open(String name, String button, String title) throws Exception {
        // invokeAndWait makes sure the selection is done before the button is pressed.
        SwingUtilities.invokeAndWait(() -> tab.select(cls(name)));
        press(tab, button);
        return dialog(w -> title.equals(w.getTitle()));
    }

    /** Presses the dialog's button and OK on the message it then shows, and waits until the dialog closes. */
    private static void confirm(JDialog d, String button) throws Exception {
        press(d, button);
        // Looks inside the dialog's own component tree for a showing JOptionPane and presses its
        // OK.
        press(find(d, JOptionPane.class), "OK");
        waitUntil(() -> !d.isVisible());
    }

    /** Clicks the button later on the event thread: it may open a modal dialog. */
    private static void press(Container c, String text) throws Exception {
        // Waits until the button exists, then clicks later so that a modal dialog opened by the
        // click does not block the test thread.
        AbstractButton b = waitFor(() -> first(c, AbstractButton.class, x -> text.equals(x.getText())));
        SwingUtilities.invokeLater(b::doClick);
    }

    private static <T> T find(Container c, Class<T> type) throws Exception {
        // Only showing components count, so the wait lasts until the component is on screen.
        return waitFor(() -> first(c, type, x -> ((Component) x).isShowing()));
    }

    private static JDialog dialog(Predicate<JDialog> test) throws Exception {
        return waitFor(() -> {
            // Scans every window the application has, including dialogs owned by other windows.
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && test.test((JDialog) w))
                    return (JDialog) w;
            return null;
        });
    }

    /**
     * Pre-order depth-first search, returning null when nothing matches so that waitFor keeps
     * polling.
     */
    private static <T> T first(Container c, Class<T> type, Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Container) {
                T found = first((Container) child, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Unlike Supplier, lets the probe throw checked exceptions.
     */
    interface Probe<T> {
        T get() throws Exception;
    }

    private static <T> T waitFor(Probe<T> probe) throws Exception {
        for (int i = 0; i < 200; i++) {
            // One-element array that carries the probe's result out of the event-thread lambda.
            Object[] box = new Object[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    box[0] = probe.get();
                } catch (Exception e) {
                    // The wrapped exception comes back out of invokeAndWait, so the test fails at
                    // once rather than polling on.
                    throw new RuntimeException(e);
                }
            });
            // Both null and Boolean.FALSE mean not yet, which lets waitUntil pass Boolean
            // conditions; any other value ends the wait.
            if (box[0] != null && !Boolean.FALSE.equals(box[0]))
                return (T) box[0];
            Thread.sleep(50);
        }
        // Reached after 200 polls of 50 ms each, about ten seconds plus event-thread time.
        throw new AssertionError("timed out");
    }

    private static void waitUntil(Probe<Boolean> condition) throws Exception {
        // The result is dropped; returning at all means the condition became true.
        waitFor(condition);
    }
}
