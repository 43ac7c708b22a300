/*
 * Wraps a Protégé OWL individual as an ITFacilityActiveResource, exposing its associatedActions
 * property as a multi-valued link to ITFacilityResourceAdaptationAction individuals. Every
 * accessor first resolves the property from its ontology URI through the shared OWLModel. It then
 * reads or writes through the inherited property-value methods, so changes go straight into the
 * model.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityActiveResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityResourceAdaptationAction;

public class DefaultITFacilityActiveResource extends DefaultServiceCenterITFacilityResource implements
		ITFacilityActiveResource {

	public DefaultITFacilityActiveResource(final OWLModel owlModel, final FrameID id) {
		super(owlModel, id);
	}

	public DefaultITFacilityActiveResource() {
		super();
	}

	public Collection getAssociatedActions() {
		return getPropertyValuesAs(this.getAssociatedActionsProperty(), ITFacilityResourceAdaptationAction.class);
	}

	/**
	 * Looked up afresh on each call, with no caching: the URI is mapped to the model's resource
	 * name, and that name to the RDFProperty.
	 */
	public RDFProperty getAssociatedActionsProperty() {
		final String name = getOWLModel()
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#associatedActions");
		return getOWLModel().getRDFProperty(name);
	}

	@Override
	public boolean hasAssociatedActions() {
		if (this.getPropertyValueCount(this.getAssociatedActionsProperty()) > 0) {
			return true;
		}
		return false;
	}

	public Iterator listAssociatedActions() {
		return listPropertyValuesAs(this.getAssociatedActionsProperty(), ITFacilityResourceAdaptationAction.class);
	}

	@Override
	public void addAssociatedAction(ITFacilityResourceAdaptationAction newAssociatedActions) {
		addPropertyValue(this.getAssociatedActionsProperty(), newAssociatedActions);
	}

	@Override
	public void removeAssociatedAction(ITFacilityResourceAdaptationAction oldAssociatedActions) {
		removePropertyValue(this.getAssociatedActionsProperty(), oldAssociatedActions);
	}

	/**
	 * Replaces every current value of associatedActions with the given list, unlike
	 * addAssociatedAction, which appends a single one.
	 */
	@Override
	public void setAssociatedActions(List<ITFacilityResourceAdaptationAction> actions) {
		setPropertyValues(this.getAssociatedActionsProperty(), actions);
	}

	/**
	 * Copies the collection into a new ArrayList, so callers can change the returned list without
	 * touching the model's values.
	 */
	@Override
	public List<ITFacilityResourceAdaptationAction> getActions() {
		return new ArrayList<ITFacilityResourceAdaptationAction>(this.getAssociatedActions());
	}
}
