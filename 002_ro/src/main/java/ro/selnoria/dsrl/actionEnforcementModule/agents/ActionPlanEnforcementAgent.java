/*
 * Implements a JADE agent that receives commands and runs action plans. setup reads five
 * collaborators from the agent arguments and adds a cyclic behaviour that blocks for each message,
 * decodes its content and dispatches on the message type held in the content's first element.
 * executePlan creates a new execution behaviour for each plan and runs it directly on the calling
 * thread. terminate forwards to the most recent of those behaviours.
 */
package ro.selnoria.dsrl.actionEnforcementModule.agents;

import jade.core.Agent;
import jade.core.behaviours.CyclicBehaviour;
import jade.lang.acl.ACLMessage;

import ro.selnoria.dsrl.actionEnforcementModule.actionEnforcement.ContextActionEnforcer;
import ro.selnoria.dsrl.actionEnforcementModule.agents.behaviors.APEAExecuteActionPlanBehavior;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextAccessAndProcessing.ContextAccessAndProcessingAPI;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.utils.actionEnforcement.ActionPlanDto;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * Action plan enforcement agent. START_ACTION_PLAN_EXECUTION carries the plan (an ActionPlanDto of
 * action names) that it executes on the service center; TERMINATE_EXECUTION stops the execution
 * and is answered with EXECUTION_TERMINATED.
 *
 * Arguments: EACMInstance, ContextAccessAndProcessingAPI, ContextActionEnforcer, CAPInteractions,
 * PlanningEngine (which plans the sub-actions of deployments on clusters).
 */
@SuppressWarnings("serial")
public class ActionPlanEnforcementAgent extends Agent implements Interruptable {

	/**
	 * Filled in setup from the arguments in this order; an argument of the wrong type fails there
	 * with ClassCastException.
	 */
	private EACMInstance eacmInstance;
	private ContextAccessAndProcessingAPI contextAccessAndProcessingAPI;
	private ContextActionEnforcer contextActionEnforcer;
	private CAPInteractions capInteractions;
	private PlanningEngine planningEngine;
	/**
	 * Holds the behaviour of the latest plan: null until the first plan arrives, then replaced by
	 * each later one, so terminate reaches only the last.
	 */
	private APEAExecuteActionPlanBehavior executionBehavior;

	@Override
	protected void setup() {
		Object[] args = getArguments();
		// With fewer than five arguments the agent is deleted and no behaviour is ever added.
		if (args == null || args.length < 5) {
			GlobalLoopLogger.getLogger().info("APEA not enough parameters received. Terminating");
			doDelete();
			return;
		}
		eacmInstance = (EACMInstance) args[0];
		contextAccessAndProcessingAPI = (ContextAccessAndProcessingAPI) args[1];
		contextActionEnforcer = (ContextActionEnforcer) args[2];
		capInteractions = (CAPInteractions) args[3];
		planningEngine = (PlanningEngine) args[4];
		addBehaviour(new CyclicBehaviour(this) {
			@Override
			public void action() {
				// In JADE, blockingReceive suspends the agent's whole thread until a message
				// arrives, so no other behaviour of this agent runs while it waits.
				ACLMessage message = blockingReceive();
				Object[] content = InterAgentMessageBuilder.contentOf(message);
				// A message whose content cannot be decoded is dropped without a reply.
				if (content == null) {
					return;
				}
				switch ((AgentMessageType) content[0]) {
				case START_ACTION_PLAN_EXECUTION:
					// The plan runs inside this behaviour, so no further message is received here
					// until executePlan returns.
					executePlan((ActionPlanDto) content[1]);
					break;
				case TERMINATE_EXECUTION:
					// The reply is sent only after terminate has returned.
					terminate();
					InterAgentMessageBuilder.reply(ActionPlanEnforcementAgent.this, message,
							AgentMessageType.EXECUTION_TERMINATED);
					break;
				// Any other message type is ignored.
				default:
					break;
				}
			}
		});
		GlobalLoopLogger.getLogger().info("APEA started");
	}

	/** Executes the plan; returns when it is done or terminated. */
	public void executePlan(ActionPlanDto plan) {
		executionBehavior = new APEAExecuteActionPlanBehavior(this, eacmInstance, contextAccessAndProcessingAPI,
				contextActionEnforcer, capInteractions, plan, planningEngine, GlobalLoopLogger.getLogger());
		// action() is called directly instead of adding the behaviour to the agent, so the plan
		// runs to its end on the calling thread.
		executionBehavior.action();
	}

	public void terminate() {
		// Before the first plan there is nothing to stop, and the call does nothing.
		if (executionBehavior != null) {
			executionBehavior.terminate();
		}
	}
}
