/*
 * SLA policy concept backed by a Protégé OWL frame, inheriting business-policy behaviour; the
 * two-argument constructor binds it to a model and frame id, while the no-argument one calls the
 * base default constructor.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SLAPolicy;

public class DefaultSLAPolicy extends DefaultBusinessPolicy implements
		SLAPolicy {

	public DefaultSLAPolicy(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultSLAPolicy() {
	}


	@Override
	public boolean isRespected() {
		throw new UnsupportedOperationException("Not implemented yet");
	}

}
