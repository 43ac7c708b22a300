package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DPMAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;

/**
 * Dynamic power management: moves a computing resource from its state before the action to its
 * state after it; undo moves it back.
 */
@SuppressWarnings("serial")
public class DefaultDPMAction extends DefaultITComputingResourceAdaptationAction implements DPMAction {

	private int cost = 0;

	public DefaultDPMAction(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultDPMAction() {
	}

	private int getInt(String localName) {
		RDFProperty property = getContextModelProperty(localName);
		return getPropertyValueCount(property) > 0 ? getPropertyValueLiteral(property).getInt() : 0;
	}

	private void setInt(String localName, int value) {
		setPropertyValue(getContextModelProperty(localName), new Integer(value));
	}

	public ServiceCenterITComputingResource getResourceOn() {
		return (ServiceCenterITComputingResource) getPropertyValueAs(getContextModelProperty("resourceOn"),
				ServiceCenterITComputingResource.class);
	}

	public void setResourceOn(ServiceCenterITComputingResource newITComputing) {
		setPropertyValue(getContextModelProperty("resourceOn"), newITComputing);
	}

	public int getStateBeforeAction() {
		return getInt("stateBeforeAction");
	}

	public void setStateBeforeAction(int newStateNumber) {
		setInt("stateBeforeAction", newStateNumber);
	}

	public int getStateAfterAction() {
		return getInt("stateAfterAction");
	}

	public void setStateAfterAction(int newStateNumber) {
		setInt("stateAfterAction", newStateNumber);
	}

	public int getNoStatesJump() {
		return getInt("noStatesJump");
	}

	public void setNoStatesJump(int newStatesNumber) {
		setInt("noStatesJump", newStatesNumber);
	}

	public boolean getToLowOrHighState() {
		return getBooleanValue("toLowOrHighState");
	}

	public void setToLowOrHighState(boolean newToLowOrHighState) {
		setBooleanValue("toLowOrHighState", newToLowOrHighState);
	}

	public void execute(EACMInstance modelAccess) {
		getResourceOn().setCurrentEnergyState(getStateAfterAction());
	}

	public void undo(EACMInstance modelAccess) {
		getResourceOn().setCurrentEnergyState(getStateBeforeAction());
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String toString() {
		return "\t Set energy state of " + localName(getResourceOn().getName()) + " from "
				+ getStateBeforeAction() + " to " + getStateAfterAction();
	}
}
