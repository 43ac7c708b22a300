package ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors;

import jade.core.behaviours.OneShotBehaviour;

import java.util.Collection;
import java.util.List;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.utils.commonDtos.ServerInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * Reads the monitored state of the service center into the servers of the context model: each
 * host on or off, and the activities whose VMs run on it. Hosts the model does not hold are left
 * out.
 */
public class CMAContextInformationUpdateBehavior extends OneShotBehaviour implements Interruptable {

    private EACMInstance eacmInstance;
    private ServiceCenterManagement serviceCenterManagement;

    public CMAContextInformationUpdateBehavior(EACMInstance eacmInstance, ServiceCenterManagement serviceCenterManagement) {
        this.eacmInstance = eacmInstance;
        this.serviceCenterManagement = serviceCenterManagement;
    }

    @Override
    public void action() {
        try {
            // The VM list is read once, so every activity is matched against the same snapshot of
            // the service center.
            List<VirtualTaskInfo> virtualMachines = serviceCenterManagement.getAllVirtualMachines();
            Collection<ApplicationActivity> activities = eacmInstance.getAllApplicationActivityInstances();
            // Every activity leaves the hosts first, since leaving one clears its allocation, and
            // then joins the host its VM runs on.
            for (ServerInfo serverInfo : serviceCenterManagement.getDefinedServers()) {
                ServiceCenterServer server = eacmInstance.getServiceCenterServer(serverInfo.getHostName());
                // A host the model does not hold is skipped entirely, so activities on it are
                // neither removed nor added.
                if (server == null) {
                    continue;
                }
                server.setIsActive(serviceCenterManagement.serverIsAlive(serverInfo.getHostName()));
                for (ApplicationActivity activity : activities) {
                    server.removeRunningActivity(activity);
                }
            }
            for (ApplicationActivity activity : activities) {
                String hostName = hostOf(activity, virtualMachines);
                // An activity whose VM has no host, or runs on a host the model does not hold, is
                // left on no server.
                ServiceCenterServer server = hostName == null ? null : eacmInstance.getServiceCenterServer(hostName);
                if (server != null) {
                    server.addRunningActivity(activity);
                }
            }
        } catch (ServiceCenterAccessException e) {
            GlobalLoopLogger.error(e);
        }
    }

    /**
     * The host a VM of the activity runs on, or null: its VM is the one of its id or, for an
     * activity without one, a VM named after it, as the enforcement creates it.
     */
    private static String hostOf(ApplicationActivity activity, List<VirtualTaskInfo> virtualMachines) {
        for (VirtualTaskInfo virtualMachine : virtualMachines) {
            // An id above zero matches by id. Zero or less matches by task name. The first
            // matching VM with a host wins; a match without a host is passed over.
            boolean ofActivity = activity.getId() > 0 ? virtualMachine.getId() == activity.getId()
                    : virtualMachine.getTaskName().equals(activity.getLocalName());
            if (ofActivity && virtualMachine.getHostName() != null) {
                return virtualMachine.getHostName();
            }
        }
        return null;
    }

    @Override
    public void terminate() {

    }
}
