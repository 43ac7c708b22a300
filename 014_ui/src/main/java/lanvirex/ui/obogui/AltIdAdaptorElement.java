/*
 * Wraps one alternative id literal for list display; getInstance returns null because there is no
 * resource, while getLiteral and toString give the literal.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

public class AltIdAdaptorElement extends OWLAdaptorElement {
  private RDFSLiteral instance = null;
  
  public AltIdAdaptorElement(RDFSLiteral instance) {
    this.instance = instance;
  }

  public RDFResource getInstance() {
    return null;
  } 
  
  public RDFSLiteral getLiteral() {
    return instance;
  }
  
  public String toString() {
    return instance.toString();
  }
  
}
