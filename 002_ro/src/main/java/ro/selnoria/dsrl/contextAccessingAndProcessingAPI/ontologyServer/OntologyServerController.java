package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.ontologyServer;

import java.io.IOException;

import edu.stanford.smi.protege.server.Server;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * Starts the ontology server that serves the context model project ("EACMDatabase", the project
 * file of the working folder) to the context model's remote clients.
 */
public class OntologyServerController {

	/**
	 * Static use only.
	 */
	private OntologyServerController() {
	}

	public static void startServer() throws IOException {
		// An IOException from starting propagates, and the log line is written only after a
		// successful start.
		Server.startServer();
		GlobalLoopLogger.getLogger().info("Ontology server started");
	}
}
