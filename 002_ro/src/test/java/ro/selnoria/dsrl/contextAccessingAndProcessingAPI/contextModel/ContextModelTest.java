/*
 * Tests the context-model rules on a fresh EACM ontology from EacmFixture for each test. These
 * cover resource loading by running activities, undo of deploy, state and migrate actions, policy
 * bands, entropy sums over broken policies, and removal of activities by task name. Each test
 * builds servers and activities through the fixture, changes them directly or through action
 * objects executed against the model, and checks the loads and analyser results that follow.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import ro.selnoria.dsrl.clusterContext.contextAnalysis.ClusterContextEntropyEvaluation;
import ro.selnoria.dsrl.clusterContext.contextAnalysis.ClusterServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.RemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.impl.DefaultPolicyAnalyser;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultContextEntropyEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultQoSPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors.CMARemoveActivitiesBehavior;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.misc.Pair;

/**
 * The context model rules the control loop rests on, on the shipped EACM ontology (EacmFixture):
 * activities of 100 CPU and 1024 MB.
 */
public class ContextModelTest {

	/**
	 * Replaced before each test, so no server or activity carries over between tests.
	 */
	private EacmFixture fixture;
	private EACMInstance model;

	@Before
	public void loadOntology() throws Exception {
		fixture = new EacmFixture();
		model = fixture.model;
	}

	private ServiceCenterServer server(String name, boolean active) {
		return fixture.server(name, active);
	}

	private ApplicationActivity activity(String name) {
		return fixture.activity(name);
	}

	/**
	 * Reads the first CPU resource of the server. iterator().next() throws NoSuchElementException
	 * if the server has none.
	 */
	private static double cpuLoad(ServiceCenterServer server) {
		return server.getCpuResources().iterator().next().getCurrentWorkLoad();
	}

	private static double memLoad(ServiceCenterServer server) {
		return server.getMemResources().iterator().next().getCurrentWorkLoad();
	}

	@Test
	public void runningActivitiesLoadTheServerUpToItsLimit() {
		ServiceCenterServer server = server("host01", true);
		ApplicationActivity a = activity("vm_a");
		server.addRunningActivity(a);
		// One activity puts 100 CPU and 1024 MB on the server's resources.
		assertEquals(100, cpuLoad(server), 0.01);
		assertEquals(1024, memLoad(server), 0.01);
		assertTrue(a.isRunning());
		assertEquals(100, a.getCpuAllocatedValue(), 0.01);
		// Looking up by name returns the same individuals, so the placement is recorded in the
		// model itself.
		assertTrue(model.getServiceCenterServer("host01").hostsActivity(model.getApplicationActivity("vm_a")));

		// CPU admits up to the midpoint of optimal and maximum (340): a third activity fits, a fourth not
		server.addRunningActivity(activity("vm_b"));
		// With two activities placed, the load is 200. Adding a third gives 300, which is within
		// the 340 limit, while a fourth would make 400 and go past it.
		assertTrue(server.hasResourcesFor(activity("vm_c")));
		// activity("vm_c") above already created vm_c in the model, so here it is looked up
		// instead of being created a second time.
		server.addRunningActivity(model.getApplicationActivity("vm_c"));
		assertFalse(server.hasResourcesFor(activity("vm_d")));

		// Removal subtracts the activity's 100 CPU and 1024 MB, marks it as not running and clears
		// its allocation. That brings the load back to 200, so vm_d (300 in total) fits again.
		server.removeRunningActivity(a);
		assertEquals(200, cpuLoad(server), 0.01);
		assertEquals(2048, memLoad(server), 0.01);
		assertFalse(a.isRunning());
		assertEquals(0, a.getCpuAllocatedValue(), 0.01);
		assertTrue(server.hasResourcesFor(model.getApplicationActivity("vm_d")));
		// removing an activity the server does not run changes nothing
		server.removeRunningActivity(a);
		assertEquals(200, cpuLoad(server), 0.01);
	}

