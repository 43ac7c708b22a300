package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Collection;
import java.util.Iterator;

/**
 * A list model whose changes are also written to the replacedBy property of the current instance.
 */
public class ReplacedAdaptorVector extends OWLAdaptorListModel {

    RDFResource instance=null; // the current instance
    RDFProperty prop; // OWL Model prop associated with this object i.e. replacedBy
    OWLModel model;
    
    public ReplacedAdaptorVector(){
	super();

	
    }

    /**
     * N must not be null. Clears the list, then loads existing replacedBy values without writing
     * them back, since super.addElement is used.
     */
    public void init(RDFResource N){
	// pass instance
	instance=N;
	removeAllElements();
	prop=null; 
    	
	model=instance.getOWLModel();

	prop = Util.getOrCreateRDFProperty(model,OBOPanel.REPLACEDBY);

	if(prop!=null){
	    Collection resources = N.getPropertyValues(prop);
	    Iterator iterator = resources.iterator();
	    while(iterator.hasNext()){
		RDFResource res = (RDFResource) iterator.next();
		super.addElement(new ReplacedAdaptorElement(res));
	    }
	}	
    }

    /**
     * Added only after init has set an instance, and then recorded as a new replacedBy value;
     * other types are only logged.
     */
    public void addElement(Object obj){
	if(obj==null)
	    return;
	
	if(obj instanceof ReplacedAdaptorElement){
	    // complete the addition
	    if(prop!=null && instance!=null){
		super.addElement(obj);
		instance.addPropertyValue(prop, ((ReplacedAdaptorElement)obj).getInstance());
	    }
	}
	else{
	    System.out.println("ReplacedAdaptorVector: adding an object other than ReplacedAdaptorElement");
	}
    }


    /**
     * Removing an entry removes only the replacedBy property value, not the replacing resource
     * itself.
     */
    public Object remove(int i){
	ReplacedAdaptorElement o = (ReplacedAdaptorElement) super.remove(i);
	RDFResource res = o.getInstance();
	instance.removePropertyValue(prop, res); // remove the property value only
	
	return o; 
    }


}
