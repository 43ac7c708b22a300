package ro.selnoria.dsrl.contextMonitoringModule.exposedFunctionality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.opennebula.client.host.Host;

import ro.selnoria.dsrl.mainModule.ControlLoopTestBase;
import ro.selnoria.dsrl.utils.exceptions.ApplicationException;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;

/**
 * The running loop's RMI API: the sample host and application descriptions are added to the
 * context model (the hosts join the cloud, the application's services run as VMs), a host is
 * removed from it (and from the cloud); a description that is no valid XML is refused with the
 * code's error.
 */
public class RMIInterfaceLoopTest extends ControlLoopTestBase {

	/**
	 * The pool is read fresh on each call, so the names are the cloud's current hosts.
	 */
	private Set<String> hostNames() {
		Set<String> names = new HashSet<String>();
		for (Host host : hosts()) {
			names.add(host.getName());
		}
		return names;
	}

	@Test
	public void addsHostsAndApplicationRemovesAHostAndRefusesBadXml() throws Exception {
		// The first plan must be enforced first: the RMI API is up and the four cloud VMs are
		// running.
		startLoop("ffd");
		awaitPlanEnforced();
		RMIAPI api = api();

		try {
			// Truncated XML is refused with an ApplicationException carrying this exact message.
			api.processCommand(RMICommand.ADD_HOSTS, "<serverList><servers>".getBytes("UTF-8"));
			fail("bad XML accepted");
		} catch (ApplicationException e) {
			assertEquals("Specified file does not contain valid server description", e.getMessage());
		}

		api.processCommand(RMICommand.ADD_HOSTS, Files.readAllBytes(Paths.get("samples/servers.xml")));
		api.processCommand(RMICommand.ADD_APPLICATION, Files.readAllBytes(Paths.get("samples/application.xml")));

		// VM names are the service name joined to its IP by an underscore; both may take up to 60
		// s to run.
		waitUntil(60000, () -> "RUNNING".equals(vmStates().get("Frontend_10.0.0.11"))
				&& "RUNNING".equals(vmStates().get("Database_10.0.0.12")));
		// containsAll, not equality, because the cloud's three original hosts are still there.
		assertTrue(hostNames().toString(), hostNames().containsAll(Arrays.asList("server_1", "server_2")));
		assertEquals("RUNNING", vmStates().get("Frontend_10.0.0.11"));
		assertEquals("RUNNING", vmStates().get("Database_10.0.0.12"));
		// one VM per service: the four of the cloud and the application's two
		assertEquals(vmStates().toString(), 6, vmStates().size());

		// Removal reaches the cloud asynchronously, so the test polls for up to 30 s.
		api.processCommand(RMICommand.REMOVE_HOST, "server_1");
		waitUntil(30000, () -> !hostNames().contains("server_1"));
		assertFalse(hostNames().contains("server_1"));
	}
}
