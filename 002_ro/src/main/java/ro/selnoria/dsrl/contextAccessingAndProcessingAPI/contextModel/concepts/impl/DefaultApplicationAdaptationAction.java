/*
 * Implements an adaptation action that overwrites four requirement values of an activity with the
 * action's own integer limits. Execute first saves each old value in a previous_-prefixed property
 * of the action. Undo writes back only the values saved this way, so it must follow execute.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationAdaptationAction;

/**
 * Gives an activity new CPU and memory requirement ranges. Executing it records the activity's
 * former ranges in the model; undo restores them.
 */
@SuppressWarnings("serial")
public class DefaultApplicationAdaptationAction extends DefaultContextAction implements ApplicationAdaptationAction {

	/**
	 * Kept in a Java field, not in a model property like the limits are.
	 */
	private int cost = 0;

	/**
	 * Paired by index with LIMITS; for example, entry 1, cpuRequiredMaxValue, takes the cpuMax
	 * limit.
	 */
	private static final String[] REQUIREMENTS = { "cpuRequiredMinValue", "cpuRequiredMaxValue",
			"memRequiredMinValue", "memRequiredMaxValue" };

	private static final String[] LIMITS = { "cpuMin", "cpuMax", "memMin", "memMax" };

	public DefaultApplicationAdaptationAction(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultApplicationAdaptationAction() {
	}

	public int getCpuMin() {
		return getIntValue("cpuMin");
	}

	public void setCpuMin(int newCpuMin) {
		setIntValue("cpuMin", newCpuMin);
	}

	public int getCpuMax() {
		return getIntValue("cpuMax");
	}

	public void setCpuMax(int newCpuMax) {
		setIntValue("cpuMax", newCpuMax);
	}

	public int getMemMin() {
		return getIntValue("memMin");
	}

	public void setMemMin(int newMemMin) {
		setIntValue("memMin", newMemMin);
	}

	public int getMemMax() {
		return getIntValue("memMax");
	}

	public void setMemMax(int newMemMax) {
		setIntValue("memMax", newMemMax);
	}

	public ApplicationActivity getActivity() {
		return (ApplicationActivity) getPropertyValueAs(getContextModelProperty("activity"), ApplicationActivity.class);
	}

	public void setActivity(ApplicationActivity activity) {
		setPropertyValue(getContextModelProperty("activity"), activity);
	}

	public void execute(EACMInstance modelAccess) {
		// The activity is looked up by name in the given model, so the action changes whichever
		// model instance it is executed on.
		DefaultContextElement activity = (DefaultContextElement) modelAccess.getApplicationActivity(getActivity().getName());
		for (int i = 0; i < REQUIREMENTS.length; i++) {
			// Saved before it is overwritten; a second execute saves the values the first one set.
			setFloatValue("previous_" + REQUIREMENTS[i], activity.getFloatValue(REQUIREMENTS[i], 0));
			// The integer limit is stored as a float, so a cpuMax of 3 becomes 3.0.
			activity.setFloatValue(REQUIREMENTS[i], getIntValue(LIMITS[i]));
		}
	}

	public void undo(EACMInstance modelAccess) {
		DefaultContextElement activity = (DefaultContextElement) modelAccess.getApplicationActivity(getActivity().getName());
		for (int i = 0; i < REQUIREMENTS.length; i++) {
			// Values that were never saved are left as they are, so an undo without a prior
			// execute changes nothing.
			if (getPropertyValueCount(getContextModelProperty("previous_" + REQUIREMENTS[i])) > 0) {
				activity.setFloatValue(REQUIREMENTS[i], getFloatValue("previous_" + REQUIREMENTS[i], 0));
			}
		}
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String toString() {
		return "\t Adapt activity " + getActivity().getLocalName() + ": CPU " + getCpuMin() + "-" + getCpuMax()
				+ ", memory " + getMemMin() + "-" + getMemMax();
	}
}
