/*
 * Exposes a computing resource's attributes, which are stored as property values in a Protégé OWL
 * model. Each attribute is reached by turning a fixed ontology URI into an RDFProperty on every
 * call, then using the property-value methods inherited from DefaultContextResource. The current
 * energy state and current workload are single numbers that store a zero default the first time
 * they are read. The maximum and optimal workloads only return zero when missing. Energy states,
 * workload property names and running activities hold many values each and offer get, has, list,
 * add, remove and set operations.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;

public class DefaultServiceCenterITComputingResource extends DefaultContextResource implements ServiceCenterITComputingResource {

	/**
	 * Passes the model and frame id to DefaultContextResource; every accessor below reaches the
	 * model through getOWLModel().
	 */
	public DefaultServiceCenterITComputingResource(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultServiceCenterITComputingResource() {
		super();
	}

	/**
	 * Reads the stored value as an int through the literal's getInt. When no value is stored, the
	 * first read writes 0 to the model, so a later hasCurrentEnergyState call returns true.
	 */
	@Override
	public Integer getCurrentEnergyState() {
		if(hasCurrentEnergyState()){
			return getPropertyValueLiteral(getCurrentEnergyStateProperty()).getInt();
		}
		else{
			// no value yet: store and return the default state 0
			setCurrentEnergyState(0);
			return 0;
		}
	}

	/**
	 * Turns the ontology URI into the model's resource name and looks that name up as an
	 * RDFProperty. Nothing is cached, so this runs on every call, sometimes more than once in one
	 * method.
	 */
	public RDFProperty getCurrentEnergyStateProperty() {
		String propertyName = this.getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#currentEnergyState");
		return this.getOWLModel().getRDFProperty(propertyName);
	}

	/**
	 * True when the property holds at least one value; zero values gives false.
	 */
	public boolean hasCurrentEnergyState() {
		if(getPropertyValueCount(getCurrentEnergyStateProperty()) > 0) return true;
		else return false;
	}

	@Override
	public void setCurrentEnergyState(Integer newCurrentEnergyState) {
		if(getCurrentEnergyStateProperty() != null){
			// intValue unboxes the argument, so a null argument throws NullPointerException here.
			setPropertyValue(getCurrentEnergyStateProperty(), new Integer(newCurrentEnergyState.intValue()));
		}
		else{
			addPropertyValue(getCurrentEnergyStateProperty(), newCurrentEnergyState);
		}
	}

	/**
	 * Follows the same default-on-read pattern as getCurrentEnergyState, reading the literal with
	 * getDouble. A value written by setCurrentWorkLoad comes back widened from float.
	 */
	@Override
	public Double getCurrentWorkLoad() {
		if(hasCurrentWorkload()){
			return getPropertyValueLiteral(getCurrentWorkloadProperty()).getDouble();
		}
		else{
			// no value yet: store and return a workload of 0
			setCurrentWorkLoad(0.0d);
			return 0.0d;
		}
	}

	public RDFProperty getCurrentWorkloadProperty() {
		String propertyName = this.getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#currentWorkload");
		return this.getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasCurrentWorkload() {
		if(getPropertyValueCount(getCurrentWorkloadProperty()) > 0) return true;
		else return false;
	}

	@Override
	public void setCurrentWorkLoad(Double newCurrentWorkload) {
		// The Double is narrowed to a Float before it is stored, so digits beyond float precision
		// are lost; 0.1, for example, is held as the float nearest to 0.1. A null argument throws
		// NullPointerException on doubleValue.
		setPropertyValue(getCurrentWorkloadProperty(), new Float(newCurrentWorkload.doubleValue()));
	}

	@Override
	public List<Integer> getEnergyStates() {
		// Copies the stored values into a new ArrayList, so changing the returned list does not
		// change the model. Use addEnergyStates, removeEnergyStates or setEnergyStates to do that.
		return new ArrayList(getPropertyValues(getEnergyStatesProperty()));
	}

	public RDFProperty getEnergyStatesProperty() {
		String propertyName = this.getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#energyStates");
		return this.getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasEnergyStates() {
		if(getPropertyValueCount(getEnergyStatesProperty()) > 0) return true;
		else return false;
	}

	public Iterator listEnergyStates() {
		return listPropertyValues(getEnergyStatesProperty());
	}

	/**
	 * The int is autoboxed to Integer before it is passed on as the added value.
	 */
	public void addEnergyStates(int newEnergyStates) {
		addPropertyValue(getEnergyStatesProperty(), newEnergyStates);		
	}

	public void removeEnergyStates(int oldEnergyStates) {
		removePropertyValue(getEnergyStatesProperty(), oldEnergyStates);
	}

	@Override
	public void setEnergyStates(List<Integer> newEnergyStates) {
		// Hands the whole list over in one call, whereas addEnergyStates and removeEnergyStates
		// change one value at a time.
		setPropertyValues(getEnergyStatesProperty(), newEnergyStates);		
	}

	/**
	 * Unlike getCurrentWorkLoad, a missing maximum returns 0.0 and leaves the model unchanged, so
	 * hasMaximumWorkload stays false.
	 */
	@Override
	public Double getMaximumWorkLoad() {
		if(hasMaximumWorkload()){
			return getPropertyValueLiteral(getMaximumWorkloadProperty()).getDouble();
		}
		else{
			return 0.0d;
		}
	}

	public RDFProperty getMaximumWorkloadProperty() {
		String propertyName = this.getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#maximumWorkload");
		return this.getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasMaximumWorkload() {
		if(getPropertyValueCount(getMaximumWorkloadProperty()) > 0) return true;
		else return false;
	}

	@Override
	public void setMaximumWorkLoad(Double newMaximumWorkload) {
		// Stored as a Float like the other workloads, with the same loss of precision and the same
		// NullPointerException on null.
		setPropertyValue(getMaximumWorkloadProperty(), new Float(newMaximumWorkload.doubleValue()));		
	}

	@Override
	public Double getOptimalWorkLoad() {
		// Like the maximum workload, a missing optimal workload returns 0.0 without writing
		// anything.
		if(hasOptimalWorkload()){
			return getPropertyValueLiteral(getOptimalWorkloadProperty()).getDouble();
		}
		else{
			return 0.0d;
		}
	}

	public RDFProperty getOptimalWorkloadProperty() {
		String propertyName = this.getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#optimalWorkload");
		return this.getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasOptimalWorkload() {
		if(getPropertyValueCount(getOptimalWorkloadProperty()) > 0) return true;
		else return false;
	}

	@Override
	public void setOptimalWorkLoad(Double newOptimalWorkload) {
		setPropertyValue(getOptimalWorkloadProperty(), new Float(newOptimalWorkload.doubleValue()));		
	}

	/**
	 * The values are workload property names held as strings. They are returned as a copy in a new
	 * ArrayList, as in getEnergyStates.
	 */
	public List<String> getResourceWorkloadProperty() {
		return new ArrayList(getPropertyValues(getResourceWorkloadPropertyProperty()));
	}

	public RDFProperty getResourceWorkloadPropertyProperty() {
		String propertyName = this.getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceWorkloadProperty");
		return this.getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasResourceWorkloadProperty() {
		if(getPropertyValueCount(getResourceWorkloadPropertyProperty()) > 0) return true;
		else return false;
	}

	public Iterator listResourceWorkloadProperty() {
		return listPropertyValues(getResourceWorkloadPropertyProperty());
	}

	public void addResourceWorkloadProperty(String newResourceWorkloadProperty) {
		addPropertyValue(getResourceWorkloadPropertyProperty(), newResourceWorkloadProperty);
	}

	public void removeResourceWorkloadProperty(String oldResourceWorkloadProperty) {
		removePropertyValue(getResourceWorkloadPropertyProperty(), oldResourceWorkloadProperty);
	}

	public void setResourceWorkloadProperty(List<String> newResourceWorkloadProperty) {
		setPropertyValues(getResourceWorkloadPropertyProperty(), newResourceWorkloadProperty);
	}

	@Override
	public List<ApplicationActivity> getRunningActivities() {
		// Asks getPropertyValuesAs for the values as ApplicationActivity, then copies the result
		// into a new list.
		return new ArrayList(getPropertyValuesAs(getRunningActivitiesProperty(), ApplicationActivity.class));
	}

	public RDFProperty getRunningActivitiesProperty() {		
		String propertyName = this.getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#runningActivities");
		return this.getOWLModel().getRDFProperty(propertyName);
	}

	@Override
	public boolean hasRunningActivities() {
		if(getPropertyValueCount(getRunningActivitiesProperty()) > 0) return true;
		else return false;
	}

	public Iterator listRunningActivities() {
		// Uses the same ApplicationActivity conversion as getRunningActivities but returns an
		// Iterator instead of building a list.
		return listPropertyValuesAs(getRunningActivitiesProperty(), ApplicationActivity.class);
	}

	@Override
	public void addRunningActivity(ApplicationActivity newRunningActivities) {
		addPropertyValue(getRunningActivitiesProperty(), newRunningActivities);		
	}

	@Override
	public void removeRunningActivity(ApplicationActivity oldRunningActivities) {
		removePropertyValue(getRunningActivitiesProperty(), oldRunningActivities);
	}

	@Override
	public void setRunningActivities(List<ApplicationActivity> newRunningActivities) {
		// Replaces the activities in one call, whereas addRunningActivity and
		// removeRunningActivity change one entry at a time.
		setPropertyValues(getRunningActivitiesProperty(), newRunningActivities);
	}

}
