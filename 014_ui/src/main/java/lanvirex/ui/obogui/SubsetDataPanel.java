/*
 * Shows a term's subsets in a read-only ListPanel. The Edit button builds a fresh editable
 * ListPanel, fed by a SubsetEntryPanel combo, inside a modal dialog. Because the dialog is modal,
 * setVisible blocks until OK hides it, and then the read-only list is reloaded from the model. The
 * combo offers the hasSubset values of the ontology found under the model's default namespace.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLOntology;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Read-only list of the current term's subsets, with a button that opens a modal dialog to add
 * one of the subsets the ontology header declares (hasSubset) or to delete one.
 */
public class SubsetDataPanel extends JPanel {

    /**
     * Set by updateAll; until the first call the Edit button does nothing.
     */
    RDFResource instance;
    protected ListPanel subsetlistpanel = new ListPanel(ListPanel.SUBSET);

    public SubsetDataPanel(final String title) {
	JButton edit = new JButton("Edit Subsets");
	edit.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (instance == null)
		    return;
		// A new entry and list are built on each click, so the combo shows the header's subsets as
		// they are at that moment.
		SubsetEntryPanel entry = new SubsetEntryPanel(instance);
		ListPanel list = new ListPanel(entry, ListPanel.SUBSET);
		list.updateAll(instance);
		// Modal with a new Frame as owner, so the listener stays inside setVisible until the
		// dialog is hidden.
		final JDialog dialog = new JDialog(new Frame(), title, true);
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
		    }
		});
		JPanel south = new JPanel();
		south.add(entry);
		south.add(ok);
		JPanel p = new JPanel(new BorderLayout());
		p.add(list, BorderLayout.CENTER);
		p.add(south, BorderLayout.SOUTH);
		dialog.getContentPane().add(p);
		dialog.getContentPane().setPreferredSize(new Dimension(400, 200));
		dialog.pack();
		dialog.setVisible(true); // the list writes to the model as it changes
		// Runs only after the modal dialog closes, rereading the term so that links added or
		// removed in the dialog show here.
		updateAll(instance);
	    }
	});
	JPanel p = new JPanel();
	p.setLayout(new BorderLayout());
	p.add(subsetlistpanel, BorderLayout.CENTER);
	p.add(edit, BorderLayout.SOUTH);
	p.setBorder(BorderFactory.createTitledBorder
		    (BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title));
	add(p);
    }

    public void updateAll(RDFResource instance) {
	this.instance = instance;
	subsetlistpanel.updateAll(instance);
    }

    /** Picks one of the header's subsets; Add in the list links the term to it. */
    static class SubsetEntryPanel extends EntryPanel {
	JComboBox subsets = new JComboBox();

	SubsetEntryPanel(RDFResource r) {
	    add(subsets);
	    OWLModel model = r.getOWLModel();
	    // The header ontology is the one whose URI is the default namespace.
	    OWLOntology ontology = model.getOWLOntologyByURI(model.getNamespaceManager().getDefaultNamespace());
	    Iterator i = ontology.getPropertyValues(Util.getOrCreateRDFProperty(model, OBOPanel.HASSUBSET)).iterator();
	    while (i.hasNext()) {
		Object o = i.next();
		// Literal values of hasSubset are skipped; only resources become entries.
		if (o instanceof RDFResource)
		    subsets.addItem(new SynTypeAdaptorElement((RDFResource) o));
	    }
	}

	public OWLAdaptorElement getObject(OWLModel model) {
	    // Returns the combo's current choice; the model argument is not needed because the entries
	    // already wrap resources.
	    return (OWLAdaptorElement) subsets.getSelectedItem();
	}

	public void setObject(OWLAdaptorElement element) {
	    subsets.setSelectedItem(element);
	}

	/**
	 * Left empty, so the combo keeps its choice after an Add.
	 */
	public void clear() {
	}
    }
}