	@Test
	public void deployAndSetStateActionsExecuteAndUndo() {
		// The server starts inactive, so the state action turns it on: target state 1 makes it
		// active, with energy state 1.
		ServiceCenterServer server = server("host01", false);
		ApplicationActivity a = activity("vm_a");

		SetServerStateActivity on = model.createSetServerStateActivity("on");
		on.setTargetServerState(1);
		on.addResource(server);
		on.execute(model);
		assertTrue(server.getIsActive());
		assertEquals(1, server.getCurrentEnergyState().intValue());

		DeployActivity deploy = model.createDeployActivity("deploy");
		deploy.setActivity(a);
		deploy.setResourceTo(server);
		deploy.execute(model);
		assertTrue(server.hostsActivity(a));
		assertEquals(100, cpuLoad(server), 0.01);

		// Undo runs in the reverse order of execution: the deployment is taken back before the
		// server is switched off.
		deploy.undo(model);
		assertFalse(server.hostsActivity(a));
		assertEquals(0, cpuLoad(server), 0.01);
		on.undo(model);
		assertFalse(server.getIsActive());
	}

	@Test
	public void migrationUndoTakesItsStepsBackInReverse() {
		ServiceCenterServer from = server("host01", true);
		ServiceCenterServer to = server("host02", true);
		ApplicationActivity a = activity("vm_a");
		from.addRunningActivity(a);

		MigrateActivity migrate = model.createMigrateActivity("migrate");
		migrate.setResourceFrom(from);
		migrate.setResourceTo(to);
		migrate.setActivity(a);
		assertEquals("host01", migrate.getResourceFrom().getLocalName());
		assertEquals("host02", migrate.getResourceTo().getLocalName());

		RemoveActivity remove = model.createRemoveActivity("remove");
		remove.addResource(from);
		remove.setActivity(a);
		// The remove and deploy steps are executed by hand and then recorded as sub-actions of the
		// migration. Undoing the migration takes them back in reverse, so the activity is deployed
		// back on the source server and its load returns there.
		remove.execute(model);
		DeployActivity deploy = model.createDeployActivity("deploy");
		deploy.addResource(to);
		deploy.setActivity(a);
		deploy.execute(model);
		migrate.addExecutedSubActions(remove);
		migrate.addExecutedSubActions(deploy);
		migrate.execute(model);
		assertEquals(0, cpuLoad(from), 0.01);
		assertEquals(100, cpuLoad(to), 0.01);

		migrate.undo(model);
		assertTrue(from.hostsActivity(a));
		assertFalse(to.hostsActivity(a));
		assertEquals(100, cpuLoad(from), 0.01);
		assertEquals(0, cpuLoad(to), 0.01);
	}

	@Test
	public void policiesAreRespectedOnlyWithinTheirBands() {
		DefaultPolicyAnalyser analyser = new DefaultPolicyAnalyser();
		ServiceCenterServer server = server("host01", true);
		ITComputingContextPolicy energy = server.getServiceCenterServerPolicy();
		ApplicationActivity a = activity("vm_a");
		// The first policy of the activity is its QoS policy.
		QoSPolicy qos = (QoSPolicy) a.getActivityPolicies().iterator().next();

		// an activity that does not run is allocated nothing; an idle active server is under its band
		assertFalse(analyser.isPolicyRespected(qos));
		assertFalse(analyser.isPolicyRespected(energy));
		server.addRunningActivity(a);
		assertTrue(analyser.isPolicyRespected(qos));
		// One activity (100 CPU) still leaves the server below its CPU band, so the energy policy
		// stays broken.
		assertFalse(analyser.isPolicyRespected(energy));
		// two activities bring CPU (200) and memory (2048) within their bands
		server.addRunningActivity(activity("vm_b"));
		assertTrue(analyser.isPolicyRespected(energy));
		// an inactive server breaks no energy policy
		ServiceCenterServer off = server("host02", false);
		assertTrue(analyser.isPolicyRespected(off.getServiceCenterServerPolicy()));
	}

