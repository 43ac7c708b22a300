package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.EnvironmentPolicy;

/**
 * An environment (green) policy: respected while its measured value lies within its thresholds;
 * a missing threshold does not bound the value. Without a measured value the stored flag counts.
 */
@SuppressWarnings("serial")
public class DefaultEnvironmentPolicy extends DefaultGPI_KPI_Policy implements EnvironmentPolicy {

	public DefaultEnvironmentPolicy(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultEnvironmentPolicy() {
	}

	@Override
	public boolean isRespected() {
		if (!hasGPI_KPI_value()) {
			return getIsRespected();
		}
		float value = getGPI_KPI_value();
		// Both thresholds are inclusive: with min 10 and max 20, values 10 and 20 are respected,
		// but 9.9 and 20.1 are not. A NaN value passes both checks.
		if (hasGPI_KPI_Threshold_Min() && value < getGPI_KPI_Threshold_Min()) {
			return false;
		}
		return !(hasGPI_KPI_Threshold_Max() && value > getGPI_KPI_Threshold_Max());
	}
}
