/*
 * Adapts facility resources by handing execute and undo, with the model access unchanged, to a
 * facility default action linked through the facilityAction property; with nothing linked, both do
 * nothing. It also keeps a list of associated resources in the model, which execute and undo never
 * read: the effect reaches only the resources listed on the linked action itself. Cost is a Java
 * field only.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.FacilityDefaultAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityResourceAdaptationAction;

/**
 * An action on facility resources; its work is done by the linked facility default action.
 */
@SuppressWarnings("serial")
public class DefaultITFacilityResourceAdaptationAction extends DefaultContextAction implements
		ITFacilityResourceAdaptationAction {

	/**
	 * Not stored in the model; starts at 0 and is the value getCost reports.
	 */
	private int cost = 0;

	public DefaultITFacilityResourceAdaptationAction(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultITFacilityResourceAdaptationAction() {
	}

	public RDFProperty getAssociatedResourcesProperty() {
		return getContextModelProperty("associatedResources");
	}

	public Collection getAssociatedResources() {
		// No copy is made here, unlike the copying getters of complex resources.
		return getPropertyValuesAs(getAssociatedResourcesProperty(), ContextResource.class);
	}

	public boolean hasAssociatedResources() {
		return getPropertyValueCount(getAssociatedResourcesProperty()) > 0;
	}

	public void addAssociatedResources(ContextResource newAssociatedResourcesInstance) {
		addPropertyValue(getAssociatedResourcesProperty(), newAssociatedResourcesInstance);
	}

	public void removeAssociatedResources(ContextResource oldAssociatedResourcesInstance) {
		removePropertyValue(getAssociatedResourcesProperty(), oldAssociatedResourcesInstance);
	}

	/**
	 * Replaces all associated resources in one call; an empty collection clears them.
	 */
	public void setAssociatedResources(Collection newAssociatedResources) {
		setPropertyValues(getAssociatedResourcesProperty(), newAssociatedResources);
	}

	public RDFProperty getFacilityActionProperty() {
		return getContextModelProperty("facilityAction");
	}

	public FacilityDefaultAction getFacilityAction() {
		// Execute and undo call this only after hasFacilityAction has confirmed a value is set.
		return (FacilityDefaultAction) getPropertyValueAs(getFacilityActionProperty(), FacilityDefaultAction.class);
	}

	public boolean hasFacilityAction() {
		return getPropertyValueCount(getFacilityActionProperty()) > 0;
	}

	public void setFacilityAction(FacilityDefaultAction newFacilityAction) {
		setPropertyValue(getFacilityActionProperty(), newFacilityAction);
	}

	public void execute(EACMInstance modelAccess) {
		if (hasFacilityAction()) {
			// The linked action uses its own resource list and its own Java-held effect, so that
			// effect must be set on the object this property returns.
			getFacilityAction().execute(modelAccess);
		}
	}

	public void undo(EACMInstance modelAccess) {
		if (hasFacilityAction()) {
			// Reversal depends on the linked action still holding the same effect it had at
			// execute time.
			getFacilityAction().undo(modelAccess);
		}
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String toString() {
		return "\t Facility adaptation " + getLocalName();
	}
}
