/*
 * Implements ServiceCenterManagement with the OpenNebula Java client. Most methods wrap a VM or
 * host id in a client object, send one request, and pass the response to check, which turns an
 * error response into ServiceCenterAccessException. Results are reloaded with info() and converted
 * by toVirtualTask or toServerInfo, with disk and address details pulled from the VM's template
 * text by a regular expression. Waking a server and sending it to sleep map onto enabling and
 * disabling its host. Starting, stopping and the energy query have no counterpart here and throw
 * without contacting the cloud.
 */
package ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opennebula.client.Client;
import org.opennebula.client.OneResponse;
import org.opennebula.client.host.Host;
import org.opennebula.client.host.HostPool;
import org.opennebula.client.vm.VirtualMachine;
import org.opennebula.client.vm.VirtualMachinePool;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.utils.commonDtos.PhysicalHost;
import ro.selnoria.dsrl.utils.commonDtos.ServerInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualDiskInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualNetworkInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * The service center as an OpenNebula cloud, reached at the address and with the credentials of
 * the settings. Hosts are the cloud's hosts (turning a server on or off turns its host on or off),
 * virtual tasks its virtual machines. Every call goes to the cloud; nothing is cached here.
 */
public class OpenNebulaServiceCenterManagement implements ServiceCenterManagement {

	/**
	 * Built once from the settings and shared by every request this object sends.
	 */
	private final Client client;

	public OpenNebulaServiceCenterManagement() {
		client = new Client(GeneralConfigurationManager.getOpenNebulaCredentials(),
				GeneralConfigurationManager.getOpenNebulaRCPAddress());
	}

	/**
	 * Any response that passes through here is not an error, so callers can go on to read its
	 * message or the reloaded object.
	 */
	private static void check(OneResponse response) throws ServiceCenterAccessException {
		if (response.isError()) {
			throw new ServiceCenterAccessException(response.getErrorMessage());
		}
	}

	/**
	 * Finds the first "name = value" in the template, case-insensitively, where name starts at a
	 * word boundary, the value may be quoted, and it ends at a comma, whitespace, quote or ']'.
	 * For example, in DISK = [ SIZE = 1024, TYPE = fs ], asking for "size" gives "1024". A null
	 * template is treated as empty, and no match gives null.
	 */
	private static String attribute(String template, String name) {
		Matcher matcher = Pattern.compile("\\b" + name + "\\s*=\\s*\"?([^,\\s\"\\]]+)", Pattern.CASE_INSENSITIVE)
				.matcher(template == null ? "" : template);
		return matcher.find() ? matcher.group(1) : null;
	}

	/** The VM as a virtual task: its CPU (percent of one core), memory, address and disk. */
	private VirtualTaskInfo toVirtualTask(VirtualMachine vm) {
		VirtualTaskInfo task = new VirtualTaskInfo(vm.getName());
		task.setId(vm.getId());
		task.setRequestedCPU(vm.getCpu());
		task.setRequestedMemory(vm.getMemory());
		task.setState(vm.getState());
		task.setVmTemplate(vm.getTemplate());
		// A negative host id means the VM is not placed on a host, and the task's host name then
		// stays unset.
		if (vm.getHostId() >= 0) {
			Host host = new Host(vm.getHostId(), client);
			host.info();
			task.setHostName(host.getName());
		}
		VirtualNetworkInfo network = new VirtualNetworkInfo();
		network.setId(vm.getId());
		network.setIp(attribute(vm.getTemplate(), "IP"));
		task.setNetworkInfo(network);
		// A disk is recorded only when the template has a size, and each attribute is the first
		// match of its name in the whole template; a size that is not an integer throws
		// NumberFormatException.
		if (attribute(vm.getTemplate(), "size") != null) {
			VirtualDiskInfo disk = new VirtualDiskInfo();
			disk.setType(attribute(vm.getTemplate(), "type"));
			disk.setFormat(attribute(vm.getTemplate(), "format"));
			disk.setSize(Integer.parseInt(attribute(vm.getTemplate(), "size")));
			disk.setSource(attribute(vm.getTemplate(), "source"));
			task.addDiskDto(disk);
		}
		return task;
	}

