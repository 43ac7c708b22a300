package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

/**
 * Wraps one consider-id literal for a list; as a literal it has no resource, so getInstance
 * returns null.
 */
public class ConsiderAdaptorElement extends OWLAdaptorElement {
  private RDFSLiteral instance = null;
  
  public ConsiderAdaptorElement(RDFSLiteral instance) {
    this.instance = instance;
  } //end of ConsiderAdaptorElement constructor

  public RDFResource getInstance() {
    return null;
  } // end of getInstance method
  
  public RDFSLiteral getLiteral() {
    return instance;
  }
  
  public String toString() {
    return instance.toString();
  } // end of toString method
  
} // end of ConsiderAdaptorElement class
