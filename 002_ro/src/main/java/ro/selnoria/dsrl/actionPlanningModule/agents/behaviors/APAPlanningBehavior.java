/*
 * Runs one planning pass per trigger of this JADE one-shot behaviour, on a worker thread that
 * action() starts. The thread gathers IT computing and QoS policies from the EACM, records the
 * initial context entropy, and asks the PlanningEngine for an action plan. If memory is enabled
 * and the plan ends at zero entropy, it also stores the current situation for similar-context
 * identification. It then writes timing and count columns to CSV and sends the action names to the
 * enforcement agent. terminate() stops the worker and the planning engine, while the load helpers
 * walk clusters recursively to report per-server usage percentages.
 */
package ro.selnoria.dsrl.actionPlanningModule.agents.behaviors;

import jade.core.Agent;
import jade.core.behaviours.OneShotBehaviour;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import ro.selnoria.dsrl.actionEnforcementModule.agents.ActionPlanEnforcementAgent;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.actionPlanningModule.utils.ActionPlan;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ContextEntropyEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.PowerConsumptionEstimator;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.ActionToDtoMapper;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.RLNode;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.ServerToDtoMapper;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.TaskToDtoMapper;
import ro.selnoria.dsrl.utils.actionEnforcement.ActionPlanDto;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.commonInterfaces.PowerConsumption;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;
import ro.selnoria.dsrl.utils.misc.Pair;
import ro.selnoria.dsrl.utils.misc.SimpleCSVWriter;
import ro.selnoria.dsrl.utils.similarContextIdentification.SimilarContextSituationIdentification;

/**
 * Behavior of the action plan generation agent. Whenever it is triggered, it collects
 * the context policies from the EACM and sends them to the {@link PlanningEngine}.
 * The names of the generated actions are then sent to the {@link ActionPlanEnforcementAgent}.
 */
public class APAPlanningBehavior extends OneShotBehaviour implements Interruptable {

private Agent agent;
private ContextEntropyEvaluator entropyEvaluator;
private PlanningEngine planningEngine;
private EACMInstance eacmInstance;
/**
 * Replaced on every action() call, so terminate() and the getter only ever see the most recent
 * worker thread.
 */
private Thread currentlyRunningThread;
private SimpleCSVWriter simpleCSVWriter;
/**
 * Stamps each CSV row with day, month, hour and minute, separated by underscores.
 */
private static final DateFormat dateFormat = new SimpleDateFormat(
		"_dd_MM_HH_mm_");
private SimilarContextSituationIdentification similarContextSituationIdentification;
private CAPInteractions capInteractions;


public APAPlanningBehavior(Agent agent,
		EACMInstance eacmInstance,
		ContextEntropyEvaluator entropyEvaluator,
		PlanningEngine planningEngine,
		CAPInteractions capInteractions) {
	super(agent);
	this.capInteractions = capInteractions;
	this.agent = agent;
	this.entropyEvaluator = entropyEvaluator;
	this.planningEngine = planningEngine;
	this.eacmInstance = eacmInstance;
	// The CSV writer is obtained per class, so every pass of this behaviour appends to the same
	// output.
	this.simpleCSVWriter = SimpleCSVWriter.getInstance(getClass());
}

