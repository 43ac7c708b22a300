/*
 * Adaptation action for a computing resource that names a target server and carries new integer
 * optimal values for its CPU and memory.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface ServerAdaptationAction extends ITComputingResourceAdaptationAction {

	int getNewOptimalValueForCpu();

	void setNewOptimalValueForCpu(int newNewOptimalValueFor);

	int getNewOptimalValueForMem();

	void setNewOptimalValueForMem(int newNewOptimalValueFor);

	void setServer(ServiceCenterServer server);

	ServiceCenterServer getServer();
}
