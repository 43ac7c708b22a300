/*
 * Builds a small context model through EacmFixture for each test and runs FFDPlanningEngine over
 * the model's server energy policies and activity QoS policies. The resulting actions are rendered
 * as text lines, so each test can check both the order of placements and server state changes and
 * that planning leaves the model unchanged.
 */
package ro.selnoria.dsrl.actionPlanningModule.reasoning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import ro.selnoria.dsrl.actionPlanningModule.reasoning.impl.FFDPlanningEngine;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.EacmFixture;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultContextEntropyEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultQoSPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.impl.DefaultPolicyAnalyser;

/**
 * First-fit decreasing placement on a small context: servers of 400 CPU that admit up to 340.
 */
public class FFDPlanningEngineTest {

	private EacmFixture fixture;

	@Before
	public void loadOntology() throws Exception {
		fixture = new EacmFixture();
	}

	/** The plan as "deploy activity server" and "state server n" lines. */
	private List<String> plan() {
		Collection<GPI_KPI_Policy> policies = new ArrayList<GPI_KPI_Policy>(
				fixture.model.getAllITComputingContextPolicyInstances());
		policies.addAll(fixture.model.getAllQoSPolicyInstances());
		FFDPlanningEngine engine = new FFDPlanningEngine(new DefaultContextEntropyEvaluator(new DefaultPolicyAnalyser(),
				new DefaultServerLoadPolicyViolationEvaluator(), new DefaultQoSPolicyViolationEvaluator()), fixture.model);
		List<String> lines = new ArrayList<String>();
		// Any action that is not a DeployActivity is cast to SetServerStateActivity, so another
		// action type would throw here.
		for (ContextAction action : engine.generateActionPlan(policies).getActions()) {
			if (action instanceof DeployActivity) {
				DeployActivity deploy = (DeployActivity) action;
				lines.add("deploy " + deploy.getActivity().getLocalName() + " " + deploy.getResourceTo().getLocalName());
			} else {
				SetServerStateActivity state = (SetServerStateActivity) action;
				// Only the first resource is shown; the tests read target state 1 as on and 0 as
				// off.
				lines.add("state " + state.getResources().get(0).getLocalName() + " " + state.getTargetServerState());
			}
		}
		return lines;
	}

	@Test
	public void largestFirstAndAnInactiveServerIsTurnedOnBeforeItsFirstDeployment() {
		// With the admitted 340, large (300) fills host01, and 300 + 200 = 500 does not fit, so
		// middle needs inactive host02, which must be turned on first.
		fixture.server("host01", true);
		fixture.server("host02", false);
		fixture.activity("middle", 200, 512);
		fixture.activity("large", 300, 512);

		List<String> plan = plan();
		assertEquals("[deploy large host01, state host02 1, deploy middle host02]", plan.toString());
		// the model is left as it was found
		assertFalse(fixture.model.getApplicationActivity("large").isRunning());
		assertFalse(fixture.model.getServiceCenterServer("host02").getIsActive());
	}

	@Test
	public void activitiesShareTheFirstServerWithRoomAndTheIdleOneIsTurnedOff() {
		fixture.server("host01", true);
		fixture.server("host02", true);
		// 100 + 100 = 200 fits within 340, so both activities land on one server and the other is
		// left idle.
		fixture.activity("a", 100, 512);
		fixture.activity("b", 100, 512);

		List<String> plan = plan();
		assertEquals(3, plan.size());
		// Which server comes first is not fixed, so the test reads it from the first deploy line.
		String server = plan.get(0).substring(plan.get(0).lastIndexOf(' ') + 1);
		String other = server.equals("host01") ? "host02" : "host01";
		assertTrue(plan.toString(), plan.get(1).endsWith(" " + server));
		assertEquals("state " + other + " 0", plan.get(2));
		// The off state exists only in the plan, and the chosen server's CPU workload stays 0.
		assertTrue(fixture.model.getServiceCenterServer(other).getIsActive());
		assertEquals(0, fixture.model.getServiceCenterServer(server).getCpuResources().iterator().next()
				.getCurrentWorkLoad(), 0.01);
	}
}
