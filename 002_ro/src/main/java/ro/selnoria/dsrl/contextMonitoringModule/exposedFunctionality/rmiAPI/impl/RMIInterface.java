/*
 * Receives commands over Java RMI and turns each one into an agent message or a direct
 * virtual-machine operation. processCommand checks and unpacks the serializable arguments for each
 * command, parses uploaded XML through secureSource, and builds server, application or activity
 * transfer objects. These go as inter-agent messages to the context monitoring agent, the main
 * agent or the workload scheduler agent. Deployment and termination take one of two paths chosen
 * from configuration: with the "ffd" or "rl" planning engine the activities are handed to the
 * monitoring agent, otherwise virtual machines are created or removed through the service center
 * and the deployed-service store is updated. A static counter, shared by all instances, numbers
 * the one-activity applications built on the planning path.
 */
package ro.selnoria.dsrl.contextMonitoringModule.exposedFunctionality.rmiAPI.impl;

import jade.core.Agent;
import jade.lang.acl.ACLMessage;
import jade.wrapper.AgentController;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXB;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.contextMonitoringModule.agents.ContextMonitoringAgent;
import ro.selnoria.dsrl.mainModule.agents.MainAgent;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDiskDto;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.ApplicationDto;
import ro.selnoria.dsrl.utils.commonDtos.ExtendedServerDto;
import ro.selnoria.dsrl.utils.commonDtos.StorageDto;
import ro.selnoria.dsrl.utils.commonDtos.VirtualDiskInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualNetworkInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfoToActivityDtoMapper;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.exceptions.ApplicationException;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ActivityDescription;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ActivityService;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ApplicationDescription;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.JaxbPair;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ServerDescription;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ServerDiskDescription;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ServerList;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ServerPowerUsageDescription;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.VirtualDiskDescription;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.WorkloadSchedule;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;
import ro.selnoria.dsrl.workloadScheduler.WorkloadSchedulerAgent;

/**
 * Implementation of RMIAPI. It details the actions that the
 * autonomic manager will execute upon reception of a command
 * 
 * @see ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI
 * 
 */
public class RMIInterface extends UnicastRemoteObject implements Serializable, RMIAPI {
	/**
	 * Agent passed as the first argument to every InterAgentMessageBuilder.sendMessage call made
	 * here, so every message this object sends goes out on its behalf.
	 */
	private Agent agent;
	/**
	 * Service center access, used to read VM details by cloud ID in the hook commands and to
	 * create and remove virtual machines when no planning engine is configured.
	 */
	private ServiceCenterManagement serviceCenterManagement;
	/**
	 * Store of known services and deployed service instances. It is queried before deployment or
	 * termination and updated after a VM is created or removed.
	 */
	private CAPInteractions capInteractions;
	private AgentController wsAgentController;
	/**
	 * Static, so the Application_N numbering continues across every instance and every call. Each
	 * post-increment yields the current value and then adds one, giving Application_0,
	 * Application_1 and so on.
	 */
	private static int taskIndex=0;

	/**
	 * The UnicastRemoteObject superclass constructor exports this object for RMI, which is where
	 * the declared RemoteException can come from. The three collaborators are kept as given and
	 * used by every later call.
	 */
	public RMIInterface(Agent agent, ServiceCenterManagement serviceCenterManagement
			, CAPInteractions capInteractions) throws RemoteException {
		this.agent = agent;
		this.serviceCenterManagement = serviceCenterManagement;
		this.capInteractions = capInteractions;
	}

