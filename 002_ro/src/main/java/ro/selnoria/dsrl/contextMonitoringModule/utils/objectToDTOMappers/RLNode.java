package ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import ro.selnoria.dsrl.actionPlanningModule.utils.actionExecutionSimulation.IActionSimulationUtil;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;

/**
 * A node of the reinforcement-learning search: a sequence of actions, the entropy the context has
 * after them, the policies still broken and the reward accumulated on the way. Nodes order by
 * entropy, lowest first, then by reward, highest first, so a priority queue yields the most
 * promising node.
 */
public class RLNode implements Comparable<RLNode> {

	/**
	 * Iterated but never polled, so the same queue can be replayed by executeActions and walked
	 * back by undoAllActions.
	 */
	private Queue<ContextAction> actions;
	/**
	 * Starts at 0, so a node whose entropy was never set sorts before any node with positive
	 * entropy.
	 */
	private Double contextEntropy = Double.valueOf(0);
	private List<GPI_KPI_Policy> brokenPolicies = new ArrayList<GPI_KPI_Policy>();
	private double rewardFunction;

	public RLNode(Queue<ContextAction> actions) {
		this.actions = actions;
	}

	public Queue<ContextAction> getActions() {
		return actions;
	}

	public Double getContextEntropy() {
		return contextEntropy;
	}

	public void setContextEntropy(Double contextEntropy) {
		this.contextEntropy = contextEntropy;
	}

	public List<GPI_KPI_Policy> getBrokenPolicies() {
		return brokenPolicies;
	}

	public void setBrokenPolicies(List<GPI_KPI_Policy> brokenPolicies) {
		this.brokenPolicies = brokenPolicies;
	}

	public double getRewardFunction() {
		return rewardFunction;
	}

	public void setRewardFunction(double rewardFunction) {
		this.rewardFunction = rewardFunction;
	}

	/**
	 * Applies the node's actions to the model, in order, through the simulation utility.
	 */
	public void executeActions(EACMInstance eacmInstance, IActionSimulationUtil simulationUtil) {
		for (ContextAction action : actions) {
			simulationUtil.simulateActionExecution(eacmInstance, action);
		}
	}

	/**
	 * Takes the node's actions back, last first.
	 */
	public void undoAllActions(EACMInstance eacmInstance) {
		// A Queue cannot be walked backwards, so its actions are copied into a list. The queue
		// itself is left unchanged.
		List<ContextAction> executed = new ArrayList<ContextAction>(actions);
		// Walking from last to first means each undo runs on the model as its own action left it.
		for (int i = executed.size() - 1; i >= 0; i--) {
			executed.get(i).undo(eacmInstance);
		}
	}

	@Override
	public int compareTo(RLNode other) {
		// A null entropy set through the setter makes this throw NullPointerException.
		int byEntropy = contextEntropy.compareTo(other.contextEntropy);
		if (byEntropy != 0) {
			return byEntropy;
		}
		// The arguments are swapped so a higher reward sorts first. With equal entropy, rewards 5
		// and 3 put the node with 5 ahead.
		return Double.compare(other.rewardFunction, rewardFunction);
	}
}
