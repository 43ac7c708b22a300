/*
 * Gives policy individuals in an OWL model typed access to their weight, evaluation condition,
 * respected flag, name, subjects and targets. Each accessor looks up its RDF property by the full
 * ContextModel URI on every call, then reads or writes through the inherited property-value
 * methods, so this class keeps no state in fields of its own. Subclasses decide whether a policy
 * is respected through isRespected; the stored isRespected value is only read and written here.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Event;

public abstract class DefaultContextPolicy extends DefaultContextElement implements ContextPolicy {

	/**
	 * Binds the wrapper to an existing frame of the given model; the property lookups below all go
	 * through this model.
	 */
	public DefaultContextPolicy(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
		
	}	
	
	/**
	 * Reads the stored literal and converts it with getFloat; unlike getIsRespected there is no
	 * hasPolicyWeight guard here.
	 */
	public float getPolicyWeight() {return getPropertyValueLiteral(getPolicyWeightProperty()).getFloat();}

	public String getEvaluationCondition() {return (String) getPropertyValue(getEvaluationConditionProperty());}

	public RDFProperty getEvaluationConditionProperty() {
		RDFProperty prop = getOWLModel().getRDFProperty(getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#evaluationCondition"));
		return prop;
	}

	public boolean hasEvaluationCondition() {
		return getPropertyValueCount(getEvaluationConditionProperty())>0;
	}

	public void setEvaluationCondition(String newEvaluationCondition){
		setPropertyValue(getEvaluationConditionProperty(), newEvaluationCondition);
	}

	/**
	 * Subclasses compute the result from their own rules; it is separate from the flag stored
	 * under the isRespected property.
	 */
	public abstract boolean isRespected();

	/**
	 * Falls back to false when the individual has no isRespected value, so a missing flag and an
	 * explicit false look the same to callers.
	 */
	public boolean getIsRespected() {return hasIsRespected()?getPropertyValueLiteral(getIsRespectedProperty()).getBoolean():false;}

	/**
	 * Returns the same URI that getIsRespectedProperty resolves, built from the namespace and the
	 * local name.
	 */
	public String getIsRespectedPropertyName() {return "http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#" + "isRespected";}

	public RDFProperty getIsRespectedProperty() {
		RDFProperty prop = getOWLModel().getRDFProperty(getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#isRespected"));
		return prop;
	}

	public boolean hasIsRespected() {
		return getPropertyValueCount(getIsRespectedProperty())>0;
	}

	/**
	 * Alias kept in step with setIsRespected, so both names write the same property.
	 */
	public void setRespected(boolean newIsRespected){
		setIsRespected(newIsRespected);
	}
	public void setIsRespected(boolean newIsRespected){
		// The primitive is boxed because the model stores property values as objects.
		setPropertyValue(getIsRespectedProperty(), new Boolean(newIsRespected));
	}

	public String getPolicyName() {return (String) getPropertyValue(getPolicyNameProperty());}

	public RDFProperty getPolicyNameProperty() {
		RDFProperty prop = getOWLModel().getRDFProperty(getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#policyName"));
		return prop;
	}

	public boolean hasPolicyName() {
		return getPropertyValueCount(getPolicyNameProperty())>0;
	}

	public void setPolicyName(String newPolicyName){
		setPropertyValue(getPolicyNameProperty(), newPolicyName);
	}

	/**
	 * Copies the typed values into a new ArrayList, so changes to the returned list do not reach
	 * the model; use the add, remove or set methods for that.
	 */
	public List<ContextResource> getPolicySubject() {
		return new ArrayList(getPropertyValuesAs(getPolicySubjectProperty(), ContextResource.class));
	}

	public RDFProperty getPolicySubjectProperty() {
		RDFProperty prop = getOWLModel().getRDFProperty(getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#policySubject"));
		return prop;
	}

	public boolean hasPolicySubject() {
		return getPropertyValueCount(getPolicySubjectProperty())>0;
	}

	/**
	 * Unlike getPolicySubject, this returns an untyped iterator straight from listPropertyValuesAs
	 * with no copy made.
	 */
	public java.util.Iterator listPolicySubject() {
		return listPropertyValuesAs(getPolicySubjectProperty(), ContextResource.class);
	}

	public void addPolicySubject(ContextResource newPolicySubject){
		addPropertyValue(getPolicySubjectProperty(), newPolicySubject);
	}

	public void removePolicySubject(ContextResource oldPolicySubject){
		removePropertyValue(getPolicySubjectProperty(), oldPolicySubject);
	}

	/**
	 * Replaces every existing subject with the given list rather than appending to it.
	 */
	public void setPolicySubject(List<ContextResource> newPolicySubject){
		setPropertyValues(getPolicySubjectProperty(), newPolicySubject);
	}

	public List<ContextResource> getPolicyTarget() {
		return new ArrayList(getPropertyValuesAs(getPolicyTargetProperty(), ContextResource.class));
	}

	public RDFProperty getPolicyTargetProperty() {
		RDFProperty prop = getOWLModel().getRDFProperty(getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#policyTarget"));
		return prop;
	}

	public boolean hasPolicyTarget() {
		return getPropertyValueCount(getPolicyTargetProperty())>0;
	}

	public java.util.Iterator listPolicyTarget() {
		return listPropertyValuesAs(getPolicyTargetProperty(), ContextResource.class);
	}

	public void addPolicyTarget(ContextResource newPolicyTarget){
		addPropertyValue(getPolicyTargetProperty(), newPolicyTarget);
	}

	public void removePolicyTarget(ContextResource oldPolicyTarget){
		removePropertyValue(getPolicyTargetProperty(), oldPolicyTarget);
	}

	/**
	 * Replaces every existing target, as setPolicySubject does for subjects.
	 */
	public void setPolicyTarget(List<ContextResource> newPolicyTarget){
		setPropertyValues(getPolicyTargetProperty(), newPolicyTarget);
	}

	public Event getTriggerEvent(){
		System.out.println("There is no event! -> class empty");
		return null;
	}
	public void setTriggerEvent(Event event){
	}

	public RDFProperty getPolicyWeightProperty() {
		RDFProperty prop = getOWLModel().getRDFProperty(getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#policyWeight"));
		return prop;
	}

	public boolean hasPolicyWeight() {
		return getPropertyValueCount(getPolicyWeightProperty())>0;
	}

	public void setPolicyWeight(float newPolicyWeight){
		// Boxed as a Float so that getPolicyWeight can read it back as a float literal.
		setPropertyValue(getPolicyWeightProperty(), new Float(newPolicyWeight));
	}

	/**
	 * No-argument constructor that binds no model or frame.
	 */
	public DefaultContextPolicy() {
		super();
	}

}
