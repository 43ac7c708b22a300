/*
 * Checks that, with deployedAsOpenNebulaScheduler off, the loop takes its servers from a context
 * model held by the Protégé server. The test builds one server in the knowledge base of the
 * "EACMDatabase" project and ties it to the first cloud host by name and id. It then starts the
 * server, runs the loop with the "ffd" planner and waits for that host to go off.
 */
package ro.selnoria.dsrl.mainModule;

import static org.junit.Assert.assertFalse;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.opennebula.client.host.Host;

import edu.stanford.smi.protege.server.Server;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI.OntologyEACMInstance;

/**
 * MainAgent's mode outside the cloud scheduler: its servers come from the context model the
 * context server serves. The served model holds one idle server, a host of the cloud, which the
 * loop then switches off.
 */
public class RemoteContextModelLoopTest extends ControlLoopTestBase {

	@Test
	public void readsItsServersFromTheServedContextModel() throws Exception {
		// Binding port 0 gets a free port, which the try block then closes, so the Protégé server
		// can take it.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("protege.server.port", String.valueOf(free.getLocalPort()));
		}
		// Set before startLoop, so it is in place when MainAgent starts.
		System.setProperty("deployedAsOpenNebulaScheduler", "false");
		Host host = hosts().get(0);

		// The entities created through this wrapper are what the server serves once it starts
		// below.
		EACMInstance served = new OntologyEACMInstance(
				(OWLModel) Server.getInstance().getProject("EACMDatabase").getKnowledgeBase());
		ServiceCenterServer server = served.createServiceCenterServer("served_server");
		CPU cpu = served.createCPU("served_server_CPU");
		// 400 of CPU, 4 cores and 4096 of memory, the same as a simulated host.
		cpu.setMaximumWorkLoad(400.0);
		cpu.setCpuCoreCount(4);
		MEM mem = served.createMEM("served_server_MEM");
		mem.setMaximumWorkLoad(4096.0);
		server.setCpuResources(Arrays.asList(cpu));
		server.setMemResources(Arrays.asList(mem));
		// The host's name and id link the served server to that cloud host, which is the host the
		// loop then switches off.
		server.setIpAddress(host.getName());
		server.setId(host.getId());
		// Started only after the model is filled, before the loop reads it.
		Server.startServer();

		startLoop("ffd");
		// waitUntil returns quietly when its time runs out, so the next line's assert is what
		// fails the test.
		waitUntil(60000, () -> !hosts().get(0).isOn());
		assertFalse(hosts().get(0).isOn());
	}
}
