package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;

import javax.swing.JPanel;

/** this is the abstract parent class of all of the entry/detail panels.
 */
public abstract class EntryPanel extends JPanel {

	/**
	 * May return null when required input is missing, as DBXEntryPanel does.
	 */
	public abstract OWLAdaptorElement getObject(OWLModel model);
	public abstract void setObject(OWLAdaptorElement element);
 
	public abstract void clear();

}
