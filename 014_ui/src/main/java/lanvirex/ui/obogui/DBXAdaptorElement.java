package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

/**
 * Adapts the DBXRefs to be usable in a JList
 * 
 *
 */
public class DBXAdaptorElement extends OWLAdaptorElement {
    private RDFResource instance = null;
  
  /**
   * Wraps a cross-reference resource, which is stored as its own resource rather than as a
   * literal.
   */
  public DBXAdaptorElement(RDFResource instance) {
    this.instance = instance;
  } //end of DBXAdaptorElement constructor

  public RDFResource getInstance() {
    return instance;
  } // end of getInstance method

  /**
   * Shows the labels with the comments in brackets when there are comments, for example "X
   * [note]", and the labels alone otherwise.
   */
  public String toString() {
    String descr = Util.getAllComments(instance);
    if(descr != null) return Util.getAllLabels(instance) + " [" + descr + "]" ;
    return Util.getAllLabels(instance) ;
  } // end of toString method
  
} // end of DBXAdaptorElement class
