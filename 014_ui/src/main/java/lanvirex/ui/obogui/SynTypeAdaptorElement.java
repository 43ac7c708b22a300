package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

/**
 * A list or combo entry for one definition declared in the ontology header: a synonym type
 * (hasSynonymType) or a subset (hasSubset). Shown by its local name and, when it has labels, the
 * labels in quotes, the same way SynonymAdaptorElement shows a synonym's type.
 */
public class SynTypeAdaptorElement extends OWLAdaptorElement {

    private RDFResource instance;

    public SynTypeAdaptorElement(RDFResource instance) {
	this.instance = instance;
    }

    public RDFResource getInstance() {
	return instance;
    }

    public String toString() {
	String labels = Util.getAllLabels(instance);
	// A resource with local name X and labels L shows as X "L"; without labels, just X.
	if (labels != null)
	    return instance.getLocalName() + " \"" + labels + "\"";
	return instance.getLocalName();
    }
}
