/*
 * Runs the action planning agent's message loop. Each pass blocks until a message arrives, then
 * either starts plan generation or stops planning, chosen by the message type in the first slot of
 * the content. Messages without content and messages of other types are dropped.
 */
package ro.selnoria.dsrl.actionPlanningModule.agents.behaviors;

import jade.core.behaviours.CyclicBehaviour;
import jade.lang.acl.ACLMessage;

import ro.selnoria.dsrl.actionPlanningModule.agents.ActionPlanningAgent;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;

/**
 * Messages of the action planning agent: START_ACTION_PLAN_GENERATION makes a plan;
 * TERMINATE_EXECUTION stops the planning and is answered with EXECUTION_TERMINATED.
 */
@SuppressWarnings("serial")
public class APAReceiveMessageBehavior extends CyclicBehaviour {

	private ActionPlanningAgent agent;
	private EACMInstance eacmInstance;

	public APAReceiveMessageBehavior(ActionPlanningAgent agent, EACMInstance eacmInstance) {
		super(agent);
		this.agent = agent;
		this.eacmInstance = eacmInstance;
	}

	@Override
	public void action() {
		// Blocks the agent's own thread until a message arrives, not just this behaviour.
		ACLMessage message = agent.blockingReceive();
		Object[] content = InterAgentMessageBuilder.contentOf(message);
		if (content == null) {
			return;
		}
		switch ((AgentMessageType) content[0]) {
		case START_ACTION_PLAN_GENERATION:
			agent.generateActionPlan();
			break;
		case TERMINATE_EXECUTION:
			agent.terminate();
			// The reply is sent only after terminate returns, so the sender knows planning has
			// stopped.
			InterAgentMessageBuilder.reply(agent, message, AgentMessageType.EXECUTION_TERMINATED);
			break;
		default:
			break;
		}
	}
}
