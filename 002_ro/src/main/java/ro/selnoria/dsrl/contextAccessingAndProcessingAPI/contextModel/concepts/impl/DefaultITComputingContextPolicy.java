/*
 * Binds an OWL frame to the ITComputingContextPolicy interface on top of DefaultGPI_KPI_Policy,
 * and adds only isRespected.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;

public class DefaultITComputingContextPolicy extends DefaultGPI_KPI_Policy implements ITComputingContextPolicy {

	public DefaultITComputingContextPolicy(final OWLModel owlModel, final FrameID id) {
		super(owlModel, id);
	}

	public DefaultITComputingContextPolicy() {
		super();
	}

	/**
	 * Satisfies the interface's isRespected by returning getIsRespected unchanged, so both names
	 * give the same result.
	 */
	@Override
	public boolean isRespected() {
		return getIsRespected();
	}
}
