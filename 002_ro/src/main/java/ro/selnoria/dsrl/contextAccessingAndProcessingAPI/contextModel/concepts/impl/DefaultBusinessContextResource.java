package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.BusinessContextResource;

/**
 * Adds nothing to a context resource; it types the business side of the context.
 */
@SuppressWarnings("serial")
public class DefaultBusinessContextResource extends DefaultContextResource implements BusinessContextResource {

	/**
	 * Wraps the individual with this frame id in the given model; every property read and write
	 * goes through that model.
	 */
	public DefaultBusinessContextResource(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultBusinessContextResource() {
	}
}
