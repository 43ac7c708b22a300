package ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl;

import java.rmi.RemoteException;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.utils.commonInterfaces.PowerConsumption;

/**
 * Estimates the power the service center draws in the context of the model: each active server
 * (clusters excluded) draws its idle power plus a share of the span up to its full-load power
 * proportional to the load of its CPUs. An inactive server draws nothing.
 */
public class PowerConsumptionEstimator implements PowerConsumption {

	/** Watts of a server that is on and idle. */
	public static final double IDLE_POWER = 170;
	/** Watts of a server whose CPUs are fully loaded. */
	public static final double FULL_LOAD_POWER = 250;

	private EACMInstance eacmInstance;

	/**
	 * Nothing here throws RemoteException; the declaration comes from the interface.
	 */
	public PowerConsumptionEstimator(EACMInstance eacmInstance) throws RemoteException {
		this.eacmInstance = eacmInstance;
	}

	public Double getValueWithRunningAlgorithm() throws RemoteException {
		double power = 0;
		for (ServiceCenterServer server : eacmInstance.getAllServiceCenterServerInstances()) {
			// Clusters are skipped so their members' power is not counted twice. Inactive servers
			// add 0 W.
			if (server.isCluster() || !server.getIsActive()) {
				continue;
			}
			double load = 0;
			double capacity = 0;
			for (CPU cpu : server.getCpuResources()) {
				load += cpu.getCurrentWorkLoad();
				capacity += cpu.getMaximumWorkLoad();
			}
			// CPUs at loads 30 and 50 with capacities 100 and 100 give 0.4, so 170 + 80 × 0.4 =
			// 202 W. Overload caps at 250 W, and no CPU capacity gives the idle 170 W.
			double utilization = capacity > 0 ? Math.min(1, load / capacity) : 0;
			power += IDLE_POWER + (FULL_LOAD_POWER - IDLE_POWER) * utilization;
		}
		return Double.valueOf(power);
	}
}
