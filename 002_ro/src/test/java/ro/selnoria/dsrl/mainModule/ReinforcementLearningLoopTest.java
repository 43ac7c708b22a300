package ro.selnoria.dsrl.mainModule;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jade.wrapper.AgentController;
import jade.wrapper.StaleProxyException;

import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.opennebula.client.host.Host;

import ro.selnoria.dsrl.actionEnforcementModule.agents.ActionPlanEnforcementAgent;
import ro.selnoria.dsrl.actionPlanningModule.agents.ActionPlanningAgent;
import ro.selnoria.dsrl.contextAnalysisModule.agents.ContextAnalysisAgent;
import ro.selnoria.dsrl.contextMonitoringModule.agents.ContextMonitoringAgent;
import ro.selnoria.dsrl.mainModule.agents.MainAgent;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * The loop with the reinforcement-learning planner, given an application that no host has room
 * for, then stopped through its RMI API.
 */
public class ReinforcementLearningLoopTest extends ControlLoopTestBase {

	/** The loop's log: the plans it executes and its last context analysis. */
	private static class LoopLog extends AppenderSkeleton {
		int plans;
		String lastAnalysis;

		@Override
		protected synchronized void append(LoggingEvent event) {
			String message = String.valueOf(event.getMessage());
			if (message.equals("Executing action plan")) {
				plans++;
			} else if (message.startsWith("Context entropy")) {
				lastAnalysis = message;
			}
		}

		public void close() {
		}

		public boolean requiresLayout() {
			return false;
		}
	}

	@Test
	public void planIsMadeAndEnforcedAnApplicationThatDoesNotFitWaitsThenATerminateRequestStopsAllAgents() throws Exception {
		startLoop("rl");
		awaitPlanEnforced();
		// the search balances the load: two hosts of two VMs each
		for (Host host : hosts()) {
			assertTrue(host.getUsedCpu() == 0 || host.getUsedCpu() == 200);
		}

		String[] names = { MainAgent.class.getName(), ContextMonitoringAgent.class.getName(),
				ContextAnalysisAgent.class.getName(), ActionPlanningAgent.class.getName(),
				ActionPlanEnforcementAgent.class.getName() };
		List<AgentController> agents = new ArrayList<AgentController>();
		for (String name : names) {
			agents.add(container.getAgent(name));
		}
		RMIAPI api = (RMIAPI) LocateRegistry.getRegistry("127.0.0.1", rmiPort).lookup(RMIAPI.class.getName());

		// its one activity asks for more CPU (450) than a host has (400): its VM stays pending
		LoopLog log = new LoopLog();
		GlobalLoopLogger.getLogger().addAppender(log);
		api.processCommand(RMICommand.ADD_APPLICATION, getClass().getResourceAsStream("/heavyapp.xml").readAllBytes());
		Thread.sleep(10000);
		synchronized (log) {
			// the loop waits for the next event instead of planning again after each plan
			assertTrue(log.plans + " plans", log.plans > 0 && log.plans <= 3);
			// the pending VM is the application's activity, not one more: 3 server and 5 QoS policies
			assertTrue(log.lastAnalysis, log.lastAnalysis.endsWith(" of 8 policies broken"));
		}

		api.processCommand(RMICommand.EXIT);
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			int alive = 0;
			for (AgentController agent : agents) {
				try {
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
