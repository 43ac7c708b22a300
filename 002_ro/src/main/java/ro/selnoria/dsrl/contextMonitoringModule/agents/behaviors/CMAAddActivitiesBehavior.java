/*
 * Turns a batch of application DTOs into context-model individuals in one JADE step. For each
 * application it creates the application, and for each activity it creates an activity with its
 * requested CPU, memory, storage and core bounds and allocations at zero. Each activity also gets
 * network and disk info, a single QoS policy over it, and optionally a link to the server it runs
 * on. After a non-empty batch, every server's initial values are reset.
 */
package ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors;

import jade.core.Agent;
import jade.core.behaviours.OneShotBehaviour;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Application;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivityDiskInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivityNetworkInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDiskDto;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.ApplicationDto;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;

@SuppressWarnings("serial")
public class CMAAddActivitiesBehavior extends OneShotBehaviour {

	private EACMInstance eacmInstance;
	private List<ApplicationDto> applicationsToBeAdded;
	
	public CMAAddActivitiesBehavior(Agent agent, EACMInstance eacmInstance, List<ApplicationDto> applicationsToBeAdded) {
		super(agent);
		this.eacmInstance = eacmInstance;
		this.applicationsToBeAdded = applicationsToBeAdded;
	}
	
	@Override
	public void action() {
		for(ApplicationDto applicationDto : applicationsToBeAdded) {
			Application application = eacmInstance.createApplication(applicationDto.getApplicationName());
			application.setEPKBId(applicationDto.getEpkbID());
			for (ActivityDto activityDto : applicationDto.getActivities()) {
				if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()) {
					// In the OpenNebula scheduler deployment, an activity already known under the
					// name task_ip is skipped entirely: no policy, application link or server link
					// is created for it.
					ApplicationActivity existingApplicationActivity = eacmInstance.getApplicationActivity(activityDto.getTaskName() + "_" + activityDto.getIp());
					if (existingApplicationActivity != null) {
						continue;
					}
				}
				ApplicationActivity applicationActivity = eacmInstance.createApplicationActivity(activityDto.getTaskName() + "_" + activityDto.getIp());
				// The DTO's task name is rewritten to the suffixed form, so the QoS policy below
				// uses it too. A task named web with IP value v gives activity web_v and policy
				// web_v_QoSPolicy.
				activityDto.setTaskName(activityDto.getTaskName() + "_" + activityDto.getIp());
				applicationActivity.setId(activityDto.getCloudID());
				applicationActivity.setEPKBId(activityDto.getEpkbID());
				// Allocated CPU, memory, storage and cores start at zero. DefaultPolicyAnalyser
				// compares allocated CPU and memory with the required bounds, so any positive
				// minimum fails until something allocates resources.
				applicationActivity.setCpuAllocatedValue(0.0f);
				applicationActivity.setCpuRequiredMaxValue(activityDto.getRequestedCPUMax());
				applicationActivity.setCpuRequiredMinValue(activityDto.getRequestedCPUMin());
				applicationActivity.setMemAllocatedValue(0.0f);
				applicationActivity.setMemRequiredMaxValue(activityDto.getRequestedMemoryMax());
				applicationActivity.setMemRequiredMinValue(activityDto.getRequestedMemoryMin());
				applicationActivity.setHddAllocatedValue(0.0f);
				applicationActivity.setHddRequiredMaxValue(activityDto.getRequestedStorageMax());
				applicationActivity.setHddRequiredMinValue(activityDto.getRequestedStorageMin());
				applicationActivity.setNumberOfCoresAllocatedValue(0.0f);
				applicationActivity.setNumberOfCoresRequiredValue(activityDto.getRequestedCores());
				applicationActivity.setCpuWeight(activityDto.getCpuWeight());
				applicationActivity.setMemWeight(activityDto.getMemWeight());
				applicationActivity.setHddWeight(activityDto.getHddWeight());
				// The resource ID is the activity's frame name.
				applicationActivity.setResourceID(applicationActivity.getFrameID().getName());
				
				// Network and disk info are looked up by name first and created only if absent, so
				// an activity added again reuses the existing ones.
				ApplicationActivityNetworkInfo applicationActivityNetworkInfo = eacmInstance.getApplicationActivityNetworkInfo(applicationActivity.getName() + "_network_info");
				if (applicationActivityNetworkInfo == null) {
					applicationActivityNetworkInfo = eacmInstance.createApplicationActivityNetworkInfo(applicationActivity.getName() + "_network_info");
				}
				ApplicationActivityDiskInfo applicationActivityDiskInfo = eacmInstance.getApplicationActivityDiskInfo(applicationActivity.getName() + "_disk_info");
				if (applicationActivityDiskInfo == null) {
					applicationActivityDiskInfo = eacmInstance.createApplicationActivityDiskInfo(applicationActivity.getName() + "_disk_info");
				}
				
				applicationActivityNetworkInfo.setIpAddress(activityDto.getIp());
				applicationActivityNetworkInfo.setVncPort(activityDto.getVncPort());
				applicationActivity.setNetworkInfo(applicationActivityNetworkInfo);
				
				// Only the first disk DTO is used; an activity without disks keeps an empty disk info.
				if (!activityDto.getDiskDtoCollection().isEmpty()) {
					ActivityDiskDto activityDiskDto = activityDto.getDiskDtoCollection().iterator().next();
					applicationActivityDiskInfo.setDiskType(activityDiskDto.getType());
					applicationActivityDiskInfo.setDiskFormat(activityDiskDto.getFormat());
					applicationActivityDiskInfo.setDiskSize(activityDiskDto.getSize());
					applicationActivityDiskInfo.setPhysicalPath(activityDiskDto.getPath());
				}
				
				applicationActivity.addDiskInfo(applicationActivityDiskInfo);
							
				QoSPolicy qoSPolicy = eacmInstance.createQoSPolicy(activityDto.getTaskName() + "_QoSPolicy");
				// The same one-element list object is passed as both the policy subject and the
				// policy target.
				List listOfContextConcepts = new ArrayList(1);
				listOfContextConcepts.add(applicationActivity);
				qoSPolicy.setPolicySubject(listOfContextConcepts);
				qoSPolicy.setPolicyTarget(listOfContextConcepts);
				// The policy name is copied from the individual's name, which is the suffixed task
				// name plus _QoSPolicy, and the weight is fixed at 1.
				qoSPolicy.setPolicyName(qoSPolicy.getName());
				qoSPolicy.setPolicyWeight(1.0f);
				applicationActivity.addActivityPolicies(qoSPolicy);
				application.addActivity(applicationActivity);
				String associatedServerIP = activityDto.getAssociatedServerIP();
				// A null or empty associated IP leaves the activity attached to no server.
				// Otherwise, a server looked up by that IP string must exist, because a method is
				// called on the result.
				if (associatedServerIP != null && associatedServerIP.length() > 0) {
					ServiceCenterServer serviceCenterServer = eacmInstance.getServiceCenterServer(activityDto.getAssociatedServerIP());
					serviceCenterServer.addRunningActivity(applicationActivity);
				}
			}
		}
		// The reset runs once, after the whole batch, whenever the input list was non-empty, even
		// if every activity was skipped.
		if (applicationsToBeAdded.size() > 0) {
			Collection<ServiceCenterServer> serviceCenterServers = eacmInstance.getAllServiceCenterServerInstances();
			for (ServiceCenterServer serviceCenterServer : serviceCenterServers) {
				serviceCenterServer.resetInitialValues();
			}
		}
	}

}
