package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLOntology;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * The subsets of the current term, with a choice of the subsets that the ontology header declares
 * (hasSubset) to add from.
 */
public class SubsetDataPanel extends JPanel {

    RDFResource instance;
    protected SubsetEntryPanel entry = new SubsetEntryPanel();
    protected ListPanel subsetlistpanel = new ListPanel(entry, ListPanel.SUBSET);

    public SubsetDataPanel(String title) {
	JPanel p = new JPanel();
	p.setLayout(new BorderLayout());
	p.add(subsetlistpanel, BorderLayout.CENTER);
	p.add(entry, BorderLayout.SOUTH);
	p.setBorder(BorderFactory.createTitledBorder
		    (BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title));
	add(p);
    }

    public void updateAll(RDFResource instance) {
	this.instance = instance;
	subsetlistpanel.updateAll(instance);
	entry.updateSubsets(instance);
    }

    /** Picks one of the header's subsets; Add in the list links the term to it. */
    static class SubsetEntryPanel extends EntryPanel {
	JComboBox subsets = new JComboBox();

	SubsetEntryPanel() {
	    add(subsets);
	}

	void updateSubsets(RDFResource r) {
	    subsets.removeAllItems();
	    if (r == null)
		return;
	    OWLModel model = r.getOWLModel();
	    OWLOntology ontology = model.getOWLOntologyByURI(model.getNamespaceManager().getDefaultNamespace());
	    if (ontology == null)
		return;
	    Iterator i = ontology.getPropertyValues(Util.getOrCreateRDFProperty(model, OBOPanel.HASSUBSET)).iterator();
	    while (i.hasNext()) {
		Object o = i.next();
		if (o instanceof RDFResource)
		    subsets.addItem(new SynTypeAdaptorElement((RDFResource) o));
	    }
	}

	public OWLAdaptorElement getObject(OWLModel model) {
	    return (OWLAdaptorElement) subsets.getSelectedItem();
	}

	public void setObject(OWLAdaptorElement element) {
	    subsets.setSelectedItem(element);
	}

	public void clear() {
	}
    }
}
