/*
 * Consolidation action that links an application activity to a source and a target IT computing
 * resource; each reference has a getter, a presence check and a setter.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface MigrateActivity extends ConsolidationAction {

	ApplicationActivity getActivity();

	boolean hasActivity();

	void setActivity(ApplicationActivity newActivity);

	ServiceCenterITComputingResource getResourceFrom();

	boolean hasResourceFrom();

	void setResourceFrom(ServiceCenterITComputingResource newResourceFrom);

	ServiceCenterITComputingResource getResourceTo();

	boolean hasResourceTo();

	void setResourceTo(ServiceCenterITComputingResource newResourceTo);
}
