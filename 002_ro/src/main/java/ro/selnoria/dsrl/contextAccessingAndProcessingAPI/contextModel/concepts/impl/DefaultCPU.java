package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.util.ArrayList;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Core;

/**
 * A processor whose load bookkeeping counts each activity's maximum CPU requirement, like a core.
 */
@SuppressWarnings({ "serial", "unchecked" })
public class DefaultCPU extends DefaultSimpleResource implements CPU {

	public DefaultCPU(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultCPU() {
	}

	public int getCpuCoreCount() {
		return getIntValue("cpuCoreCount");
	}

	public void setCpuCoreCount(int newCpuCoreCount) {
		setIntValue("cpuCoreCount", newCpuCoreCount);
	}

	/**
	 * The cores attached to this CPU; a new list, so removing from it does not change the model.
	 */
	public List<Core> getAssociatedCores() {
		return new ArrayList<Core>(getPropertyValuesAs(getContextModelProperty("hasAttached"), Core.class));
	}

	/**
	 * Admits the activity while the load stays at or below the midpoint between optimal and
	 * maximum load, the rule of a core.
	 */
	@Override
	public boolean hasResourcesFor(ApplicationActivity activity) {
		// Example: optimal 50 and maximum 90 give a limit of 70. With load 60, an activity needing
		// 10 fits and one needing 11 does not. Dividing by 2.0 keeps the half of an odd gap.
		return getOptimalWorkLoad() + (getMaximumWorkLoad() - getOptimalWorkLoad()) / 2.0
				>= getCurrentWorkLoad() + activity.getCpuRequiredMaxValue();
	}

	@Override
	public void addRunningActivity(ApplicationActivity activity) {
		setCurrentWorkLoad(getCurrentWorkLoad() + activity.getCpuRequiredMaxValue());
		super.addRunningActivity(activity);
	}

	@Override
	public void removeRunningActivity(ApplicationActivity activity) {
		// Subtracts the activity's current max requirement, so that value must be unchanged since
		// the add, or the load does not return to its former value.
		setCurrentWorkLoad(getCurrentWorkLoad() - activity.getCpuRequiredMaxValue());
		super.removeRunningActivity(activity);
	}
}
