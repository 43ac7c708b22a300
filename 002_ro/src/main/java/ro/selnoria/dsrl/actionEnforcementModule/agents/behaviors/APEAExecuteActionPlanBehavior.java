/*
 * Carries out one action plan: action names from the plan DTO are resolved to context-model
 * actions, a snapshot of the current context situation is optionally saved, and the actions are
 * run in ordered groups of threads. Each group holds a run of consecutive deploy actions, a run of
 * consecutive set-server-state actions, or a single migrate or remove action. All threads in a
 * group start together, and the next group starts only after they have all been joined. Each
 * action thread enforces its action through the enforcer and applies the action's effect to the
 * shared context model through the simulation helper. A worker thread does this work while
 * action() blocks on it, so terminate() can interrupt it between groups; completion messages to
 * other agents follow. executeActionsLinearly offers a sequential path for the same action kinds
 * without threads.
 */
package ro.selnoria.dsrl.actionEnforcementModule.agents.behaviors;

import aspects.ErrorStackTraceLoggingAspect;

import jade.core.behaviours.OneShotBehaviour;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Queue;

import org.apache.log4j.Logger;

import ro.selnoria.dsrl.actionEnforcementModule.actionEnforcement.ContextActionEnforcer;
import ro.selnoria.dsrl.actionEnforcementModule.agents.ActionPlanEnforcementAgent;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.util.BPELCallUtil;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.actionPlanningModule.utils.actionExecutionSimulation.IActionSimulationUtil;
import ro.selnoria.dsrl.actionPlanningModule.utils.actionExecutionSimulation.impl.DefaultActionSimulationUtil;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextAccessAndProcessing.ContextAccessAndProcessingAPI;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ConsolidationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.RemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions.ContextModelAccessException;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.PowerConsumptionEstimator;
import ro.selnoria.dsrl.contextMonitoringModule.agents.ContextMonitoringAgent;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.ActionToDtoMapper;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.ServerToDtoMapper;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.TaskToDtoMapper;
import ro.selnoria.dsrl.utils.actionEnforcement.ActionPlanDto;
import ro.selnoria.dsrl.openNebulaPlugin.agents.VMPoolMonitoringAgent;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.commonInterfaces.PowerConsumption;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.exceptions.ApplicationException;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;
import ro.selnoria.dsrl.workloadScheduler.WorkloadSchedulerAgent;

/**
 * One-shot JADE behaviour, so action() runs once per instance, and each instance carries the
 * single plan given at construction; Interruptable lets the plan be stopped through terminate().
 */
