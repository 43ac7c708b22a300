package ro.selnoria.dsrl.mainModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jade.core.Profile;
import jade.core.ProfileImpl;
import jade.core.Runtime;
import jade.wrapper.AgentContainer;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.opennebula.client.Client;
import org.opennebula.client.host.Host;
import org.opennebula.client.host.HostPool;
import org.opennebula.client.vm.VirtualMachine;
import org.opennebula.client.vm.VirtualMachinePool;

import ro.selnoria.dsrl.mainModule.agents.MainAgent;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * Starts the control loop as its README start does (MainAgent, under its class name, in a JADE
 * main container) on the shipped simulated cloud: three hosts of 400 CPU and 4 GB, four pending
 * VMs of one core and 1 GB; the container and the RMI API on free ports. One loop per JVM.
 */
public abstract class ControlLoopTestBase {

	/**
	 * Static, so each test in the JVM gets a new endpoint path (test0, test1, …) and container
	 * name.
	 */
	private static int cloudNumber;

	protected AgentContainer container;
	protected Client cloud;
	protected int rmiPort;

	/** The loop's log from now on: the plans it executes and its context analyses. */
	protected static class LoopLog extends AppenderSkeleton {
		public int plans;
		public final List<String> analyses = new ArrayList<String>();

		public LoopLog() {
			GlobalLoopLogger.getLogger().addAppender(this);
		}

		@Override
		protected synchronized void append(LoggingEvent event) {
			String message = String.valueOf(event.getMessage());
			// Plans match the exact message; analyses match by prefix, since their text carries
			// the figures.
			if (message.equals("Executing action plan")) {
				plans++;
			} else if (message.startsWith("Context entropy")) {
				analyses.add(message);
			}
		}

		public void close() {
		}

		public boolean requiresLayout() {
			return false;
		}
	}

	/**
	 * The port is free when returned but not reserved; another process could take it first.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Before
	public void startLoopSettings() throws Exception {
		// The loop and the test client use the same endpoint, set before the loop starts.
		String endpoint = "http://127.0.0.1:2633/RPC2/test" + (cloudNumber++);
		System.setProperty("openNebulaRCPAddress", endpoint);
		rmiPort = freePort();
		System.setProperty("rmiApiPort", String.valueOf(rmiPort));
		cloud = new Client("oneadmin:oneadmin", endpoint);
	}

	protected void startLoop(String planningEngine) throws Exception {
		System.setProperty("planningEngine", planningEngine);
		// Without this, JADE would exit the JVM when the container is killed, ending the JUnit
		// run.
		Runtime.instance().setCloseVM(false);
		Profile profile = new ProfileImpl("127.0.0.1", freePort(), "loop" + cloudNumber);
		profile.setParameter(Profile.LOCAL_HOST, "127.0.0.1");
		// No message transport, so the container opens no extra port.
		profile.setParameter("nomtp", "true");
		container = Runtime.instance().createMainContainer(profile);
		// The agent is named by its class name; tests look agents up by that name.
		container.createNewAgent(MainAgent.class.getName(), MainAgent.class.getName(), null).start();
	}

	@After
	public void stopLoop() {
		try {
			// Killing a container the test already stopped throws; that is ignored.
			container.kill();
		} catch (Exception e) {
			// already stopped by the test
		}
	}

	/** The running loop's RMI API. */
	protected RMIAPI api() throws Exception {
		return (RMIAPI) LocateRegistry.getRegistry("127.0.0.1", rmiPort).lookup(RMIAPI.class.getName());
	}

	/** Waits until the condition holds, for at most the given time. */
	protected static void waitUntil(long millis, Callable<Boolean> condition) throws Exception {
		// Returns silently on timeout; callers assert after waiting. Polls every 200 ms.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && !condition.call()) {
			Thread.sleep(200);
		}
	}

	protected List<VirtualMachine> vms() {
		VirtualMachinePool pool = new VirtualMachinePool(cloud);
		// info() fetches the pool from the cloud; without it the pool stays empty.
		pool.info();
		List<VirtualMachine> vms = new ArrayList<VirtualMachine>();
		for (VirtualMachine vm : pool) {
			vms.add(vm);
		}
		return vms;
	}

	/** The state of each VM, by its name. */
	protected Map<String, String> vmStates() {
		Map<String, String> states = new HashMap<String, String>();
		for (VirtualMachine vm : vms()) {
			states.put(vm.getName(), vm.getState());
		}
		return states;
	}

	private List<String> states() {
		List<String> states = new ArrayList<String>();
		for (VirtualMachine vm : vms()) {
			states.add(vm.getState());
		}
		return states;
	}

	protected List<Host> hosts() {
		HostPool pool = new HostPool(cloud);
		pool.info();
		List<Host> hosts = new ArrayList<Host>();
		for (Host host : pool) {
			hosts.add(host);
		}
		return hosts;
	}

	private int hostsOff() {
		int off = 0;
		for (Host host : hosts()) {
			if (!host.isOn()) {
				off++;
			}
		}
		return off;
	}

	/** Waits until every VM runs on a host that is on and one host is off. */
	protected void awaitPlanEnforced() throws Exception {
		// Consolidation is enforced once nothing is pending and exactly one of the three hosts is
		// off.
		waitUntil(60000, () -> !states().contains("PENDING") && hostsOff() == 1);
		List<String> states = states();
		assertEquals(4, states.size());
		for (String state : states) {
			assertEquals("RUNNING", state);
		}
		assertEquals(1, hostsOff());
		for (Host host : hosts()) {
			// A host that is off must carry no load.
			assertTrue(host.isOn() || host.getUsedCpu() == 0);
			// At most 300 of 400 CPU, i.e. three VMs of 100.
			assertTrue(host.getUsedCpu() <= 300);
		}
	}
}
