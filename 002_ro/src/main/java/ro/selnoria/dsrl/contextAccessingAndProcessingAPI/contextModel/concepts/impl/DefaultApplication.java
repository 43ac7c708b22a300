/*
 * Application backed by the Protege OWL model, storing its activities as values of one
 * activity-list RDF property. Every accessor first looks up that property by its ontology URI
 * through getActivityListProperty and then delegates to the inherited property-value methods,
 * reading values back as ApplicationActivity.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Application;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;

public class DefaultApplication extends DefaultBusinessContextResource implements Application {

	public DefaultApplication(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultApplication() {
		super();
	}

	// Property http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#BP_ActivityList

	@Override
	public Collection getActivityList() {
		
		return (Collection) getPropertyValuesAs( getActivityListProperty(), ApplicationActivity.class);
		
		
	}

	/**
	 * Resolves the ontology URI to the model's resource name and then to the RDF property; this
	 * runs again on every accessor call, because the result is not stored.
	 */
	public RDFProperty getActivityListProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#BP_ActivityList");
		
		return getOWLModel().getRDFProperty(propertyName);
	}

	@Override
	public boolean hasActivityList() {
		// True when the property holds at least one value; an application with no activities gives
		// false.
		if (getPropertyValueCount(getActivityListProperty()) > 0) {
			return true;
		}
		return false;
	}

	@Override
	public Iterator listActivityList() {
		
		return listPropertyValuesAs(getActivityListProperty(), ApplicationActivity.class);
	
	}

	@Override
	public void addActivity(ApplicationActivity newActivityList) {
		
		addPropertyValue( getActivityListProperty(), newActivityList );

	}

	@Override
	public void removeActivityList(ApplicationActivity oldActivityList) {
	
		removePropertyValue( getActivityListProperty(), oldActivityList );
	

	}

	@Override
	public void setActivityList(Collection newActivityList) {
		
		setPropertyValues( getActivityListProperty(), newActivityList );
		
		
	}
}
