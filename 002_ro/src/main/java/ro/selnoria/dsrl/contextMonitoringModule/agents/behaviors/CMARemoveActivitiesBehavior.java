/*
 * Runs once on the given agent and removes each activity listed in tasksToBeDeleted. For every
 * ActivityDto it looks up the model activity keyed "taskName_ip". Unless the program is deployed
 * as the OpenNebula scheduler, it asks CAPInteractions to remove the deployed service. It then
 * deletes the activity's QoS policies. If the activity sits on a server, it detaches it, deletes
 * its virtual machine through ServiceCenterManagement, resets every server's initial values and
 * finally deletes the activity. Failures from CAP and the service center are logged, and the loop
 * moves on to the next dto.
 */
package ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors;

import jade.core.Agent;
import jade.core.behaviours.OneShotBehaviour;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.VirtualNetworkInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.exceptions.ApplicationException;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * This behavior runs within the CMA and deletes tasks that are no longer
 * present in the service center
 * 
 */
public class CMARemoveActivitiesBehavior extends OneShotBehaviour {
	private EACMInstance eacmInstance;
	/**
	 * Supplied by the caller and only read here; each element is cast to ActivityDto, so the list
	 * must hold nothing else.
	 */
	private List<ActivityDto> tasksToBeDeleted;
	private ServiceCenterManagement serviceCenterManagement;
	private CAPInteractions CAPInteractions;

	public CMARemoveActivitiesBehavior(final Agent a, final EACMInstance eacmInstance, final List<ActivityDto> tasksToBeDeleted,
			final ServiceCenterManagement serviceCenterManagement, final CAPInteractions CAPInteractions) {
		super(a);
		this.eacmInstance = eacmInstance;
		this.tasksToBeDeleted = tasksToBeDeleted;
		this.serviceCenterManagement = serviceCenterManagement;
		this.CAPInteractions = CAPInteractions;
	}

	@Override
	public void action() {
		final List<String> deletedEntries = new ArrayList<String>();

		final Iterator iterator = this.tasksToBeDeleted.iterator();
		while (iterator.hasNext()) {
			
			final ActivityDto taskDto = (ActivityDto) iterator.next();
			final String name = taskDto.getTaskName();

			GlobalLoopLogger.getLogger().info("Deleting task " + taskDto.getTaskName() + "_" + taskDto.getIp());

			// If no activity matches the key, only the CAP removal below is done for that dto.
			ApplicationActivity activity = this.eacmInstance.getApplicationActivity(taskDto.getTaskName() + "_"
					+ taskDto.getIp());
			
			// The CAP removal happens before the null check below, so it is also attempted for
			// dtos that have no matching model activity; an ApplicationException is logged and the
			// loop continues.
			if (!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()) {
				try {
					this.CAPInteractions.removeDeployedService(taskDto);
				} catch (ApplicationException exe) {
					GlobalLoopLogger.error(exe);
				}
			}
			if (activity == null) {
				continue;
			}
			// The policies are deleted before the server check, so an activity with no associated
			// server loses its policies, but the activity itself stays in the model, because
			// activity.delete() is only reached inside the server branch.
			for (final Object element : activity.getActivityPolicies()) {
				final QoSPolicy policy = (QoSPolicy) element;
				policy.delete();
			}
			deletedEntries.add(name);

			if (activity.hasAssociatedServer()) {//was actually deployed to one of the eacm server instances

				// remove the deployed task from the server
				final ServiceCenterServer server = (ServiceCenterServer) activity.getAssociatedServer().iterator()
						.next();
				server.removeRunningActivity(activity);
				// The local name, id and network id taken from the model activity make up the
				// VirtualTaskInfo passed to deleteVirtualMachine.
				VirtualTaskInfo virtualTaskInfo = new VirtualTaskInfo(activity.getLocalName());
				virtualTaskInfo.setId(activity.getId());
				VirtualNetworkInfo networkInfo = new VirtualNetworkInfo();
				networkInfo.setId(activity.getNetworkInfo().getId());
				virtualTaskInfo.setNetworkInfo(networkInfo);
				try {
					// In OpenNebula scheduler mode the VM deletion is skipped, but the server
					// reset below still runs.
					if (!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()) {
						this.serviceCenterManagement.deleteVirtualMachine(virtualTaskInfo);
					}
					//resets the server initial values from the service center
					final Collection<ServiceCenterServer> servers = this.eacmInstance
							.getAllServiceCenterServerInstances();
					for (final ServiceCenterServer s : servers) {
						s.resetInitialValues();
					}

				} catch (ServiceCenterAccessException e) {
					// A ServiceCenterAccessException from deleteVirtualMachine skips the server
					// reset, yet the activity is still deleted below.
					GlobalLoopLogger.getLogger().debug(e.toString());
				}
				GlobalLoopLogger.getLogger().info("Deleted " + activity.getName());
				// Deletion comes last, after the activity's local name, id, network info and name
				// have all been read.
				activity.delete();
			}
		}
	}
}
