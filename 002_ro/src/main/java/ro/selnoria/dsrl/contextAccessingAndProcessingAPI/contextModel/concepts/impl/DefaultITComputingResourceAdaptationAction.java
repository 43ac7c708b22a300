package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingResourceAdaptationAction;

/**
 * Base of the actions on computing resources (consolidation, power management, server
 * adaptation); each subclass supplies execute, undo and its cost.
 */
@SuppressWarnings("serial")
public abstract class DefaultITComputingResourceAdaptationAction extends DefaultContextAction implements
		ITComputingResourceAdaptationAction {

	/**
	 * Both constructors only pass through; being abstract, the class is used through its concrete
	 * actions.
	 */
	public DefaultITComputingResourceAdaptationAction(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultITComputingResourceAdaptationAction() {
	}
}
