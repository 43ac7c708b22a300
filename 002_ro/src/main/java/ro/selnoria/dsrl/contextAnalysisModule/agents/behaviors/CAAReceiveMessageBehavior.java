/*
 * Loops over the agent's messages, blocking until each one arrives, and acts on the message type
 * carried as the first element of its content. A message whose content InterAgentMessageBuilder
 * returns as null is skipped, and other types are ignored.
 */
package ro.selnoria.dsrl.contextAnalysisModule.agents.behaviors;

import jade.core.behaviours.CyclicBehaviour;
import jade.lang.acl.ACLMessage;

import ro.selnoria.dsrl.contextAnalysisModule.agents.ContextAnalysisAgent;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;

/**
 * Messages of the context analysis agent: START_CONTEXT_ANALYSIS starts an analysis;
 * TERMINATE_EXECUTION stops the running one and is answered with EXECUTION_TERMINATED.
 */
@SuppressWarnings("serial")
public class CAAReceiveMessageBehavior extends CyclicBehaviour {

	private ContextAnalysisAgent agent;

	public CAAReceiveMessageBehavior(ContextAnalysisAgent agent) {
		super(agent);
		this.agent = agent;
	}

	@Override
	public void action() {
		ACLMessage message = agent.blockingReceive();
		Object[] content = InterAgentMessageBuilder.contentOf(message);
		if (content == null) {
			return;
		}
		switch ((AgentMessageType) content[0]) {
		case START_CONTEXT_ANALYSIS:
			agent.analyzeContext();
			break;
		case TERMINATE_EXECUTION:
			// Terminates before replying, so EXECUTION_TERMINATED is sent only after the agent's
			// terminate returns.
			agent.terminate();
			InterAgentMessageBuilder.reply(agent, message, AgentMessageType.EXECUTION_TERMINATED);
			break;
		default:
			break;
		}
	}
}