	@Override
	public void action() {

		// the planning runs on a separate thread, so action() returns right away
		currentlyRunningThread = new Thread("PAPlanningBehaviorThread") {
			public void run() {
	
			// Read at the start of each pass, so a configuration change takes effect on the next
			// trigger.
			boolean clusteredMode = GeneralConfigurationManager.runningInClusterMode();
			
			// Raw list holding IT computing policies first and QoS policies after; the same list
			// feeds both the entropy evaluator and the planning engine.
			List contextPolicies = new ArrayList();
			Collection<ITComputingContextPolicy> allComputingPolicies = eacmInstance.getAllITComputingContextPolicyInstances();
			int serversSize = 0;
			ServiceCenterServer root = null;
			int clustersSize = 0;
			int onlineServers = 0;
			int runningTasks = 0;
			// Running tasks are counted before planning, whereas apps to deploy are counted after
			// it, so the two CSV columns come from different moments.
			Iterator<ApplicationActivity> appIterator = eacmInstance.getAllApplicationActivityInstances().iterator();
			while (appIterator.hasNext()) {
				ApplicationActivity a = appIterator.next();
				if (a.isRunning()) {
					runningTasks++;
				}
			}
			
			// collect the ITComputing policies (only the root cluster's one in cluster mode)
			// and count servers and clusters
			for (Iterator<ITComputingContextPolicy> iterator = allComputingPolicies.iterator(); iterator
					.hasNext();) {
				ITComputingContextPolicy policy = iterator.next();
				// Each policy's subject must hold at least one element, and the first is cast to a
				// server; an empty subject throws and ends this thread before any message is sent.
				ServiceCenterServer server = (ServiceCenterServer) policy.getPolicySubject().iterator().next();
				if (clusteredMode) {
					if (server.isRootCluster()) {
						contextPolicies.add(policy);
						// root stays null outside cluster mode, so the final printServersLoad call
						// does nothing in that mode.
						root = server;
				}
				}else {
					contextPolicies.add(policy);
				}
				
				// Counts cover every policy in both modes: clusters are tallied apart, and only
				// active non-cluster servers count as online.
				if (!server.isCluster()) {
					serversSize++;
					if (server.getIsActive()) {
					onlineServers++;
					}
				} else {
					clustersSize++;
				}			
			}
			
			contextPolicies.addAll(eacmInstance.getAllQoSPolicyInstances());
			
			
			// The measured interval covers entropy evaluation, plan generation and the optional
			// situation recording.
			Date beforeEntropyEvaluation = new Date();
			
			RLNode initialContext = new RLNode(new LinkedList<ContextAction>());
			// The first element of the returned pair is taken as the entropy of the unmodified
			// context, with no actions applied.
			Pair entropyAndPolicy = entropyEvaluator.computeEntropy(contextPolicies);
			initialContext.setContextEntropy((double)(entropyAndPolicy.getFirst()));
			initialContext.setRewardFunction(entropyEvaluator.computeRewardFunction(null, initialContext, null));
			
			Queue<ContextAction> actions = new LinkedList<ContextAction>();
			ActionPlan plan = planningEngine.generateActionPlan(contextPolicies);
				actions = plan.getActions();
				// The situation is stored only when memory is not "disabled" (case-insensitive)
				// and the plan is non-empty and reaches an entropy of exactly 0.
				if (!GeneralConfigurationManager.getMemoryState()
						.equalsIgnoreCase("disabled")) {
					if (actions.size() > 0 && plan.getEntropy() == 0) {
					
						ContextSituationDto situation = new ContextSituationDto();
						
						// If construction throws, the estimator stays null, the call below throws,
						// and the catch records an energy level of 1E9 instead.
						PowerConsumption powerEstimator = null;
						try {
							powerEstimator = new PowerConsumptionEstimator(eacmInstance);
						} catch (RemoteException e) {
							GlobalLoopLogger.error(e);
						}
						try {
							situation.setEnergyLevel(powerEstimator.getValueWithRunningAlgorithm().doubleValue());
						} catch (Exception e) {
							situation.setEnergyLevel(1E9);
							GlobalLoopLogger.getLogger().debug(e.toString());
						}
						Collection<ServiceCenterServer> servers = eacmInstance.getAllServiceCenterServerInstances();
						Collection<ApplicationActivity> applications = eacmInstance.getAllApplicationActivityInstances();
						for (ServiceCenterServer server : servers) {
							situation.addServerDto(ServerToDtoMapper.map(server));
						}
						for (ApplicationActivity application: applications){
							situation.addTaskDto(TaskToDtoMapper.map(application));
						}
			
						for (ContextAction action: actions) {
							situation.addActionDto(ActionToDtoMapper.map(action));
						}

						// The snapshot of servers, tasks and plan actions goes into the shared
						// identification singleton's energy clusters.
						SimilarContextSituationIdentification.getIdentification().addSituationToEnergyClusters(situation);
					}
				}
			
			
			Date afterEntropyEvaluation = new Date();
			// Wrapping the elapsed milliseconds in a Date lets the minute and second fields be
			// read from it; for example, 125000 ms gives minutes 2 and seconds 5.
			Date evaluationTime = new Date(afterEntropyEvaluation.getTime() - beforeEntropyEvaluation.getTime());
			
			int appToDeploy = 0;
			
			Iterator<ApplicationActivity> iter = eacmInstance.getAllApplicationActivityInstances().iterator();
			// get nr of apps to be deployed
			while (iter.hasNext()) {
				ApplicationActivity a = iter.next();
				if (!a.isRunning()) {
					appToDeploy++;
				}
			}
			
			List<String> serverLines = new ArrayList<String>();
			// Hours are derived from the raw milliseconds by integer division, so 125000 ms yields
			// 0; the row order is hours, minutes, seconds, servers, clusters, apps to deploy,
			// running tasks, online servers, timestamp.
			serverLines.add((afterEntropyEvaluation.getTime() - beforeEntropyEvaluation.getTime()) / 3600000 + "");
			serverLines.add(evaluationTime.getMinutes() + "");
			serverLines.add(evaluationTime.getSeconds() + "");
			serverLines.add(serversSize + "");
			serverLines.add(clustersSize + "");
			serverLines.add(appToDeploy + "");
			serverLines.add(runningTasks + "");
			serverLines.add(onlineServers + "");
			serverLines.add(dateFormat.format(new Date()));
			String[] line = new String[serverLines.size()];
			line = serverLines.toArray(line);
			simpleCSVWriter.log(line);
			// Names keep the queue order of the plan, which is the order passed to the enforcement
			// agent.
			List<String> executableActionNames = new ArrayList<String>(actions.size());
			for (Iterator<ContextAction> iterator = actions.iterator(); iterator
					.hasNext();) {
				ContextAction contextAction = iterator.next();
				executableActionNames.add(contextAction.getName());
			}
			if (actions.size() == 0) {
				// no action is needed, just print the servers load
				printServersLoad(root, 0);
			}
			GlobalLoopLogger.getLogger().debug(
					"Final entropy" + plan.getEntropy());

			// The message is sent even when the plan is empty, in which case the enforcement agent
			// receives an empty name list.
			ActionPlanDto dto = new ActionPlanDto(executableActionNames);
			// ask the enforcement agent to execute the plan
			GlobalLoopLogger.getLogger().info(""); // just emit a blank line
			InterAgentMessageBuilder.sendMessage(agent,
					ActionPlanEnforcementAgent.class,
					AgentMessageType.START_ACTION_PLAN_EXECUTION, dto);
			}
		};
				
		// action() returns right after starting the thread, so the one-shot behaviour finishes
		// while planning continues in the background.
		currentlyRunningThread.start();

		
	}
	
