package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Iterator;

/**
 * List model of the subsets a term is in (inSubset values). The subsets themselves are declared in
 * the ontology header, so adding and removing only links or unlinks the term, never creates or
 * deletes a subset.
 */
public class SubsetAdaptorVector extends OWLAdaptorListModel {

    /**
     * Null until init; before then, addElement ignores elements.
     */
    RDFResource instance = null;
    RDFProperty prop;
    OWLModel model;

    public void init(RDFResource ri){
	instance = ri;
	removeAllElements();
	model = ri.getOWLModel();
	// The property is created if missing, so init also works on an ontology without inSubset.
	prop = Util.getOrCreateRDFProperty(model, OBOPanel.INSUBSET);
	Iterator iter = ri.getPropertyValues(prop).iterator();
	while(iter.hasNext()){
	    Object o = iter.next();
	    // super.addElement so loading does not write the values back.
	    if(o instanceof RDFResource)
		super.addElement(new SynTypeAdaptorElement((RDFResource) o));
	}
    }

    public void addElement(Object o){
	if(o == null) return;
	if(o instanceof SynTypeAdaptorElement){
	    if(prop != null && instance != null){
		super.addElement(o);
		// The list and the model are updated together. Other element types are only logged.
		instance.addPropertyValue(prop, ((SynTypeAdaptorElement) o).getInstance());
	    }
	} else {
	    System.out.println("SubsetAdaptorVector: adding an object other than SynTypeAdaptorElement");
	}
    }

    public Object remove(int i){
	// Removing an entry unlinks the term; the subset resource itself remains.
	SynTypeAdaptorElement a = (SynTypeAdaptorElement) super.remove(i);
	instance.removePropertyValue(prop, a.getInstance());
	return a;
    }
}
