/*
 * Sets a server on or off as a consolidation action that can be undone. execute looks up the
 * server named by the first resource and stores its current activity as 1 or 0 in the
 * stateBeforeAction property. It then applies the target state. undo reads that property back and
 * applies it through the same setState, so undo has an effect only after execute has stored a
 * value.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;

/**
 * Turns the server held as the first resource on (target state 1) or off (target state 0).
 * Executing it records the server's state before the action in the model, which undo restores.
 */
@SuppressWarnings("serial")
public class DefaultSetServerStateActivity extends DefaultConsolidationAction implements SetServerStateActivity {

	private int cost = 0;

	public DefaultSetServerStateActivity(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultSetServerStateActivity() {
	}

	public RDFProperty getTargetServerStateProperty() {
		return getContextModelProperty("targetServerState");
	}

	public int getTargetServerState() {
		return getPropertyValueLiteral(getTargetServerStateProperty()).getInt();
	}

	public void setTargetServerState(int newTargetServerState) {
		setPropertyValue(getTargetServerStateProperty(), new Integer(newTargetServerState));
	}

	private ServiceCenterServer getServer(EACMInstance modelAccess) {
		return modelAccess.getServiceCenterServer(getResources().get(0).getName());
	}

	private static void setState(ServiceCenterServer server, int state) {
		// Any nonzero state counts as active, and the same number is kept as the energy state,
		// e.g. state 2 gives active true and energy state 2.
		server.setIsActive(state != 0);
		server.setCurrentEnergyState(state);
	}

	public void execute(EACMInstance modelAccess) {
		ServiceCenterServer server = getServer(modelAccess);
		// Recorded before the change so undo can restore it. Only active or inactive is kept, so
		// an earlier energy state of 2 comes back as 1.
		setIntValue("stateBeforeAction", server.getIsActive() ? 1 : 0);
		setState(server, getTargetServerState());
	}

	public void undo(EACMInstance modelAccess) {
		RDFProperty before = getContextModelProperty("stateBeforeAction");
		// With no recorded value, because execute never ran, undo leaves the server untouched.
		if (getPropertyValueCount(before) > 0) {
			setState(getServer(modelAccess), getPropertyValueLiteral(before).getInt());
		}
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String toString() {
		return "\t Set state of server " + getResources().get(0).getLocalName() + " to "
				+ getTargetServerState();
	}
}