	/**
	 * Returns null until action() has run once.
	 */
	public Thread getCurrentlyRunningThread() {
		return currentlyRunningThread;
	}

	/**
	 * Does nothing if no worker was started or it already finished; otherwise it interrupts the
	 * thread, tells the planning engine to stop, then blocks the caller until the worker exits.
	 */
	public void terminate() {
		if (currentlyRunningThread != null && currentlyRunningThread.isAlive()) {
			currentlyRunningThread.interrupt();
			planningEngine.terminate();
			try {
				currentlyRunningThread.join();
			} catch (InterruptedException e) {
				GlobalLoopLogger.error(e);
			}
		}
	}
	
	/**
	 * Yields one entry per non-cluster server in EACM iteration order: the higher of its CPU and
	 * memory usage if active, else 0, formatted to at most two decimals (45.678 becomes "45.68").
	 */
	public ArrayList<String> getServersLoad(){
		DecimalFormat df = new DecimalFormat("#.##");
		ArrayList<String> list = new ArrayList<String>();
		Collection<ServiceCenterServer> serviceCenterServers = eacmInstance.getAllServiceCenterServerInstances();
		for (Iterator<ServiceCenterServer> iterator = serviceCenterServers.iterator(); iterator.hasNext();) {
			ServiceCenterServer s = iterator.next();
			if (!s.isCluster()){
				list.add(df.format(getActiveServersPercentage(s))+"");
			}	
		}
		return list;
	}

