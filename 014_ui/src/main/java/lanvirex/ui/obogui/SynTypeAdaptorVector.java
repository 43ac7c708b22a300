/*
 * Combo-box model listing the synonym types that the ontology declares, headed by a "None" entry.
 * init rebuilds the list from the model, while add and remove calls from outside leave the list
 * unchanged and only print a message.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLOntology;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

public class SynTypeAdaptorVector extends DefaultComboBoxModel {
	RDFResource instance = null;
	RDFProperty prop;
	OWLModel model;
	OWLOntology ontology;
	public static String none = "None";

	/**
	 * Clears the list and puts the none string at index 0. It then wraps each value of the
	 * has-synonym-type property found on the default-namespace ontology, using super.addElement
	 * because this class's addElement stores nothing.
	 */
	public void init(RDFResource i) {
		instance = i;
		removeAllElements();
		super.addElement(none);
		prop = null;
		model = instance.getOWLModel();
		ontology = model.getOWLOntologyByURI(model.getNamespaceManager()
				.getDefaultNamespace());
		RDFProperty hassyntype = Util.getOrCreateRDFProperty(model,
				OBOPanel.HASSYNONYMTYPE);
		Iterator propvals = ontology.getPropertyValues(hassyntype).iterator();
		while (propvals.hasNext()) {
			super.addElement(new SynTypeAdaptorElement((RDFResource) propvals
					.next()));
		}
	}

	public void addElement(Object elem) {
		if (elem == null) {
			return;
		}
		if (elem instanceof SynTypeAdaptorElement) {
			System.out
					.println("SynTypeAdaptorVector: cannot add subsetdef to OWL model");
		} else {
			System.out
					.println("SynTypeAdaptorVector: adding an object other than SynTypeAdaptorElement");
		}
	}

	public Object remove(int index) {
		System.out
				.println("SynTypeAdaptorVector: cannot actually remove subsetdef from OWL model");
		return null;
	}
}
