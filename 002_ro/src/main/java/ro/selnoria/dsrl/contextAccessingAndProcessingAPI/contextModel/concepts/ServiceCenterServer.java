package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;

public interface ServiceCenterServer extends ComplexResource {

	boolean hostsActivity(ApplicationActivity activity);

	String getIpAddress();

	void setIpAddress(String newIpAddress);

	String getMacAddress();

	void setMacAddress(String newMacAddress);
	
	/**
	 * Restores state to what markInitialValues last recorded.
	 */
	void resetInitialValues();
	
	/**
	 * Records the current values so that resetInitialValues can restore them.
	 */
	void markInitialValues();
	
	ITComputingContextPolicy getServiceCenterServerPolicy();
	
	void setServiceCenterServerPolicy(ITComputingContextPolicy policy);

	/**
	 * A cluster is a server node whose resources are other servers; the root cluster is the top of
	 * the hierarchy.
	 */
	boolean isCluster();

	void setIsCluster(boolean newIsCluster);

	boolean isRootCluster();

	void setIsRootCluster(boolean newIsRootCluster);

	boolean getIsActive();

	void setIsActive(boolean newIsActive);

	Collection<CPU> getCpuResources();

	void setCpuResources(Collection newCpuResources);

	Collection<MEM> getMemResources();

	void setMemResources(Collection newMemResources);

	Collection<HDD> getHddResources();

	float getCPUWeight();

	boolean hasCPUWeight();

	void setCPUWeight(float newCPUWeight);

	float getMEMWeight();

	boolean hasMEMWeight();

	void setMEMWeight(float newMEMWeight);

	float getHDDWeight();

	boolean hasHDDWeight();

	void setHDDWeight(float newHDDWeight);

	/**
	 * Whether the activity still fits on this server (on some member of a cluster).
	 */
	boolean hasResourcesFor(ApplicationActivity activity);
}
