package ro.selnoria.dsrl.actionPlanningModule.utils;

import java.util.Queue;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;

/**
 * The actions a planning engine chose, in execution order, with the entropy the context is
 * expected to have once they are executed.
 */
public class ActionPlan {

	private Queue<ContextAction> actions;
	private Double entropy;

	/**
	 * The queue is stored as given, not copied. Polling it consumes the plan.
	 */
	public ActionPlan(Queue<ContextAction> actions, Double entropy) {
		this.actions = actions;
		this.entropy = entropy;
	}

	public Queue<ContextAction> getActions() {
		return actions;
	}

	public Double getEntropy() {
		return entropy;
	}
}
