/*
 * Does a disk's load bookkeeping in storage units: admitting, adding and removing an activity all
 * use the activity's maximum HDD requirement. Add and remove adjust the current workload before
 * handing over to the simple-resource bookkeeping, so each add must be matched by one remove to
 * bring the load back.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDD;

/**
 * A disk whose load bookkeeping counts each activity's maximum storage requirement.
 */
@SuppressWarnings("serial")
public class DefaultHDD extends DefaultSimpleResource implements HDD {

	public DefaultHDD(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultHDD() {
	}

	/**
	 * Admits the activity while the used storage stays within the maximum.
	 */
	@Override
	public boolean hasResourcesFor(ApplicationActivity activity) {
		// Unlike the CPU rule, the full maximum is usable: with maximum 500 and current 300, a
		// requirement of 200 is admitted and 201 is not.
		return getMaximumWorkLoad() >= getCurrentWorkLoad() + activity.getHddRequiredMaxValue();
	}

	@Override
	public void addRunningActivity(ApplicationActivity activity) {
		setCurrentWorkLoad(getCurrentWorkLoad() + activity.getHddRequiredMaxValue());
		super.addRunningActivity(activity);
	}

	@Override
	public void removeRunningActivity(ApplicationActivity activity) {
		// Subtracts the requirement as it reads now, so changing an activity's HDD requirement
		// while it runs leaves the difference in the load.
		setCurrentWorkLoad(getCurrentWorkLoad() - activity.getHddRequiredMaxValue());
		super.removeRunningActivity(activity);
	}
}
