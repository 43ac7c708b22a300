package ro.selnoria.dsrl.actionEnforcementModule.actionEnforcement.impl;

import ro.selnoria.dsrl.actionEnforcementModule.actionEnforcement.ContextActionEnforcer;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.RemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;
import ro.selnoria.dsrl.utils.commonDtos.PhysicalHost;
import ro.selnoria.dsrl.utils.commonDtos.VirtualNetworkInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.exceptions.ApplicationException;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * Enforces context actions through the service center management: an activity is a virtual
 * machine (its id is the VM id), a server a physical host (its id is the host id, its IP address
 * the host name). Failures of the service center come out as ApplicationException.
 */
public class DefaultContextActionEnforcer implements ContextActionEnforcer {

	private ServiceCenterManagement serviceCenterManagement;

	public DefaultContextActionEnforcer(ServiceCenterManagement serviceCenterManagement) {
		this.serviceCenterManagement = serviceCenterManagement;
	}

	/**
	 * Fails with ClassCastException unless the resource is a ServiceCenterServer.
	 */
	private static PhysicalHost host(ContextResource resource) {
		ServiceCenterServer server = (ServiceCenterServer) resource;
		PhysicalHost host = new PhysicalHost();
		host.setId(server.getId());
		host.setHostname(server.getIpAddress());
		return host;
	}

	private static VirtualTaskInfo virtualMachine(ApplicationActivity activity) {
		VirtualTaskInfo vm = new VirtualTaskInfo(activity.getLocalName());
		vm.setId(activity.getId());
		// The cast to int narrows the activity's maximum required CPU and memory.
		vm.setRequestedCPU((int) activity.getCpuRequiredMaxValue());
		vm.setRequestedMemory((int) activity.getMemRequiredMaxValue());
		return vm;
	}

	/**
	 * A VM the service center already holds (the activity came from it, or a pending VM was made
	 * for it) is deployed; any other activity gets a new VM, made from the configuration when there
	 * is one.
	 */
	public VirtualTaskInfo executeDeployActivityAction(DeployActivity action, String virtualMachineConfiguration)
			throws ApplicationException {
		VirtualTaskInfo vm = virtualMachine(action.getActivity());
		PhysicalHost host = host(action.getResourceTo());
		GlobalLoopLogger.getLogger().info("Deploying " + vm.getTaskName() + " on " + host.getHostname());
		try {
			VirtualTaskInfo existing = null;
			// An id above 0 means the service center should know the VM. A failed lookup falls
			// back to creating a new VM.
			if (vm.getId() > 0) {
				try {
					existing = serviceCenterManagement.getVMInfo(Integer.valueOf(vm.getId()));
				} catch (ServiceCenterAccessException e) {
					existing = null;
				}
			} else {
				// a VM made for the activity by an earlier plan that the cloud could not place
				for (VirtualTaskInfo pending : serviceCenterManagement.getPendingVirtualMachines()) {
					// Matched by name; when several pending VMs match, the last one in the list is
					// deployed.
					if (pending.getTaskName().equals(vm.getTaskName())) {
						existing = pending;
					}
				}
			}
			if (existing != null) {
				// The held VM is deployed as the service center has it, without the CPU and memory
				// built from the activity.
				return serviceCenterManagement.deployVirtualMachine(existing, host);
			}
			// The new VM has the activity's address, so that it comes back under the activity's name.
			VirtualNetworkInfo network = new VirtualNetworkInfo();
			network.setIp(action.getActivity().getNetworkInfo().getIpAddress());
			vm.setNetworkInfo(network);
			vm.setVmTemplate(virtualMachineConfiguration);
			return serviceCenterManagement.createAndDeployVirtualMachine(vm, host);
		} catch (ServiceCenterAccessException e) {
			// The message is kept and the service center failure stays attached as the cause.
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	public void executeMigrateActivityAction(MigrateActivity action) throws ApplicationException {
		VirtualTaskInfo vm = virtualMachine(action.getActivity());
		PhysicalHost host = host(action.getResourceTo());
		GlobalLoopLogger.getLogger().info("Migrating " + vm.getTaskName() + " to " + host.getHostname());
		try {
			serviceCenterManagement.migrateVirtualMachine(vm, host);
		} catch (ServiceCenterAccessException e) {
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	public void executeRemoveActivityAction(RemoveActivity action) throws ApplicationException {
		VirtualTaskInfo vm = virtualMachine(action.getActivity());
		GlobalLoopLogger.getLogger().info("Removing " + vm.getTaskName());
		try {
			serviceCenterManagement.removeVirtualMachine(vm);
		} catch (ServiceCenterAccessException e) {
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	/**
	 * Target state 0 sends the server to sleep, any other state wakes it up.
	 */
	public void executeSetServerStateAction(ContextAction action) throws ApplicationException {
		// Fails with ClassCastException unless the action is a SetServerStateActivity.
		SetServerStateActivity setState = (SetServerStateActivity) action;
		// Only the first resource is used; an empty resource list throws.
		PhysicalHost host = host(setState.getResources().get(0));
		GlobalLoopLogger.getLogger().info(
				"Setting host " + host.getHostname() + " to state " + setState.getTargetServerState());
		try {
			if (setState.getTargetServerState() == 0) {
				serviceCenterManagement.sendServerToSleep(host);
			} else {
				serviceCenterManagement.wakeUpServer(host);
			}
		} catch (ServiceCenterAccessException e) {
			throw new ApplicationException(e.getMessage(), e);
		}
	}
}
