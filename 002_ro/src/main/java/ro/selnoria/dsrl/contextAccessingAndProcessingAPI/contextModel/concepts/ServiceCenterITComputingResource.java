package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.List;

/**
 * A computing resource of the service center (a server, a CPU, memory, a disk): its energy states,
 * its current, optimal and maximum workload and the activities running on it.
 */
public interface ServiceCenterITComputingResource extends ContextResource {
	public Integer getCurrentEnergyState();
	public void setCurrentEnergyState(Integer newCurrentEnergyState);
	public List<Integer> getEnergyStates();
	public void setEnergyStates(List<Integer> newEnergyStates);

	/**
	 * Boxed workloads. NashNegotiator does arithmetic on current, optimal and maximum, so a null
	 * among them throws on unboxing.
	 */
	public Double getCurrentWorkLoad();
	public void setCurrentWorkLoad(Double newCurrentWorkload);
	public Double getMaximumWorkLoad();
	public void setMaximumWorkLoad(Double newMaximumWorkload);
	public Double getOptimalWorkLoad();
	public void setOptimalWorkLoad(Double newOptimalWorkload);

	public void addResourceWorkloadProperty(String newResourceWorkloadProperty);

	public List<ApplicationActivity> getRunningActivities();
	/**
	 * FFD turns off any active server for which this is false once its deployments are simulated.
	 */
	public boolean hasRunningActivities();
	public void addRunningActivity(ApplicationActivity newRunningActivities);
	public void removeRunningActivity(ApplicationActivity oldRunningActivities);
	public void setRunningActivities(List<ApplicationActivity> newRunningActivities);
}
