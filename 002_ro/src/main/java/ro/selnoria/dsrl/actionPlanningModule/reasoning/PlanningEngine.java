package ro.selnoria.dsrl.actionPlanningModule.reasoning;

import java.util.Collection;

import ro.selnoria.dsrl.actionPlanningModule.utils.ActionPlan;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;

/**
 * Chooses the actions that bring the context closer to the given policies. The model is left as it
 * was found: actions tried on it while searching are undone.
 */
public interface PlanningEngine extends Interruptable {
	/**
	 * The plan's actions are in execution order. The model is the same after the call as before
	 * it.
	 */
	public ActionPlan generateActionPlan(Collection<GPI_KPI_Policy> policies);
}
