package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationAdaptationAction;

/**
 * Gives an activity new CPU and memory requirement ranges. Executing it records the activity's
 * former ranges in the model; undo restores them.
 */
@SuppressWarnings("serial")
public class DefaultApplicationAdaptationAction extends DefaultContextAction implements ApplicationAdaptationAction {

	private int cost = 0;

	private static final String[] REQUIREMENTS = { "cpuRequiredMinValue", "cpuRequiredMaxValue",
			"memRequiredMinValue", "memRequiredMaxValue" };

	private static final String[] LIMITS = { "cpuMin", "cpuMax", "memMin", "memMax" };

	public DefaultApplicationAdaptationAction(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultApplicationAdaptationAction() {
	}

	private int getInt(String localName) {
		RDFProperty property = getContextModelProperty(localName);
		return getPropertyValueCount(property) > 0 ? getPropertyValueLiteral(property).getInt() : 0;
	}

	private void setInt(String localName, int value) {
		setPropertyValue(getContextModelProperty(localName), new Integer(value));
	}

	public int getCpuMin() {
		return getInt("cpuMin");
	}

	public void setCpuMin(int newCpuMin) {
		setInt("cpuMin", newCpuMin);
	}

	public int getCpuMax() {
		return getInt("cpuMax");
	}

	public void setCpuMax(int newCpuMax) {
		setInt("cpuMax", newCpuMax);
	}

	public int getMemMin() {
		return getInt("memMin");
	}

	public void setMemMin(int newMemMin) {
		setInt("memMin", newMemMin);
	}

	public int getMemMax() {
		return getInt("memMax");
	}

	public void setMemMax(int newMemMax) {
		setInt("memMax", newMemMax);
	}

	public ApplicationActivity getActivity() {
		return (ApplicationActivity) getPropertyValueAs(getContextModelProperty("activity"), ApplicationActivity.class);
	}

	public void setActivity(ApplicationActivity activity) {
		setPropertyValue(getContextModelProperty("activity"), activity);
	}

	public void execute(EACMInstance modelAccess) {
		DefaultContextElement activity = (DefaultContextElement) modelAccess.getApplicationActivity(getActivity().getName());
		for (int i = 0; i < REQUIREMENTS.length; i++) {
			setFloatValue("previous_" + REQUIREMENTS[i], activity.getFloatValue(REQUIREMENTS[i], 0));
			activity.setFloatValue(REQUIREMENTS[i], getInt(LIMITS[i]));
		}
	}

	public void undo(EACMInstance modelAccess) {
		DefaultContextElement activity = (DefaultContextElement) modelAccess.getApplicationActivity(getActivity().getName());
		for (int i = 0; i < REQUIREMENTS.length; i++) {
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
