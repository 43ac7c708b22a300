/*
 * Implements ServiceCenterManagement without state of its own. Reads, VM creation, removal and
 * deletion go to a new OpenNebulaServiceCenterManagement built on each call. Deployment and host
 * registration only write fixed ids onto the passed object and return it. Lifecycle, host power,
 * migration and shutdown operations do nothing, and the energy and liveness queries return
 * constants.
 */
package ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.impl;

import java.util.List;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.utils.commonDtos.PhysicalHost;
import ro.selnoria.dsrl.utils.commonDtos.ServerInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualNetworkInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;

public class StubServiceCenterManagement implements ServiceCenterManagement {

	@Override
	public List<VirtualTaskInfo> getPendingVirtualMachines()
			throws ServiceCenterAccessException {
		
		// Each call builds a new delegate and then drops it, so this class holds no reference
		// between calls.
		return new OpenNebulaServiceCenterManagement().getPendingVirtualMachines();
		
	}

	@Override
	public List<VirtualTaskInfo> getAllVirtualMachines()
			throws ServiceCenterAccessException {
		
		return new OpenNebulaServiceCenterManagement().getAllVirtualMachines();
	
	}

	@Override
	public List<ServerInfo> getDefinedServers()
			throws ServiceCenterAccessException {
		
		return new OpenNebulaServiceCenterManagement().getDefinedServers();
		
	}

	@Override
	public VirtualTaskInfo getVMInfo(Integer vmID) throws ServiceCenterAccessException {
		
		return new OpenNebulaServiceCenterManagement().getVMInfo(vmID);
		
	}

	@Override
	public ServerInfo getServerInfo(PhysicalHost physicalHost)
			throws ServiceCenterAccessException {
		
		return new OpenNebulaServiceCenterManagement().getServerInfo(physicalHost);
		
	}

	@Override
	public VirtualTaskInfo createAndDeployVirtualMachine(
			VirtualTaskInfo infoVirtual, PhysicalHost physicalHost)
			throws ServiceCenterAccessException {
		
		// Creation and placement reach the delegate in one call. deployVirtualMachine below is not
		// forwarded, so a VM made with createVirtualMachine is never placed by the delegate.
		return new OpenNebulaServiceCenterManagement().createAndDeployVirtualMachine(
					infoVirtual, physicalHost);
		
	}

	@Override
	public VirtualTaskInfo createVirtualMachine(VirtualTaskInfo infoVirtual)
			throws ServiceCenterAccessException {

		return new OpenNebulaServiceCenterManagement().createVirtualMachine(
			infoVirtual);

	}

	@Override
	public VirtualTaskInfo deployVirtualMachine(VirtualTaskInfo infoVirtual,
			PhysicalHost physicalHost) throws ServiceCenterAccessException {
		
		// The caller's object is changed in place: its id and a new network record's id are both
		// set to 0, and the same instance is returned.
		VirtualNetworkInfo virtualNetworkInfo = new VirtualNetworkInfo();
		virtualNetworkInfo.setId(0);
		infoVirtual.setId(0);

		infoVirtual.setNetworkInfo(virtualNetworkInfo);

		return infoVirtual;
	}

	@Override
	public void removeVirtualMachine(VirtualTaskInfo infoVirtual)
			throws ServiceCenterAccessException {
		
		new OpenNebulaServiceCenterManagement().removeVirtualMachine(infoVirtual);
		
	}

	/**
	 * Start, stop and migrate return at once without throwing, just like a successful request
	 * would.
	 */
	@Override
	public void startVirtualMachine(VirtualTaskInfo info)
			throws ServiceCenterAccessException {
		
	}

	@Override
	public void stopVirtualMachine(VirtualTaskInfo info)
			throws ServiceCenterAccessException {
		
	}

	@Override
	public void migrateVirtualMachine(VirtualTaskInfo info,PhysicalHost destination)
			throws ServiceCenterAccessException {
		
	}

	@Override
	public PhysicalHost addHost(PhysicalHost host)
			throws ServiceCenterAccessException {
		
		// Every host added this way is given the same id, 0, on the caller's own object.
		host.setId(0);
		return host;
		
	}

	@Override
	public void removeHost(PhysicalHost host) throws ServiceCenterAccessException {
		
		
	}

	@Override
	public void enableHost(PhysicalHost host) throws ServiceCenterAccessException {
		
		
	}

	@Override
	public void disableHost(PhysicalHost host) throws ServiceCenterAccessException {
		
		
	}

	@Override
	public void deleteVirtualMachine(VirtualTaskInfo info) throws ServiceCenterAccessException {

		new OpenNebulaServiceCenterManagement().deleteVirtualMachine(info);
		
	}

	@Override
	public void wakeUpServer(PhysicalHost host) throws ServiceCenterAccessException{
		
		
	}

	@Override
	public void sendServerToSleep(PhysicalHost host) throws ServiceCenterAccessException{
		
		
	}

	@Override
	public String getEnergyConsumptionInfo(PhysicalHost host) throws ServiceCenterAccessException {
		
		// A fixed string comes back whatever host is passed, and the host is never read, even when
		// it is null.
		return "90";
		
	}

	@Override
	public void restartInitialVM(String ip) {
		
	}

	@Override
	public void terminateRunningOperations() throws ServiceCenterAccessException {
		
		
	}

	@Override
	public boolean serverIsAlive(String ip) throws ServiceCenterAccessException {
		// The server is reported as not alive for any IP.
		return false;
	}

	@Override
	public void terminate() {
		
		
	}

}
