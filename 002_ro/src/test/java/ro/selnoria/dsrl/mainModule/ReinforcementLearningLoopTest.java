package ro.selnoria.dsrl.mainModule;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jade.wrapper.AgentController;
import jade.wrapper.StaleProxyException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.opennebula.client.host.Host;

import ro.selnoria.dsrl.actionEnforcementModule.agents.ActionPlanEnforcementAgent;
import ro.selnoria.dsrl.actionPlanningModule.agents.ActionPlanningAgent;
import ro.selnoria.dsrl.contextAnalysisModule.agents.ContextAnalysisAgent;
import ro.selnoria.dsrl.contextMonitoringModule.agents.ContextMonitoringAgent;
import ro.selnoria.dsrl.mainModule.agents.MainAgent;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;

/**
 * The loop with the reinforcement-learning planner, given an application that no host has room
 * for, then stopped through its RMI API.
 */
public class ReinforcementLearningLoopTest extends ControlLoopTestBase {

	@Test
	public void planIsMadeAndEnforcedAnApplicationThatDoesNotFitWaitsThenATerminateRequestStopsAllAgents() throws Exception {
		startLoop("rl");
		awaitPlanEnforced();
		// the search balances the load: two hosts of two VMs each
		for (Host host : hosts()) {
			// The four VMs of 100 CPU split two and two: 200 on the hosts that are on, 0 on the
			// one off.
			assertTrue(host.getUsedCpu() == 0 || host.getUsedCpu() == 200);
		}

		// Agents are named by their class names; their handles are taken now to check them after
		// EXIT.
		String[] names = { MainAgent.class.getName(), ContextMonitoringAgent.class.getName(),
				ContextAnalysisAgent.class.getName(), ActionPlanningAgent.class.getName(),
				ActionPlanEnforcementAgent.class.getName() };
		List<AgentController> agents = new ArrayList<AgentController>();
		for (String name : names) {
			agents.add(container.getAgent(name));
		}
		RMIAPI api = api();

		// its one activity asks for more CPU (450) than a host has (400): its VM stays pending
		LoopLog log = new LoopLog();
		api.processCommand(RMICommand.ADD_APPLICATION, getClass().getResourceAsStream("/heavyapp.xml").readAllBytes());
		// A fixed wait, long enough for repeated replanning to show in the plan count.
		Thread.sleep(10000);
		synchronized (log) {
			// the loop waits for the next event instead of planning again after each plan
			assertTrue(log.plans + " plans", log.plans > 0 && log.plans <= 3);
			// the pending VM is the application's activity, not one more: 3 server and 5 QoS policies
			String lastAnalysis = log.analyses.get(log.analyses.size() - 1);
			assertTrue(lastAnalysis, lastAnalysis.endsWith(" of 8 policies broken"));
		}

		api.processCommand(RMICommand.EXIT);
		// Polls for up to 30 s until every agent is deleted.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			int alive = 0;
			for (AgentController agent : agents) {
				try {
					// An agent counts as alive until its state is "Deleted"; a stale proxy also
					// counts as stopped.
					if (!agent.getState().getName().equals("Deleted")) {
						alive++;
					}
				} catch (StaleProxyException e) {
					// stopped
				}
			}
			if (alive == 0) {
				return;
			}
			Thread.sleep(200);
		}
		fail("agents still running after the terminate request");
	}
}
