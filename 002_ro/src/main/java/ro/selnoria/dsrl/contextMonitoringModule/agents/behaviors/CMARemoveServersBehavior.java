/*
 * Runs once on the given agent and removes from the model each server listed in
 * serversToBeDeleted. A name that the EACM instance does not know is logged and skipped. For a
 * known server, it first asks ServiceCenterManagement to remove the physical host, and a failure
 * there is only logged. It then deletes the server's CPU cores, CPUs, memory and disk entries,
 * deletes one matching IT computing context policy, and deletes the server last. This order means
 * every child object is deleted while the server still references it.
 */
package ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors;

import jade.core.Agent;
import jade.core.behaviours.OneShotBehaviour;

import java.util.Iterator;
import java.util.List;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Core;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDD;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.utils.commonDtos.ExtendedServerDto;
import ro.selnoria.dsrl.utils.commonDtos.PhysicalHost;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * This behavior runs within the CMA and deletes servers that are no longer
 * present in the service center
 * 
 */
public class CMARemoveServersBehavior extends OneShotBehaviour {
	private EACMInstance eacmInstance;
	/**
	 * Each element is cast to ExtendedServerDto, so the list must hold nothing else.
	 */
	private List<ExtendedServerDto> serversToBeDeleted;
	private ServiceCenterManagement serviceCenterManagement;

	public CMARemoveServersBehavior(final Agent a, final EACMInstance eacmInstance,
			final List<ExtendedServerDto> serversToBeDeleted, final ServiceCenterManagement serviceCenterManagement) {
		super(a);
		this.eacmInstance = eacmInstance;
		this.serversToBeDeleted = serversToBeDeleted;
		this.serviceCenterManagement = serviceCenterManagement;
	}

	public void action() {
		final Iterator iterator = this.serversToBeDeleted.iterator();
		while (iterator.hasNext()) {
			final ExtendedServerDto dto = (ExtendedServerDto) iterator.next();
			final String name = dto.getServerName();

			// The server name from the DTO is the lookup key; null means the model no longer holds
			// that server.
			final ServiceCenterServer server = this.eacmInstance.getServiceCenterServer(name);
			if (server == null) {
				GlobalLoopLogger.getLogger().debug("Error. Server " + name + " was not found");
				continue;
			}

			// The host passed to the service center is built from the model server's IP address
			// and id, not from the DTO.
			PhysicalHost physicalHost = new PhysicalHost();
			physicalHost.setHostname(server.getIpAddress());
			physicalHost.setId(server.getId());
			try {
				this.serviceCenterManagement.removeHost(physicalHost);
			} catch (ServiceCenterAccessException exe) {
				// Model cleanup continues even when the service center removal failed.
				GlobalLoopLogger.getLogger().debug(exe.toString());
			}

			// Each resource is deleted and then removed through its iterator, which keeps the loop
			// valid while the server's resource collection shrinks.
			for (final Iterator cpuIterator = server.getCpuResources().iterator(); cpuIterator.hasNext();) {
				final CPU cpu = (CPU) cpuIterator.next();
				final List<Core> cores = cpu.getAssociatedCores();
				// A CPU's cores are deleted before the CPU itself.
				for (final Iterator innerIterator = cores.iterator(); innerIterator.hasNext();) {
					final Core core = (Core) innerIterator.next();
					core.delete();
					innerIterator.remove();
				}
				cpu.delete();
				cpuIterator.remove();
			}

			// delete mem
			for (final Iterator memIterator = server.getMemResources().iterator(); memIterator.hasNext();) {
				final MEM mem = (MEM) memIterator.next();
				mem.delete();
				memIterator.remove();
			}
			// delete hdd
			for (final Iterator hddIterator = server.getHddResources().iterator(); hddIterator.hasNext();) {
				final HDD hdd = (HDD) hddIterator.next();
				hdd.delete();
				hddIterator.remove();
			}

			// only the first policy naming this server is deleted
			for (final Iterator policiesIterator = this.eacmInstance.getAllITComputingContextPolicyInstances()
					.iterator(); policiesIterator.hasNext();) {
				final ITComputingContextPolicy policy = (ITComputingContextPolicy) policiesIterator.next();
				// A policy matches when its name contains the server's local name as a substring.
				if (policy.getName().contains(server.getLocalName())) {
					policy.delete();
					break;
				}
			}

			GlobalLoopLogger.getLogger().info("Deleted " + server.getName());
			// The server is deleted only after its resources and its policy are gone.
			server.delete();
		}
	}
}
