/*
 * Concrete QoSPolicy bound to an OWL model frame, taking its business-policy behaviour from
 * DefaultBusinessPolicy and adding a boolean-style accessor for whether the policy is respected.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import aspects.ErrorStackTraceLoggingAspect;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;

@SuppressWarnings("unchecked")
public class DefaultQoSPolicy extends DefaultBusinessPolicy implements QoSPolicy{

	public DefaultQoSPolicy(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultQoSPolicy() {
		
	}

	/**
	 * Returns the inherited getIsRespected value unchanged; any Throwable is logged through the
	 * aspect and rethrown.
	 */
	public boolean isRespected() {
		try {
			return this.getIsRespected();
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

}
