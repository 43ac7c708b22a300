/*
 * Abstract consolidation action, a kind of computing resource adaptation action in the OWL context
 * model. It adds no members of its own, and both constructors pass straight through.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ConsolidationAction;

public abstract class DefaultConsolidationAction extends DefaultITComputingResourceAdaptationAction implements ConsolidationAction {

    public DefaultConsolidationAction(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public DefaultConsolidationAction() {
        super();
    }
}
