/*
 * Runs one context analysis, then hands over to action planning. It collects the server policies
 * from the model, all of them or in cluster mode only those whose subject is the root cluster, and
 * adds every QoS policy. It counts non-cluster servers and running activities and passes the
 * policies to the entropy evaluator. The entropy, the broken-policy count and the counts are
 * logged and appended as a CSV row. Unless terminate was called or the thread was interrupted, a
 * START_ACTION_PLAN_GENERATION message then goes to the planning agent.
 */
package ro.selnoria.dsrl.contextAnalysisModule.agents.behaviors;

import jade.core.behaviours.OneShotBehaviour;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ro.selnoria.dsrl.actionPlanningModule.agents.ActionPlanningAgent;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAnalysisModule.agents.ContextAnalysisAgent;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ContextEntropyEvaluator;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;
import ro.selnoria.dsrl.utils.misc.Pair;
import ro.selnoria.dsrl.utils.misc.SimpleCSVWriter;

/**
 * One analysis of the context: the entropy of the server policies (only the root cluster's in
 * cluster mode) and of the QoS policies is computed, logged and written as a CSV row, and the
 * planning agent is asked for a plan. A terminated analysis asks for nothing.
 */
@SuppressWarnings("serial")
public class CAAContextAnalysysBehavior extends OneShotBehaviour implements Interruptable {

	/**
	 * Day, month and time without the year, e.g. 14:05:09 on 3 March gives _03_03_14_05_09_. The
	 * one static instance is shared by every behaviour.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("_dd_MM_HH_mm_ss_");

	private ContextAnalysisAgent agent;
	private EACMInstance eacmInstance;
	private ContextEntropyEvaluator entropyEvaluator;
	/**
	 * volatile so that a terminate call made on another thread is seen by action.
	 */
	private volatile boolean terminated;

	public CAAContextAnalysysBehavior(ContextAnalysisAgent agent, EACMInstance eacmInstance,
			ContextEntropyEvaluator entropyEvaluator) {
		super(agent);
		this.agent = agent;
		this.eacmInstance = eacmInstance;
		this.entropyEvaluator = entropyEvaluator;
	}

	@Override
	public void action() {
		boolean clusteredMode = GeneralConfigurationManager.runningInClusterMode();
		List<GPI_KPI_Policy> policies = new ArrayList<GPI_KPI_Policy>();
		int servers = 0;
		int activeServers = 0;
		for (ITComputingContextPolicy policy : eacmInstance.getAllITComputingContextPolicyInstances()) {
			// The first policy subject is taken as the server, and the cast requires it to be a
			// ServiceCenterServer.
			ServiceCenterServer server = (ServiceCenterServer) policy.getPolicySubject().get(0);
			// The server counts below still include servers whose policies are left out in cluster
			// mode.
			if (!clusteredMode || server.isRootCluster()) {
				policies.add(policy);
			}
			// Clusters never count as servers in either mode, e.g. a root cluster over three
			// servers gives servers 3.
			if (!server.isCluster()) {
				servers++;
				if (server.getIsActive()) {
					activeServers++;
				}
			}
		}
		policies.addAll(eacmInstance.getAllQoSPolicyInstances());
		int tasks = 0;
		int runningTasks = 0;
		for (ApplicationActivity activity : eacmInstance.getAllApplicationActivityInstances()) {
			tasks++;
			if (activity.isRunning()) {
				runningTasks++;
			}
		}
		// The first value is the entropy and the second is the list of broken policies, whose size
		// goes into the log and the CSV row.
		Pair<Double, List<GPI_KPI_Policy>> entropy = entropyEvaluator.computeEntropy(policies);
		GlobalLoopLogger.getLogger().info("Context entropy " + entropy.getFirst() + ", " + entropy.getSecond().size()
				+ " of " + policies.size() + " policies broken");
		SimpleCSVWriter.getInstance(getClass(), "entropy", "broken policies", "servers", "online servers", "tasks",
				"running tasks", "timestamp").log(String.valueOf(entropy.getFirst()),
						String.valueOf(entropy.getSecond().size()), String.valueOf(servers), String.valueOf(activeServers),
						String.valueOf(tasks), String.valueOf(runningTasks), dateFormat.format(new Date()));
		// Checked after the CSV row is written, so a terminated analysis still records its figures
		// but sends no planning request.
		if (terminated || Thread.currentThread().isInterrupted()) {
			GlobalLoopLogger.getLogger().info("Context analysis terminated");
			return;
		}
		InterAgentMessageBuilder.sendMessage(agent, ActionPlanningAgent.class,
				AgentMessageType.START_ACTION_PLAN_GENERATION);
	}

	public void terminate() {
		terminated = true;
	}
}
