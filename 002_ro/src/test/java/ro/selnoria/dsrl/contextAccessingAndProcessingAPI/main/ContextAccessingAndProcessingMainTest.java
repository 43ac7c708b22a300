/*
 * Starts the context server on a free port after putting a stale server into its EACMDatabase
 * project. It then reads the model through the no-argument remote constructor and checks that the
 * class is served and that no context element remains.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.ServerSocket;

import org.junit.Test;

import edu.stanford.smi.protege.server.Server;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI.OntologyEACMInstance;

/**
 * The context server serves the project EACMDatabase on loopback, its context elements cleared;
 * the context model's remote constructor reads it from there.
 */
public class ContextAccessingAndProcessingMainTest {

	@Test
	public void servesTheClearedContextModelToRemoteClients() throws Exception {
		// Port 0 yields a free port; the socket is closed before the server binds it.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("protege.server.port", String.valueOf(free.getLocalPort()));
		}
		OntologyEACMInstance served = new OntologyEACMInstance(
				(edu.stanford.smi.protegex.owl.model.OWLModel) Server.getInstance().getProject("EACMDatabase").getKnowledgeBase());
		// Added before main runs, so an empty result shows that main cleared the context elements.
		served.createServiceCenterServer("stale_server");

		ContextAccessingAndProcessingMain.main(new String[0]);

		OntologyEACMInstance remote = new OntologyEACMInstance();
		assertNotNull(remote.getServiceCenterServerClass());
		assertEquals(0, remote.getAllContextElementInstances().size());
	}
}
