/*
 * Builds an action plan by first-fit decreasing. It gathers the activities named as subjects of
 * QoS policies that are not yet running, sorts them, places each on the first non-cluster server
 * that fits, and then plans to switch off idle active servers. Each chosen action is simulated on
 * the shared model as soon as it is picked, so later fit checks and the final entropy see earlier
 * choices. The actions are then undone in reverse order. A terminate call from another thread
 * stops the loops and empties the returned plan.
 */
package ro.selnoria.dsrl.actionPlanningModule.reasoning.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.actionPlanningModule.utils.ActionPlan;
import ro.selnoria.dsrl.actionPlanningModule.utils.actionExecutionSimulation.IActionSimulationUtil;
import ro.selnoria.dsrl.actionPlanningModule.utils.actionExecutionSimulation.impl.DefaultActionSimulationUtil;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ContextEntropyEvaluator;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * First-fit decreasing placement. The activities of the QoS policies that do not run yet are
 * taken largest first (CPU, then memory requirement) and each is deployed on the first server
 * with room for it, active servers before inactive ones; an inactive server is turned on before
 * its first deployment. Active servers left without activities are turned off. The actions are
 * tried on the model while planning and undone before the plan is returned.
 */
public class FFDPlanningEngine implements PlanningEngine {

	private ContextEntropyEvaluator entropyEvaluator;
	private EACMInstance eacmInstance;
	private IActionSimulationUtil simulationUtil;
	/**
	 * Volatile so that a terminate call from another thread is seen by the planning loops without
	 * locking.
	 */
	private volatile boolean terminated;

	public FFDPlanningEngine(ContextEntropyEvaluator entropyEvaluator, EACMInstance eacmInstance) {
		this.entropyEvaluator = entropyEvaluator;
		this.eacmInstance = eacmInstance;
		this.simulationUtil = new DefaultActionSimulationUtil(this);
	}

	public ActionPlan generateActionPlan(Collection<GPI_KPI_Policy> policies) {
		// Reset on each call, so a terminate from an earlier run does not cancel this one.
		terminated = false;
		List<ApplicationActivity> activities = new ArrayList<ApplicationActivity>();
		for (GPI_KPI_Policy policy : policies) {
			if (policy instanceof QoSPolicy) {
				for (ContextResource subject : policy.getPolicySubject()) {
					if (subject instanceof ApplicationActivity && !((ApplicationActivity) subject).isRunning()) {
						activities.add((ApplicationActivity) subject);
					}
				}
			}
		}
		// Sorts by decreasing CPU maximum, with ties broken by decreasing memory maximum. For
		// example, (CPU 4, mem 2), (CPU 4, mem 8) and (CPU 2, mem 16) sort as the second, then the
		// first, then the third.
		Collections.sort(activities, new Comparator<ApplicationActivity>() {
			public int compare(ApplicationActivity a, ApplicationActivity b) {
				int byCpu = Float.compare(b.getCpuRequiredMaxValue(), a.getCpuRequiredMaxValue());
				return byCpu != 0 ? byCpu : Float.compare(b.getMemRequiredMaxValue(), a.getMemRequiredMaxValue());
			}
		});
		List<ServiceCenterServer> servers = new ArrayList<ServiceCenterServer>();
		for (ServiceCenterServer server : eacmInstance.getAllServiceCenterServerInstances()) {
			// Clusters are left out, so activities are placed on single servers only.
			if (!server.isCluster()) {
				servers.add(server);
			}
		}
		Queue<ContextAction> actions = new LinkedList<ContextAction>();
		for (ApplicationActivity activity : activities) {
			if (terminated) {
				break;
			}
			// Active servers are tried first; an inactive server is used only when no active
			// server has room.
			ServiceCenterServer target = firstFit(servers, activity, true);
			if (target == null) {
				target = firstFit(servers, activity, false);
				if (target == null) {
					GlobalLoopLogger.getLogger().info("FFD: no server has room for " + activity.getLocalName());
					// An activity that fits nowhere is logged and left out of the plan, and the
					// remaining activities are still placed.
					continue;
				}
				// The switch-on is applied and queued before the deploy, so the plan runs them in
				// that order.
				apply(actions, setState(target, 1));
			}
			DeployActivity deploy = eacmInstance.createDeployActivity("Deploy_" + activity.getName() + "_to_"
					+ target.getName());
			deploy.setActivity(activity);
			deploy.setResourceTo(target);
			apply(actions, deploy);
		}
		for (ServiceCenterServer server : servers) {
			// Checked after all deploys are simulated, so a server counts as idle only with the
			// planned placements in place.
			if (!terminated && server.getIsActive() && !server.hasRunningActivities()) {
				apply(actions, setState(server, 0));
			}
		}
		// Measured while all planned actions are still applied to the model, so it is the entropy
		// expected after the plan runs.
		Double entropy = entropyEvaluator.computeEntropy(policies).getFirst();
		// Copied to a list so it can be walked backwards by index; the queue itself keeps
		// execution order for the plan.
		List<ContextAction> tried = new ArrayList<ContextAction>(actions);
		// Reverse order undoes each action on the state it left behind, for example a deploy
		// before the switch-on that preceded it.
		for (int i = tried.size() - 1; i >= 0; i--) {
			simulationUtil.undoActionSimulatedExecution(eacmInstance, tried.get(i));
		}
		GlobalLoopLogger.getLogger().info("FFD plan of " + actions.size() + " actions, entropy after it " + entropy);
		// A terminated run returns an empty plan, but the entropy reported is still that of the
		// actions it had tried.
		return new ActionPlan(terminated ? new LinkedList<ContextAction>() : actions, entropy);
	}

	private static ServiceCenterServer firstFit(List<ServiceCenterServer> servers, ApplicationActivity activity,
			boolean active) {
		for (ServiceCenterServer server : servers) {
			if (server.getIsActive() == active && server.hasResourcesFor(activity)) {
				return server;
			}
		}
		return null;
	}

	private SetServerStateActivity setState(ServiceCenterServer server, int state) {
		SetServerStateActivity action = eacmInstance.createSetServerStateActivity("Set_state_for_" + server.getName()
				+ "_to_" + state);
		action.setTargetServerState(state);
		action.addResource(server);
		return action;
	}

	/** Adds the action to the plan and applies it to the model, so later choices see its effect. */
	private void apply(Queue<ContextAction> actions, ContextAction action) {
		simulationUtil.simulateActionExecution(eacmInstance, action);
		actions.add(action);
	}

	public void terminate() {
		terminated = true;
	}
}
