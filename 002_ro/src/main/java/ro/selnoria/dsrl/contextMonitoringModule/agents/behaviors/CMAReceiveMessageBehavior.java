/*
 * Receives messages for the context monitoring agent and keeps updates to the context model apart
 * from a running analysis and planning cycle. An update request that comes while idle asks the
 * analysis and planning agents to terminate and keeps the request. A request that comes during a
 * cycle is queued instead. Once both agents have sent EXECUTION_TERMINATED, the kept request is
 * applied and a new analysis is started. ACTION_PLAN_EXECUTION_COMPLETED ends the cycle and
 * replays the queued requests in order before one new analysis. The inMape and per-agent
 * termination flags carry this state between messages.
 */
package ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors;

import com.enterprisedt.util.debug.Logger;

import jade.core.behaviours.CyclicBehaviour;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.UnreadableException;

import java.util.ArrayList;
import java.util.List;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.actionPlanningModule.agents.ActionPlanningAgent;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAnalysisModule.agents.ContextAnalysisAgent;
import ro.selnoria.dsrl.contextMonitoringModule.agents.ContextMonitoringAgent;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * This behavior is used by the CMA to receive messages from other agent(s).
 */
public class CMAReceiveMessageBehavior extends CyclicBehaviour {

    private ContextMonitoringAgent agent;
    private EACMInstance eacmInstance;
    private ServiceCenterManagement serviceCenterManagement;
    private CAPInteractions CAPInteractions;
    private PlanningEngine planningEngine;
    /**
     * True from the moment an update asks the agents to stop until ACTION_PLAN_EXECUTION_COMPLETED
     * arrives; while it is true, update requests are queued.
     */
    private boolean inMape = false;
    /**
     * This flag and the next are cleared each time a stop is requested and set from the senders of
     * EXECUTION_TERMINATED.
     */
    private boolean analysisHasTerminated;
    private boolean planningHasTerminated;
    /**
     * Updates that arrive during a cycle, kept in arrival order, replayed and then cleared by
     * processPendingMessages.
     */
    private List<ACLMessage> pendingMessages;
    /**
     * The update that caused the current stop. It is applied once both agents confirm, then set to
     * null, so a later EXECUTION_TERMINATED does not apply it again.
     */
    private ACLMessage pendingEACMUpdateMessage;
    private int sleepTimeToEnableSuccessfulTerminationOfAgents = 30;

    public CMAReceiveMessageBehavior(ContextMonitoringAgent agent, EACMInstance eacmInstance, ServiceCenterManagement serviceCenterManagement, CAPInteractions CAPInteractions, PlanningEngine planningEngine) {
        super(agent);
        this.agent = agent;
        this.eacmInstance = eacmInstance;
        this.serviceCenterManagement = serviceCenterManagement;
        this.CAPInteractions = CAPInteractions;
        this.planningEngine = planningEngine;
        this.pendingMessages = new ArrayList<ACLMessage>();
    }

    @Override
    public void action() {
        // This blocks until a message arrives, so each call of this cyclic action handles exactly
        // one message.
        ACLMessage message = agent.blockingReceive();
        // a message without a readable command is dropped
        Object[] content = InterAgentMessageBuilder.contentOf(message);
        if (content == null) {
            return;
        }
        AgentMessageType command = (AgentMessageType) content[0];

        switch (command) {
            case UPDATE_CONTEXT_INFORMATION:
                // Both update kinds follow the same steps here, and processMessage later tells
                // them apart.
                if (inMape == true) {
                    pendingMessages.add(message);
                } else {
                    // Both agents are asked to stop, and the update itself waits for their
                    // EXECUTION_TERMINATED replies.
                    InterAgentMessageBuilder.sendMessage(agent, ContextAnalysisAgent.class,
                            AgentMessageType.TERMINATE_EXECUTION);

                    InterAgentMessageBuilder.sendMessage(agent, ActionPlanningAgent.class,
                            AgentMessageType.TERMINATE_EXECUTION);

                    pendingEACMUpdateMessage = message;
                    analysisHasTerminated = false;
                    planningHasTerminated = false;
                    inMape = true;
                }
                break;
            case UPDATE_EACM_CONCEPTS:
                if (inMape == true) {
                    pendingMessages.add(message);
                } else {
                    InterAgentMessageBuilder.sendMessage(agent, ContextAnalysisAgent.class, AgentMessageType.TERMINATE_EXECUTION);
                    InterAgentMessageBuilder.sendMessage(agent, ActionPlanningAgent.class, AgentMessageType.TERMINATE_EXECUTION);

                    pendingEACMUpdateMessage = message;
                    analysisHasTerminated = false;
                    planningHasTerminated = false;
                    inMape = true;
                }
                break;
            case TERMINATE_EXECUTION:
                agent.terminate();
                break;
            case EXECUTION_TERMINATED:
                // The sender is matched by whether its name contains the agent class name, so a
                // name that contains both class names sets both flags.
                if (message.getSender().getName().contains(ContextAnalysisAgent.class.getName())) {
                    analysisHasTerminated = true;
                }
                if (message.getSender().getName().contains(ActionPlanningAgent.class.getName())) {
                    planningHasTerminated = true;
                }

                // For example, if analysis reports first, only its flag is set and nothing is
                // applied; when planning reports next, both flags are true and the kept update
                // runs.
                if (analysisHasTerminated == true && planningHasTerminated == true) {
                    if (pendingEACMUpdateMessage != null) {
                        processMessage(pendingEACMUpdateMessage);
                    }
                    pendingEACMUpdateMessage = null;
                }
                break;

            case ACTION_PLAN_EXECUTION_COMPLETED:
                // If nothing is queued, the agent stays idle until the next update request;
                // otherwise processPendingMessages starts a new cycle at once.
                inMape = false;
                if (pendingMessages.size() > 0) {
                    processPendingMessages();
                }
                System.out.println("Action Execution Completed");
                break;
        }
    }

