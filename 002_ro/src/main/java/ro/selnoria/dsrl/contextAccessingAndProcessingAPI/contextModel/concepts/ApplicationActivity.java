package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;

/**
 * One activity (a task, a virtual machine) of an application: the CPU, memory and storage it
 * requires (minimum and maximum) and is allocated, the weights of each in its QoS, its policies,
 * its network and disk details and the server it runs on.
 */
public interface ApplicationActivity extends BusinessContextResource {
	/**
	 * CPU is in the unit of a CPU's workload. FFD sorts by the maximum CPU, then the maximum
	 * memory. NashNegotiator grants amounts between the minimum and the maximum.
	 */
	public float getCpuRequiredMaxValue();
	public void setCpuRequiredMaxValue(float newValue);
	public float getCpuRequiredMinValue();
	public void setCpuRequiredMinValue(float newValue);
	public float getCpuAllocatedValue();
	public void setCpuAllocatedValue(float newValue);

	public float getMemRequiredMaxValue();
	public void setMemRequiredMaxValue(float newValue);
	public float getMemRequiredMinValue();
	public void setMemRequiredMinValue(float newValue);
	public float getMemAllocatedValue();
	public void setMemAllocatedValue(float newValue);

	public float getHddRequiredMaxValue();
	public void setHddRequiredMaxValue(float newValue);
	public float getHddRequiredMinValue();
	public void setHddRequiredMinValue(float newValue);
	public float getHddAllocatedValue();
	public void setHddAllocatedValue(float newValue);

	public float getNumberOfCoresRequiredValue();
	public void setNumberOfCoresRequiredValue(float newValue);
	public float getNumberOfCoresAllocatedValue();
	public void setNumberOfCoresAllocatedValue(float newValue);

	/**
	 * The weights of CPU, memory and storage in the activity's QoS.
	 */
	public float getCPUWeight();
	public void setCpuWeight(float newCpuWeight);
	public float getMEMWeight();
	public void setMemWeight(float newMemWeight);
	public float getHDDWeight();
	public void setHddWeight(float newHddWeight);

	public Collection getActivityPolicies();
	public void addActivityPolicies(GPI_KPI_Policy newActivityPolicy);

	public ApplicationActivityNetworkInfo getNetworkInfo();
	public void setNetworkInfo(ApplicationActivityNetworkInfo newNetworkInfo);
	public void addDiskInfo(ApplicationActivityDiskInfo newDiskInfo);

	/**
	 * The servers the activity runs on (one, when running); set by the server when the activity is
	 * added to or removed from its running activities.
	 */
	public Collection getAssociatedServer();
	public boolean hasAssociatedServer();
	/**
	 * FFD plans only activities for which this is false.
	 */
	public boolean isRunning();
}
