/*
 * Implements an application activity over a Protégé OWL individual. Each scalar getter and setter
 * reads or writes one float property by its model name. The policy, network, disk and server links
 * are stored as object property values, cast to the context concept interfaces. Running state is
 * not stored on its own; it is derived from the associated server link.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.util.Collection;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivityDiskInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivityNetworkInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;

/**
 * An application activity. Its required and allocated values are float literals of the individual;
 * an unset value reads as 0. The activity runs while a server is associated with it.
 */
@SuppressWarnings("serial")
public class DefaultApplicationActivity extends DefaultBusinessContextResource implements ApplicationActivity {

	/**
	 * Wraps an existing individual of the OWL model by its frame id.
	 */
	public DefaultApplicationActivity(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultApplicationActivity() {
	}

	/**
	 * With the default of 0, an activity whose CPU maximum was never set sorts last in the
	 * first-fit decreasing order.
	 */
	public float getCpuRequiredMaxValue() {
		return getFloatValue("cpuRequiredMaxValue", 0);
	}

	public void setCpuRequiredMaxValue(float newValue) {
		setFloatValue("cpuRequiredMaxValue", newValue);
	}

	/**
	 * The minimum is read on its own; the Nash negotiator takes it as the lower bound of the
	 * agreed CPU.
	 */
	public float getCpuRequiredMinValue() {
		return getFloatValue("cpuRequiredMinValue", 0);
	}

	public void setCpuRequiredMinValue(float newValue) {
		setFloatValue("cpuRequiredMinValue", newValue);
	}

	/**
	 * Kept separate from the required range, so setting the maximum does not change it.
	 */
	public float getCpuAllocatedValue() {
		return getFloatValue("cpuAllocatedValue", 0);
	}

	public void setCpuAllocatedValue(float newValue) {
		setFloatValue("cpuAllocatedValue", newValue);
	}

	public float getMemRequiredMaxValue() {
		return getFloatValue("memRequiredMaxValue", 0);
	}

	public void setMemRequiredMaxValue(float newValue) {
		setFloatValue("memRequiredMaxValue", newValue);
	}

	public float getMemRequiredMinValue() {
		return getFloatValue("memRequiredMinValue", 0);
	}

	public void setMemRequiredMinValue(float newValue) {
		setFloatValue("memRequiredMinValue", newValue);
	}

	public float getMemAllocatedValue() {
		return getFloatValue("memAllocatedValue", 0);
	}

	public void setMemAllocatedValue(float newValue) {
		setFloatValue("memAllocatedValue", newValue);
	}

	public float getHddRequiredMaxValue() {
		return getFloatValue("hddRequiredMaxValue", 0);
	}

	public void setHddRequiredMaxValue(float newValue) {
		setFloatValue("hddRequiredMaxValue", newValue);
	}

	public float getHddRequiredMinValue() {
		return getFloatValue("hddRequiredMinValue", 0);
	}

	public void setHddRequiredMinValue(float newValue) {
		setFloatValue("hddRequiredMinValue", newValue);
	}

	public float getHddAllocatedValue() {
		return getFloatValue("hddAllocatedValue", 0);
	}

	public void setHddAllocatedValue(float newValue) {
		setFloatValue("hddAllocatedValue", newValue);
	}

	/**
	 * Core counts are kept as floats like the other values, so a fractional count is accepted.
	 */
	public float getNumberOfCoresRequiredValue() {
		return getFloatValue("numberOfCoresRequiredValue", 0);
	}

	public void setNumberOfCoresRequiredValue(float newValue) {
		setFloatValue("numberOfCoresRequiredValue", newValue);
	}

	public float getNumberOfCoresAllocatedValue() {
		return getFloatValue("numberOfCoresAllocatedValue", 0);
	}

	public void setNumberOfCoresAllocatedValue(float newValue) {
		setFloatValue("numberOfCoresAllocatedValue", newValue);
	}

	/**
	 * The getter and setter names differ in case, but both use the cpuWeight property; the same
	 * holds for the memory and disk weights.
	 */
	public float getCPUWeight() {
		return getFloatValue("cpuWeight", 0);
	}

	public void setCpuWeight(float newValue) {
		setFloatValue("cpuWeight", newValue);
	}

	public float getMEMWeight() {
		return getFloatValue("memWeight", 0);
	}

	public void setMemWeight(float newValue) {
		setFloatValue("memWeight", newValue);
	}

	public float getHDDWeight() {
		return getFloatValue("hddWeight", 0);
	}

	public void setHddWeight(float newValue) {
		setFloatValue("hddWeight", newValue);
	}

	/**
	 * Returns the activityPolicies values viewed as GPI/KPI policies, as a raw collection.
	 */
	public Collection getActivityPolicies() {
		return getPropertyValuesAs(getContextModelProperty("activityPolicies"), GPI_KPI_Policy.class);
	}

	public void addActivityPolicies(GPI_KPI_Policy newActivityPolicy) {
		addPropertyValue(getContextModelProperty("activityPolicies"), newActivityPolicy);
	}

	/**
	 * networkInfo holds one value that is read and replaced as a whole, while diskInfo values are
	 * added one at a time.
	 */
	public ApplicationActivityNetworkInfo getNetworkInfo() {
		return (ApplicationActivityNetworkInfo) getPropertyValueAs(getContextModelProperty("networkInfo"),
				ApplicationActivityNetworkInfo.class);
	}

	public void setNetworkInfo(ApplicationActivityNetworkInfo newNetworkInfo) {
		setPropertyValue(getContextModelProperty("networkInfo"), newNetworkInfo);
	}

	public void addDiskInfo(ApplicationActivityDiskInfo newDiskInfo) {
		addPropertyValue(getContextModelProperty("diskInfo"), newDiskInfo);
	}

	public Collection getAssociatedServer() {
		return getPropertyValuesAs(getContextModelProperty("associatedServer"), ServiceCenterServer.class);
	}

	/**
	 * Any count above zero passes, so an activity linked to two servers still counts as running.
	 */
	public boolean hasAssociatedServer() {
		return getPropertyValueCount(getContextModelProperty("associatedServer")) > 0;
	}

	/**
	 * The FFD engine reads this to skip activities that already run when it gathers the ones to
	 * place.
	 */
	public boolean isRunning() {
		return hasAssociatedServer();
	}
}
