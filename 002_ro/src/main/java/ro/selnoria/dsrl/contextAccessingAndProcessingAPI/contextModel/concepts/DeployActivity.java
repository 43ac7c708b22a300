/*
 * Declares a consolidation action that places one application activity onto a target IT computing
 * resource.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface DeployActivity extends ConsolidationAction {	
	public ApplicationActivity getActivity ();
	public boolean hasActivity ();
	public void setActivity (ApplicationActivity newActivity);
	public ServiceCenterITComputingResource getResourceTo ();	
	public void setResourceTo (ServiceCenterITComputingResource newResourceTo);
}
