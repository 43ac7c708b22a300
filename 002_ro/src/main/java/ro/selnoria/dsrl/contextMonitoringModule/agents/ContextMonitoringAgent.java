/*
 * Runs the context monitoring agent on the JADE platform. setup takes its collaborators from the
 * agent's start arguments and installs the message-receiving behaviour with those collaborators.
 * It then loads the stored context situations into the similar-situation clusters. terminate stops
 * any context-updating thread and tells MainAgent that execution has ended.
 */
package ro.selnoria.dsrl.contextMonitoringModule.agents;

import jade.core.Agent;
import jade.wrapper.AgentController;

import java.util.Collection;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.utils.knowledgeBaseInterraction.impl.ContextSituationAccess;
import ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors.CMAReceiveMessageBehavior;
import ro.selnoria.dsrl.mainModule.agents.MainAgent;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;
import ro.selnoria.dsrl.utils.similarContextIdentification.SimilarContextSituationIdentification;

public class ContextMonitoringAgent extends Agent implements Interruptable {
	
	private AgentController contextAnalysisAgentContainer;
	private EACMInstance localEacmInstance;
	private CAPInteractions CAPInteractions;
	private ServiceCenterManagement serviceCenterManagement;
	private PlanningEngine planningEngine;
	private Thread contextUpdatingThread;
	
	/**
	 * Fetches every stored situation and adds them to the shared identification's energy clusters.
	 * Only after that does it initialize those clusters from the same situations.
	 */
	public void loadMemory() {
		Collection situations = ContextSituationAccess.getSituations();
		SimilarContextSituationIdentification contextSituationIdentification = SimilarContextSituationIdentification.getIdentification();
		contextSituationIdentification.addSituationsToEnergyClusters(situations);
		contextSituationIdentification.initializeEnergyClusters(contextSituationIdentification.getEnergyClusters(), situations);
	}

	@Override
	protected void setup() {
		Object[] args = getArguments();
		// At least five arguments are needed because index 4 is read. The expected types are
		// EACMInstance at index 0, ServiceCenterManagement at 2, CAPInteractions at 3 and
		// PlanningEngine at 4.
		if (args != null && args.length > 4) {
			localEacmInstance = (EACMInstance) args[0];
			serviceCenterManagement = (ServiceCenterManagement) args[2];
			CAPInteractions = (CAPInteractions) args[3];
			planningEngine = (PlanningEngine) args[4];
		} else {
			GlobalLoopLogger.getLogger().info("CMA not enough parameters received.Terminating");
			takeDown();
		}
		// The behaviour is added before loadMemory runs, but JADE schedules behaviours only after
		// setup returns, so message handling starts once memory is loaded.
		addBehaviour(new CMAReceiveMessageBehavior(this, localEacmInstance, serviceCenterManagement, CAPInteractions, planningEngine));
		GlobalLoopLogger.getLogger().info("CMA started");
		loadMemory();
		GlobalLoopLogger.getLogger().info("Memory loaded");
	}
	
	/**
	 * Each call replaces the stored thread reference, so terminate can interrupt and join only the
	 * most recently started thread.
	 */
	public void updateContextModel() {
		contextUpdatingThread = new Thread() {
			public void run() {
			}
		};
		contextUpdatingThread.start();
	}
	
	@Override
	public void terminate() {
		// The thread is interrupted and then joined, so it has finished before MainAgent is
		// notified. If this wait is itself interrupted, the error is logged and the message is
		// still sent.
		if (contextUpdatingThread != null && contextUpdatingThread.isAlive()) {
			contextUpdatingThread.interrupt();
			try {
				contextUpdatingThread.join();
			} catch (InterruptedException e) {
				GlobalLoopLogger.error(e);
			}
		}
		
		InterAgentMessageBuilder.sendMessage(this, MainAgent.class, AgentMessageType.EXECUTION_TERMINATED);
	}
}