	/**
	 * Dictates how the autonomic manager should react to commands
	 * 
	 * @param command
	 *            Command to be executed
	 * @param commandArguments
	 *            Argument to be passed in order to execute the
	 *            command
	 * @return Message indicating that the command was succesfully executed
	 *         or that there were errors encountered during the command
	 *         execution
	 * @throws RemoteException
	 * @throws ApplicationException
	 * 
	 * @see ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI
	 */
	@Override
	public String processCommand(RMICommand command,
			Serializable... commandArguments) throws RemoteException,
			ApplicationException {
		// Default reply. Cases that finish without replacing it, such as EXIT, REMOVE_HOST or
		// READ_MONITORED_DATA, return "success" unchanged.
		String returnMessage = "success";
		ACLMessage message = new ACLMessage(ACLMessage.INFORM);

		// command must not be null, since toString is called on it before the switch is reached.
		GlobalLoopLogger.getLogger().debug("Received command "  + command.toString());

		switch (command) {
		// EXIT only sends a TERMINATE_EXECUTION message to the main agent and then returns the
		// default reply.
		case EXIT:
			// terminate execution of CAP
			InterAgentMessageBuilder.sendMessage(agent,
					MainAgent.class, AgentMessageType.TERMINATE_EXECUTION);
			break;
		case ADD_HOSTS:
			// Each byte-array argument holds one XML server list, and the lists are parsed and
			// processed in order. processAddServerCommand returns "\nsuccess" per list, so two
			// valid files give "success\nsuccess\nsuccess".
			if (commandArguments != null && commandArguments.length != 0) {
				for (Serializable arg : commandArguments) {
					if (!(arg instanceof byte[])) {
						returnMessage += "Add host expects byte array";
						throw new ApplicationException(
								"Add host expects byte array");
					}
					byte[] fileContent = (byte[]) arg;
					ByteArrayInputStream bis = new ByteArrayInputStream(
							fileContent);
					// Any exception while parsing or processing a file is logged and reported as
					// one ApplicationException. Files handled before the failing one have already
					// sent their SERVERS_ADDED messages.
					try {
						ServerList serverList = JAXB.unmarshal(secureSource(bis),
								ServerList.class);
						returnMessage += processAddServerCommand(serverList
								.getServers());
					} catch (Exception e) {
						GlobalLoopLogger.getLogger().debug(e.toString());
						returnMessage = "Specified file does not contain valid server description";
						throw new ApplicationException(returnMessage);
					}
				}
			} else {
				returnMessage += "No argument specified to command";
				throw new ApplicationException("No argument specified to command");
			}
			break;
		case ADD_APPLICATION:
			// Each argument is one XML application description. Unlike ADD_HOSTS, parsing errors
			// are not caught here and reach the RMI caller as they are. The reply is overwritten
			// for each file, so it ends as the "\nsuccess" returned for the last one.
			if (commandArguments != null && commandArguments.length != 0) {
				for (Serializable arg : commandArguments) {
					if (!(arg instanceof byte[])) {
						returnMessage += "Add application expects file";
						GlobalLoopLogger.getLogger().debug(returnMessage);
						throw new ApplicationException("application host expects file");
					}
					byte[] fileContent = (byte[]) arg;
					ByteArrayInputStream bis = new ByteArrayInputStream(
							fileContent);
					ApplicationDescription applicationDescription = JAXB
							.unmarshal(secureSource(bis), ApplicationDescription.class);
					returnMessage = processAddApplicationCommand(new ApplicationDescription[] { applicationDescription });
				}
			} else {
				returnMessage += "No argument specified to command";
				throw new ApplicationException("No argument specified to command");
			}
			break;
		case REMOVE_ACTIVITY:
			// Each argument is a string of the form taskName_ip; any other type fails the cast.
			// One placeholder activity is built per name, and all of them go to the monitoring
			// agent in a single ACTIVITIES_REMOVED message.
			if (commandArguments != null && commandArguments.length != 0) {
				List<ActivityDto> removedTasks = new ArrayList<>();
				for (Serializable activityName : commandArguments) {
					removedTasks.add(activityDtoNamed((String) activityName));
				}
				InterAgentMessageBuilder.sendMessage(agent,
						ContextMonitoringAgent.class, AgentMessageType.UPDATE_EACM_CONCEPTS,
						AgentMessageType.ACTIVITIES_REMOVED, removedTasks);
			} else {
				returnMessage += "No argument specified to command";
				throw new ApplicationException("No argument specified to command");
			}
			break;
		case REMOVE_SERVICE:
			// Reads exactly the first three arguments as strings: application, activity and
			// service names. Extra arguments are ignored, and fewer than three throws
			// ArrayIndexOutOfBoundsException.
			String removeServiceApplicationNames = (String) commandArguments[0];
			String removeServiceActivitiesNames = (String) commandArguments[1];
			String removeServiceServicesNames = (String) commandArguments[2];
			List<ActivityDto> toBeRemoved = new ArrayList<>();
			// The three names are joined with underscores and passed to activityDtoNamed, which
			// splits at the last underscore. For "app", "act" and "svc" this gives task name
			// "app_act" and IP field "svc".
			toBeRemoved.add(activityDtoNamed(""+removeServiceApplicationNames+"_"+removeServiceActivitiesNames+"_"
					+removeServiceServicesNames));
			InterAgentMessageBuilder.sendMessage(agent, ContextMonitoringAgent.class,
					AgentMessageType.UPDATE_EACM_CONCEPTS, AgentMessageType.ACTIVITIES_REMOVED, toBeRemoved);
			break;
		case REMOVE_HOST:
			// Only the first argument is read. The removal message carries a server DTO with just
			// its name set; every other field keeps its default.
			String removeHostName = (String) commandArguments[0];
			List<ExtendedServerDto> serversToBeRemoved = new ArrayList<>();
			ExtendedServerDto removedServer = new ExtendedServerDto();
			removedServer.setServerName(removeHostName);
			serversToBeRemoved.add(removedServer);
			InterAgentMessageBuilder.sendMessage(agent,
					ContextMonitoringAgent.class, AgentMessageType.UPDATE_EACM_CONCEPTS,
					AgentMessageType.SERVERS_REMOVED, serversToBeRemoved);
			break;
		case SERVICE_DEPLOYMENT_NOTIFICATION:
			// Every argument must be an ActivityDto. A wrong argument aborts the command with an
			// exception, even after earlier arguments were already deployed.
			if (commandArguments != null && commandArguments.length != 0) {
				for (Serializable arg : commandArguments) {
					if (!(arg instanceof ActivityDto)) {
						returnMessage += "Service deployment notification expects service information";
						throw new ApplicationException(
								"Service deployment notification expects"
										+ " service information");
					}
					ActivityDto toBeDeployedInfo = (ActivityDto) arg;
					
					// Outside OpenNebula-scheduler mode the request is matched against the EPKB
					// through capInteractions.getService. A missing match, or one with no epkbID,
					// ends the command at once with "Service not found" and skips any remaining
					// arguments.
					if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler() == false) {
						ActivityDto existingService = capInteractions.getService(toBeDeployedInfo);
						if (!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()
								&& (existingService == null ||existingService.getEpkbID() == null)) {
							GlobalLoopLogger.getLogger().debug("Service with epkbID=" +
									toBeDeployedInfo.getEpkbID() + " requested for deployment"
									+ " was not found in the EPKB");
							returnMessage = "Service not found";
							return returnMessage;
						}
						// The stored record supplies the service definition, while cores, IP and
						// task name come from the request. The three resource weights are fixed at
						// 0.30 before deployment.
						existingService.setRequestedCores(toBeDeployedInfo.getRequestedCores());
						existingService.setIp(toBeDeployedInfo.getIp());
						existingService.setTaskName(toBeDeployedInfo.getTaskName());
						existingService.setCpuWeight(0.30f);
						existingService.setMemWeight(0.30f);
						existingService.setHddWeight(0.30f);
						// With several arguments each is deployed in turn, and the reply holds
						// only the result of the last one.
						returnMessage = processServiceDeploymentNotification(existingService);
					} else  {
						// In OpenNebula-scheduler mode the received DTO is deployed as it came,
						// with only its three weights set to 0.30.
						toBeDeployedInfo.setCpuWeight(0.30f);
						toBeDeployedInfo.setMemWeight(0.30f);
						toBeDeployedInfo.setHddWeight(0.30f);
						returnMessage = processServiceDeploymentNotification(toBeDeployedInfo);
					}
				}
			} else {
				returnMessage += "No argument specified to command";
				throw new ApplicationException("No argument specified to command");
			}
			break;
		case SERVICE_COLLECTION_DEPLOYMENT_NOTIFICATION:
			// Gathers all requested services first, then deploys them in one batch through
			// processServiceCollectionDeploymentNotification.
			if (commandArguments != null && commandArguments.length != 0) {
				if (!(commandArguments instanceof Serializable[])) {
					returnMessage += "Service collection deployment"
							+ " notification expects service information";
					throw new ApplicationException(
							"Service collection deployment notification"
									+ " expects service information");
				} else {
					List<ActivityDto> toBeDeployed = new ArrayList<ActivityDto>();
					for (Serializable serializable : commandArguments) {
						// A non-ActivityDto argument stops the loop with an error log but does not
						// abort the command. Services gathered before it are still deployed, and
						// the appended error text is then replaced by the batch result.
						if (!(serializable instanceof ActivityDto)) {
							returnMessage += "Service collection deployment notification"
									+ " expects service information";
							GlobalLoopLogger.getLogger().error(returnMessage);
							break;
						}
						ActivityDto toBeDeployedInfo = 
								(ActivityDto) serializable;
						GlobalLoopLogger.getLogger().info("Received command for"
								+ " deployment of :" + toBeDeployedInfo.getTaskName() + " "
								 + toBeDeployedInfo.getIp());

						if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler() == false) {
							ActivityDto existingService = capInteractions.getService(toBeDeployedInfo);
							// A single unknown service ends the command before anything is
							// deployed, including services already gathered.
							if (existingService == null || existingService.getEpkbID() == null) {
								GlobalLoopLogger.getLogger().debug("Service with epkbID=" +
										toBeDeployedInfo.getEpkbID() + " requested for deployment"
										+ " was not found in the EPKB");
								returnMessage = "Service not found";
								return returnMessage;
							}
							existingService.setRequestedCores(toBeDeployedInfo.getRequestedCores());
							existingService.setIp(toBeDeployedInfo.getIp());
							existingService.setTaskName(toBeDeployedInfo.getTaskName());
							existingService.setCpuWeight(0.3f);
							existingService.setMemWeight(0.3f);
							existingService.setHddWeight(0.3f);
							toBeDeployed.add(existingService);
						} else {
							toBeDeployedInfo.setCpuWeight(0.3f);
							toBeDeployedInfo.setMemWeight(0.3f);
							toBeDeployedInfo.setHddWeight(0.3f);
							toBeDeployed.add(toBeDeployedInfo);
						}
						
					}
					returnMessage = processServiceCollectionDeploymentNotification(toBeDeployed);
				}
			} else {
				returnMessage += "No argument specified to command";
				throw new ApplicationException("No argument specified to command");
			}
			break;
		case SERVICE_UNDEPLOYMENT_NOTIFICATION:
			// Termination lookups go through getDeployedService, the store of running instances,
			// rather than the EPKB definitions used for deployment. A record with no id ends the
			// command with "Service Instance not found".
			if (commandArguments != null && commandArguments.length != 0) {
				for (Serializable arg : commandArguments) {
					if (!(arg instanceof ActivityDto)) {
						returnMessage += "Service termination notification expects service information";
						throw new ApplicationException(
								"Service termination notification expects"
										+ " service information");
					}
					ActivityDto toBeDeployedInfo = (ActivityDto) arg;
					
					if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler() == false) {
						ActivityDto existingService = null;
						existingService = capInteractions.getDeployedService(toBeDeployedInfo);
						if (existingService.getId() == null) {
							GlobalLoopLogger.getLogger().info("Service with IP=" +
									toBeDeployedInfo.getIp() + " requested to be terminated"
									+ " was not found in EPKB in service_instance");
							returnMessage = "Service Instance not found";
							return returnMessage;
						}
						// The task name from the request replaces the stored one before
						// termination.
						existingService.setTaskName(toBeDeployedInfo.getTaskName());
						returnMessage = processServiceTerminationNotification(existingService);
					} else {
						// In OpenNebula-scheduler mode the received DTO is passed on unchanged.
						returnMessage = processServiceTerminationNotification(toBeDeployedInfo);
					}
					
				}
			} else {
				returnMessage += "No argument specified to command";
				throw new ApplicationException("No argument specified to command");
			}
			break;
		case SERVICE_COLLECTION_UNDEPLOYMENT_NOTIFICATION:
			if (commandArguments != null && commandArguments.length != 0) {
				// Unlike the single undeployment case, an unknown instance is skipped with
				// continue and the others are still terminated. Its "Service Instance not found"
				// text is then overwritten by the batch result.
				List<ActivityDto> toBeDeployed = new ArrayList<ActivityDto>();
				for (Serializable arg : commandArguments) {
					if (!(arg instanceof ActivityDto)) {
						returnMessage += "Service collection deployment notification expects service information";
						throw new ApplicationException(
								"Service collection deployment notification"
										+ " expects service information");
					}
					ActivityDto toBeDeployedInfo = (ActivityDto) arg;
					GlobalLoopLogger.getLogger().debug("Received command for "
								+ "undeployment of: " + toBeDeployedInfo.getTaskName()+"_"+toBeDeployedInfo.getIp());

					if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler() == false) {
						ActivityDto existingService =  null;
						existingService = capInteractions.getDeployedService(toBeDeployedInfo);
						if (existingService == null || existingService.getId() == null) {
							GlobalLoopLogger.getLogger().info("Service with IP=" +
									toBeDeployedInfo.getIp() + " requested to be terminated"
									+ " was not found in EPKB in service_instance");
							returnMessage = "Service Instance not found";
							continue;
						}
						existingService.setTaskName(toBeDeployedInfo.getTaskName());
						toBeDeployed.add(existingService);
					} else {
						toBeDeployed.add(toBeDeployedInfo);
					}
					
				}
				// The list can be empty when no instance was found. It is still handed on, so the
				// planning path then sends an ACTIVITIES_REMOVED message with an empty list.
				returnMessage = processServiceCollectionTerminationNotification(toBeDeployed);
			} else {
				returnMessage += "No argument specified to command";
				throw new ApplicationException("No argument specified to command");
			}
			break;
		case JMS_SERVICE_DEPLOYMENT_NOTIFICATION:
			// Same checks as SERVICE_DEPLOYMENT_NOTIFICATION, except the match is read from the
			// deployed-instance store and removed from it before being reused as deployment input.
			// In OpenNebula-scheduler mode there is no branch, so arguments are type-checked,
			// nothing else happens, and "success" is returned.
			if (commandArguments != null && commandArguments.length != 0) {
				for (Serializable arg : commandArguments) {
					if (!(arg instanceof ActivityDto)) {
						returnMessage += "Service deployment notification expects service information";
						throw new ApplicationException(
								"Service deployment notification expects"
										+ " service information");
					}
					ActivityDto toBeDeployedInfo = (ActivityDto) arg;
					
					if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler() == false) {
						ActivityDto existingService = capInteractions.getDeployedService(toBeDeployedInfo);
						capInteractions.removeDeployedService(existingService);
						if (existingService == null ||existingService.getEpkbID() == null) {
							GlobalLoopLogger.getLogger().debug("Service with epkbID=" +
									toBeDeployedInfo.getEpkbID() + " requested for deployment"
									+ " was not found in the EPKB");
							returnMessage = "Service not found";
							return returnMessage;
						}
						existingService.setRequestedCores(toBeDeployedInfo.getRequestedCores());
						existingService.setIp(toBeDeployedInfo.getIp());
						existingService.setTaskName(toBeDeployedInfo.getTaskName());
						existingService.setCpuWeight(0.3f);
						existingService.setMemWeight(0.3f);
						existingService.setHddWeight(0.3f);
						returnMessage = processServiceDeploymentNotification(existingService);
					}
					
				}
			} else {
				returnMessage += "No argument specified to command";
				throw new ApplicationException("No argument specified to command");
			}
			break;
		case JMS_SERVICE_UNDEPLOYMENT_NOTIFICATION:
			// Follows SERVICE_UNDEPLOYMENT_NOTIFICATION outside OpenNebula-scheduler mode. In that
			// mode it only type-checks the arguments and returns "success".
			if (commandArguments != null && commandArguments.length != 0) {
				for (Serializable arg : commandArguments) {
					if (!(arg instanceof ActivityDto)) {
						returnMessage += "Service termination notification expects service information";
						throw new ApplicationException(
								"Service termination notification expects"
										+ " service information");
					}
					ActivityDto toBeDeployedInfo = (ActivityDto) arg;
					
					if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler() == false) {
						ActivityDto existingService = null;
						existingService = capInteractions.getDeployedService(toBeDeployedInfo);
						if (existingService.getId() == null) {
							GlobalLoopLogger.getLogger().info("Service with IP=" +
									toBeDeployedInfo.getIp() + " requested to be terminated"
									+ " was not found in EPKB in service_instance");
							returnMessage = "Service Instance not found";
							return returnMessage;
						}
						existingService.setTaskName(toBeDeployedInfo.getTaskName());
						returnMessage = processServiceTerminationNotification(existingService);
					}
					
				}
			} else {
				returnMessage += "No argument specified to command";
				throw new ApplicationException("No argument specified to command");
			}
			break;
		case VM_ADDED_HOOK_ACTIVATED:
			// The VM hooks act only in OpenNebula-scheduler mode. Otherwise the command returns
			// "success" without reading its arguments.
			if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler() == false) break;
			for (Serializable arg : commandArguments) {
				if (!(arg instanceof ActivityDto)) {
					returnMessage += "VM_ADDED_HOOK_ACTIVATED expects service information";
					throw new ApplicationException(
							"VM_ADDED_HOOK_ACTIVATED expects" + " service information");
				}
				ActivityDto receivedFromHook = (ActivityDto) arg;
				
				VirtualTaskInfo virtualTaskInfo;
				try {
					// Only the cloud ID of the hook's DTO is used. The full VM description is
					// fetched from the service center and mapped to an ActivityDto before
					// deployment. A service-center failure becomes an ApplicationException built
					// from the exception's text and its cause.
					virtualTaskInfo = serviceCenterManagement.getVMInfo(receivedFromHook.getCloudID());
					ActivityDto toBeProcessed = VirtualTaskInfoToActivityDtoMapper.map(virtualTaskInfo);
					returnMessage = processServiceDeploymentNotification(toBeProcessed);
				} catch (ServiceCenterAccessException e) {
					throw new ApplicationException(e.toString(), e.getCause());
				}									
			}
			break;
		case READ_MONITORED_DATA:
			// Asks the monitoring agent to refresh its context information; no arguments are read.
			InterAgentMessageBuilder.sendMessage(agent,
					ContextMonitoringAgent.class,
					AgentMessageType.UPDATE_CONTEXT_INFORMATION);
			break;
		case VM_REMOVED_HOOK_ACTIVATED:
			if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler() == false) break;
			for (Serializable arg : commandArguments) {
				if (!(arg instanceof ActivityDto)) {
					returnMessage += "VM_REMOVED_HOOK_ACTIVATED expects service information";
					throw new ApplicationException(
							"VM_REMOVED_HOOK_ACTIVATED expects" + " service information");
				}
				ActivityDto receivedFromHook = (ActivityDto) arg;
				VirtualTaskInfo virtualTaskInfo;
				try {
					// Same lookup and mapping as the added-VM hook, but the result goes down the
					// termination path.
					virtualTaskInfo = serviceCenterManagement.getVMInfo(receivedFromHook.getCloudID());
					ActivityDto toBeProcessed = VirtualTaskInfoToActivityDtoMapper.map(virtualTaskInfo);
					returnMessage = processServiceTerminationNotification(toBeProcessed);
				} catch (ServiceCenterAccessException e) {
					throw new ApplicationException(e.toString(), e.getCause());
				}									
			}
			
			break;
		default:
			// Builds a usage text from the names returned by RMICommand.getValues. The names are
			// appended with no separator, so the reply is one run of text between two dashed
			// rules.
			returnMessage = "Unrecognized command. Use:";
			returnMessage += "------------------------------";
			for (String commandName : RMICommand.getValues()) {
				returnMessage += "" + commandName;
			}
			returnMessage += "------------------------------";
			GlobalLoopLogger.getLogger().debug(returnMessage);
			break;
		}
		return returnMessage;
	}

	/**
	 * The activity of the context model with the given name, which the monitoring agent builds
	 * as taskName_ip.
	 */
	private static ActivityDto activityDtoNamed(String activityName) {
		ActivityDto activityDto = new ActivityDto();
		int separator = activityName.lastIndexOf('_');
		activityDto.setTaskName(separator < 0 ? activityName : activityName.substring(0, separator));
		activityDto.setIp(separator < 0 ? null : activityName.substring(separator + 1));
		return activityDto;
	}

	/**
	 * Wraps the received XML content in a parser source that does not
	 * resolve external entities or load external DTDs.
	 */
	private static Source secureSource(ByteArrayInputStream bis) {
		try {
			// A fresh factory and parser are built for each document. The three features must be
			// set before newSAXParser, because the parser takes its settings from the factory when
			// it is created.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return new SAXSource(factory.newSAXParser().getXMLReader(), new InputSource(bis));
		} catch (ParserConfigurationException | SAXException e) {
			throw new DataBindingException(e);
		}
	}

	/**
	 * Reads the server description matricies and generates ExtendedServerDto
	 * collections with their information. The reciption of new servers into
	 * the infrastructure will determine the repopulation of the equivalent
	 * action enforcement module concept with information relative to these
	 * servers.
	 * @param serverDescriptors list of server descriptions extracted from the
	 *  configuration files
	 * @return textual representation of the processing result
	 */
	private String processAddServerCommand(Serializable[] serverDescriptors) {
		// All servers of one list are gathered and sent in one SERVERS_ADDED message. Each entry
		// is cast to ServerDescription and needs a power-usage description, whose idle, 40 % and
		// 100 % load readings are copied.
		List<ExtendedServerDto> serverDtoCollection = new ArrayList<ExtendedServerDto>();
		String returnMessage = "";
		for (Serializable serializable : serverDescriptors) {
			ServerDescription server = (ServerDescription) serializable;
			ServerPowerUsageDescription serverPowerConsumption =
					server.getServerPowerUsageDescription();

			server.setHostname(server.getHostname());
			String serverName = server.getHostname();
			
			ExtendedServerDto serverDto = new ExtendedServerDto();
			serverDto.setServerName(serverName);
			serverDto.setTmName(server.getTm());
			serverDto.setVmmName(server.getVmm());
			serverDto.setImName(server.getIm());
			serverDto.setIpAddress(server.getIp());
			serverDto.setMacAddress(server.getMac());
			serverDto.setMaximumCPU(server.getMaximumCpu());
			serverDto.setOptimalCPU(server.getOptimumCpu());
			serverDto.setMaximumMemory(server.getMaximumMem());
			serverDto.setOptimalMemory(server.getOptimumMem());
			serverDto.setCoreNo(server.getCoreCount());
			serverDto.setPowerConsumptionWhileIdle(serverPowerConsumption.getWhileIdle());
			serverDto.setPowerConsumptionWhileLoadedTo40(serverPowerConsumption.getWhileLoadedTo40());
			serverDto.setPowerConsumptionWhileLoadedTo100(serverPowerConsumption.getWhileLoadedTo100());

			List<StorageDto> storageDtoCollection = new ArrayList<StorageDto>();
			// One StorageDto per disk, named after the disk's target. An empty disk list gives an
			// empty storage list.
			for (ServerDiskDescription serverDisk : server.getServerDisks()) {
				StorageDto newStorage = new StorageDto();
				newStorage.setMaximumStorage(serverDisk.getMaximumStorage());
				newStorage.setOptimumStorage(serverDisk.getOptimumStorage());
				newStorage.setName(serverDisk.getTarget());
				storageDtoCollection.add(newStorage);
			}
			serverDto.setStorageDtos(storageDtoCollection);

			serverDtoCollection.add(serverDto);
		}

		// The reply is only the "\nsuccess" from sendServersAddedMessage; no result per server is
		// reported.
		returnMessage += sendServersAddedMessage(serverDtoCollection);

		return returnMessage;
	}

	/**
	 * Reads the application description matricies and generates corresponding
	 * ApplicationDto collections with their information. The reception of new
	 * applications into the infrastructure will determine the repopulation of
	 * the equivalent action enforcement module concept with information relative
	 * to activities of said applications.
	 * @param applicationDescriptors list of application descriptions extracted
	 * from the configuration files
	 * @return textual representation of the processing result
	 */
	private String processAddApplicationCommand(
			Serializable[] applicationDescriptors) {
		String returnMessage = "";
		// Holds one ApplicationDto per description, each carrying all of that description's
		// activity-service pairs.
		List<ApplicationDto> activityCollection = new ArrayList<ApplicationDto>();
		
		for (Serializable serializable : applicationDescriptors) {
			ApplicationDescription application = (ApplicationDescription) serializable;
			application.setName(application.getName());

			ApplicationDto applicationDto = new ApplicationDto(application.getName());

			for (ActivityDescription applicationActivity : application
					.getActivities()) {

				// Each activity-service pair becomes its own ActivityDto. An activity with two
				// services yields two DTOs that share the activity's name and duration but differ
				// in service name, resource requests, IP, VNC port and disks.
				for (ActivityService activityService : applicationActivity
						.getServices()) {
					ActivityDto activityDto = new ActivityDto();
					activityDto.setTaskName(applicationActivity.getName());
					activityDto.setServiceName(activityService.getServiceName());
					activityDto.setRequestedCores(activityService
							.getRequestedCoresCount());
					// Weights and the minimum and maximum CPU, memory and storage requests come
					// from the service entry. The storage weight is stored as the HDD weight.
					activityDto.setCpuWeight(activityService.getCpuWeight());
					activityDto.setMemWeight(activityService.getMemWeight());
					activityDto.setHddWeight(activityService.getStorageWeight());

					activityDto.setRequestedCPUMin(activityService.getRequestedCPUMin());
					activityDto.setRequestedCPUMax(activityService.getRequestedCPUMax());
					activityDto.setRequestedMemoryMin(activityService.getRequestedMemoryMin());
					activityDto.setRequestedMemoryMax(activityService.getRequestedMemoryMax());
					activityDto.setRequestedStorageMin(activityService.getRequestedStorageMin());
					activityDto.setRequestedStorageMax(activityService.getRequestedStorageMax());
					
					activityDto.setVncPort(activityService.getVncPort());
					activityDto.setIp(activityService.getIp());
					
					// Duration is set per activity, so all services of one activity share the same
					// life value.
					activityDto.setLife(applicationActivity
							.getDuration());

					List<ActivityDiskDto> taskDiskDtoCollection = new ArrayList<ActivityDiskDto>();
					for (VirtualDiskDescription virtualDisk : activityService
							.getDisks()) {
						ActivityDiskDto taskDisk = new ActivityDiskDto();
						// Each virtual disk keeps its type, format and size, and its source
						// becomes the path later used as the VM disk source.
						taskDisk.setType(virtualDisk.getType());
						taskDisk.setFormat(virtualDisk.getFormat());
						taskDisk.setSize(virtualDisk.getSize());
						taskDisk.setPath(virtualDisk.getSource());
						taskDiskDtoCollection.add(taskDisk);
					}
					activityDto.setDiskDtoCollection(taskDiskDtoCollection);

					applicationDto.addActivity(activityDto);
				}
			}
			activityCollection.add(applicationDto);
		}

		returnMessage += sendTasksAddedMessage(activityCollection);
		return returnMessage;
	}

	private void processAddScheduleCommand(Serializable[] scheduleDescriptors) {
		for (Serializable serializable : scheduleDescriptors) {
			WorkloadSchedule workloadSchedule = (WorkloadSchedule) serializable;

			for (final JaxbPair pair : workloadSchedule.getApplications()) {
				Timer timer = new Timer();
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						processAddApplicationCommand(new ApplicationDescription[] { pair
										.getApplication() });
					}
				};
				timer.schedule(timerTask, pair.getStartDelay().longValue() * 1000L);
			}
		}
	}
	
	private void processAddScheduleWithoutCheckForDuplicatesCommand(Serializable[] scheduleDescriptors) {
		for (Serializable serializable : scheduleDescriptors) {
			WorkloadSchedule workloadSchedule = (WorkloadSchedule) serializable;

			for (final JaxbPair pair : workloadSchedule.getApplications()) {
				Timer timer = new Timer();
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						processAddApplicationWithoutCheckForDuplicatesCommand(new ApplicationDescription[] { pair
										.getApplication() });
					}
				};
				timer.schedule(timerTask, pair.getStartDelay().longValue());
			}
		}
	}
	
	private String processAddApplicationWithoutCheckForDuplicatesCommand(
			Serializable[] applicationDescriptors) {
		List<ApplicationDto> activityCollection = new ArrayList<ApplicationDto>();
		String returnMessage = "";
		for (Serializable serializable : applicationDescriptors) {
			ApplicationDescription application = (ApplicationDescription) serializable;

			for (ActivityDescription applicationActivity : application
					.getActivities()) {

				ApplicationDto applicationDto = new ApplicationDto(applicationActivity.getName());

				for (ActivityService activityService : applicationActivity
						.getServices()) {
					ActivityDto activityDto = new ActivityDto();
					activityDto.setTaskName(application.getName());
					activityDto.setRequestedCores(activityService
							.getRequestedCoresCount());
					activityDto.setCpuWeight(activityService.getCpuWeight());
					activityDto.setMemWeight(activityService.getMemWeight());
					activityDto.setHddWeight(activityService.getStorageWeight());

					activityDto.setRequestedCPUMin(activityService.getRequestedCPUMin());
					activityDto.setRequestedCPUMax(activityService.getRequestedCPUMax());
					activityDto.setRequestedMemoryMin(activityService.getRequestedMemoryMin());
					activityDto.setRequestedMemoryMax(activityService.getRequestedMemoryMax());
					activityDto.setRequestedStorageMin(activityService.getRequestedStorageMin());
					activityDto.setRequestedStorageMax(activityService.getRequestedStorageMax());
					
					activityDto.setVncPort(activityService.getVncPort());
					activityDto.setIp(activityService.getIp());
					
					activityDto.setLife(applicationActivity
							.getDuration());

					List<ActivityDiskDto> taskDiskDtoCollection = new ArrayList<ActivityDiskDto>();
					for (VirtualDiskDescription virtualDisk : activityService
							.getDisks()) {
						ActivityDiskDto taskDisk = new ActivityDiskDto();
						taskDisk.setType(virtualDisk.getType());
						taskDisk.setFormat(virtualDisk.getFormat());
						taskDisk.setSize(virtualDisk.getSize());
						taskDisk.setPath(virtualDisk.getSource());
						taskDiskDtoCollection.add(taskDisk);
					}
					activityDto.setDiskDtoCollection(taskDiskDtoCollection);

					applicationDto.addActivity(activityDto);
			}
				activityCollection.add(applicationDto);
			}

		}
		returnMessage += sendTasksAddedMessage(activityCollection);
		return returnMessage;
	}

	private boolean checkFileCommand(String filePath) {
		File file = new File(filePath);
		if (file.exists() == false) {
			GlobalLoopLogger.getLogger().info("------------------------------");
			GlobalLoopLogger.getLogger().info("Inexistent file specified");
			GlobalLoopLogger.getLogger().info("------------------------------");
			return false;
		}
		return true;
	}

	private String sendTasksAddedMessage(
			List<ApplicationDto> applicationCollection) {

		String returnMessage = "";
		// Sends every application in one ACTIVITIES_ADDED message to the monitoring agent. The
		// reply is "\nsuccess" regardless of what the receiver later does with it.
		InterAgentMessageBuilder
				.sendMessage(agent, ContextMonitoringAgent.class,
						AgentMessageType.UPDATE_EACM_CONCEPTS,
						AgentMessageType.ACTIVITIES_ADDED, applicationCollection);
		returnMessage += "\nsuccess";
		return returnMessage;
	}

	private String sendServersAddedMessage(List<ExtendedServerDto> serverDtoCollection){
		// Same fixed reply as sendTasksAddedMessage, set before the message is sent.
		String returnMessage = "\nsuccess";
		InterAgentMessageBuilder.sendMessage(agent,
				ContextMonitoringAgent.class,
				AgentMessageType.UPDATE_EACM_CONCEPTS,
				AgentMessageType.SERVERS_ADDED, serverDtoCollection);
		return returnMessage;
	}
	
	private String processServiceCollectionDeploymentNotification(List<ActivityDto> toBeDeployedInfoCollection){
		String returnMessage = "";
		// Engine names "ffd" and "rl" select the planning path, where activities go to the
		// monitoring agent and no VM is created here. Any other engine name creates VMs directly
		// through the service center.
		if (GeneralConfigurationManager.getPlanningEngine().equals("ffd") || GeneralConfigurationManager.getPlanningEngine().equals("rl")) {
			List<ApplicationDto> applicationCollection = new ArrayList<ApplicationDto>(
					toBeDeployedInfoCollection.size());
			for (ActivityDto dto : toBeDeployedInfoCollection) {
				// Each activity gets its own one-activity application. Three services become
				// Application_k, Application_k+1 and Application_k+2, where k is the counter's
				// value on entry.
				ApplicationDto applicationDto = new ApplicationDto("Application_"+(taskIndex++));
				applicationDto.addActivity(dto);
				applicationCollection.add(applicationDto);
				GlobalLoopLogger.getLogger().debug("Service with epkbID=" + dto.getEpkbID()
						+ " sent for deployment");
			}
			// The whole batch goes in one message, and the reply is that message's "\nsuccess".
			returnMessage = sendTasksAddedMessage(applicationCollection);
		} else {
			for (ActivityDto dto : toBeDeployedInfoCollection) {
				VirtualNetworkInfo networkInfo = new VirtualNetworkInfo();
				VirtualTaskInfo taskInfo = new VirtualTaskInfo(dto.getTaskName());
				// Template, network and disk details are filled in only outside
				// OpenNebula-scheduler mode. In that mode only the task name and the CPU and
				// memory requests reach createVirtualMachine.
				if(!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()){
					String vmTemplate = "";
					BufferedReader br = null;
					try {
						// The file at vmConfiguration is read line by line, each line followed by
						// "\n". If reading fails, the error is logged, the template keeps whatever
						// was read so far (possibly nothing), and creation still goes ahead.
						br = new BufferedReader(new FileReader(dto.getVmConfiguration()));
						String sCurrentLine="";
						while((sCurrentLine = br.readLine()) != null){
							vmTemplate+=sCurrentLine+"\n";
						}
					} catch(Exception e) {
						GlobalLoopLogger.getLogger().info(e.toString());
						GlobalLoopLogger.error(e);
					}
					taskInfo.setVmTemplate(vmTemplate);
					
					networkInfo.setIp(dto.getIp());
					// The VNC password comes from the general configuration, not from the request,
					// so every VM created here gets the same one.
					networkInfo.setVncPassword(GeneralConfigurationManager.getVncPassword());
					networkInfo.setVncPort(dto.getVncPort());
					taskInfo.setNetworkInfo(networkInfo);
					
					for(ActivityDiskDto adt : dto.getDiskDtoCollection()) {
						VirtualDiskInfo vdi = new VirtualDiskInfo();
						vdi.setFormat(adt.getFormat());
						vdi.setSize(adt.getSize());
						vdi.setSource(adt.getPath());
						vdi.setType(adt.getType());
						taskInfo.addDiskDto(vdi);
					}
				}
				
				// The maximum CPU and memory requests size the VM; the minimum values are not used
				// on this path.
				taskInfo.setRequestedCPU(dto.getRequestedCPUMax());
				taskInfo.setRequestedMemory(dto.getRequestedMemoryMax());
				
				try {
					// On success the VM id returned by the service center is stored as the DTO's
					// cloud ID before the DTO enters the deployed-service store. On failure the
					// error text is appended and the remaining DTOs are still processed.
					VirtualTaskInfo virtualTaskInfo = serviceCenterManagement.createVirtualMachine(taskInfo);
					dto.setCloudID(virtualTaskInfo.getId());
					capInteractions.addDeployedService(dto);
				} catch (ServiceCenterAccessException e) {	
					GlobalLoopLogger.getLogger().info(e.toString());
					GlobalLoopLogger.error(e);
					returnMessage += e.toString();
				}	
			}
			// Inform the workload scheduler agent
			if(GeneralConfigurationManager.usesWorkloadGenerator()) {
				// The workload scheduler is told the plan finished once per batch, after all VMs
				// were attempted, even if some failed.
				InterAgentMessageBuilder.sendMessage(
						agent,
						WorkloadSchedulerAgent.class,
						AgentMessageType.ACTION_PLAN_EXECUTION_COMPLETED);
			}
		}
		return returnMessage;
	}
	
	private String processServiceDeploymentNotification(ActivityDto toBeDeployedInfo) {
		String returnMessage = "";
		if (GeneralConfigurationManager.getPlanningEngine().equals("ffd") || GeneralConfigurationManager.getPlanningEngine().equals("rl")) {
			// Single-activity counterpart of the batch method: one Application_N is built and
			// sent, and the reply is "\nsuccess".
			ApplicationDto applicationDto = new ApplicationDto("Application_"+(taskIndex++));
			applicationDto.addActivity(toBeDeployedInfo);
			List<ApplicationDto> applicationCollection = new ArrayList<ApplicationDto>();
			applicationCollection.add(applicationDto);
			returnMessage = sendTasksAddedMessage(applicationCollection);
			GlobalLoopLogger.getLogger().debug("Service with epkbID=" + toBeDeployedInfo.getEpkbID()
					+ " sent for deployment");
		} else {
			VirtualNetworkInfo networkInfo = new VirtualNetworkInfo();
			VirtualTaskInfo taskInfo = new VirtualTaskInfo(toBeDeployedInfo.getTaskName());
			if(!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()){
				String vmTemplate = "";
				BufferedReader br = null;
				try {
					// Same template reading as the batch method: an unreadable file is logged and
					// leaves the template empty or partial.
					br = new BufferedReader(new FileReader(toBeDeployedInfo.getVmConfiguration()));
					String sCurrentLine="";
					while((sCurrentLine = br.readLine()) != null){
						vmTemplate+=sCurrentLine+"\n";
					}
				} catch(Exception e) {
					GlobalLoopLogger.getLogger().info(e.toString());
					GlobalLoopLogger.error(e);
				}
				taskInfo.setVmTemplate(vmTemplate);
				networkInfo.setIp(toBeDeployedInfo.getIp());
				networkInfo.setVncPassword(GeneralConfigurationManager.getVncPassword());
				networkInfo.setVncPort(toBeDeployedInfo.getVncPort());
				taskInfo.setNetworkInfo(networkInfo);
				
				for(ActivityDiskDto adt : toBeDeployedInfo.getDiskDtoCollection()) {
					VirtualDiskInfo vdi = new VirtualDiskInfo();
					vdi.setFormat(adt.getFormat());
					vdi.setSize(adt.getSize());
					vdi.setSource(adt.getPath());
					vdi.setType(adt.getType());
					taskInfo.addDiskDto(vdi);
				}
			}
			taskInfo.setRequestedCPU(toBeDeployedInfo.getRequestedCPUMax());
			taskInfo.setRequestedMemory(toBeDeployedInfo.getRequestedMemoryMax());
			
			try {
				// On success the reply stays empty. A failure replaces it with the exception text
				// instead of appending to it.
				VirtualTaskInfo virtualTaskInfo = serviceCenterManagement.createVirtualMachine(taskInfo);
				toBeDeployedInfo.setCloudID(virtualTaskInfo.getId());
				capInteractions.addDeployedService(toBeDeployedInfo);
			} catch (ServiceCenterAccessException e) {	
				GlobalLoopLogger.getLogger().info(e.toString());
				GlobalLoopLogger.error(e);
				returnMessage = e.toString();
			}	
			
			// Inform the workload scheduler agent
			if(GeneralConfigurationManager.usesWorkloadGenerator()) {
				// Sent even when VM creation failed, so the scheduler proceeds either way.
				InterAgentMessageBuilder.sendMessage(
										agent,
										WorkloadSchedulerAgent.class,
										AgentMessageType.ACTION_PLAN_EXECUTION_COMPLETED);
			}
		}
		return returnMessage;
	}
	
	private String processServiceTerminationNotification(ActivityDto toBeTerminated){
		String returnMessage = "";
		// On the planning path the activity is sent for removal to the monitoring agent in a
		// one-element list, and the reply is "\nsuccess".
		if (GeneralConfigurationManager.getPlanningEngine().equals("ffd") || GeneralConfigurationManager.getPlanningEngine().equals("rl")) {
			List<ActivityDto> toBeDeployedInfoCollection = new ArrayList<ActivityDto>();
			toBeDeployedInfoCollection.add(toBeTerminated);
			returnMessage += "\nsuccess";
			InterAgentMessageBuilder
					.sendMessage(agent, ContextMonitoringAgent.class,
							AgentMessageType.UPDATE_EACM_CONCEPTS,
							AgentMessageType.ACTIVITIES_REMOVED, toBeDeployedInfoCollection);
		} else {
			VirtualTaskInfo virtualTaskInfo = new VirtualTaskInfo(toBeTerminated.getTaskName());
			// On the direct path the VM is identified by the DTO's id, parsed as a decimal int. An
			// id that is not numeric throws NumberFormatException to the caller before anything is
			// removed.
			virtualTaskInfo.setId(Integer.parseInt(toBeTerminated.getId()));
			try {
				// The deployed-service record is removed before the VM. A service-center failure
				// is only logged, so the reply stays empty and the command still reports no error.
				capInteractions.removeDeployedService(toBeTerminated);
				serviceCenterManagement.removeVirtualMachine(virtualTaskInfo);
			} catch (ServiceCenterAccessException e) {
				GlobalLoopLogger.getLogger().info(e.toString());
				GlobalLoopLogger.error(e);
			}	
			
			if(GeneralConfigurationManager.usesWorkloadGenerator()) {
				InterAgentMessageBuilder.sendMessage(
						agent,
						WorkloadSchedulerAgent.class,
						AgentMessageType.ACTION_PLAN_EXECUTION_COMPLETED);
			}
		}
		return returnMessage;
	}
	
	private String processServiceCollectionTerminationNotification(List<ActivityDto> toBeTerminatedCollection) {
		String returnMessage = "";
		// The whole list goes to the monitoring agent in one ACTIVITIES_REMOVED message, with
		// reply "\nsuccess".
		if (GeneralConfigurationManager.getPlanningEngine().equals("ffd") || GeneralConfigurationManager.getPlanningEngine().equals("rl")) {
			returnMessage += "\nsuccess";
			InterAgentMessageBuilder
					.sendMessage(agent, ContextMonitoringAgent.class,
							AgentMessageType.UPDATE_EACM_CONCEPTS,
							AgentMessageType.ACTIVITIES_REMOVED, toBeTerminatedCollection);
		} else {
			for (ActivityDto dto : toBeTerminatedCollection) {
				VirtualTaskInfo virtualTaskInfo = new VirtualTaskInfo(dto.getTaskName());
				// The id starts as the DTO's cloud ID but is replaced by the cloud ID of the
				// record found in the deployed-service store, and that record's value is what
				// removeVirtualMachine receives.
				virtualTaskInfo.setId(dto.getCloudID());
				try {
					ActivityDto deployedService = capInteractions.getDeployedService(dto);
					// The stored record is removed before the VM. A failure for one DTO is logged
					// and the loop moves on to the next.
					capInteractions.removeDeployedService(deployedService);
					virtualTaskInfo.setId(deployedService.getCloudID());
					serviceCenterManagement.removeVirtualMachine(virtualTaskInfo);
				} catch (ServiceCenterAccessException e) {
					GlobalLoopLogger.getLogger().info(e.toString());
					GlobalLoopLogger.error(e);
				}
			}
			// One completion message per batch, sent after all removals were attempted.
			if(GeneralConfigurationManager.usesWorkloadGenerator()) {
				InterAgentMessageBuilder.sendMessage(
						agent,
						WorkloadSchedulerAgent.class,
						AgentMessageType.ACTION_PLAN_EXECUTION_COMPLETED);
			}
		}
		return returnMessage;
		
	}
}
