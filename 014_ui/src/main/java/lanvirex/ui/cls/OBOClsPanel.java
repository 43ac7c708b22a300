/*
 * Builds a tab with a sorted list of the model's user-defined named classes and the buttons
 * beneath it, beside an OBOPanel. A selection first passes the class to Util.renameWithID when a
 * prefix is set, then reloads the OBOPanel with it. The prefix is a static field, so every
 * instance shares it, and setIDPrefix changes it for all of them. Before any panel is built,
 * initialize points OBOPanel's static label and comment properties at this model.
 */
package lanvirex.ui.cls;

import edu.stanford.smi.protege.widget.AbstractTabWidget;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import lanvirex.ui.obogui.IDPrefixDialog;
import lanvirex.ui.obogui.OBOPanel;
import lanvirex.ui.obogui.Util;
import lanvirex.ui.pwholegui.PWDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Host tab of the OBO editor: the open model's classes, and an OBOPanel editing the OBO annotations
 * of the selected class. A class still carrying a default "Class_" name gets an id from the ID
 * prefix when selected.
 */
public class OBOClsPanel extends AbstractTabWidget {

    /**
     * Shared by all instances; null or empty turns the renaming on selection off.
     */
    private static String idPrefix;

    private JList classes;
    private OBOPanel oboPanel;

    public static void setIDPrefix(String prefix) {
	idPrefix = prefix;
    }

    public void initialize() {
	setLabel("OBO Classes");
	OWLModel model = (OWLModel) getKnowledgeBase();
	// These are static, so every OBOPanel in use afterwards reads and writes this model's
	// rdfs:label and rdfs:comment properties.
	OBOPanel.RDFSLabel = model.getRDFSLabelProperty();
	OBOPanel.RDFSComment = model.getRDFSCommentProperty();

	List names = new ArrayList(model.getUserDefinedOWLNamedClasses());
	// Sorts by getName with String.compareTo, which is case-sensitive: "Zebra" sorts before
	// "apple".
	Collections.sort(names, new Comparator() {
	    public int compare(Object a, Object b) {
		return ((RDFResource) a).getName().compareTo(((RDFResource) b).getName());
	    }
	});
	// The list is a snapshot, so classes created later do not appear until initialize runs again.
	classes = new JList(names.toArray());
	classes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	classes.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		RDFResource cls = getSelectedClass();
		// Skips intermediate events while the selection is still moving, and events where the
		// selection was cleared.
		if (e.getValueIsAdjusting() || cls == null)
		    return;
		if (idPrefix != null && idPrefix.length() > 0)
		    Util.renameWithID(null, null, cls, idPrefix);
		oboPanel.updateAll(cls);
	    }
	});

	JButton prefix = new JButton("ID Prefix...");
	prefix.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		new IDPrefixDialog(OBOClsPanel.this, idPrefix).setVisible(true);
	    }
	});
	JButton partWhole = new JButton("Part/Whole...");
	partWhole.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		RDFResource cls = getSelectedClass();
		if (cls == null)
		    return;
		// The dialog is loaded with the selected class before it is shown; with no selection the
		// button does nothing.
		PWDialog dialog = new PWDialog("", cls);
		dialog.updateAll(cls);
		dialog.setVisible(true);
	    }
	});
	JPanel buttons = new JPanel();
	buttons.add(prefix);
	buttons.add(partWhole);

	JPanel left = new JPanel(new BorderLayout());
	left.add(new JScrollPane(classes), BorderLayout.CENTER);
	left.add(buttons, BorderLayout.SOUTH);
	// The selection listener reads oboPanel only when the user picks a class, which comes after
	// this assignment.
	oboPanel = new OBOPanel();
	setLayout(new BorderLayout());
	add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, new JScrollPane(oboPanel)), BorderLayout.CENTER);
    }

    /** The selected class, or null. */
    public OWLNamedClass getSelectedClass() {
	// The cast holds because the list is filled only from getUserDefinedOWLNamedClasses.
	return (OWLNamedClass) classes.getSelectedValue();
    }
}
