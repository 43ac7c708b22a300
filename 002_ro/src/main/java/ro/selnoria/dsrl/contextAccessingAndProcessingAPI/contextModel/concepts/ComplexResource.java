package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;

/**
 * A computing resource made of other computing resources: a server of its CPUs, memories and
 * disks, a cluster of its servers.
 */
public interface ComplexResource extends ServiceCenterITComputingResource {
	/**
	 * For a server, its CPUs, memories and disks; for a cluster, its servers.
	 */
	public Collection<ServiceCenterITComputingResource> getResources();
	public void addResource(ServiceCenterITComputingResource resource);
}
