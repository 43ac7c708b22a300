/*
 * Exposes a facility resource's attributes from a Protégé OWL model: a set of boolean action flags
 * that can hold many values and a single string resource property. Each accessor turns a fixed
 * ontology URI into an RDFProperty on every call and hands off to the value methods inherited from
 * DefaultContextResource. No getter writes a default value on read.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITFacilityResource;

public class DefaultServiceCenterITFacilityResource extends DefaultContextResource implements ServiceCenterITFacilityResource {

	public DefaultServiceCenterITFacilityResource(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultServiceCenterITFacilityResource() {
		super();
	}

	@Override
	public Collection getHasAssociatedActions() {
		// Returns the collection from getPropertyValues directly, without wrapping it in a new
		// list as the computing-resource getters do.
		return getPropertyValues(getHasAssociatedActionsProperty());
	}

	public RDFProperty getHasAssociatedActionsProperty() {
		String propertyName = this.getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#hasAssociatedActions");
		
		return this.getOWLModel().getRDFProperty(propertyName);
	}

	@Override
	public boolean hasHasAssociatedActions() {
		if(getPropertyValueCount(getHasAssociatedActionsProperty()) > 0) return true;
		else return false;
	}

	@Override
	public Iterator listHasAssociatedActions() {
		return listPropertyValues(getHasAssociatedActionsProperty());
	}

	@Override
	public void addHasAssociatedActions(boolean newHasAssociatedActions) {
		// The boolean is autoboxed to Boolean before it is added as a value.
		addPropertyValue(getHasAssociatedActionsProperty(), newHasAssociatedActions);
	}

	@Override
	public void removeHasAssociatedActions(boolean oldHasAssociatedActions) {
		removePropertyValue(getHasAssociatedActionsProperty(), oldHasAssociatedActions);
	}

	@Override
	public void setHasAssociatedActions(Collection newHasAssociatedActions){
		setPropertyValues(getHasAssociatedActionsProperty(), newHasAssociatedActions);
	}

	@Override
	public String getResourceProperty() {
		// The stored value is cast to String, so a value of any other type throws
		// ClassCastException here.
		return (String)getPropertyValue(getResourcePropertyProperty());
	}

	public RDFProperty getResourcePropertyProperty() {
		String propertyName = this.getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceProperty");
		
		return this.getOWLModel().getRDFProperty(propertyName);
	}

	@Override
	public boolean hasResourceProperty() {
		// True only when the property holds at least one value.
		if(getPropertyValueCount(getResourcePropertyProperty()) > 0) return true;
		else return false;
	}

	@Override
	public void setResourceProperty(String newResourceProperty) {
		// Writes the single string value through setPropertyValue, unlike the action flags, which
		// are managed as many values.
		setPropertyValue(getResourcePropertyProperty(), newResourceProperty);
	}

}
