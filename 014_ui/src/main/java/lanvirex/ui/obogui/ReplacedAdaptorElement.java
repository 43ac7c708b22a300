package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

/**
 * A list entry for one resource that replaces an obsolete term.
 */
public class ReplacedAdaptorElement extends OWLAdaptorElement{

    private RDFResource instance;
    
    public ReplacedAdaptorElement(RDFResource i){
	// Constructor
	instance=i;
	
    }


    public RDFResource getInstance(){
	// returns the replacing Instance
	return instance;
    }
    
    /**
     * The instance must not be null, or the display text cannot be produced.
     */
    public String toString(){
	// returns the name of the replacing Instance
	return instance.toString();
    }


}
