package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.ArrayList;
import java.util.Collection;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ComplexResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;

/**
 * A computing resource made of the computing resources held in its resources property.
 */
@SuppressWarnings({ "serial", "unchecked" })
public class DefaultComplexResource extends DefaultServiceCenterITComputingResource implements ComplexResource {

	public DefaultComplexResource(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultComplexResource() {
	}

	// Resolved anew on each call; add and read use the same property.
	public RDFProperty getResourcesProperty() {
		return getContextModelProperty("resources");
	}

	/**
	 * A new list, in the order the resources were added; changing it does not change the model.
	 */
	public Collection<ServiceCenterITComputingResource> getResources() {
		return new ArrayList<ServiceCenterITComputingResource>(
				getPropertyValuesAs(getResourcesProperty(), ServiceCenterITComputingResource.class));
	}

	// The property holds many values: each call adds one resource next to those already held and
	// replaces none.
	public void addResource(ServiceCenterITComputingResource resource) {
		addPropertyValue(getResourcesProperty(), resource);
	}
}
