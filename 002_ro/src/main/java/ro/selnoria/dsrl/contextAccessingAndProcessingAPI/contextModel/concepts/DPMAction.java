/*
 * Declares an action on one IT computing resource that records the state number before and after
 * the action, how many states it jumps, and a boolean for moving toward a low or high state.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface DPMAction extends ITComputingResourceAdaptationAction {
	public ServiceCenterITComputingResource getResourceOn();
	public void setResourceOn(ServiceCenterITComputingResource newITComputing);
	public int getStateBeforeAction();
	public void setStateBeforeAction(int newStateNumber);
	public int getStateAfterAction();
	public void setStateAfterAction(int newStateNumber);
	public int getNoStatesJump();
	public void setNoStatesJump(int newStatesNumber);
	public boolean getToLowOrHighState();
	public void setToLowOrHighState(boolean newToLowOrHighState);
}
