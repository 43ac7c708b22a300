/*
 * Keeps a Swing list of a term's database cross-references in step with the OWL model, where each
 * reference is a resource rather than a literal. init binds the resource and property and fills
 * the list. addElement also links the new resource to the term, and remove deletes the resource
 * from the model.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Collection;
import java.util.Iterator;

/**
 * Controls how DBXRefs are added/removed from list models
 * 
 *
 */

public class DBXAdaptorVector extends OWLAdaptorListModel {

  RDFResource instance = null;
  RDFProperty prop; 
  OWLModel model;
  
  public void init(RDFResource ri){
    instance = ri;
    removeAllElements();    
    prop = null;
    model = ri.getOWLModel();
    prop = Util.getOrCreateRDFProperty(model,OBOPanel.HASDBXREF);
    if(prop != null){
      Collection coll = ri.getPropertyValues(prop);
      Iterator iter = coll.iterator();
      while(iter.hasNext()){
        // Each value is cast to RDFResource, so a value of any other type makes init throw a
        // ClassCastException.
        DBXAdaptorElement node = new DBXAdaptorElement((RDFResource)iter.next());
        super.addElement(node);
      }  
    }
    Util.test(model,prop,instance);
  }
  

  public void addElement(Object o){
    if(o == null) return;
    if(o instanceof DBXAdaptorElement){
      if(prop != null && instance != null){
        super.addElement(o);
        instance.addPropertyValue(prop, ((DBXAdaptorElement)o).getInstance());
      }
    } else {
      System.out.println("DBXAdaptorVector: adding an object other than DBXAdaptorElement");
    }  
  }
  
  public Object remove(int i){
    DBXAdaptorElement a = (DBXAdaptorElement)super.remove(i);
    // the DBXRef resource itself is deleted from the model
    a.getInstance().delete();
    return a;
  }
 
}   // end of DBXAdaptorVector class
