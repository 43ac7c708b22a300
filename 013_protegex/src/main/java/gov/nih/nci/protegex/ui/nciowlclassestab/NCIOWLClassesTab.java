package gov.nih.nci.protegex.ui.nciowlclassestab;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.ui.InstanceDisplayPanel;
import edu.stanford.smi.protege.util.TransferableCollection;
import edu.stanford.smi.protege.widget.AbstractTabWidget;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.ui.cls.HierarchyManager;
import gov.nih.nci.protegex.ui.ClsesDropTarget;
import gov.nih.nci.protegex.ui.MergeAction;
import gov.nih.nci.protegex.ui.NCIAssertedClsesPanel;
import gov.nih.nci.protegex.ui.NCIFrameTreeFinder;
import gov.nih.nci.protegex.ui.RetireAction;
import gov.nih.nci.protegex.ui.SearchAction;
import gov.nih.nci.protegex.ui.SplitAction;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;

/**
 * The NCI class tab: the class tree (delete allowed by the user's role), a finder under it, the
 * form of the selected class, and Merge, Split, Retire and Search preferences. The edit actions
 * are built anew for each selected class. A class dragged from the tree onto the compare label is
 * added to the compare window.
 */
public class NCIOWLClassesTab extends AbstractTabWidget implements HierarchyManager {
    /** The role is read from "ROLE: <role>" in this file of the plug-in folder. */
    public static final String SETTINGS = "plugins" + File.separator + "gov.nih.nci.protegex.ui.nciowlclassestab"
            + File.separator + "nci-tab.cfg";

    private NCIAssertedClsesPanel clsesPanel;
    private JTree tree;
    private InstanceDisplayPanel instanceDisplay;
    private SearchAction searchAction;
    private Finder finder;
    private JToolBar toolBar;
    private JPanel comparePanel;
    private JFrame compareFrame;

    public void initialize() {
        setLabel("NCI Classes");
        setLayout(new BorderLayout());
        OWLModel owlModel = (OWLModel) getKnowledgeBase();
        searchAction = new SearchAction(owlModel);
        // The role is read on every initialize. It is "" when the file or its ROLE line is
        // missing.
        clsesPanel = new NCIAssertedClsesPanel(getProject(), this, readRole());
        // Applies the role to the delete action straight away.
        clsesPanel.updateDeleteActionState();
        tree = clsesPanel.getTree();
        tree.setDragEnabled(true);
        // Drags export the current selection and only as a copy, so the tree keeps its classes.
        tree.setTransferHandler(new TransferHandler() {
            public int getSourceActions(JComponent c) {
                return COPY;
            }

            protected Transferable createTransferable(JComponent c) {
                return new TransferableCollection(clsesPanel.getSelection());
            }
        });
        // The form and toolbar are rebuilt on every selection change.
        tree.addTreeSelectionListener(e -> showSelection());

        JPanel left = new JPanel(new BorderLayout());
        left.add(clsesPanel, BorderLayout.CENTER);
        finder = new Finder(owlModel, tree, searchAction);
        left.add(finder, BorderLayout.SOUTH);

        // Shows no instance until a class is selected.
        instanceDisplay = new InstanceDisplayPanel(null);
        toolBar = new JToolBar();
        toolBar.setFloatable(false);
        // One column, one row per compared class.
        comparePanel = new JPanel(new GridLayout(0, 1));
        // Not shown here; the frame is handed to ClsesDropTarget.
        compareFrame = new JFrame("Compare classes");
        compareFrame.getContentPane().add(comparePanel);
        compareFrame.setLocation(200, 100);
        JLabel dropLabel = new JLabel("Drop classes here to compare them", SwingConstants.CENTER);
        ClsesDropTarget dropTarget = new ClsesDropTarget(null, comparePanel, compareFrame);
        // addDropTargetListener declares TooManyListenersException. It is rethrown unchecked
        // because initialize cannot declare it.
        try {
            // a listener that lets drags in; the drop itself is ClsesDropTarget's
            dropTarget.addDropTargetListener(new DropTargetAdapter() {
                public void drop(DropTargetDropEvent dtde) {
                }
            });
        } catch (java.util.TooManyListenersException e) {
            throw new IllegalStateException(e);
        }
        dropLabel.setDropTarget(dropTarget);

        JPanel right = new JPanel(new BorderLayout());
        right.add(toolBar, BorderLayout.NORTH);
        right.add(instanceDisplay, BorderLayout.CENTER);
        right.add(dropLabel, BorderLayout.SOUTH);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
        split.setDividerLocation(300);
        add(split, BorderLayout.CENTER);
        // Run once so the Search button is present before any selection.
        showSelection();
    }

    private static String readRole() {
        String role = "";
        try (BufferedReader in = new BufferedReader(new FileReader(SETTINGS))) {
            // The last line containing "ROLE" wins. Its text after the last ':' is trimmed, so
            // "ROLE: editor" gives "editor". With no ':' the whole trimmed line is used, since -1
            // + 1 = 0.
            for (String line; (line = in.readLine()) != null;) {
                if (line.indexOf("ROLE") != -1)
                    role = line.substring(line.lastIndexOf(':') + 1).trim();
            }
        } catch (Exception e) {
            System.out.println("Could not read " + SETTINGS + ": no role");
        }
        return role;
    }

    public NCIAssertedClsesPanel getClsesPanel() {
        return clsesPanel;
    }

    public SearchAction getSearchAction() {
        return searchAction;
    }

    public NCIFrameTreeFinder getFinder() {
        return finder;
    }

    /** Shows the selected class and builds the actions for it. */
    private void showSelection() {
        Cls cls = null;
        // Only a single selected class is shown. No selection or several selected classes give
        // null, an empty form and only Search.
        if (clsesPanel.getSelection().size() == 1)
            cls = (Cls) clsesPanel.getSelection().iterator().next();
        instanceDisplay.setInstance(cls);
        // Cleared so buttons of the previous class do not remain.
        toolBar.removeAll();
        // Classes that are not OWLNamedClass, and null, get only Search.
        if (cls instanceof OWLNamedClass) {
            addButton(new MergeAction(instanceDisplay, tree, searchAction, this), cls);
            addButton(new SplitAction(cls, this), cls);
            addButton(new RetireAction(cls, this), cls);
        }
        toolBar.add(new JButton(searchAction));
        // Needed after changing the toolbar's children while it is visible.
        toolBar.revalidate();
        toolBar.repaint();
    }

    /** After the action's dialog closes, the tree is read again and the class selected. */
    private void addButton(Action action, Cls cls) {
        JButton button = new JButton((String) action.getValue(Action.NAME));
        button.setIcon((javax.swing.Icon) action.getValue(Action.SMALL_ICON));
        button.addActionListener(e -> {
            // The action runs first. The tree is then reloaded before selecting, so the selection
            // uses the updated tree.
            action.actionPerformed(e);
            clsesPanel.reload();
            select(cls);
        });
        toolBar.add(button);
    }

    /** Selects the class in the tree, along its path from a top class (if it is still in the model). */
    public void select(Cls cls) {
        // The class may be gone after the action, so it is looked up by name first.
        if (getKnowledgeBase().getCls(cls.getName()) != null)
            finder.show(cls);
    }

    /** The finder, whose selection of a class along its path the tab also uses. */
    private static class Finder extends NCIFrameTreeFinder {
        Finder(OWLModel owlModel, JTree tree, SearchAction searchAction) {
            super(owlModel, tree, "Find", searchAction);
        }

        void show(Cls cls) {
            select(cls);
        }
    }
}
