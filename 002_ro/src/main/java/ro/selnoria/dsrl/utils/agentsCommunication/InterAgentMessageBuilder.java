package ro.selnoria.dsrl.utils.agentsCommunication;

import jade.core.AID;
import jade.core.Agent;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.UnreadableException;

import java.io.IOException;

import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class InterAgentMessageBuilder {

	private InterAgentMessageBuilder() {

	}

	/**
	 * Sends an INFORM message whose content is the serialized parameters array, addressed to the
	 * agent named after the receiver class.
	 */
	public static void sendMessage(Agent sender, Class receiverAgentClass, Object... parameters) {
		ACLMessage msg = new ACLMessage(ACLMessage.INFORM);

		try {
			// If serialization fails, the error is only logged at debug level and the message is
			// still sent.
			msg.setContentObject(parameters);
		} catch (IOException e) {
			GlobalLoopLogger.getLogger().debug(e.toString());
		}

		// Receiver agents must be registered under their fully qualified class name on the
		// sender's platform.
		msg.addReceiver(new AID(receiverAgentClass.getName() + "@" + sender.getContainerController().getPlatformName()));

		sender.send(msg);

	}

	/** Answers a message with the given type, as the agents' messages are built. */
	public static void reply(Agent agent, ACLMessage message, AgentMessageType type) {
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
		} catch (UnreadableException | ClassCastException e) {
			GlobalLoopLogger.error(e);
			return null;
		}
		if (content == null || content.length == 0 || !(content[0] instanceof AgentMessageType)) {
			return null;
		}
		return content;
	}
}
