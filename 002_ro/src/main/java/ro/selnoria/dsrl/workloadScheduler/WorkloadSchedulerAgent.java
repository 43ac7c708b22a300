/*
 * Turns each ACTION_PLAN_EXECUTION_COMPLETED message into one generator batch. Each batch is split
 * by service name into ended and new tasks, and both lists are sent to the remote API found in the
 * local RMI registry. A TERMINATE_EXECUTION message only gets an EXECUTION_TERMINATED reply. All
 * message handling runs in one cyclic behaviour that blocks between messages.
 */
package ro.selnoria.dsrl.workloadScheduler;

import jade.core.Agent;
import jade.core.behaviours.CyclicBehaviour;
import jade.lang.acl.ACLMessage;

import java.io.Serializable;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;
import ro.selnoria.dsrl.workloadScheduler.workloadGenerator.RandomWorkloadGenerator;
import ro.selnoria.dsrl.workloadScheduler.workloadGenerator.WorkloadGeneratorI;

/**
 * Feeds the loop with workload: after each ACTION_PLAN_EXECUTION_COMPLETED it takes the next batch
 * of its generator and announces it through the loop's RMI API, the new tasks as deployment
 * notifications and the tasks marked "deleted" as undeployment notifications.
 *
 * Arguments: EACMInstance, CAPInteractions.
 */
@SuppressWarnings("serial")
public class WorkloadSchedulerAgent extends Agent {

	/**
	 * Set once in setup from the first argument and read by every batch.
	 */
	private WorkloadGeneratorI generator;

	@Override
	protected void setup() {
		Object[] args = getArguments();
		// Only args[0] is read; any further arguments are ignored.
		if (args == null || args.length < 1) {
			GlobalLoopLogger.getLogger().info("WSA not enough parameters received. Terminating");
			doDelete();
			return;
		}
		generator = new RandomWorkloadGenerator((EACMInstance) args[0]);
		addBehaviour(new CyclicBehaviour(this) {
			@Override
			public void action() {
				// blockingReceive blocks the agent thread until a message arrives; the cyclic
				// behaviour then runs action again for the next one.
				ACLMessage message = blockingReceive();
				Object[] content = InterAgentMessageBuilder.contentOf(message);
				if (content == null) {
					return;
				}
				// == compares references, so content[0] must be the very same constant object.
				if (content[0] == AgentMessageType.ACTION_PLAN_EXECUTION_COMPLETED) {
					feedNextBatch();
				} else if (content[0] == AgentMessageType.TERMINATE_EXECUTION) {
					// Only replies; this behaviour neither deletes the agent nor stops itself.
					InterAgentMessageBuilder.reply(WorkloadSchedulerAgent.this, message,
							AgentMessageType.EXECUTION_TERMINATED);
				}
			}
		});
		GlobalLoopLogger.getLogger().info("WSA started");
	}

	private void feedNextBatch() {
		List<Serializable> added = new ArrayList<Serializable>();
		List<Serializable> removed = new ArrayList<Serializable>();
		for (Serializable task : generator.generateTasks()) {
			// Every generated task must be an ActivityDto, or this cast throws. A null name counts
			// as a new task, while a name such as "web_deleted" counts as ended.
			String serviceName = ((ActivityDto) task).getServiceName();
			if (serviceName != null && serviceName.endsWith("deleted")) {
				removed.add(task);
			} else {
				added.add(task);
			}
		}
		GlobalLoopLogger.getLogger().info("Workload batch: " + added.size() + " new, " + removed.size() + " ended");
		try {
			// The registry is looked up again for each batch, on the local host at the configured
			// port.
			Registry registry = LocateRegistry.getRegistry(GeneralConfigurationManager.getRMIAPIPort().intValue());
			RMIAPI rmiapi = (RMIAPI) registry.lookup(RMIAPI.class.getName());
			// Ended tasks go out before new ones, and an empty list sends no command.
			if (!removed.isEmpty()) {
				rmiapi.processCommand(RMICommand.SERVICE_COLLECTION_UNDEPLOYMENT_NOTIFICATION,
						removed.toArray(new Serializable[removed.size()]));
			}
			if (!added.isEmpty()) {
				rmiapi.processCommand(RMICommand.SERVICE_COLLECTION_DEPLOYMENT_NOTIFICATION,
						added.toArray(new Serializable[added.size()]));
			}
		} catch (Exception e) {
			// Any failure, including a failed lookup, is logged, and that batch's tasks are not
			// sent again.
			GlobalLoopLogger.error(e);
		}
	}
}