	private ServerInfo toServerInfo(Host host) {
		ServerInfo info = new ServerInfo();
		info.setCloudID(host.getId());
		info.setHostName(host.getName());
		info.setTotalCpu(host.getMaxCpu());
		info.setUsedCpu(host.getUsedCpu());
		info.setTotalMem((int) host.getMaxMem());
		info.setUsedMem(host.getUsedMem());
		// A host that is on gets state 1, any other gets 0.
		info.setState(host.isOn() ? 1 : 0);
		return info;
	}

	private List<VirtualTaskInfo> virtualMachines(boolean pendingOnly) throws ServiceCenterAccessException {
		VirtualMachinePool pool = new VirtualMachinePool(client);
		check(pool.info());
		List<VirtualTaskInfo> result = new ArrayList<VirtualTaskInfo>();
		for (VirtualMachine vm : pool) {
			String state = vm.getState();
			// With pendingOnly set, only PENDING VMs are kept; otherwise both PENDING and RUNNING
			// are kept; VMs in any other state are left out either way.
			if (state.equals("PENDING") || (!pendingOnly && state.equals("RUNNING"))) {
				result.add(toVirtualTask(vm));
			}
		}
		return result;
	}

	public List<VirtualTaskInfo> getPendingVirtualMachines() throws ServiceCenterAccessException {
		return virtualMachines(true);
	}

	/** The VMs that are pending or running. */
	public List<VirtualTaskInfo> getAllVirtualMachines() throws ServiceCenterAccessException {
		return virtualMachines(false);
	}

	public List<ServerInfo> getDefinedServers() throws ServiceCenterAccessException {
		HostPool pool = new HostPool(client);
		check(pool.info());
		List<ServerInfo> result = new ArrayList<ServerInfo>();
		for (Host host : pool) {
			result.add(toServerInfo(host));
		}
		return result;
	}

	public VirtualTaskInfo getVMInfo(Integer id) throws ServiceCenterAccessException {
		// info() loads the VM, and an unknown id comes back as an error response, which check
		// turns into the exception.
		VirtualMachine vm = new VirtualMachine(id.intValue(), client);
		check(vm.info());
		return toVirtualTask(vm);
	}

	public ServerInfo getServerInfo(PhysicalHost host) throws ServiceCenterAccessException {
		Host cloudHost = new Host(host.getId(), client);
		check(cloudHost.info());
		return toServerInfo(cloudHost);
	}

	public VirtualTaskInfo createAndDeployVirtualMachine(VirtualTaskInfo vm, PhysicalHost desiredHost)
			throws ServiceCenterAccessException {
		// Only the id of the newly allocated VM is passed on; the task that is returned is the one
		// reloaded after deploying.
		return deployVirtualMachine(createVirtualMachine(vm), desiredHost);
	}

	public VirtualTaskInfo deployVirtualMachine(VirtualTaskInfo vtI, PhysicalHost desiredHost)
			throws ServiceCenterAccessException {
		VirtualMachine vm = new VirtualMachine(vtI.getId(), client);
		// deploy takes the cloud host id, not the host name; the info() call after it reloads the
		// VM so the returned task shows its state after the request.
		check(vm.deploy(desiredHost.getId()));
		check(vm.info());
		return toVirtualTask(vm);
	}

	/**
	 * Allocates a VM from the task's template; without one, from its name, CPU (percent of one
	 * core), memory (MB) and IP address.
	 */
	public VirtualTaskInfo createVirtualMachine(VirtualTaskInfo vm) throws ServiceCenterAccessException {
		String template = vm.getVmTemplate();
		if (template == null || template.trim().length() == 0) {
			template = "NAME = " + vm.getTaskName() + "\nCPU = " + (vm.getRequestedCPU() / 100.0) + "\nMEMORY = "
					+ vm.getRequestedMemory() + "\n";
			if (vm.getNetworkInfo() != null && vm.getNetworkInfo().getIp() != null) {
				template += "NIC = [IP = " + vm.getNetworkInfo().getIp() + "]\n";
			}
		}
		OneResponse response = VirtualMachine.allocate(client, template);
		check(response);
		// The message of the allocate response holds the new VM's id.
		VirtualMachine created = new VirtualMachine(response.getIntMessage(), client);
		check(created.info());
		return toVirtualTask(created);
	}

