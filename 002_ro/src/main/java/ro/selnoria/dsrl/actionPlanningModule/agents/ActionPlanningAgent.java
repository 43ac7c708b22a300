/*
 * Agent that adds a message-receiving behaviour at start-up and, when asked, runs a planning
 * behaviour. It keeps that behaviour's thread so that terminate can interrupt it, stop it and wait
 * for it to end.
 */
package ro.selnoria.dsrl.actionPlanningModule.agents;

import jade.core.Agent;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.actionPlanningModule.agents.behaviors.APAPlanningBehavior;
import ro.selnoria.dsrl.actionPlanningModule.agents.behaviors.APAReceiveMessageBehavior;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ContextEntropyEvaluator;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class ActionPlanningAgent extends Agent implements Interruptable {

	private EACMInstance eacmInstance;
	private PlanningEngine planningEngine;
	private APAPlanningBehavior planningBehavior;
	private ContextEntropyEvaluator entropyEvaluator;
	private CAPInteractions capInteractions;
	private Thread currentlyRunningThread;

	@Override
	protected void setup() {
		Object[] args = getArguments();
		// The arguments are positional: instance, entropy evaluator, planning engine, CAP
		// interactions. With fewer than four, all four fields stay null.
		if (args != null && args.length > 3) {
			eacmInstance = (EACMInstance) args[0];
			entropyEvaluator = (ContextEntropyEvaluator) args[1];
			planningEngine = (PlanningEngine) args[2];
			capInteractions = (CAPInteractions) args[3];
		} else {
			GlobalLoopLogger.getLogger()
					.info("ActionPlanningAgent not enoguh parameters received.Terminating");
			// setup keeps running after this call, so the receive behaviour below is still added.
			takeDown();
		}

		addBehaviour(new APAReceiveMessageBehavior(this, eacmInstance));
		GlobalLoopLogger.getLogger().info("PA started");
	}

	/**
	 * starts a behavior that generates an action plan to optimize the context
	 * 
	 * */

	public void generateActionPlan() {
		planningBehavior = new APAPlanningBehavior(this, eacmInstance,
				entropyEvaluator, planningEngine, capInteractions);
		// action() starts the planning on a thread of its own, so this returns right away.
		planningBehavior.action();
		// A later call replaces both the behaviour and this thread, so terminate reaches only the
		// latest plan.
		currentlyRunningThread = planningBehavior.getCurrentlyRunningThread();

	}

	@Override
	public void terminate() {
		// This does nothing if no plan was started or its thread has already ended. Otherwise join
		// blocks until the thread exits.
		if (currentlyRunningThread != null && currentlyRunningThread.isAlive()) {
			currentlyRunningThread.interrupt();
			planningBehavior.terminate();
			try {
				currentlyRunningThread.join();
			} catch (InterruptedException e) {
				GlobalLoopLogger.error(e);
			}
		}

	}

}