    /**
     * Applies one update and then starts analysis. For UPDATE_EACM_CONCEPTS the content is
     * [command, change type, list], so the concepts behavior gets content[1] and content[2] as its
     * own message body.
     */
    private void processMessage(ACLMessage message) {
        Object[] content = null;
        try {
            content = (Object[]) message.getContentObject();
        } catch (UnreadableException ex) {
            GlobalLoopLogger.error(ex);
            ex.printStackTrace();
        }
        AgentMessageType command = (AgentMessageType) content[0];

        switch (command) {
            case UPDATE_CONTEXT_INFORMATION:
                CMAContextInformationUpdateBehavior contextInformationUpdateBehavior =
                        new CMAContextInformationUpdateBehavior(eacmInstance, serviceCenterManagement);

                // This runs directly and synchronously, so the model is already updated when
                // START_CONTEXT_ANALYSIS is sent.
                contextInformationUpdateBehavior.action();

                InterAgentMessageBuilder.sendMessage(myAgent, ContextAnalysisAgent.class,
                        AgentMessageType.START_CONTEXT_ANALYSIS, getClass().getName());

                break;

            case UPDATE_EACM_CONCEPTS:
                CMAEACMConceptsManagementBehavior EACMConceptsManagementBehavior =
                        new CMAEACMConceptsManagementBehavior(agent, eacmInstance, serviceCenterManagement,
                                CAPInteractions, new Object[]{content[1], content[2]});

                EACMConceptsManagementBehavior.action();

                InterAgentMessageBuilder.sendMessage(myAgent, ContextAnalysisAgent.class,
                        AgentMessageType.START_CONTEXT_ANALYSIS, getClass().getName());
                break;
        }
    }

    private void processPendingMessages() {
        // Queued updates are applied in the order they arrived, with no analysis between them. For
        // example, three queued updates are applied one after another, followed by a single
        // START_CONTEXT_ANALYSIS.
        for (ACLMessage message : pendingMessages) {
            Object[] content = null;
            try {
                content = (Object[]) message.getContentObject();
            } catch (UnreadableException ex) {
                Logger.getLogger(getClass()).error(":");
                GlobalLoopLogger.error(ex);
                ex.printStackTrace();
            }
            AgentMessageType command = (AgentMessageType) content[0];

            switch (command) {
                case UPDATE_CONTEXT_INFORMATION:
                    CMAContextInformationUpdateBehavior contextInformationUpdateBehavior =
                            new CMAContextInformationUpdateBehavior(eacmInstance, serviceCenterManagement);

                    contextInformationUpdateBehavior.action();

                    break;

                case UPDATE_EACM_CONCEPTS:
                    CMAEACMConceptsManagementBehavior EACMConceptsManagementBehavior =
                            new CMAEACMConceptsManagementBehavior(agent, eacmInstance, serviceCenterManagement,
                                    CAPInteractions, new Object[]{content[1], content[2]});

                    EACMConceptsManagementBehavior.action();

                    break;
            }
        }
        // The queue is cleared only after the loop, so the list is not changed while it is being
        // iterated.
        pendingMessages.clear();

        InterAgentMessageBuilder.sendMessage(myAgent, ContextAnalysisAgent.class,
                AgentMessageType.START_CONTEXT_ANALYSIS, getClass().getName());
        // The new cycle starts without asking analysis and planning to terminate, and updates that
        // arrive from now on are queued until its ACTION_PLAN_EXECUTION_COMPLETED.
        inMape = true;
        pendingEACMUpdateMessage = null;
        analysisHasTerminated = false;
        planningHasTerminated = false;
    }
}
