package ro.selnoria.dsrl.contextAnalysisModule.agents.behaviors;

import jade.core.behaviours.CyclicBehaviour;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.UnreadableException;

import java.io.IOException;

import ro.selnoria.dsrl.contextAnalysisModule.agents.ContextAnalysisAgent;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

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

	/** Answers a message with the given type, as the agents' messages are built. */
	public static void reply(jade.core.Agent agent, ACLMessage message, AgentMessageType type) {
		ACLMessage reply = message.createReply();
		reply.setPerformative(ACLMessage.INFORM);
		try {
			reply.setContentObject(new Object[] { type });
		} catch (IOException e) {
			GlobalLoopLogger.getLogger().debug(e.toString());
		}
		agent.send(reply);
	}

	/**
	 * The content of a message as the agents build it (its type first), or null when there is no
	 * message or its content is no such array.
	 */
	public static Object[] contentOf(ACLMessage message) {
		if (message == null) {
			return null;
		}
		Object[] content;
		try {
			content = (Object[]) message.getContentObject();
		} catch (UnreadableException e) {
			GlobalLoopLogger.error(e);
			return null;
		}
		if (content == null || !(content[0] instanceof AgentMessageType)) {
			return null;
		}
		return content;
	}

	@Override
	public void action() {
		ACLMessage message = agent.blockingReceive();
		Object[] content = contentOf(message);
		if (content == null) {
			return;
		}
		switch ((AgentMessageType) content[0]) {
		case START_CONTEXT_ANALYSIS:
			agent.analyzeContext();
			break;
		case TERMINATE_EXECUTION:
			agent.terminate();
			reply(agent, message, AgentMessageType.EXECUTION_TERMINATED);
			break;
		default:
			break;
		}
	}
}
