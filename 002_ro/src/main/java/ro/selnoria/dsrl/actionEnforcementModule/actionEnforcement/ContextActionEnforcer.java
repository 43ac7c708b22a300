package ro.selnoria.dsrl.actionEnforcementModule.actionEnforcement;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.RemoveActivity;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.exceptions.ApplicationException;

/**
 * Carries the planned context actions out on the service center.
 */
public interface ContextActionEnforcer {
	/**
	 * Runs the action's activity on its target server, creating its virtual machine from the given
	 * configuration when the service center does not hold it yet.
	 */
	public VirtualTaskInfo executeDeployActivityAction(DeployActivity action, String virtualMachineConfiguration)
			throws ApplicationException;

	/**
	 * Moves the activity's virtual machine to the action's target server.
	 */
	public void executeMigrateActivityAction(MigrateActivity action) throws ApplicationException;

	/**
	 * Removes the activity's virtual machine from the service center.
	 */
	public void executeRemoveActivityAction(RemoveActivity action) throws ApplicationException;

	/** Turns the server of a set-server-state action on or off. */
	public void executeSetServerStateAction(ContextAction action) throws ApplicationException;
}
