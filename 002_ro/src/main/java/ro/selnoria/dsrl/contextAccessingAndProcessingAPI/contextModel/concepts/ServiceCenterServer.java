package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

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
}
