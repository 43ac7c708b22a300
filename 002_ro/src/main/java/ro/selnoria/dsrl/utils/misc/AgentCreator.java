/*
 * Creates and starts a JADE agent in the given container, using the class's full name as both the
 * agent name and the class to load. Creation or start failures are logged at debug level only, and
 * the caller is not told.
 */
package ro.selnoria.dsrl.utils.misc;

import jade.wrapper.AgentContainer;
import jade.wrapper.AgentController;
import jade.wrapper.StaleProxyException;

import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class AgentCreator {

	private AgentCreator() {
	}

	public static void createAgent(AgentContainer agentContainer, Class agentClass, Object... args) {
		AgentController contextAnalysisAgentContainer;
		try {
			contextAnalysisAgentContainer = agentContainer.createNewAgent(agentClass.getName(), agentClass.getName(), args);
			contextAnalysisAgentContainer.start();
		} catch (StaleProxyException e) {
			GlobalLoopLogger.getLogger().debug(e.toString());
		}

	}
}
