/*
 * Builds an action plan that lowers the context entropy the evaluator derives from broken
 * policies: first a best-first search over candidate actions, then, if entropy stays above zero, a
 * resource negotiation between each affected task and its nearest server. The search pops nodes
 * from a priority queue ordered by RLNode's own ordering and applies the node's actions to the
 * shared EACM model. It then re-evaluates the policies and expands candidate deploy, migrate and
 * server on/off actions; each candidate is simulated on the model, scored and reverted, and then
 * the node's own actions are undone. Every return path of the search undoes the actions it
 * applied. Servers are ranked by a Euclidean distance between each resource's target load and its
 * load once the activity's requirement is added. Two helpers report, recursively, what share of a
 * cluster's members are active.
 */
package ro.selnoria.dsrl.actionPlanningModule.reasoning.impl;

import aspects.ErrorStackTraceLoggingAspect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.negotiation.Negotiator;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.negotiation.impl.NegotiatorFactory;
import ro.selnoria.dsrl.actionPlanningModule.utils.ActionPlan;
import ro.selnoria.dsrl.actionPlanningModule.utils.actionExecutionSimulation.IActionSimulationUtil;
import ro.selnoria.dsrl.actionPlanningModule.utils.actionExecutionSimulation.impl.DefaultActionSimulationUtil;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ConsolidationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDD;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServerAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ContextEntropyEvaluator;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.RLNode;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;
import ro.selnoria.dsrl.utils.misc.Pair;

/**
 * The entry point is generateActionPlan; terminate stops the planning thread if one is set.
 */
public class ReinforcementLearningPlanningEngine implements PlanningEngine{
	
	private Logger logger;
	/**
	 * Checked for interruption at the top of each search iteration; terminate interrupts it and
	 * waits for it to end.
	 */
	private Thread planningThread;
	/**
	 * Collects every candidate action the search creates; generateActionPlan empties it before
	 * returning a plan.
	 */
	private List<ContextAction> triedActions;
	/**
	 * Static, so every instance shares it; the simulate, evaluate and undo blocks that lock on it
	 * cannot interleave across instances.
	 */
	private static final Object lock = new Object();
	/**
	 * Caps how many nodes the search expands without reaching zero entropy, not the queue size:
	 * the counter starts at 0 and the loop runs while it is at most 100, so up to 101 nodes are
	 * expanded.
	 */
	private static final int MAXIMUM_STACK_DEPTH = 100;
	private static final float TOLERABLE_PERCENTAGE = 5.0f;
	private boolean remembered = false;
	private ContextEntropyEvaluator entropyEvaluator;
	private EACMInstance eacmInstance;
	/**
	 * Built with this engine as its argument; during scoring it applies single candidate actions
	 * to the model and reverts them.
	 */
	private IActionSimulationUtil simulationUtil;
	
	/**
	 * Keeps the given evaluator and model, which the search reads and changes in place, and builds
	 * its own simulation helper.
	 */
	public ReinforcementLearningPlanningEngine(ContextEntropyEvaluator entropyEvaluator, EACMInstance eacmInstance){
		triedActions = new ArrayList<ContextAction>();
		logger = GlobalLoopLogger.getLogger();
		this.eacmInstance = eacmInstance;
		this.entropyEvaluator = entropyEvaluator;
		this.simulationUtil = new DefaultActionSimulationUtil(this);
	}
	
	/*
	 * Optimization starts having as initial solution the empty action plan . 
	 */
	@Override
	public ActionPlan generateActionPlan(Collection<GPI_KPI_Policy> policies) {
		// The search node's actions come first; any negotiation actions follow in the order the
		// negotiation created them.
		Queue<ContextAction> actions = new LinkedList<ContextAction>();
		System.out.println("Start searching for actions ... ");
		RLNode node = iterativeReinforcementLearning(policies);
		actions.addAll(node.getActions());
		Double entropyValue = node.getContextEntropy();
		// Negotiation runs only when the plan found by the search leaves positive entropy; its
		// actions are appended after the search actions.
		if(entropyValue > 0){
			Queue<ContextAction> negotiationActions = negotiateAndGenerateActionPlan(policies);
			for(ContextAction action : negotiationActions){
				actions.add(action);
			}
		}
		if(actions.size()==0){
			GlobalLoopLogger.getLogger().info("No solution found. ");
		}
		// Cleared so the next call starts with no recorded candidates.
		this.triedActions.clear();
		// The plan carries the search node's entropy, measured before any negotiation actions are
		// taken into account.
		return new ActionPlan(actions, node.getContextEntropy());
	}

