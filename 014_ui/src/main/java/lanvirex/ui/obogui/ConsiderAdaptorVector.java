/*
 * Keeps a Swing list of a term's consider ids in step with the term's property values in the OWL
 * model. init must run first: it binds the resource and property, then fills the list from the
 * model without writing anything back. After that, addElement and remove change the list and the
 * model together.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.util.Collection;
import java.util.Iterator;

/**
 * Controls how consider ids are added/removed from list models
 * 
 */

public class ConsiderAdaptorVector extends OWLAdaptorListModel {

  RDFResource instance = null;
  RDFProperty prop; 
  OWLModel model;
  
  public void init(RDFResource ri){
    instance = ri;
    removeAllElements();    
    prop = null;
    
    model = ri.getOWLModel();
    prop = Util.getOrCreateRDFProperty(model,OBOPanel.CONSIDER);
    // Values are read only when a property was obtained; otherwise the list stays empty.
    if(prop != null){
      Collection coll = ri.getPropertyValues(prop);
      Iterator iter = coll.iterator();
      while(iter.hasNext()){
        Object obj = iter.next();
        RDFSLiteral lit = null;
        if(obj instanceof String){
          lit = model.createRDFSLiteral((String) obj);
        }
        if(obj instanceof RDFSLiteral){
          lit = (((RDFSLiteral) obj));
        }
        if(lit != null){
          ConsiderAdaptorElement node = new ConsiderAdaptorElement(lit);
          // super.addElement is used because the overridden addElement would add the value to the
          // model a second time.
          super.addElement(node);
        }        
      }  
    }  
  }
  

  public void addElement(Object o){
    if(o == null) return;
    if(o instanceof ConsiderAdaptorElement){
      // Before init both fields are null, so the element is dropped from both the list and the
      // model.
      if(prop != null && instance != null){
        super.addElement(o);
        instance.addPropertyValue(prop, ((ConsiderAdaptorElement)o).getLiteral());
      }
    } else {
      System.out.println("ConsiderAdaptorVector: adding an object other than ConsiderAdaptorElement");
    }  
  }
  
  public Object remove(int i){
    ConsiderAdaptorElement a = ((ConsiderAdaptorElement)super.remove(i));
    Collection coll = instance.getPropertyValues(prop,false);
    Iterator iter = coll.iterator();
    while(iter.hasNext()){
      RDFSLiteral lit = a.getLiteral();
      Object o = iter.next();
      if((o instanceof String && o.equals(a.toString())) ||
          (o instanceof RDFSLiteral && ((RDFSLiteral)o).getString().equals(a.toString()))){
        instance.removePropertyValue(prop, o);
      }    
    }
    return a;
  }
}   // end of ConsiderAdaptorVector class
