/*
 * Declares the two operations a planner uses on an EACMInstance: applying an action as a
 * simulation, and reversing that simulated application.
 */
package ro.selnoria.dsrl.actionPlanningModule.utils.actionExecutionSimulation;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;

public interface IActionSimulationUtil{

	public void simulateActionExecution(EACMInstance eacmInstance, ContextAction action);
	public void undoActionSimulatedExecution(EACMInstance eacmInstance, ContextAction action);

}//~