	public void removeVirtualMachine(VirtualTaskInfo vm) throws ServiceCenterAccessException {
		// removeVirtualMachine and deleteVirtualMachine send the same delete request.
		check(new VirtualMachine(vm.getId(), client).delete());
	}

	public void deleteVirtualMachine(VirtualTaskInfo vm) throws ServiceCenterAccessException {
		check(new VirtualMachine(vm.getId(), client).delete());
	}

	public void startVirtualMachine(VirtualTaskInfo vm) throws ServiceCenterAccessException {
		// Throws on every call and sends no request.
		throw new ServiceCenterAccessException("The cloud cannot resume VM " + vm.getId() + ": it keeps no stopped VMs");
	}

	public void stopVirtualMachine(VirtualTaskInfo vm) throws ServiceCenterAccessException {
		throw new ServiceCenterAccessException("The cloud cannot stop VM " + vm.getId() + ": it keeps no stopped VMs");
	}

	public void migrateVirtualMachine(VirtualTaskInfo vmToMigrate, PhysicalHost pmWhereToMigrate)
			throws ServiceCenterAccessException {
		// migrate takes the target host's cloud id.
		check(new VirtualMachine(vmToMigrate.getId(), client).migrate(pmWhereToMigrate.getId()));
	}

	public PhysicalHost addHost(PhysicalHost physicalHostToAdd) throws ServiceCenterAccessException {
		OneResponse response = Host.allocate(client, physicalHostToAdd.getHostname(), physicalHostToAdd.getIm(),
				physicalHostToAdd.getVmm(), physicalHostToAdd.getTm());
		check(response);
		// The id assigned by the cloud is written into the host object passed in, and that same
		// object is returned.
		physicalHostToAdd.setId(response.getIntMessage());
		return physicalHostToAdd;
	}

	public void removeHost(PhysicalHost physicalHostToRemove) throws ServiceCenterAccessException {
		check(new Host(physicalHostToRemove.getId(), client).delete());
	}

	public void enableHost(PhysicalHost physicalHostToEnable) throws ServiceCenterAccessException {
		check(new Host(physicalHostToEnable.getId(), client).enable(true));
	}

	public void disableHost(PhysicalHost physicalHostToDiable) throws ServiceCenterAccessException {
		check(new Host(physicalHostToDiable.getId(), client).enable(false));
	}

	public void wakeUpServer(PhysicalHost pmWhereToMigrate) throws ServiceCenterAccessException {
		// Only enables the host; sendServerToSleep below likewise only disables it.
		enableHost(pmWhereToMigrate);
	}

	public void sendServerToSleep(PhysicalHost pmWhereToMigrate) throws ServiceCenterAccessException {
		disableHost(pmWhereToMigrate);
	}

	public String getEnergyConsumptionInfo(PhysicalHost pmWhereToMigrate) throws ServiceCenterAccessException {
		// Throws on every call and sends no request.
		throw new ServiceCenterAccessException("The cloud does not report the energy consumption of its hosts");
	}

	/**
	 * Replaces the named VM by a new one made from the same template; a failure is only logged.
	 */
	public void restartInitialVM(String moName) {
		try {
			// Only pending and running VMs are searched; each one with that name is deleted and
			// recreated from its own task info, whose template was read from the cloud. The first
			// error ends the loop and is logged, so any later VMs with that name are left as they
			// are.
			for (VirtualTaskInfo vm : getAllVirtualMachines()) {
				if (vm.getTaskName().equals(moName)) {
					deleteVirtualMachine(vm);
					createVirtualMachine(vm);
				}
			}
		} catch (ServiceCenterAccessException e) {
			GlobalLoopLogger.error(e);
		}
	}

	/** Every call completes before it returns, so no operation is left running. */
	public void terminateRunningOperations() throws ServiceCenterAccessException {
	}

	/** A server is alive when the cloud has a host of that name and the host is on. */
	public boolean serverIsAlive(String serverPhysicalName) throws ServiceCenterAccessException {
		// Names are compared exactly and the first host with that name decides the result; if no
		// host has that name, the answer is false.
		HostPool pool = new HostPool(client);
		check(pool.info());
		for (Host host : pool) {
			if (host.getName().equals(serverPhysicalName)) {
				return host.isOn();
			}
		}
		return false;
	}

	public void terminate() {
	}
}