	@Test
	public void entropyCountsTheBrokenPoliciesOfASmallContext() {
		DefaultContextEntropyEvaluator evaluator = new DefaultContextEntropyEvaluator(new DefaultPolicyAnalyser(),
				new DefaultServerLoadPolicyViolationEvaluator(), new DefaultQoSPolicyViolationEvaluator());
		ServiceCenterServer server = server("host01", true);
		ApplicationActivity a = activity("vm_a");
		ApplicationActivity b = activity("vm_b");
		// The policy set is every IT context policy plus every QoS policy in the model.
		Collection<GPI_KPI_Policy> policies = new ArrayList<GPI_KPI_Policy>(model.getAllITComputingContextPolicyInstances());
		policies.addAll(model.getAllQoSPolicyInstances());

		Pair<Double, List<GPI_KPI_Policy>> idle = evaluator.computeEntropy(policies);
		// The three broken policies are the idle server's energy policy and the QoS policies of
		// vm_a and vm_b, which are not running. vm_c does not exist yet at this point.
		assertEquals(3, idle.getSecond().size());
		// QoS degree 0.3 x 100 + 0.3 x 1024 = 337.2 per activity, weight 1; the idle server is
		// 240 under the CPU band (240-320), weight 0.3 x CPU weight 0.3
		assertEquals(2 * 337.2 + 0.3 * 0.3 * 240, idle.getFirst(), 0.01);

		server.addRunningActivity(a);
		server.addRunningActivity(b);
		server.addRunningActivity(activity("vm_c"));
		// The QoS policies are added again to pick up vm_c's, which repeats those of vm_a and
		// vm_b. The LinkedHashSet below drops the repeats and keeps their order.
		policies.addAll(model.getAllQoSPolicyInstances());
		Pair<Double, List<GPI_KPI_Policy>> placed = evaluator.computeEntropy(new ArrayList<GPI_KPI_Policy>(
				new java.util.LinkedHashSet<GPI_KPI_Policy>(policies)));
		// Three activities give a CPU load of 300, inside the 240 to 320 band, and every activity
		// now runs, so no policy is broken and the entropy is 0.
		assertEquals(0, placed.getSecond().size());
		assertEquals(0, placed.getFirst(), 0.001);
	}

	@Test
	public void clusterEntropyCountsEachActiveServerOfABrokenPolicyOnce() {
		ClusterServerLoadPolicyViolationEvaluator degrees = new ClusterServerLoadPolicyViolationEvaluator();
		// Uses the cluster variants of the entropy evaluator and the server-load degree evaluator,
		// together with the default analyser and QoS evaluator.
		ClusterContextEntropyEvaluation evaluator = new ClusterContextEntropyEvaluation(new DefaultPolicyAnalyser(), degrees,
				new DefaultQoSPolicyViolationEvaluator());
		// the idle active server breaks the policy it shares with an inactive one
		ServiceCenterServer idle = server("host01", true);
		ITComputingContextPolicy policy = idle.getServiceCenterServerPolicy();
		policy.addPolicySubject(server("host02", false));

		Pair<Double, List<GPI_KPI_Policy>> result = evaluator.computeEntropy(Arrays.<GPI_KPI_Policy> asList(policy));
		// Only the active subject adds to the entropy: the result is the policy weight 0.3 times
		// the idle server's degree, and the inactive server adds nothing.
		assertEquals(1, result.getSecond().size());
		assertEquals(0.3 * degrees.evaluateServerLoadPolicyViolationDegree(idle), result.getFirst(), 0.01);
	}

	/**
	 * Builds the task DTO as the remove behaviour receives it, with only a name and an IP set.
	 */
	private static ActivityDto task(String name, String ip) {
		ActivityDto task = new ActivityDto();
		task.setTaskName(name);
		task.setIp(ip);
		return task;
	}

	@Test
	public void removingActivitiesGoesOnPastANameTheModelDoesNotHold() {
		ServiceCenterServer server = server("host01", true);
		// The model name joins the task name and IP, and the activity gets a network-info
		// individual like the ones the loop creates.
		ApplicationActivity a = activity("vm_a_10.0.0.1");
		a.setNetworkInfo(model.createApplicationActivityNetworkInfo("vm_a_10.0.0.1_network_info"));
		server.addRunningActivity(a);

		// as REMOVE_ACTIVITY sends them (the loop is the cloud's scheduler): an unknown name first
		new CMARemoveActivitiesBehavior(null, model, Arrays.asList(task("vm_x", "10.0.0.9"), task("vm_a", "10.0.0.1")),
				null, null).action();
		// The unknown first task does not stop the behaviour. The second task's activity is
		// deleted from the model and its load is taken off the server.
		assertNull(model.getApplicationActivity("vm_a_10.0.0.1"));
		assertEquals(0, cpuLoad(server), 0.01);
	}
}
