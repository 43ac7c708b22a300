/*
 * Actuator implementation built on the active facility resource base; the two-argument constructor
 * binds it to a frame in an OWL model, while the no-argument one relies on the base default.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.util.Collection;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Actuator;

public class DefaultActuator extends DefaultITFacilityActiveResource implements Actuator {

	public DefaultActuator(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultActuator() {
		super();
	}

	public void setAssociatedActions(Collection newAssociatedActions) {
		throw new UnsupportedOperationException("not implemented yet");
	}
}