	/*
	 * Negotiates resources between each task with broken policies and its closest server
	 */
	private Queue<ContextAction> negotiateAndGenerateActionPlan(Collection<GPI_KPI_Policy> policies){
		// Collects text describing each task and server pairing and the adaptation actions built
		// for it.
		ArrayList<String> negotiationMessage = new ArrayList<String>();
		// Entropy is evaluated on the model as it stands; the second element of the pair is the
		// list of broken policies.
		Pair entropyAndPolicy = this.entropyEvaluator.computeEntropy(policies);
		List<GPI_KPI_Policy> brokenPolicies = (List<GPI_KPI_Policy>) entropyAndPolicy.getSecond();
		List<GPI_KPI_Policy> policiesRegardingTasks = new ArrayList<GPI_KPI_Policy>();
		// Only policies whose first subject is an application activity are kept; a policy with no
		// subjects is skipped rather than indexed.
		for(GPI_KPI_Policy p : brokenPolicies){
			if(!p.getPolicySubject().isEmpty() && p.getPolicySubject().get(0) instanceof ApplicationActivity){
				policiesRegardingTasks.add(p);
			}
		}
		// Every server instance in the model is a candidate here, not only those named in
		// policies.
		Collection<ServiceCenterServer> servers = eacmInstance.getAllServiceCenterServerInstances();
		Queue<ContextAction> result = new LinkedList<ContextAction>();
		if(policiesRegardingTasks.size() > 0){
			for(int i =0;i<policiesRegardingTasks.size();i++){
				if(!(policiesRegardingTasks.get(i).getPolicySubject().get(0) instanceof ApplicationActivity)){
					continue;
				}
				ApplicationActivity subject = (ApplicationActivity) policiesRegardingTasks.get(i).getPolicySubject().get(0);
				Negotiator negotiator = NegotiatorFactory.getNashNegotiator();
				// The sorted values come back in ascending distance, so the first one is the
				// closest server; a task whose sorted set is empty gets no actions.
				Collection<ServiceCenterServer> sortedServers = this.sortServersByDistanceToActivity(servers, subject);
				if(sortedServers.size() > 0){
					ServiceCenterServer server = sortedServers.iterator().next();
					//now negotiate the resource values between the server and the task
					if(server!=null){
						negotiationMessage.add("Negotiating between "+subject.getLocalName()+" and "+server.getLocalName());
						
						if(server!= null){
							// Only the first CPU and the first memory resource of the server are
							// considered.
							CPU cpu = server.getCpuResources().iterator().next();
							MEM mem = server.getMemResources().iterator().next();
							// The negotiated CPU and memory amounts are read as Double values
							// under the keys CPU and MEMORY and unboxed directly.
							Map negotiationValues = negotiator.negotiate(server, subject);
							double negotiatedCPU = (Double) negotiationValues.get("CPU");
							double cpuMinAcceptable = cpu.getOptimalWorkLoad();
							double cpuMaxAcceptable = cpu.getMaximumWorkLoad();
							double currentCPU = cpu.getCurrentWorkLoad();
							double negotiatedMEM = (Double) negotiationValues.get("MEMORY");
							double memMaxAcceptable = mem.getOptimalWorkLoad();
							// When negotiated plus current CPU load passes the midpoint of optimal
							// and maximum load, the new optimum becomes twice that total minus the
							// maximum. For example, optimal 60, maximum 100, current 50 and
							// negotiated 40 give 90 > 80, so 2*90-100 = 80; otherwise the current
							// optimal load is kept.
							if(negotiatedCPU + currentCPU > (cpuMinAcceptable+cpuMaxAcceptable)/2){
								double cpuTotalOccupied = negotiatedCPU + currentCPU;
								double toBePerformedCPUAdaptations = 2*cpuTotalOccupied - cpu.getMaximumWorkLoad();
								cpuMinAcceptable = toBePerformedCPUAdaptations;
							}
							// Memory follows the same rule: a total above the optimal and maximum
							// midpoint sets the new optimal value to 2*total minus the maximum;
							// otherwise the optimal workload is kept.
							if(negotiatedMEM + mem.getCurrentWorkLoad() > (mem.getOptimalWorkLoad()+mem.getMaximumWorkLoad())/2){
								double memTotalOccupied = negotiatedMEM + mem.getCurrentWorkLoad() ;
								double toBePerformedMemAdaptations = 2*memTotalOccupied - mem.getMaximumWorkLoad(); 
								memMaxAcceptable = toBePerformedMemAdaptations;
							}
							//if the chosen server is not active, queue a turn on action for it
							if(!server.getIsActive()){
								// The 1 in the name matches the target state set on the next line,
								// the same naming the search uses for turn-on actions.
								SetServerStateActivity activity = eacmInstance.createSetServerStateActivity("Set_state_for_"+server.getName()+"_to_"+1);
								activity.setTargetServerState(1);
								activity.addResource(server);
								result.add(activity);
							}
							//server adaptations
							ServerAdaptationAction adaptAction = eacmInstance.createServerAdaptationAction("ServerAdaptationAction_"+ server);
			
							// Both values are truncated to int by the casts.
							adaptAction.setNewOptimalValueForCpu( (int) cpuMinAcceptable);
							adaptAction.setNewOptimalValueForMem((int) memMaxAcceptable);
							adaptAction.setServer(server);
							negotiationMessage.add(adaptAction.toString());
							result.add(adaptAction);
							//application adaptations
							ApplicationAdaptationAction applicationAdaptation = eacmInstance.createApplicationAdaptationAction("ApplicationAdaptationAction_"+ subject.getLocalName());
							applicationAdaptation.setActivity(subject);
							// Minimums come from the activity's own requirements and maximums from
							// the negotiated values, each truncated to int.
							applicationAdaptation.setCpuMin((int) subject.getCpuRequiredMinValue());
							applicationAdaptation.setCpuMax((int) ((Double) negotiationValues.get("CPU")).intValue());
							applicationAdaptation.setMemMin((int) subject.getMemRequiredMinValue());
							applicationAdaptation.setMemMax(((Double) negotiationValues.get("MEMORY")).intValue());
							negotiationMessage.add(applicationAdaptation.toString());
							//deploy subject to server 
							DeployActivity deployActivity = (DeployActivity) eacmInstance.createDeployActivity("Deploy_"+subject.getName()+"_to_"+server.getName());
							deployActivity.setActivity(subject);
							deployActivity.setResourceTo(server);
							result.add(deployActivity);
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the first node whose plan reaches zero entropy, either a popped node or a freshly
	 * scored child. Otherwise, once the queue empties or the expansion cap is passed, it returns
	 * the best popped node under RLNode's ordering, which may be the empty root; an interrupted
	 * planning thread yields an empty node.
	 */
	private RLNode iterativeReinforcementLearning(Collection<GPI_KPI_Policy> policiesForEvaluation)	{
		int stackDepth = 0;
		RLNode bestContext = null;
		Queue<RLNode> stack = new PriorityQueue<RLNode>();
		// Root node with no actions, scored on the current model; it is also the first fallback
		// result.
		RLNode shallowContext = new RLNode(new PriorityQueue<ContextAction>());
		Pair entropyAndPolicy = this.entropyEvaluator.computeEntropy(policiesForEvaluation);
		shallowContext.setContextEntropy((Double) entropyAndPolicy.getFirst());
		shallowContext.setBrokenPolicies((List<GPI_KPI_Policy>) entropyAndPolicy.getSecond());
		stack.add(shallowContext);
		// A server is added once for each ITComputingContextPolicy naming it as first subject, so
		// duplicates are possible; only these servers serve as deploy, migrate and on/off targets
		// in the search.
		Collection<ServiceCenterServer> allServers = new ArrayList<ServiceCenterServer>();
		for(GPI_KPI_Policy tpol : policiesForEvaluation){
			if(tpol instanceof ITComputingContextPolicy){
				ITComputingContextPolicy tippol = (ITComputingContextPolicy) tpol;
				
				ServiceCenterServer temp =(ServiceCenterServer) tippol.getPolicySubject().iterator().next();
				allServers.add(temp);
				if(temp.isRootCluster()){
				}
			}
			
		}
		
		// Stops when the queue is empty or when the expansion counter passes the cap.
		while(stack.peek() != null && stackDepth <= MAXIMUM_STACK_DEPTH){
			if(this.planningThread != null && this.planningThread.isInterrupted()){
				// No node actions are applied at this point, because each iteration undoes its own
				// before looping, so an empty node can be returned directly.
				return new RLNode(new PriorityQueue<ContextAction>());
			}
			// The priority queue yields the least node by RLNode's natural ordering.
			bestContext = stack.poll();
			Queue<ContextAction> bestContextActionsQueue = bestContext.getActions();
			// Two on/off actions count as the same when their names match or they act on equal
			// resources; the set is used only to skip candidates that match the popped node's
			// plan.
			TreeSet<SetServerStateActivity> turnOnOffActions = new TreeSet<SetServerStateActivity>(new Comparator<SetServerStateActivity>() {
				@Override
				public int compare(SetServerStateActivity o1, SetServerStateActivity o2) {
					
					String name1 = o1.getName();
					String name2 = o2.getName();
					if(name1.equals(name2) || o1.getResources().equals(o2.getResources())){
						return 0;
					}
					return name1.compareTo(name2);
				}
			});
			// Migrate and deploy actions compare as equal when they concern the same activity,
			// whatever their servers; other pairs fall back to name order.
			TreeSet<ConsolidationAction> migrateAndDeployActions = new TreeSet<ConsolidationAction>(new Comparator<ConsolidationAction>() {
				@Override
				public int compare(ConsolidationAction o1, ConsolidationAction o2) {
					String name1 = o1.getName();
					String name2 = o2.getName();
					if(o1 instanceof MigrateActivity){
						MigrateActivity o1Action = (MigrateActivity) o1;
						if(o2 instanceof MigrateActivity){
							MigrateActivity o2Action = (MigrateActivity) o2;
							if(o1Action.getActivity().equals(o2Action.getActivity())){
								return 0 ;
							}else {
								return name1.compareTo(name2);
							}
						} else if (o2 instanceof DeployActivity){
							DeployActivity o2Action = (DeployActivity) o2;
							if(o1Action.getActivity().equals(o2Action.getActivity())){
								return 0 ;
							}else {
								return name1.compareTo(name2);
							}
						}
					} else if(o1 instanceof DeployActivity){
						DeployActivity o1Action = (DeployActivity) o1;
						if(o2 instanceof MigrateActivity){
							MigrateActivity o2Action = (MigrateActivity) o2;
							if(o1Action.getActivity().equals(o2Action.getActivity())){
								return 0 ; 
							} else {
								return name1.compareTo(name2);
							}
						} else if (o2 instanceof DeployActivity){
							DeployActivity o2Action = (DeployActivity) o2;
							if(o1Action.getActivity().equals(o2Action.getActivity())){
								return 0 ;
							}else {
								return name1.compareTo(name2);
							}
						}
					} 
					return name1.compareTo(name2);
				}
			});
			// Splits the popped node's plan so each duplicate check below compares a candidate
			// only with actions of its own kind.
			for(ContextAction ac : bestContextActionsQueue){
				if(ac instanceof SetServerStateActivity){
					turnOnOffActions.add((SetServerStateActivity) ac);
				} else if (ac instanceof ConsolidationAction){
					migrateAndDeployActions.add((ConsolidationAction) ac);
				}
			}
			
			remembered = false;
			// Applies the node's whole plan to the shared model; every exit from this iteration
			// undoes it again.
			bestContext.executeActions(eacmInstance, simulationUtil);
			// Entropy and broken policies now describe the model with this plan applied.
			Pair contextEntropies = this.entropyEvaluator.computeEntropy(policiesForEvaluation);
			// Keeps whichever node ranks first under RLNode's ordering as the fallback result.
			if(shallowContext.compareTo(bestContext)>0){
				shallowContext = bestContext;
			}
			List<ApplicationActivity> servicesWithPolicyBrokenServers = new ArrayList<ApplicationActivity>();
			List<ServiceCenterServer> brokenPolicyServers = new ArrayList<ServiceCenterServer>();
			// Zero entropy goes to the else branch, which returns this node as the solution.
			if((Double)contextEntropies.getFirst() > 0){
				if(((List<GPI_KPI_Policy>)contextEntropies.getSecond()).size() > 0){
					List<GPI_KPI_Policy> brokenFunctions = (List<GPI_KPI_Policy>) contextEntropies.getSecond();
					for(GPI_KPI_Policy tempBrokenPolicy : brokenFunctions){
						// A broken policy on an activity adds the task; any other first subject is
						// cast to a server.
						if(tempBrokenPolicy.getPolicySubject().get(0) instanceof ApplicationActivity){
							servicesWithPolicyBrokenServers.add((ApplicationActivity) tempBrokenPolicy.getPolicySubject().get(0));
						} else{
							ServiceCenterServer temp = (ServiceCenterServer) tempBrokenPolicy.getPolicySubject().get(0);
							brokenPolicyServers.add(temp);
						}
					}
				}
				// Distances are computed once per task, on the model with the parent's plan
				// applied.
				HashMap<ApplicationActivity, Collection<ServiceCenterServer>> reachableTasksDictionary = new HashMap<ApplicationActivity, Collection<ServiceCenterServer>>();
				for(ApplicationActivity activity : servicesWithPolicyBrokenServers){
					reachableTasksDictionary.put(activity, sortServersByDistanceToActivity(allServers, activity));
				}
				if(servicesWithPolicyBrokenServers.size() > 0){
					for(ApplicationActivity task : servicesWithPolicyBrokenServers){
						for(ServiceCenterServer server : reachableTasksDictionary.get(task)){
							// Deploy only when the target is on, the task is not running, the
							// server has room and does not already host the task; an inactive
							// server with room gets a turn-on candidate instead.
							if(server.getIsActive() && !task.isRunning() && server.hasResourcesFor(task) && !server.hostsActivity(task)){
								//try deploy action
								DeployActivity deployAction = eacmInstance.createDeployActivity("Deploy_"+task.getName()+"_to_"+server.getName());
								deployAction.setResourceTo(server);
								deployAction.setActivity(task);
								// Recorded before the duplicate check, so skipped candidates are
								// recorded too.
								triedActions.add(deployAction);
								if(migrateAndDeployActions.contains(deployAction)){
									continue;
								}
								
								// The child plan is a copy of the parent's actions plus the
								// candidate; the parent's own queue is left unchanged.
								RLNode newRLNode = new RLNode( new LinkedList<ContextAction>(bestContext.getActions()));
								newRLNode.getActions().add(deployAction);
								synchronized (this.lock) {
									logger.debug("Simulating Deploy_"+task.getName()+"_to_"+server.getName() );
									// The model already holds the parent's plan, so the candidate
									// is scored on top of it and reverted right after, restoring
									// the parent's state for the next candidate.
									simulationUtil.simulateActionExecution(eacmInstance, deployAction);
									Pair afterExecuteEntropy = this.entropyEvaluator.computeEntropy(policiesForEvaluation);
									newRLNode.setContextEntropy((Double) afterExecuteEntropy.getFirst());
									newRLNode.setBrokenPolicies((List<GPI_KPI_Policy>) afterExecuteEntropy.getSecond());
									// The evaluator computes the reward from parent and child,
									// given a copy of the child's actions.
									newRLNode.setRewardFunction(this.entropyEvaluator.computeRewardFunction(bestContext, newRLNode, new LinkedList <ContextAction>(newRLNode.getActions())));
									simulationUtil.undoActionSimulatedExecution(eacmInstance, deployAction);
									// A candidate that brings entropy to exactly zero ends the
									// search at once: the parent's actions are reverted and the
									// child is returned without being queued.
									if((Double) afterExecuteEntropy.getFirst() == 0){
										bestContext.undoAllActions(eacmInstance);
										return newRLNode;
									}
								}
								
								// Relies on RLNode equality to avoid queuing the same plan twice;
								// a deploy to a cluster is queued only when the action reports
								// executed sub-actions.
								if(! stack.contains(newRLNode)){
									if(server.isCluster()){
										if(deployAction.hasExecutedSubActions()){
											stack.add(newRLNode);
										}
									}else{
										stack.add(newRLNode);
									}
								}
								
							}else if(!server.getIsActive() && server.hasResourcesFor(task)){
								//turn on the server
								SetServerStateActivity turnOnAction = eacmInstance.createSetServerStateActivity("Set_state_for_"+server.getName()+"_to_"+1);
								RLNode newRLNode = new RLNode( new LinkedList<ContextAction>(bestContext.getActions()));
								turnOnAction.setTargetServerState(1);
								turnOnAction.addResource(server);
								triedActions.add(turnOnAction);
								// Skipped when the plan already holds an on/off action with the
								// same name or resources, such as a turn-on of this server; the
								// loop moves to the next server.
								if(turnOnOffActions.contains(turnOnAction)){
									continue;
								}
								newRLNode.getActions().add(turnOnAction);
								synchronized (this) {
									simulationUtil.simulateActionExecution(eacmInstance, turnOnAction);
									Pair afterExecuteEntropy = this.entropyEvaluator.computeEntropy(policiesForEvaluation);
									newRLNode.setContextEntropy((Double) afterExecuteEntropy.getFirst());
									newRLNode.setBrokenPolicies((List<GPI_KPI_Policy>) afterExecuteEntropy.getSecond());
									newRLNode.setRewardFunction(this.entropyEvaluator.computeRewardFunction(bestContext, newRLNode, new LinkedList <ContextAction>(newRLNode.getActions())));
									simulationUtil.undoActionSimulatedExecution(eacmInstance, turnOnAction);
									if((Double) afterExecuteEntropy.getFirst() == 0){
										bestContext.undoAllActions(eacmInstance);
										return newRLNode;
									}
								}
								if(! stack.contains(newRLNode)){
									stack.add(newRLNode);
								}
							}
						}
						
					}
				}
				// Migration and turn-off candidates are built for every popped node with positive
				// entropy, whether or not any task policy is broken.
				for(ServiceCenterServer serverToMigrateFrom : allServers){
					// Migration needs the global flag set and an active, non-cluster source; the
					// turn-off check below runs whatever the flag says.
					if(GeneralConfigurationManager.isMigrationEnabled() && !serverToMigrateFrom.isCluster() && serverToMigrateFrom.getIsActive()){
						for(ApplicationActivity activity : serverToMigrateFrom.getRunningActivities()){

							for(ServiceCenterServer serverToMigrateTo : this.sortServersByDistanceToActivity(allServers, activity)){
								// A migrate candidate needs an active non-cluster target with room
								// that does not host the activity; an inactive target with room
								// gets a turn-on candidate instead, with no cluster check.
								if(!serverToMigrateTo.isCluster() && serverToMigrateTo.getIsActive() && serverToMigrateTo.hasResourcesFor(activity) && !serverToMigrateTo.hostsActivity(activity)){
									// The name joins the source server, the target server and the
									// activity name, so a candidate made again is the same migration.
									MigrateActivity migrateAction = eacmInstance.createMigrateActivity("Migrate_from_"+serverToMigrateFrom.getName()+"_to_"+serverToMigrateTo.getName()+"_"+activity.getName()+"_Activity");
									triedActions.add(migrateAction);
									
									RLNode newRLNode = new RLNode( new LinkedList<ContextAction>(bestContext.getActions()));
									migrateAction.setResourceFrom(serverToMigrateFrom);
									migrateAction.setResourceTo(serverToMigrateTo);
									migrateAction.setActivity(activity);
									// Skipped when the plan already migrates or deploys this
									// activity.
									if(!migrateAndDeployActions.contains(migrateAction)){
										newRLNode.getActions().add(migrateAction);
										synchronized (lock) {
											simulationUtil.simulateActionExecution(eacmInstance, migrateAction);
											Pair afterExecuteEntropy = this.entropyEvaluator.computeEntropy(policiesForEvaluation);
											newRLNode.setContextEntropy((Double) afterExecuteEntropy.getFirst());
											newRLNode.setBrokenPolicies((List<GPI_KPI_Policy>) afterExecuteEntropy.getSecond());
											newRLNode.setRewardFunction(this.entropyEvaluator.computeRewardFunction(bestContext, newRLNode, new LinkedList <ContextAction>(newRLNode.getActions())));
											simulationUtil.undoActionSimulatedExecution(eacmInstance, migrateAction);
											if((Double) afterExecuteEntropy.getFirst() == 0){
												bestContext.undoAllActions(eacmInstance);
												return newRLNode;
											}
										}
										
										// Queued only if no equal node is already waiting in the
										// queue.
										if(!stack.contains(newRLNode)){
											if(! serverToMigrateTo.isCluster() && ( !serverToMigrateFrom.isCluster())){
												stack.add(newRLNode);
											}else{
												if(migrateAction.hasExecutedSubActions()){
													stack.add(newRLNode);
												}
											}
										}
									}
									
								}else if(!serverToMigrateTo.getIsActive() && serverToMigrateTo.hasResourcesFor(activity)){
									SetServerStateActivity turnOnAction = eacmInstance.createSetServerStateActivity("Set_state_for_"+serverToMigrateTo.getName()+"_to_"+1);
									triedActions.add(turnOnAction);
									RLNode newRLNode = new RLNode( new LinkedList<ContextAction>(bestContext.getActions()));
									turnOnAction.setTargetServerState(1);
									turnOnAction.addResource(serverToMigrateTo);
									// Skipped when the plan already switches this server on or
									// off.
									if(!turnOnOffActions.contains(turnOnAction)){
										newRLNode.getActions().add(turnOnAction);
										synchronized (lock) {
											simulationUtil.simulateActionExecution(eacmInstance, turnOnAction);
											Pair afterExecuteEntropy = this.entropyEvaluator.computeEntropy(policiesForEvaluation);
											newRLNode.setContextEntropy((Double) afterExecuteEntropy.getFirst());
											newRLNode.setBrokenPolicies((List<GPI_KPI_Policy>) afterExecuteEntropy.getSecond());
											newRLNode.setRewardFunction(this.entropyEvaluator.computeRewardFunction(bestContext, newRLNode,  new LinkedList <ContextAction>(newRLNode.getActions())));
											simulationUtil.undoActionSimulatedExecution(eacmInstance, turnOnAction);
											if((Double) afterExecuteEntropy.getFirst() == 0){
												bestContext.undoAllActions(eacmInstance);
												return newRLNode;
											}
										}
										if(!stack.contains(newRLNode)){
											stack.add(newRLNode);
										}
									}
								}
							}
						}
					}

					// An active server with no running activities becomes a turn-off candidate
					// with state 0; clusters qualify too, as no cluster check is made here.
					if (serverToMigrateFrom.getIsActive()){
						if(serverToMigrateFrom.getRunningActivities().size() == 0){
							SetServerStateActivity turnOffAction = eacmInstance.createSetServerStateActivity("Set_state_for_"+serverToMigrateFrom.getName()+"_to_"+0);
							RLNode newRLNode = new RLNode( new LinkedList<ContextAction>(bestContext.getActions()));
							turnOffAction.setTargetServerState(0);
							turnOffAction.addResource(serverToMigrateFrom);
							triedActions.add(turnOffAction);
							if(!turnOnOffActions.contains(turnOffAction)){
								newRLNode.getActions().add(turnOffAction);
								synchronized (lock) {
									simulationUtil.simulateActionExecution(eacmInstance, turnOffAction);
									Pair afterExecuteEntropy = this.entropyEvaluator.computeEntropy(policiesForEvaluation);
									newRLNode.setContextEntropy((Double) afterExecuteEntropy.getFirst());
									newRLNode.setBrokenPolicies((List<GPI_KPI_Policy>) afterExecuteEntropy.getSecond());
									newRLNode.setRewardFunction(this.entropyEvaluator.computeRewardFunction(bestContext, newRLNode,  new LinkedList <ContextAction>(newRLNode.getActions())));
									simulationUtil.undoActionSimulatedExecution(eacmInstance, turnOffAction);
									if((Double) afterExecuteEntropy.getFirst() == 0){
										bestContext.undoAllActions(eacmInstance);
										return newRLNode;
									}
								}
								
								if(!stack.contains(newRLNode)){
									stack.add(newRLNode);
								}
							}
						}
					}
				}
				// Reverts the parent's plan before the next poll, so every node is applied to the
				// same base model.
				bestContext.undoAllActions(eacmInstance);
				// Counts only expansions of nodes with positive entropy.
				stackDepth++;
			}else{
				// The popped node's own plan already gives zero entropy; it is reverted from the
				// model and returned.
				logger.info("Found solution");
				for(ContextAction c : bestContext.getActions()){
					logger.info("Solution: "+ c.toString());
				}
				bestContext.undoAllActions(eacmInstance);
				return bestContext;
			}
			
		}
		// Reached when the queue empties or the cap is passed; an empty plan here means no popped
		// node ranked ahead of the root.
		Queue<ContextAction> realTimeReturnableActionQueue = shallowContext.getActions();
		if (realTimeReturnableActionQueue.size() == 0){
			GlobalLoopLogger.getLogger().debug(" Stack depth reached: " + stackDepth);
		}
		return shallowContext;
	}
	
	/**
	 * Orders servers by ascending distance through a TreeMap keyed on distance; when two servers
	 * tie, only the first one met is kept, so the result can be shorter than the input.
	 */
	private Collection<ServiceCenterServer> sortServersByDistanceToActivity (Collection<ServiceCenterServer> list,ApplicationActivity activity){
		Map<Double,ServiceCenterServer> theMap = new TreeMap<Double,ServiceCenterServer>();
		for(ServiceCenterServer server : list)	{
			Double distanceBetweenServerAndTask = this.getClusterDistanceToActivity(server, activity);
			if(theMap.containsKey(distanceBetweenServerAndTask))
				continue;
			theMap.put(distanceBetweenServerAndTask, server);
		}
		return theMap.values();
	}
	
	/**
	 * For a plain server, squares the gap between each CPU, memory and disk resource's optimal and
	 * maximum midpoint and its current load plus the activity's requirement, sums them and takes
	 * the square root. For a cluster, returns the smallest distance among members with room for
	 * the activity, truncated to a whole number, or 10000000 when none qualify.
	 */
	private Double getClusterDistanceToActivity(ServiceCenterServer server, ApplicationActivity activity){
		long MIN_DIF = 10000000;
		AtomicLong lowestValueFound = new AtomicLong(MIN_DIF);
		if(server.isCluster()){
			Collection<ServiceCenterITComputingResource> servers = server.getResources();
			CountDownLatch countDownLatch = new CountDownLatch(servers.size());
			for(ServiceCenterITComputingResource resource : servers){
				ServiceCenterServer tempServer = (ServiceCenterServer) resource;
				synchronized (activity) {
					if(tempServer.hasResourcesFor(activity)){
						Double difference = getClusterDistanceToActivity(tempServer, activity);
						// Nested clusters are handled by the recursive call; the kept value is
						// truncated toward zero, so 12.7 is stored as 12.
						if (difference < lowestValueFound.get()){
							lowestValueFound.set(difference.longValue());
						}
					}
				}
			}
			return lowestValueFound.doubleValue();
		}else{
			double difference = 0;
			double optimalValue = 0;
			double maxValue = 0;
			ArrayList<ServiceCenterITComputingResource> resources = new ArrayList<ServiceCenterITComputingResource>();
			for(CPU cpu : server.getCpuResources()){
				maxValue = cpu.getMaximumWorkLoad();
				// For example, maximum 100 and optimal 60 give a midpoint of 80; with current load
				// 30 and a CPU requirement of 20 the gap is 30, adding 900 to the sum.
				optimalValue = (maxValue + cpu.getOptimalWorkLoad())/2 ;
				difference +=  Math.pow(optimalValue - cpu.getCurrentWorkLoad()- activity.getCpuRequiredMaxValue(),2);
			}
			for(MEM mem : server.getMemResources()){
				maxValue = mem.getMaximumWorkLoad();
				optimalValue = (maxValue + mem.getOptimalWorkLoad())/2 ;
				// Memory and disk requirements are halved before they are subtracted, unlike the
				// CPU requirement.
				difference +=  Math.pow(optimalValue - mem.getCurrentWorkLoad()- activity.getMemRequiredMaxValue()/2.0,2);
			}
			for(HDD hdd : server.getHddResources()){
				maxValue = hdd.getMaximumWorkLoad();
				optimalValue = (maxValue + hdd.getOptimalWorkLoad())/2 ;
				difference +=  Math.pow(optimalValue - hdd.getCurrentWorkLoad()- activity.getHddRequiredMaxValue()/2.0,2);
			}
			difference = Math.sqrt(difference);
			return difference;
		}
		
	}
	
	/**
	 * Interrupts the planning thread if one is set and alive, then waits for it; the search sees
	 * the interrupt at its next iteration and returns an empty node. An interrupt received while
	 * waiting is logged and not re-raised.
	 */
	@Override
	public void terminate(){
		if(planningThread != null && planningThread.isAlive()){
			this.planningThread.interrupt();
			try {
				planningThread.join();
			} catch (InterruptedException e) {
				GlobalLoopLogger.error(e);
			}
		}
	}
	
	  /**
	   * Prints each direct member of the given server with its active percentage, three spaces of
	   * indent per level, and recurses into members that are clusters; null prints nothing, and
	   * each member is cast to a server.
	   */
	  public void printServersLoad(ServiceCenterServer serviceCenterServers, int indentation){
		  if(serviceCenterServers == null){
			  return;
		  }
		  Collection<ServiceCenterITComputingResource> resources = serviceCenterServers.getResources();
		  for(ServiceCenterITComputingResource resource : resources){
			  String value = "";
			  for(int i = 0 ; i <indentation;i++){
				  value += "   ";
			  }
			  value += resource.getLocalName() +":  " + getActiveServersPercentage((ServiceCenterServer) resource) +"%";
			  System.out.println(value);
			  if(((ServiceCenterServer)resource).isCluster()){
				  this.printServersLoad((ServiceCenterServer)resource, new Integer(indentation+1));
			  }
		  }
		  
	  }
 
		
		/**
		 * Returns 100 or 0 for a plain server according to its active flag; for a cluster, the
		 * share of members with a non-zero percentage, using integer division, so 2 active of 3
		 * gives 200/3 = 66, returned as 66.0. A cluster with no members yields 0 without dividing.
		 */
		public Double getActiveServersPercentage(ServiceCenterServer serviceCenterServers){
			
				Double result  = null;
				if(serviceCenterServers.isCluster()){
					Collection<ServiceCenterITComputingResource> servers = serviceCenterServers.getResources();
					int totalServersSize = servers.size();
					int activeServersSize = 0;
					for(ServiceCenterITComputingResource server : servers){
						// A member cluster counts as active when its own percentage, computed the
						// same way, is above zero.
						if(getActiveServersPercentage((ServiceCenterServer) server) > 0){
							activeServersSize += 1;
						}
					}
					if(activeServersSize > 0){
						result = (double) (activeServersSize * 100 / totalServersSize);
					}else{
						result = (double) 0;
					}
					return result;
				}else{
					if(serviceCenterServers.getIsActive()){
						return (double)100;
					}else {
						return (double)0;
					}
				}
				
			
		}
	
}
