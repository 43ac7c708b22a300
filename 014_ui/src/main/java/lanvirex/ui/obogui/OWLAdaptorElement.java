/*
 * Abstract list entry tying an RDF resource to its display text; OWLAdaptorListModel.contains
 * compares entries by that text.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

public abstract class OWLAdaptorElement {

    public OWLAdaptorElement(){
    }

    public abstract RDFResource getInstance();
    public abstract String toString();

}
