/*
 * Types a facility in the context model and adds no behaviour of its own; everything it does comes
 * from the facility active resource it extends.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Facility;

/**
 * A facility-level active resource (cooling, power supply) with its associated actions.
 */
@SuppressWarnings("serial")
public class DefaultFacility extends DefaultITFacilityActiveResource implements Facility {

	public DefaultFacility(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultFacility() {
	}
}
