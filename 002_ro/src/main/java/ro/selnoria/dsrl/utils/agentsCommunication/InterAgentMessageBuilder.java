package ro.selnoria.dsrl.utils.agentsCommunication;

import jade.core.AID;
import jade.core.Agent;
import jade.lang.acl.ACLMessage;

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
}
