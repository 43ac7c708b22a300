/*
 * Wraps one RDF resource for lists, shown by local name, which contains also uses to spot
 * duplicates.
 */
package lanvirex.ui.pwholegui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

public class POAdaptorElement
  extends OWLAdaptorElement
{
  private RDFResource instance;
  
  public POAdaptorElement(RDFResource pInst)
  {
    instance = pInst;    
  }
  
  public RDFResource getInstance()
  {
    return instance;
  }
  
  public String toString()
  {
    return instance.getLocalName();
  }
  
}
