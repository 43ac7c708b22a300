/*
 * List model of the someValuesFrom restrictions on one property around a named class, refilled by
 * init. With the parent flag set, it lists the fillers of the class's own restrictions on that
 * property. Otherwise it lists every user-defined named class that has such a restriction with the
 * given class as filler. addElement admits only POAdaptorElement values.
 */
package lanvirex.ui.pwholegui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLRestriction;
import edu.stanford.smi.protegex.owl.model.OWLSomeValuesFrom;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Collection;
import java.util.Iterator;

public class POAdaptorVector
  extends OWLAdaptorListModel
{
  RDFResource instance;
  RDFProperty prop;
  OWLModel model;
  boolean isParent;
  
  public POAdaptorVector(RDFProperty pProp,boolean isParentType)
  {
    prop = pProp;
    instance = null;
    isParent = isParentType;
  }
  
  public void init(RDFResource pInst)
  {
    instance = pInst;
    // pInst must be non-null; its model is stored, and the list is cleared so repeated init calls
    // replace rather than add.
    model = instance.getOWLModel();
    removeAllElements();
    
    //check to see if owlclass has concern along the required property
    Collection cons;
    OWLRestriction r;
    boolean include;
    RDFProperty oP;
    // A resource that is not a named class leaves the list empty.
    if(instance instanceof OWLNamedClass)
    {
      if(isParent)
      {
        cons = ((OWLNamedClass)instance).getRestrictions(false);
        for(Iterator i = cons.iterator();i.hasNext();)
        { 
          r = (OWLRestriction) i.next();
          if(r instanceof OWLSomeValuesFrom)
          {
            //add to the list
            oP = r.getOnProperty();
            
            // Example: if the class has a restriction prop some B, element B is listed.
            if (oP.equals(prop))
              super.addElement(new POAdaptorElement(((OWLSomeValuesFrom)r).getSomeValuesFrom()));
          }
        
        }
      }
      else
      {
        //get all OWLClases at search for the ones that have an OWLSome
        //Values from this.instance
        Collection classes = instance.getOWLModel().getUserDefinedOWLNamedClasses();
        
        for(Iterator i = classes.iterator();i.hasNext();)
        { 
          OWLNamedClass cls = (OWLNamedClass) i.next();
          cons = cls.getRestrictions(false);
          for(Iterator j = cons.iterator();j.hasNext();)
          { 
            r = (OWLRestriction) j.next();
            // Example: with the class B, a class A holding prop some B is listed as A.
            if(r instanceof OWLSomeValuesFrom
               &&         
               r.getOnProperty().equals(prop))
               if( ((OWLSomeValuesFrom)r).getSomeValuesFrom().equals(instance))
              super.addElement(new POAdaptorElement(cls));
          }
        }
        
      }
    } 
  }
  
  public void addElement(Object obj)
  {
    // Null is dropped silently; other types are logged and dropped.
    if(obj==null)
      return;
    
    if(! (obj instanceof POAdaptorElement) )
    {
      System.out.println("POAdaptorVector: adding an object other than " +
                         "POAdaptorElement");
      return;
    }
    
    super.addElement(obj);
  }
  
  public Object remove(int pos)
  {
    return (POAdaptorElement) super.remove(pos);    
  }  
  

  
  
}
