/*
 * Records a power-management step in model properties: the target resource, the energy state
 * before and after, how many states it jumps, and a direction flag. Execute and undo each write
 * one state number onto the target through setCurrentEnergyState, so undo restores the right state
 * only if stateBeforeAction was recorded before execute ran. The cost is held only in a Java
 * field.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DPMAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;

/**
 * Dynamic power management: moves a computing resource from its state before the action to its
 * state after it; undo moves it back.
 */
@SuppressWarnings("serial")
public class DefaultDPMAction extends DefaultITComputingResourceAdaptationAction implements DPMAction {

	/**
	 * Not written to the model; starts at 0 and is the value getCost reports.
	 */
	private int cost = 0;

	public DefaultDPMAction(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultDPMAction() {
	}

	public ServiceCenterITComputingResource getResourceOn() {
		// getPropertyValueAs returns an Object, so the cast narrows it to the requested resource
		// type.
		return (ServiceCenterITComputingResource) getPropertyValueAs(getContextModelProperty("resourceOn"),
				ServiceCenterITComputingResource.class);
	}

	public void setResourceOn(ServiceCenterITComputingResource newITComputing) {
		setPropertyValue(getContextModelProperty("resourceOn"), newITComputing);
	}

	public int getStateBeforeAction() {
		return getIntValue("stateBeforeAction");
	}

	public void setStateBeforeAction(int newStateNumber) {
		setIntValue("stateBeforeAction", newStateNumber);
	}

	public int getStateAfterAction() {
		return getIntValue("stateAfterAction");
	}

	public void setStateAfterAction(int newStateNumber) {
		setIntValue("stateAfterAction", newStateNumber);
	}

	public int getNoStatesJump() {
		return getIntValue("noStatesJump");
	}

	public void setNoStatesJump(int newStatesNumber) {
		setIntValue("noStatesJump", newStatesNumber);
	}

	public boolean getToLowOrHighState() {
		return getBooleanValue("toLowOrHighState");
	}

	public void setToLowOrHighState(boolean newToLowOrHighState) {
		setBooleanValue("toLowOrHighState", newToLowOrHighState);
	}

	public void execute(EACMInstance modelAccess) {
		// Ignores modelAccess and changes the resource object held in resourceOn directly, unlike
		// DeployActivity, which looks its server up again by name.
		getResourceOn().setCurrentEnergyState(getStateAfterAction());
	}

	public void undo(EACMInstance modelAccess) {
		// An unset stateBeforeAction reads as 0, so undo then puts the resource into state 0.
		getResourceOn().setCurrentEnergyState(getStateBeforeAction());
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String toString() {
		// Starts with a tab, like the other actions' descriptions.
		return "\t Set energy state of " + getResourceOn().getLocalName() + " from "
				+ getStateBeforeAction() + " to " + getStateAfterAction();
	}
}
