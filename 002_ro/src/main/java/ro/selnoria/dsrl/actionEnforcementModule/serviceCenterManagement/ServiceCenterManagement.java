package ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement;

import java.util.List;

import ro.selnoria.dsrl.utils.commonDtos.PhysicalHost;
import ro.selnoria.dsrl.utils.commonDtos.ServerInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;

/**
 *
 *      The <em>ServiceCenterManagement</em> is the abstraction
 *	point towards the Service Center operation.<br>
 *      It defines all the Service Center related operations (starting and stopping
 *	VMs, migration of VMs, power management of physical nodes, fetching VM/physical host info,
 *	energy consumption of the physical nodes, etc.)
 */
public interface ServiceCenterManagement extends Interruptable {

    public List<VirtualTaskInfo> getPendingVirtualMachines() throws ServiceCenterAccessException;

    public List<VirtualTaskInfo> getAllVirtualMachines() throws ServiceCenterAccessException;

    public List<ServerInfo> getDefinedServers() throws ServiceCenterAccessException;

    public VirtualTaskInfo getVMInfo(Integer id) throws ServiceCenterAccessException;

    public ServerInfo getServerInfo(PhysicalHost host) throws ServiceCenterAccessException;

    /**
     * Creates and deploys the new virtual machine on the desired host
     * @param vm
     * @param desiredHost the host on which the vm should be started
     * @return the {@link VirtualTaskInfo} associated to the new vm 
     * @throws ServiceCenterAccessException
     */
    public VirtualTaskInfo createAndDeployVirtualMachine(VirtualTaskInfo vm, PhysicalHost desiredHost)
            throws ServiceCenterAccessException;

    /**
     * Takes an existing VirtualTaskInfo and a target host. createAndDeployVirtualMachine does both
     * steps in one call, and createVirtualMachine takes no host.
     */
    public VirtualTaskInfo deployVirtualMachine(VirtualTaskInfo vtI, PhysicalHost desiredHost) throws ServiceCenterAccessException;

    public void removeVirtualMachine(VirtualTaskInfo vm) throws ServiceCenterAccessException;

    public void startVirtualMachine(VirtualTaskInfo vm) throws ServiceCenterAccessException;

    public void stopVirtualMachine(VirtualTaskInfo vm) throws ServiceCenterAccessException;

    public void migrateVirtualMachine(VirtualTaskInfo vmToMigrate, PhysicalHost pmWhereToMigrate) throws ServiceCenterAccessException;

    public PhysicalHost addHost(PhysicalHost physicalHostToAdd) throws ServiceCenterAccessException;

    public void removeHost(PhysicalHost physicalHostToRemove) throws ServiceCenterAccessException;

    public void enableHost(PhysicalHost physicalHostToEnable) throws ServiceCenterAccessException;

    public void disableHost(PhysicalHost physicalHostToDiable) throws ServiceCenterAccessException;

    public void deleteVirtualMachine(VirtualTaskInfo vm) throws ServiceCenterAccessException;

    /**
     * These three power and energy operations act on the given host, even though the parameter is
     * named pmWhereToMigrate.
     */
    public void wakeUpServer(PhysicalHost pmWhereToMigrate) throws ServiceCenterAccessException;

    public void sendServerToSleep(PhysicalHost pmWhereToMigrate) throws ServiceCenterAccessException;

    public String getEnergyConsumptionInfo(PhysicalHost pmWhereToMigrate) throws ServiceCenterAccessException;

    /**
     * This is the only operation that declares no checked exception, so implementations must
     * handle access failures themselves rather than report them to the caller.
     */
    public void restartInitialVM(String moName);

    /**
     * Part of the interrupt contract: stops whatever operations are running on the service center.
     */
    public void terminateRunningOperations() throws ServiceCenterAccessException;

    /**
     * Takes the server's physical name as a String, whereas the other operations take a
     * PhysicalHost.
     */
    public boolean serverIsAlive(String serverPhysicalName) throws ServiceCenterAccessException;

    public VirtualTaskInfo createVirtualMachine(VirtualTaskInfo vm) throws ServiceCenterAccessException;

}
