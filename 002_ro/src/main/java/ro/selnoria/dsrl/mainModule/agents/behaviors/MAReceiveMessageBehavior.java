/*
 * Runs the main agent's message loop, one blocking receive per cycle. A TERMINATE_EXECUTION
 * command is passed on to the monitoring, analysis, planning and enforcement agents. Each
 * EXECUTION_TERMINATED reply then strikes its sender off the list filled through
 * addRunningAgentName, and once that list is empty the whole platform is killed. Names must
 * therefore be registered before the replies arrive.
 */
package ro.selnoria.dsrl.mainModule.agents.behaviors;

import jade.core.behaviours.CyclicBehaviour;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.UnreadableException;
import jade.wrapper.ControllerException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ro.selnoria.dsrl.actionEnforcementModule.agents.ActionPlanEnforcementAgent;
import ro.selnoria.dsrl.actionPlanningModule.agents.ActionPlanningAgent;
import ro.selnoria.dsrl.contextAnalysisModule.agents.ContextAnalysisAgent;
import ro.selnoria.dsrl.contextMonitoringModule.agents.ContextMonitoringAgent;
import ro.selnoria.dsrl.mainModule.agents.MainAgent;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class MAReceiveMessageBehavior extends CyclicBehaviour {

	private MainAgent agent;
	/**
	 * Names of agents still expected to report EXECUTION_TERMINATED; duplicates are kept, and each
	 * copy needs its own reply.
	 */
	private List<String> runningAgentsNames;

	public MAReceiveMessageBehavior(MainAgent agent) {
		this.agent = agent;
		runningAgentsNames = new ArrayList<String>();
	}

	public void addRunningAgentName(String name) {
		runningAgentsNames.add(name);
	}

	@Override
	public void action() {
		ACLMessage inboundMessage = agent.blockingReceive();
		if(inboundMessage == null) {
			return;
		}

		Object content[] = null;
		try {
			content = (Object[]) inboundMessage.getContentObject();
		} catch (UnreadableException | ClassCastException e) {
			GlobalLoopLogger.error(e);
		}

		AgentMessageType command = null;
		try {
			// If the content was unreadable, content is still null and indexing it throws; the
			// catch prints the message, command stays null and the cycle returns.
			command = (AgentMessageType) content[0];
		} catch(Exception e) {
			System.out.println(inboundMessage);
		}
		if(command == null) {
			return;
		}

		switch(command) {
		case TERMINATE_EXECUTION:
			InterAgentMessageBuilder.sendMessage(agent, ContextMonitoringAgent.class, AgentMessageType.TERMINATE_EXECUTION);
			InterAgentMessageBuilder.sendMessage(agent, ContextAnalysisAgent.class, AgentMessageType.TERMINATE_EXECUTION);
			InterAgentMessageBuilder.sendMessage(agent, ActionPlanningAgent.class, AgentMessageType.TERMINATE_EXECUTION);
			InterAgentMessageBuilder.sendMessage(agent, ActionPlanEnforcementAgent.class, AgentMessageType.TERMINATE_EXECUTION);
			break;
		case EXECUTION_TERMINATED:
			String senderName = inboundMessage.getSender().getName();
			Iterator<String> agentNamesIterator = runningAgentsNames.iterator();
			while(agentNamesIterator.hasNext()) {
				String name = agentNamesIterator.next();
				// Matching is by substring, so a sender whose full AID name contains a registered
				// name matches it; only the first match is removed.
				if(!senderName.contains(name)) {
					continue;
				}
				agentNamesIterator.remove();
				break;
			}
			// once every running agent has reported termination, shut the platform down
			if(runningAgentsNames.size() == 0) {
				try {
					// If no names were registered, the first EXECUTION_TERMINATED already reaches
					// this kill.
					agent.getContainerController().getPlatformController().kill();
				} catch (ControllerException e) {
					GlobalLoopLogger.error(e);
				}
			}
			break;
		}
	}
}
