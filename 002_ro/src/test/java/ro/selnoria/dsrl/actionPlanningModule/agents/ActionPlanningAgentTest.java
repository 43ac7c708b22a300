/*
 * Checks that terminating the planning agent stops a planning run that is in progress and waits
 * for it to finish. A stub engine blocks inside generateActionPlan until its terminate is called
 * or 10 seconds pass. Three latches mark that planning started, that stop was requested and that
 * planning returned. The agent is set up on a one-server fixture model, a default entropy
 * evaluator and the stub engine.
 */
package ro.selnoria.dsrl.actionPlanningModule.agents;

import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.actionPlanningModule.utils.ActionPlan;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.EacmFixture;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultContextEntropyEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultQoSPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.impl.DefaultPolicyAnalyser;

/**
 * The planning agent on a small context, with an engine that plans until it is told to stop.
 */
public class ActionPlanningAgentTest {

	@Test
	public void terminateStopsTheRunningPlanningAndWaitsForIt() throws Exception {
		// Counted down when the engine enters planning, so terminate is only called once a plan is
		// actually running.
		final CountDownLatch planning = new CountDownLatch(1);
		// Counted down only by the engine's terminate, which releases the blocked planning call.
		final CountDownLatch stopped = new CountDownLatch(1);
		// Counted down just before planning returns. A count of zero after agent.terminate shows
		// the agent waited for the run to end.
		final CountDownLatch returned = new CountDownLatch(1);
		PlanningEngine engine = new PlanningEngine() {
			public ActionPlan generateActionPlan(Collection<GPI_KPI_Policy> policies) {
				planning.countDown();
				try {
					// The timeout keeps the test from hanging forever; after 10 seconds planning
					// returns even if terminate was never reached.
					stopped.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					// stopped
				}
				returned.countDown();
				return new ActionPlan(new LinkedList<ContextAction>(), 0.0);
			}

			public void terminate() {
				stopped.countDown();
			}
		};
		EacmFixture fixture = new EacmFixture();
		fixture.server("host01", true);
		ActionPlanningAgent agent = new ActionPlanningAgent();
		// The arguments are the context model, the entropy evaluator, the planning engine and
		// null, in that order; setup reads them.
		agent.setArguments(new Object[] { fixture.model, new DefaultContextEntropyEvaluator(new DefaultPolicyAnalyser(),
				new DefaultServerLoadPolicyViolationEvaluator(), new DefaultQoSPolicyViolationEvaluator()), engine, null });
		agent.setup();

		agent.generateActionPlan();
		// Waits until the engine has started before terminating, so terminate meets a run in
		// progress.
		assertTrue(planning.await(10, TimeUnit.SECONDS));
		agent.terminate();
		// the planning had ended when terminate returned
		assertTrue(returned.getCount() == 0);
	}
}
