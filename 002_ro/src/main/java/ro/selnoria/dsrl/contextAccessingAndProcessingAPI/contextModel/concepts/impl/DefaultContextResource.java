/*
 * Gives a context resource a string resource id, kept in the model's resourceID property on top of
 * the id and EPKB id it inherits; the property is looked up by name on each access.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;

/**
 * A resource of the context; the resource id is kept in the resourceID property.
 */
@SuppressWarnings("serial")
public class DefaultContextResource extends DefaultContextElement implements ContextResource {

	public DefaultContextResource(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultContextResource() {
	}

	public RDFProperty getResourceIDProperty() {
		return getContextModelProperty("resourceID");
	}

	public String getResourceID() {
		// The stored value must be a string for this cast to succeed.
		return (String) getPropertyValue(getResourceIDProperty());
	}

	public void setResourceID(String resourceID) {
		// Replaces any existing resource id rather than adding a second one.
		setPropertyValue(getResourceIDProperty(), resourceID);
	}
}