@SuppressWarnings("serial")
public class APEAExecuteActionPlanBehavior extends OneShotBehaviour implements
		Interruptable {

	/**
	 * Context model used to resolve action names and gather the snapshot; the simulation helper
	 * updates it from the action threads, and several deploy or set-state threads in one group use
	 * it at the same time.
	 */
	private EACMInstance eacmInstance;
	/**
	 * Carries out each action on the infrastructure; every action thread calls it.
	 */
	private ContextActionEnforcer actionEnforcer;
	/**
	 * Service registry that deploy and remove steps update; deploy steps skip it in the OpenNebula
	 * scheduler mode, while remove steps always use it.
	 */
	private CAPInteractions capInteractions;
	private Logger logger;
	private ActionPlanDto actionPlanDto;
	/**
	 * Worker created by action() and read by terminate() to interrupt and join it; null until
	 * action() runs.
	 */
	private Thread currentlyRunningThread;
	private ActionPlanEnforcementAgent actionPlanEnforcementAgent;
	private ContextAccessAndProcessingAPI contextAccessAndProcessingAPI;

	/**
	 * Applies each action's effect to the context model; depending on the action type this happens
	 * before or after enforcement.
	 */
	private IActionSimulationUtil simulationUtil;

	/**
	 * Stores the collaborators; the planning engine is used only to build the default simulation
	 * helper and is not kept.
	 */
	public APEAExecuteActionPlanBehavior(
			ActionPlanEnforcementAgent actionPlanEnforcementAgent,
			EACMInstance eacmInstance,
			ContextAccessAndProcessingAPI contextAccessAndProcessingAPI,
			ContextActionEnforcer actionEnforcer,
			CAPInteractions capInteractions, 
			ActionPlanDto actionPlanDto,
			PlanningEngine planningEngine,
			Logger logger) {
		// Binds the behaviour to the agent it runs on, which is also the sender of the completion
		// messages.
		super(actionPlanEnforcementAgent);
		this.actionPlanEnforcementAgent = actionPlanEnforcementAgent;
		this.eacmInstance = eacmInstance;
		this.contextAccessAndProcessingAPI = contextAccessAndProcessingAPI;
		this.actionEnforcer = actionEnforcer;
		this.capInteractions = capInteractions;
		this.logger = logger;
		this.actionPlanDto = actionPlanDto;
		
		//TODO inject alternative ActionSimulationUtils, depending on the execution env
		this.simulationUtil = new DefaultActionSimulationUtil(planningEngine);
	}

	@Override
	public void action() {
		// The plan runs on its own thread so that terminate() has a thread to interrupt; action()
		// joins it below and so blocks until the plan finishes or stops.
		currentlyRunningThread = new Thread("Executing action plan thread") {
			public void run() {
				logger.info("Executing action plan");
				List<String> actionPlanActions = actionPlanDto.getActions();
				
				Queue<ContextAction> actionsToBeExecuted = new LinkedList<ContextAction>();
				
				//1. Transform the list of actions in DTO format into a list of ContextActions
				for (String actionName : actionPlanActions){
					// Each name is looked up in the context model in plan order, and the queue
					// keeps that order, which the grouping below relies on; the log line records
					// the action when it is resolved, before it runs.
					ContextAction actionToBeExecuted = eacmInstance.getITComputingResourceAdaptationAction(actionName);
					actionsToBeExecuted.add(actionToBeExecuted);
					GlobalLoopLogger.getLogger().info("Executing "+actionToBeExecuted.toString());
				}
				
				//2. Save the context that is associated with this plan before executing it
				//TODO In case the agent is not instantiated by the open nebula scheduler
				if (!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler() && actionsToBeExecuted.size() > 0){
					
					ContextSituationDto situationDto = new ContextSituationDto();
					PowerConsumption powerConsumption = null;
					try {
						// If the estimator cannot be built, powerConsumption stays null; the call
						// below then throws, the catch-all handles it, and the fallback energy
						// level is stored instead of stopping the plan.
						powerConsumption = new PowerConsumptionEstimator(eacmInstance);
					} catch (RemoteException e1) {
						GlobalLoopLogger.error(e1);
					}
					
					try{
						situationDto.setEnergyLevel(powerConsumption.getValueWithRunningAlgorithm().doubleValue());
					}catch(Exception e){
						situationDto.setEnergyLevel(1000000000d);
						GlobalLoopLogger.getLogger().debug(e.toString());
					}
					
					// Every server and every application activity in the model is captured, not
					// only those named in the plan; the plan's actions are added after them.
					Collection<ServiceCenterServer> serversList = eacmInstance.getAllServiceCenterServerInstances();
					Collection<ApplicationActivity> actionPlanTasks = eacmInstance.getAllApplicationActivityInstances();
					
					for (ServiceCenterServer server : serversList){
						situationDto.addServerDto(ServerToDtoMapper.map(server));
					}
					
					for (ApplicationActivity task: actionPlanTasks){
						situationDto.addTaskDto(TaskToDtoMapper.map(task));
					}
					
					for (ContextAction action: actionsToBeExecuted){
						situationDto.addActionDto(ActionToDtoMapper.map(action));
					}
					
					try {
						// The situation is added to the saved history; a history that cannot be
						// read is left as it is. A model-access failure skips persisting but does
						// not stop plan execution.
						contextAccessAndProcessingAPI.persistHistoricalContextSituation(situationDto);
					} catch (ContextModelAccessException e) {
						GlobalLoopLogger.error(e);
					}
				}
				
				//3. Parallelize the action execution
				List<List<Thread>> actionThreads = parallelizeActionsExecution(actionsToBeExecuted);
				
				for (List<Thread> parralelThreads : actionThreads){
					// Interruption is checked before each group starts, so a group is either
					// started completely or not at all.
					if (currentlyRunningThread.isInterrupted()){
						return;
					}
					for (Thread actionThread : parralelThreads){
						// All threads of a group are started before any is joined, which is what
						// lets them run in parallel.
						actionThread.start();
					}
					for (Thread actionThread : parralelThreads){
						// Checked before every join, so an interrupt ends the waiting; threads
						// already started are not interrupted and keep running on their own.
						if (currentlyRunningThread.isInterrupted()){
							return;
						}
						if (actionThread.isAlive()) {
							try {
								// An interrupt received while joining is logged and the flag is
								// set again, so the next check stops the plan.
								actionThread.join();
							} catch (InterruptedException ex) {
								logger.info(ex.getMessage());
								logger.debug(ex.toString());
								Thread.currentThread().interrupt();
							}
						}
					}
				}
				
				// Reached only when no interrupt ended the loop; a failing action is only logged
				// inside its own thread, so this call is still made after such failures.
				if (GeneralConfigurationManager.isWSCallbackEnabled()){
					try{
						BPELCallUtil.signalDepoloymentFailure("success");
					}catch(Exception e){
						GlobalLoopLogger.getLogger().info(e.toString());
					}
				}
				
				//4. Remove all the associated consolidation actions.
				Collection<ConsolidationAction> allConsolidationActionInstances = eacmInstance
						.getAllConsolidationActionInstances();
				// Every consolidation action in the model is deleted, not only those of this plan,
				// and only when the loop above ran without interruption.
				for (ContextAction contextAction : allConsolidationActionInstances) {
					contextAction.delete();
				}
			}
		};
		currentlyRunningThread.start();
		//We wait for the currentlyRunningThread to finish
		try {
			// Blocks this behaviour until the worker ends; an interrupt of the waiting thread only
			// ends the wait and is logged, and the worker itself is not stopped.
			currentlyRunningThread.join();
		} catch (InterruptedException e) {
			logger.debug(e.toString());
			logger.info(e.getMessage());
		}
		//Free up RAM memory if possible
		Runtime.getRuntime().gc();
		
		// The completion messages are sent however the worker ended, including after terminate()
		// or after failed actions.
		InterAgentMessageBuilder.sendMessage(actionPlanEnforcementAgent, ContextMonitoringAgent.class, 
				AgentMessageType.ACTION_PLAN_EXECUTION_COMPLETED);
		// The workload scheduler is told only when the workload generator is configured.
		if (GeneralConfigurationManager.usesWorkloadGenerator()){
			InterAgentMessageBuilder.sendMessage(actionPlanEnforcementAgent, WorkloadSchedulerAgent.class, 
					AgentMessageType.ACTION_PLAN_EXECUTION_COMPLETED);
		}
		// the VM-pool agent looks for pending VMs again
		if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler() && GeneralConfigurationManager.isVMPoolingEnabled()) {
			InterAgentMessageBuilder.sendMessage(actionPlanEnforcementAgent, VMPoolMonitoringAgent.class,
					AgentMessageType.ACTION_PLAN_EXECUTION_COMPLETED);
		}

	}

	/**
	 * Splits the actions into groups of threads that can be executed in parallel<br>
	 * - Consecutive deploy actions form one parallel group<br>
	 * - Consecutive set server state actions form one parallel group<br>
	 * - Each migrate or remove action forms a group on its own
	 * 
	 * @param actions
	 *            the list of all actions
	 * @return the groups of threads, in execution order
	 */
	private List<List<Thread>> parallelizeActionsExecution(
			Queue<ContextAction> actions) {

		List<List<Thread>> result = new ArrayList<List<Thread>>();

		// Copied into a list because only a ListIterator can step back with previous(), which the
		// extraction needs.
		List<ContextAction> actionsList = new ArrayList<ContextAction>(actions);

		ListIterator<ContextAction> contextActionIterator = actionsList
				.listIterator();

		while (contextActionIterator.hasNext()) {
			// Each call consumes at least one action, so the loop ends; an unrecognized action
			// yields an empty group, which the caller starts and joins with no effect.
			List<Thread> nextSequence = extractNextParallelizableSequence(contextActionIterator);
			result.add(nextSequence);
		}
		return result;
	}

	/**
	 * Reads the next action and returns one group of threads that have not been started: all
	 * directly following actions of the same kind for deploy and set-server-state, or just that
	 * one action for migrate and remove. Leaves the iterator on the first action it did not take.
	 */
	private List<Thread> extractNextParallelizableSequence(
			ListIterator<ContextAction> contextActionIterator) {

		// TODO Break method into multiple ones
		ContextAction action = null;
		// Returns an empty group if nothing is left; the caller avoids this by checking hasNext
		// first.
		if (contextActionIterator.hasNext()) {
			action = contextActionIterator.next();
		} else {
			return new ArrayList<Thread>();
		}

		if (action instanceof DeployActivity) {
			List<DeployActivity> deployActionsSubList = new ArrayList<DeployActivity>();
			deployActionsSubList.add((DeployActivity) action);
			while (contextActionIterator.hasNext()) {
				action = contextActionIterator.next();
				if (action instanceof DeployActivity) {
					deployActionsSubList.add((DeployActivity) action);
				} else {
					// If the next item of the iterator is not a deploy
					// activity, we need to undo the call to next()
					contextActionIterator.previous();
					break;
				}
			}

			// We construct the thread list for each deploy action separately
			List<Thread> deploymentThreads = new ArrayList<Thread>(
					deployActionsSubList.size());
			// One thread per deploy action; each first applies the deploy to the model, then
			// registers the service and enforces the deploy.
			for (final DeployActivity deployAction : deployActionsSubList) {
				Thread thread = new Thread("Thread for "
						+ deployAction.toString()) {
					public void run() {
						try {
							// The model is updated before enforcement; the assertion, checked only
							// when assertions are enabled, confirms that the target resource now
							// lists the activity as running.
							simulationUtil.simulateActionExecution(eacmInstance, deployAction);
							assert deployAction.getResourceTo()
									.getRunningActivities()
									.contains(deployAction.getActivity()) : "Invalid deploy action "
									+ deployAction;
							//2. Enforce deploy action.
							ApplicationActivity task = deployAction.getActivity();
							ActivityDto activityDto = new ActivityDto();
							activityDto.setEpkbID(task.getEPKBId());
							activityDto.setIp(task.getNetworkInfo().getIpAddress());
							// Stays empty in the OpenNebula scheduler mode, where the registry is
							// not queried and the enforcer receives an empty configuration.
							String virtualMachineConf = "";
							if (!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()){
								virtualMachineConf = capInteractions.getService(activityDto).getVmConfiguration();
							}
							
							if (!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()){
								// Registration comes before enforcement, so the service is
								// recorded even when the enforcer then throws.
								capInteractions.addDeployedService(activityDto);
							}
							
							actionEnforcer.executeDeployActivityAction(deployAction, virtualMachineConf);
							
						}catch (ApplicationException ex) {
							// A failed deploy is logged and its thread ends; the other threads in
							// the group and later groups still run.
							logger.info("Error \" " + ex.getMessage()
									+ "\" executing "
									+ deployAction.toString());
							logger.error(ex.toString());
							ex.printStackTrace();
						}
					}
				};
				deploymentThreads.add(thread);
			}
			return deploymentThreads;
		} else if (action instanceof SetServerStateActivity) {
			List<ContextAction> setServerStateActions = new ArrayList<ContextAction>();
			setServerStateActions.add(action);
			while (contextActionIterator.hasNext()) {
				action = contextActionIterator.next();
				if (action instanceof SetServerStateActivity) {
					setServerStateActions.add(action);
				} else {
					// If the next item of the iterator is not a set server
					// state activity, we need to undo the call to next()
					contextActionIterator.previous();
					break;
				}
			}

			// We construct the thread list for each set server state action separately
			List<Thread> setServerStateThreads = new ArrayList<Thread>(
					setServerStateActions.size());
			for (final ContextAction setServerState : setServerStateActions) {
				Thread thread = new Thread("Thread for "
						+ setServerState.toString()) {
					public void run() {
						try{
							// Unlike deploy, the state change is enforced first, and the model is
							// updated only if enforcement did not throw.
							actionEnforcer.executeSetServerStateAction(setServerState);
							simulationUtil.simulateActionExecution(eacmInstance, setServerState);
						}catch (ApplicationException ex){
							logger.info("Error \" " + ex.getMessage()
									+ "\" executing "
									+ setServerState.toString());
							logger.debug(ex.toString());
						}
					}
				};
				setServerStateThreads.add(thread);
			}
			return setServerStateThreads;
		}

		else if (action instanceof MigrateActivity) {
			// A migrate action always gets a group of its own, so it never runs alongside another
			// action.
			final MigrateActivity migrateAction = (MigrateActivity) action;
			List<Thread> threads = new ArrayList<Thread>(1);
			Thread thread = new Thread("Thread for " + migrateAction.toString()) {
				public void run() {
					try{
						// Enforcement comes first; the assertions then check that the model moved
						// the activity from the source resource to the target.
						actionEnforcer.executeMigrateActivityAction(migrateAction);
						simulationUtil.simulateActionExecution(eacmInstance, migrateAction);
						assert migrateAction.getResourceTo()
								.getRunningActivities()
								.contains(migrateAction.getActivity()) : "Invalid deploy for migrate action "
								+ migrateAction;
						assert !migrateAction.getResourceFrom()
								.getRunningActivities()
								.contains(migrateAction.getActivity()) : "Invalid remove for migrate action "
								+ migrateAction;
					}catch(ApplicationException ex ){
						logger.info("Error \" " + ex.getMessage()
								+ "\" executing " + migrateAction.toString());
						logger.debug(ex.toString());
					}
				}
			};
			threads.add(thread);
			return threads;
		}

		else if (action instanceof RemoveActivity) {
			final RemoveActivity removeActivity = (RemoveActivity) action;
			List<Thread> threads = new ArrayList<Thread>(1);
			Thread thread = new Thread("Thread for " + removeActivity.toString()) {
				public void run() {
					try{
						// The model update comes first, then enforcement; the registry entry is
						// removed only if enforcement did not throw.
						simulationUtil.simulateActionExecution(eacmInstance, removeActivity);
						//2. Enforce remove action.
						ApplicationActivity task = removeActivity.getActivity();
						ActivityDto activityDto = new ActivityDto();
						activityDto.setEpkbID(task.getEPKBId());
						activityDto.setIp(task.getNetworkInfo().getIpAddress());
						actionEnforcer.executeRemoveActivityAction(removeActivity);
						//3. remove undeployed task from CAP.
						capInteractions.removeDeployedService(activityDto);
					}catch (ApplicationException ex){
						logger.info("Error \" " + ex.getMessage()
								+ "\" executing " + removeActivity.toString());
						logger.debug(ex.toString());
					}
					

				}
			};
			threads.add(thread);
			return threads;
		} else {
			// An action of any other type is only logged and yields an empty group.
			logger.info("Unrecognized action " + action.toString());
		}

		return new ArrayList<Thread>();
	}

	/**
	 * Enforce to stop the execution of the action plan.
	 */
	@Override
	public void terminate() {
		// Does nothing before action() has created the worker or after the worker has ended.
		if (currentlyRunningThread != null && currentlyRunningThread.isAlive()) {
			// The worker sees the flag at its next check between groups or before a join, and
			// returns without the callback or the consolidation cleanup.
			currentlyRunningThread.interrupt();
			try {
				// Waits for the worker to return, so no further group starts after terminate();
				// action() then goes on to send its completion messages.
				currentlyRunningThread.join();
			} catch (InterruptedException e) {
				GlobalLoopLogger.error(e);
			}
		}
		
	}
	
	/**
	 * @param actions
	 * Executes the given actions one after another
	 */
	public void executeActionsLinearly(Queue<ContextAction> actions){
		// Runs each action to its end before the next, in queue order, with no threads and no
		// interrupt checks; a failure is logged and the loop moves on.
		for (ContextAction action : actions){
			if (action instanceof DeployActivity){
				final DeployActivity deployAction = (DeployActivity) action;
				try{
					
					simulationUtil.simulateActionExecution(eacmInstance, deployAction);
					assert deployAction.getResourceTo()
							.getRunningActivities()
							.contains(deployAction.getActivity()) : "Invalid deploy action "
							+ deployAction;
					//2. Enforce deploy action.
					ApplicationActivity task = deployAction.getActivity();
					ActivityDto activityDto = new ActivityDto();
					activityDto.setEpkbID(task.getEPKBId());
					activityDto.setIp(task.getNetworkInfo().getIpAddress());
					String virtualMachineConf = "";
					if (!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()){
						virtualMachineConf = capInteractions.getService(activityDto).getVmConfiguration();
					}
					// This path keeps the returned task info and stores its id as the cloud ID of
					// the registered service, so registration happens only after a successful
					// enforcement.
					VirtualTaskInfo virtualTaskInfo = actionEnforcer
							.executeDeployActivityAction(deployAction, virtualMachineConf);
					//3. Save deployed task to CAP.
					if (!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()){
						activityDto.setCloudID(virtualTaskInfo.getId());
						capInteractions.addDeployedService(activityDto);
					}
					
				}catch (ApplicationException ex) {
					logger.info("Error \" " + ex.getMessage()
							+ "\" executing "
							+ deployAction.toString());
					logger.error(ex.toString());
					ex.printStackTrace();
				}
			}
			// The type checks are separate ifs, not else-ifs, so each action is tested against
			// every type.
			if (action instanceof SetServerStateActivity) {
				final SetServerStateActivity setServerState = (SetServerStateActivity) action;
				try{
					actionEnforcer.executeSetServerStateAction(setServerState);
					simulationUtil.simulateActionExecution(eacmInstance, setServerState);
				}catch (ApplicationException ex){
					logger.info("Error \" " + ex.getMessage()
							+ "\" executing "
							+ setServerState.toString());
					logger.debug(ex.toString());
				}
			}
			if (action instanceof MigrateActivity) {
				final MigrateActivity migrateAction = (MigrateActivity) action;
				try{
					//TODO Check symmetry between deployment and undeployment
					ApplicationActivity task = migrateAction.getActivity();
					ActivityDto activityDto = new ActivityDto();
					activityDto.setEpkbID(task.getEPKBId());
					activityDto.setIp(task.getNetworkInfo().getIpAddress());
					
					// Enforced before the model is updated, as in the threaded path, followed by
					// the same assertions on source and target.
					actionEnforcer.executeMigrateActivityAction(migrateAction);
					simulationUtil.simulateActionExecution(eacmInstance, migrateAction);
					assert migrateAction.getResourceTo()
							.getRunningActivities()
							.contains(migrateAction.getActivity()) : "Invalid deploy for migrate action "
							+ migrateAction;
					assert !migrateAction.getResourceFrom()
							.getRunningActivities()
							.contains(migrateAction.getActivity()) : "Invalid remove for migrate action "
							+ migrateAction;

				}catch(ApplicationException ex ){
					logger.info("Error \" " + ex.getMessage()
							+ "\" executing " + migrateAction.toString());
					logger.debug(ex.toString());
				}
			}
			if (action instanceof RemoveActivity) {
				final RemoveActivity removeActivity = (RemoveActivity) action;
				try{
					// Here the remove is enforced before the model update, the reverse of the
					// threaded remove; the registry entry is dropped only if neither step threw.
					actionEnforcer.executeRemoveActivityAction(removeActivity);
					simulationUtil.simulateActionExecution(eacmInstance, removeActivity);
					ApplicationActivity task = removeActivity.getActivity();
					ActivityDto activityDto = new ActivityDto();
					activityDto.setEpkbID(task.getEPKBId());
					activityDto.setIp(task.getNetworkInfo().getIpAddress());
					
					//3. remove undeployed task from CAP.
					capInteractions.removeDeployedService(activityDto);
				}catch (ApplicationException ex){
					logger.info("Error \" " + ex.getMessage()
							+ "\" executing " + removeActivity.toString());
					logger.debug(ex.toString());
				}
			}
		}
	}
}