	// prints the load of the active resources, indented by nesting level, recursing into clusters
	public void printServersLoad(ServiceCenterServer serviceCenterServers,
			int level) {
		DecimalFormat df = new DecimalFormat("#.##");
		// A null root, as happens outside cluster mode, prints nothing.
		if (serviceCenterServers == null) {
			return;
		}
		Collection<ServiceCenterITComputingResource> servers = serviceCenterServers.getResources();
		for (Iterator<ServiceCenterITComputingResource> iterator = servers.iterator(); iterator
				.hasNext();) {
			ServiceCenterITComputingResource server = iterator.next();
			// Every resource is cast to a server; an inactive one is skipped together with
			// everything nested under it.
			if (((ServiceCenterServer) server).getIsActive()) {
				String admires = "";
				for (int i = 0; i < level; i++) {
					admires += "   ";
				}
				// The local name of the server is shown. Each nesting level adds three spaces of
				// indentation.
				admires += server.getLocalName() + ":  "
						+ df.format(getActiveServersPercentage((ServiceCenterServer) server)) + "%";
				System.out.println(admires);
				if (((ServiceCenterServer) server).isCluster()) {
					// Recursion adds one indentation level per cluster depth.
					printServersLoad((ServiceCenterServer) server, new Integer(
							level + 1));
				}
			}
		}
	}

	/**
	 * For a leaf server, returns the larger of its CPU and memory usage percentages, or 0 when
	 * inactive; for a cluster, returns the share of children whose own result is above 0.
	 */
	public Double getActiveServersPercentage(
			ServiceCenterServer serviceCenterServers) {
		Double toReturn = null;
		if (serviceCenterServers.isCluster()) {
			Collection<ServiceCenterITComputingResource> servers = serviceCenterServers.getResources();
			int total = servers.size();
			int active = 0;
			Iterator<ServiceCenterITComputingResource> iterator = servers
					.iterator();
			while (iterator.hasNext()) {
				ServiceCenterITComputingResource server = iterator.next();
				// The recursion descends into nested clusters, so a sub-cluster counts as active
				// when any server below it has load.
				if (getActiveServersPercentage((ServiceCenterServer) server) > 0) {
					active++;
				}
			}
			// The guard also covers an empty cluster: active is 0, so total is never used as a
			// divisor when it is 0.
			if (active > 0) {
				// Integer division happens before the cast, so 2 active of 3 gives 200 / 3 = 66
				// and returns 66.0, not 66.67.
				toReturn = (double) (active * 100 / total);
			} else {
				toReturn = 0d;
			}
		} else {
			if (serviceCenterServers.getIsActive()) {
				double cpuLoad = computeCpuUsagePercentage(serviceCenterServers);
				double memLoad = computeMemoryUsagePercentage(serviceCenterServers);
				if (cpuLoad > memLoad) {
					toReturn = cpuLoad;
				} else {
					toReturn = memLoad;
				}
			} else {
				toReturn = 0d;
			}
		}
		return toReturn;
	}

	/**
	 * A cluster yields 100 or 0 by its active flag; a server uses only its first CPU resource, as
	 * current load × 100.0 / maximum load, so 30 of 120 gives 25.0.
	 */
	private Double computeCpuUsagePercentage(ServiceCenterServer serviceCenterServer) {

		Double toReturn;
		if (serviceCenterServer.isCluster()) {
			if (serviceCenterServer.getIsActive()) {
				toReturn = 100d;
			} else {
				toReturn = 0d;
			}
		} else {
			CPU cpu = (CPU) serviceCenterServer.getCpuResources().iterator().next();
			// The 100.0 forces floating-point division, so a maximum of 0 yields Infinity, or NaN
			// when the current load is also 0, rather than throwing.
			toReturn = (double) ((cpu.getCurrentWorkLoad() * 100.0) / cpu
					.getMaximumWorkLoad());
		}
		return toReturn;
	}

	/**
	 * Mirrors the CPU computation using the server's first memory resource.
	 */
	private Double computeMemoryUsagePercentage(ServiceCenterServer serviceCenterServer) {

		Double toReturn;
		if (serviceCenterServer.isCluster()) {
			if (serviceCenterServer.getIsActive()) {
				toReturn = 100d;
			} else {
				toReturn = 0d;
			}
		} else {
			MEM mem = (MEM) serviceCenterServer.getMemResources().iterator().next();
			toReturn = (double) ((mem.getCurrentWorkLoad() * 100.0) / mem
					.getMaximumWorkLoad());
		}
		return toReturn;
	}
}
