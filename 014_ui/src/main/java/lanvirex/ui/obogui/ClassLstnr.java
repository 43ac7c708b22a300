/*
 * Listens to a term's property changes to pin its name to an entry in a shared map from current
 * name to older name. A direct rename is undone, while a label change may rebuild the name from
 * the label, move the map key and keep the old name as the value.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.event.PropertyValueAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Listener for changes in names of the term (concept)s
 * keeps from changing name of the term
 * 
 *
 */
public class ClassLstnr extends PropertyValueAdapter {

  HashMap map;
  
  public ClassLstnr(HashMap imap) {
    super();
    map = imap;
  }
  
  public void browserTextChanged(RDFResource ri) {
    System.out.println("ClassLstnr: browser text change to " + ri.getName());
  }

  public void nameChanged(RDFResource ri, String oldname) {
    System.out.println("ClassLstnr: reversing name change to " + ri.getName());
    // The listener is taken off while the old name is restored, so this setName does not call
    // nameChanged again.
    ri.removePropertyValueListener(this);
    ri.setName(oldname);
    ri.addPropertyValueListener(this);
  }
  
 
  public void propertyValueChanged(RDFResource ri, RDFProperty prop, Collection prev)  {
    System.out.println("ClassLstnr: prop value change " + ri.getName() +" "+prop.toString());
    
    if(map != null && prop.equals(ri.getOWLModel().getRDFSLabelProperty())) {
      System.out.println("***ClassLstnr: prop value change " + ri.getName() +" "+prop.toString());
      String newLabel = Util.getAllLabels(ri);  
      String newName = ri.getName();
      String oldName = (String)map.get(newName);
      Set s = map.keySet();
      Iterator iter = s.iterator();
      while(iter.hasNext()){
        String candidate = (String) iter.next();
        if (oldName.equals(map.get(candidate))){
          // Only an old name containing '_' is rebuilt. For example, label "heart" and old name
          // "A_1" give "heart A_1", which is then passed through makeQname; otherwise the current
          // name is kept.
          if(newLabel != null && oldName.indexOf('_') >= 0){
            newName = newLabel + " " + oldName;
            newName = Util.makeQname(newName);
          }
          try{
            ri.removePropertyValueListener(this);
            ri.setName(newName);
            map.remove(candidate);
            map.put(newName, oldName);
            System.out.println("ClassLstnr: make name map: "+newName+"--->"+oldName);
            // Returning right after the map changes keeps the key iterator from advancing over a
            // modified map; finally still puts the listener back.
            return;
          } catch(Exception e) {
            e.printStackTrace();
          } finally {
            ri.addPropertyValueListener(this);
          }
        }     
      }
    }
  }

}
