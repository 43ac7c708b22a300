/*
 * Abstract pairing of an RDF resource with the text lists display for it.
 */
package lanvirex.ui.pwholegui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

public abstract class OWLAdaptorElement
{
  public abstract RDFResource getInstance();
  public abstract String toString();  
}
