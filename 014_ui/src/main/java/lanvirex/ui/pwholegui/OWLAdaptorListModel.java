/*
 * Swing list model that a subclass fills from an RDF resource via init; contains rejects
 * non-adaptor arguments and treats elements as equal when their display text matches.
 */
package lanvirex.ui.pwholegui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import javax.swing.DefaultListModel;

public abstract class OWLAdaptorListModel
  extends DefaultListModel
{   
  public abstract void init(RDFResource pInst);
  
  public boolean contains(Object pInst)
  {
    if(!(pInst instanceof OWLAdaptorElement))
      return false;
    
    String name = pInst.toString();
  
    for(int i=0;i<size();i++)
    {
      Object obj = getElementAt(i);
      if(name.equals(obj.toString())) return true;      
    }
    
    return false;
  }
}
