/*
 * Sensor concept represented as a Protégé OWL frame and handled as a passive IT facility resource;
 * the two-argument constructor hands the model and frame id to that base class, and a no-argument
 * constructor is also provided.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Sensor;

public class DefaultSensor extends DefaultITFacilityPassiveResource implements
		Sensor {
	public DefaultSensor(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	@Override
	public boolean hasAcceptableValue(EACMInstance model) {
		// TO BE IMPLEMENTED
		return true;
	}

	public DefaultSensor() {
	}

}
