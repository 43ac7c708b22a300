package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import javax.swing.DefaultListModel;

public abstract class OWLAdaptorListModel extends DefaultListModel {

    public OWLAdaptorListModel(){    }

    public abstract void init(RDFResource N);


    /**
     * Compares by toString text, not identity, and only for OWLAdaptorElement arguments; anything
     * else gives false. Each call scans the whole list.
     */
    public boolean contains(Object elem){
	// returns true if String contained in elements (maps to toString in elements)
	
	if(elem instanceof OWLAdaptorElement){
	    String s = elem.toString();
	    for (int i=0;i<size();i++){
		String e=getElementAt(i).toString();

		if (s.equals(e)){
		    return true;
		}
	    }
	}
	return false;
    }

}
