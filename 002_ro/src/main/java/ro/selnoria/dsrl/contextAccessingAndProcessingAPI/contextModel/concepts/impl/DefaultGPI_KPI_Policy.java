package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import aspects.ErrorStackTraceLoggingAspect;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Goal;

/**
 * Float thresholds and value are stored as ontology properties, but the policy goal is held only
 * in a Java field, so it is not persisted with the individual.
 */
abstract public class DefaultGPI_KPI_Policy extends DefaultContextPolicy implements GPI_KPI_Policy {
	
	/**
	 * Constructor
	 */
	public DefaultGPI_KPI_Policy(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}
	
	/**
	 * Constructor
	 */
	public DefaultGPI_KPI_Policy(){
		super();
	}
	
	/**
	 * Tells whether this policy is respected.
	 */
	abstract public boolean isRespected();
	
	
	/**
	 * GPI_KPI_Threshold_Max Accessor
	 */
	public float getGPI_KPI_Threshold_Max() {
		// Returns 0 when the property is absent, so an unset maximum cannot be told apart from a
		// stored 0 without calling hasGPI_KPI_Threshold_Max first.
		float result = 0;
		if (hasGPI_KPI_Threshold_Max()) {
			result = getPropertyValueLiteral(getGPI_KPI_Threshold_MaxProperty()).getFloat();
		}
		return result;
	}

	/**
	 * GPI_KPI_Threshold_Max Property Accessor
	 */
	public RDFProperty getGPI_KPI_Threshold_MaxProperty() {
		// The property is looked up by URI on every call rather than cached, so it follows
		// whatever the current model maps that URI to.
		String name = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#GPI_KPI_Threshold_Max");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasGPI_KPI_Threshold_Max() {
		boolean result = false;
		// Any value count above zero counts as present; with several values, the getter reads only
		// one of them through getPropertyValueLiteral.
		if (getPropertyValueCount(getGPI_KPI_Threshold_MaxProperty()) > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Sets the <i>GPI_KPI_Threshold_Max</i> property for this individual.
		 * @param newGPI_KPI_Threshold_Max new value for the GPI_KPI_Threshold_Max property
		 * @see getGPI_KPI_Threshold_Max
	 */
	public void setGPI_KPI_Threshold_Max(float newGPI_KPI_Threshold_Max) {
		setPropertyValue(getGPI_KPI_Threshold_MaxProperty(), new Float(newGPI_KPI_Threshold_Max));
	}

	/**
	 * GPI_KPI_Threshold_Min Accessor
	 */
	public float getGPI_KPI_Threshold_Min() {
		// As with the maximum, an absent minimum reads as 0, which also means a missing minimum
		// and a missing maximum both read as 0.
		float result = 0;
		if (hasGPI_KPI_Threshold_Min()) {
			result = getPropertyValueLiteral(getGPI_KPI_Threshold_MinProperty()).getFloat();
		}
		return result;
	}

	/**
	 * GPI_KPI_Threshold_Min Property Accessor
	 */
	public RDFProperty getGPI_KPI_Threshold_MinProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#GPI_KPI_Threshold_Min");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasGPI_KPI_Threshold_Min() {
		boolean result = false;
		if (getPropertyValueCount(getGPI_KPI_Threshold_MinProperty()) > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Sets the <i>GPI_KPI_Threshold_Min</i> property for this individual.
		 * @param newGPI_KPI_Threshold_Min new value for the GPI_KPI_Threshold_Min property
		 * @see getGPI_KPI_Threshold_Min
	 */
	public void setGPI_KPI_Threshold_Min(float newGPI_KPI_Threshold_Min) {
		setPropertyValue(getGPI_KPI_Threshold_MinProperty(), new Float(newGPI_KPI_Threshold_Min));
	}

	/**
	 * GPI_KPI_value Accessor
	 */
	public float getGPI_KPI_value() {
		// An absent value reads as 0, so an isRespected implementation comparing it to the
		// thresholds should check hasGPI_KPI_value first.
		float result = 0;
		if (hasGPI_KPI_value()) {
			result = getPropertyValueLiteral(getGPI_KPI_valueProperty()).getFloat();
		}
		return result;
	}

	/**
	 * GPI_KPI_value Property Accessor
	 */
	public RDFProperty getGPI_KPI_valueProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#GPI_KPI_value");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasGPI_KPI_value() {
		boolean result = false;
		if (getPropertyValueCount(getGPI_KPI_valueProperty()) > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Sets the <i>GPI_KPI_value</i> property for this individual.
		 * @param newGPI_KPI_value new value for the GPI_KPI_value property
		 * @see getGPI_KPI_value
	 */
	public void setGPI_KPI_value(float newGPI_KPI_value) {
		setPropertyValue(getGPI_KPI_valueProperty(), new Float(newGPI_KPI_value));
	}

	/**
	 * policyGoal Accessor
	 */
	public Goal getPolicyGoal() {
		// Null until setPolicyGoal is called, because this field is never read from or written to
		// the model.
		return policyGoal;
	}

	/**
	 * Sets the <i>policyGoal</i> of this individual.
		 * @param policyGoal new value for policyGoal
		 * @see getPolicyGoal
	 */
	public void setPolicyGoal(Goal policyGoal) {
		this.policyGoal = policyGoal;
	}

	/**
	 * policyAction Accessor
	 */
	public ContextAction getPolicyAction() {
		// Cast to ContextAction from the value that getPropertyValueAs returns for the
		// policyAction property.
		return (ContextAction) getPropertyValueAs(getPolicyActionProperty(), ContextAction.class);
	}

	/**
	 * policyAction Property Accessor
	 */
	public RDFProperty getPolicyActionProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#policyAction");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasPolicyAction() {
		boolean result = false;
		if (getPropertyValueCount(getPolicyActionProperty()) > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Sets the <i>policyAction</i> property for this individual.
		 * @param newPolicyAction new value for policyAction
		 * @see getPolicyAction
	 */
	public void setPolicyAction(ContextAction newPolicyAction) {
		setPropertyValue(getPolicyActionProperty(), newPolicyAction);
	}

	/**
	 * Kept only in memory; a new instance built for the same FrameID starts with this field null.
	 */
	private Goal policyGoal;

}
