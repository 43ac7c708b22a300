/*
 * Starts the JADE control loop by loading a local OWL context model, building the entropy
 * evaluators and planning engine that the configuration selects, and filling that model with
 * server, CPU, memory and policy instances. Those instances come either from a remote context
 * model reached over RMI or, when deployed as an OpenNebula scheduler, from the service center's
 * defined servers. In cluster mode the servers are then grouped bottom-up into a tree of cluster
 * nodes. Only after the model is populated are the worker agents created, each sharing the same
 * local model instance. The first loop cycle is then triggered, either directly or through the
 * agent's own RMI API.
 */
package ro.selnoria.dsrl.mainModule.agents;

import edu.stanford.smi.protege.exception.OntologyLoadException;
import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import jade.core.Agent;
import jade.wrapper.AgentContainer;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import ro.selnoria.dsrl.actionEnforcementModule.actionEnforcement.ContextActionEnforcer;
import ro.selnoria.dsrl.actionEnforcementModule.actionEnforcement.impl.DefaultContextActionEnforcer;
import ro.selnoria.dsrl.actionEnforcementModule.agents.ActionPlanEnforcementAgent;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.factories.impl.DefaultServiceCenterManagementFactory;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.impl.DefaultCAPInteractions;
import ro.selnoria.dsrl.actionPlanningModule.agents.ActionPlanningAgent;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.impl.FFDPlanningEngine;
import ro.selnoria.dsrl.actionPlanningModule.reasoning.impl.ReinforcementLearningPlanningEngine;
import ro.selnoria.dsrl.clusterContext.contextAnalysis.ClusterContextEntropyEvaluation;
import ro.selnoria.dsrl.clusterContext.contextAnalysis.ClusterServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextAccessAndProcessing.ContextAccessAndProcessingAPI;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextAccessAndProcessing.impl.ContextAccessAndProcessing;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI.OntologyEACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions.ContextModelAccessException;
import ro.selnoria.dsrl.contextAnalysisModule.agents.ContextAnalysisAgent;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.PolicyAnalyser;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ContextEntropyEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.QoSPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultContextEntropyEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultQoSPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.DefaultServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl.SWRLContextEntropyEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.impl.DefaultPolicyAnalyser;
import ro.selnoria.dsrl.contextMonitoringModule.agents.ContextMonitoringAgent;
import ro.selnoria.dsrl.contextMonitoringModule.exposedFunctionality.rmiAPI.impl.RMIInterface;
import ro.selnoria.dsrl.mainModule.agents.behaviors.MAReceiveMessageBehavior;
import ro.selnoria.dsrl.openNebulaPlugin.agents.VMPoolMonitoringAgent;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.commonDtos.ServerInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfoToActivityDtoMapper;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;
import ro.selnoria.dsrl.utils.misc.AgentCreator;
import ro.selnoria.dsrl.workloadScheduler.WorkloadSchedulerAgent;

/**
 * Main agent - is the root for the GAMES working
 */
public class MainAgent extends Agent {
	/**
	 * Ontology-backed model built in setup and handed to the monitoring, analysis, planning,
	 * enforcement and workload scheduler agents; every server, cluster and policy created here
	 * lives in it.
	 */
	private EACMInstance localEacmInstance;
	/**
	 * Assigned only when not deployed as an OpenNebula scheduler; otherwise it is still null when
	 * passed to the enforcement agent.
	 */
	private ContextAccessAndProcessingAPI contextAccessAndProcessingAPI;

	/**
	 * <b>Agent setup:</b>
	 * 
	 * <ol>
	 * <li>instantiate and load the necessary components at MainController level
	 * </li>
	 * <li>instantiate all the necessary agents</li>
	 * </ol>
	 */
	@SuppressWarnings("unchecked")
	protected void setup() {
		GlobalLoopLogger.getLogger().info("Loading local ontology");
		// Relative path, so it is resolved against the process working directory.
		String ontologyFile = "./eacmOntology/EnergyAwareContextModel/EACM.owl";

		File file = new File(ontologyFile);
		OWLModel model = null;

		try {
			
			// Protege builds a Jena-backed OWL model from the file's URI string.
			model = ProtegeOWL.createJenaOWLModelFromURI(file.toURI().toString());
			
		} catch (OntologyLoadException e) {
			GlobalLoopLogger.error(e);
			GlobalLoopLogger.getLogger().info(e.toString());
			// Without a loaded ontology nothing else can be built, so the process exits with
			// status 1 instead of continuing with a null model.
			System.exit(1);
		}

		localEacmInstance = new OntologyEACMInstance(model);

		PolicyAnalyser policyAnalyser = new DefaultPolicyAnalyser();

		// The cluster-mode flag is read separately for the load evaluator, both entropy evaluators
		// and the hierarchy step below, so all of them follow the same configuration value.
		ServerLoadPolicyViolationEvaluator serverLoadViolationEvaluator = null;
		if (GeneralConfigurationManager.runningInClusterMode()) {
			serverLoadViolationEvaluator = new ClusterServerLoadPolicyViolationEvaluator();
		} else {
			serverLoadViolationEvaluator = new DefaultServerLoadPolicyViolationEvaluator();
		}
		QoSPolicyViolationEvaluator qosPolicyViolationEvaluator = new DefaultQoSPolicyViolationEvaluator();

		// This evaluator is given to the planning engine and the planning agent; the analysis
		// agent gets its own instance built below.
		ContextEntropyEvaluator entropyEvaluator = null;
		if (GeneralConfigurationManager.runningInClusterMode()) {
			entropyEvaluator = new ClusterContextEntropyEvaluation(
					policyAnalyser, serverLoadViolationEvaluator,
					qosPolicyViolationEvaluator);
		} else {
			entropyEvaluator = new DefaultContextEntropyEvaluator(policyAnalyser,
					serverLoadViolationEvaluator, qosPolicyViolationEvaluator);
		}


		// In non-cluster mode the analysis phase can use the SWRL evaluator, which is built
		// without the policy analyser.
		ContextEntropyEvaluator analysisPhaseContextEntropyEvaluator = null;
		if (GeneralConfigurationManager.runningInClusterMode()) {
			analysisPhaseContextEntropyEvaluator = new ClusterContextEntropyEvaluation(
					policyAnalyser, serverLoadViolationEvaluator,
					qosPolicyViolationEvaluator);
		} else {
			if (GeneralConfigurationManager.swrlEnabled()) {
				
				analysisPhaseContextEntropyEvaluator = new SWRLContextEntropyEvaluator(
						serverLoadViolationEvaluator,
						qosPolicyViolationEvaluator);
				
				
			} else {
				analysisPhaseContextEntropyEvaluator = new DefaultContextEntropyEvaluator(
						policyAnalyser, serverLoadViolationEvaluator,
						qosPolicyViolationEvaluator);
			}
		}

		PlanningEngine planningEngine = null;

		// Plain string comparison on the configured name; for any value other than "ffd" or "rl"
		// the engine stays null and null is what the agents receive.
		if (GeneralConfigurationManager.getPlanningEngine().equals("ffd")) {
			planningEngine = new FFDPlanningEngine(entropyEvaluator,
					localEacmInstance);
		} else if (GeneralConfigurationManager.getPlanningEngine()
				.equals("rl")) {
			planningEngine = new ReinforcementLearningPlanningEngine(
					entropyEvaluator, localEacmInstance);
				
		}


		// The same management object is shared by the enforcer, the RMI interface, the liveness
		// checks and the monitoring and VM pool agents.
		ServiceCenterManagement serviceCenterManagement = DefaultServiceCenterManagementFactory
				.getInstance().createServiceCenterManagement();

		ContextActionEnforcer contextActionEnforcer = new DefaultContextActionEnforcer(
				serviceCenterManagement);

		CAPInteractions capInteractions = null;
		EACMInstance remoteEacmInstance = null;

		// Raw list that first collects the leaf servers and, in cluster mode, is later overwritten
		// level by level with cluster nodes.
		List localServiceCenterServers = new ArrayList();
		if (!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()) {

			try {
				// do the connection to the RMI component providing CAP services
				GlobalLoopLogger.getLogger().info("Accessing CAP");

				// createContextInstance must run before getCurrentContextInstance, which returns
				// the remote model copied below.
				contextAccessAndProcessingAPI = new ContextAccessAndProcessing();

				contextAccessAndProcessingAPI.createContextInstance();
				remoteEacmInstance = contextAccessAndProcessingAPI
						.getCurrentContextInstance();
			} catch (ContextModelAccessException ex) {
				GlobalLoopLogger.getLogger().info("Terminating execution");
				GlobalLoopLogger
						.getLogger()
						.info("GAMES-Context Accessing and Processing API has not found on RMI at address localhost:1099");
				GlobalLoopLogger.getLogger().debug(ex.toString());

				// A visible frame whose top-left corner sits at the screen centre serves as the
				// parent of the error dialog, which blocks until dismissed; the process then exits
				// with status 1.
				JFrame f = new JFrame();
				f.setVisible(true);

				Toolkit toolkit = Toolkit.getDefaultToolkit();
				Dimension d = toolkit.getScreenSize();
				f.setLocation(d.width / 2, d.height / 2);

				JOptionPane
						.showMessageDialog(
								f,
								"GAMES-Context Accessing and Processing API has not found on RMI at address localhost:1099.\n "
										+ "Please run the GAMES-Context Accessing and Processing API component",
								"GAMES-Context Accessing and Processing API not running",
								JOptionPane.ERROR_MESSAGE);

				System.exit(1);

			}

			// Only this branch builds the CAP interactions; in the OpenNebula branch the variable
			// stays null.
			capInteractions = new DefaultCAPInteractions(
					contextAccessAndProcessingAPI);
			// expose RMI
			try {
				// A RemoteException here (for example, a port already bound) is only logged at
				// debug level, so startup continues without the API being exposed.
				Registry registry = LocateRegistry
						.createRegistry(GeneralConfigurationManager
								.getRMIAPIPort().intValue());

				RMIInterface rmiInterface = new RMIInterface(this,
						serviceCenterManagement, capInteractions);
				// Bound under the interface's fully qualified name, which is the same key looked
				// up further down.
				registry.rebind(RMIAPI.class.getName(), rmiInterface);
			} catch (RemoteException e) {
				GlobalLoopLogger.getLogger().debug(e.toString());
			}

			Collection serviceCenterServersOnRemote = remoteEacmInstance
					.getAllServiceCenterServerInstances();

			for (Iterator iter = serviceCenterServersOnRemote.iterator(); iter
					.hasNext();) {

				ServiceCenterServer remoteServerDefinition = (ServiceCenterServer) iter
						.next();
				CountDownLatch countDownLatch = new CountDownLatch(1000);

				// Only the first CPU and memory resource of each remote server are copied; an
				// empty resource collection would make next() throw NoSuchElementException.
				CPU cpu = (CPU) remoteServerDefinition.getCpuResources()
						.iterator().next();
				MEM memory = (MEM) remoteServerDefinition.getMemResources()
						.iterator().next();

				// The local individual is named after the remote IP address, and its CPU and
				// memory individuals are named from its local name.
				ServiceCenterServer serviceCenterServer = localEacmInstance
						.createServiceCenterServer(remoteServerDefinition
								.getIpAddress());

				CPU serviceCenterServerCPU = localEacmInstance
						.createCPU("CPU_for_"
								+ serviceCenterServer.getLocalName());
				MEM serviceCenterServerMEM = localEacmInstance
						.createMEM("MEM_for_"
								+ serviceCenterServer.getLocalName());

				
				serviceCenterServer.setEPKBId(remoteServerDefinition
						.getEPKBId());
				
				int coresNo = cpu.getCpuCoreCount();

				serviceCenterServerCPU.setEPKBId(cpu.getEPKBId());

				// The optimal CPU load is half the maximum; for example, a maximum of 100 gives an
				// optimal value of 50.
				Double maxCPUWorkload = new Double(cpu.getMaximumWorkLoad()
						.doubleValue());

				serviceCenterServerCPU.setMaximumWorkLoad(maxCPUWorkload);

				serviceCenterServerCPU.setOptimalWorkLoad(maxCPUWorkload / 2);

				serviceCenterServerCPU.setCpuCoreCount(coresNo);
				serviceCenterServer.setIpAddress(remoteServerDefinition
						.getIpAddress());
				serviceCenterServer.setMacAddress(remoteServerDefinition
						.getMacAddress());

				// All three resource weights are fixed at 0.3, whatever the remote values are.
				serviceCenterServer.setCPUWeight(0.3f);
				serviceCenterServer.setMEMWeight(0.3f);
				serviceCenterServer.setHDDWeight(0.3f);

				serviceCenterServer.setId(remoteServerDefinition.getId()); // remote
																			// ID
																			// is
																			// the
																			// same
																			// as
																			// the
																			// local
																			// ID

				// MEM
				Double totalMemory = memory.getMaximumWorkLoad();
				// Memory follows the same rule as CPU: the maximum is copied unchanged and the
				// optimal load is half of it.
				serviceCenterServerMEM.setMaximumWorkLoad(totalMemory);

				serviceCenterServerMEM.setOptimalWorkLoad(totalMemory / 2);

				Collection cpus = new ArrayList();
				Collection mems = new ArrayList();

				cpus.add(serviceCenterServerCPU);
				mems.add(serviceCenterServerMEM);

				// Fresh single-element collections replace the server's resource lists, so each
				// server owns exactly one CPU and one MEM.
				serviceCenterServer.setCpuResources(cpus);
				serviceCenterServer.setMemResources(mems);

				// Every server gets its own policy named "<localName>_EnergyPolicy", with the
				// server as both subject and target.
				ITComputingContextPolicy policy = localEacmInstance
						.createITComputingContextPolicy(serviceCenterServer
								.getLocalName() + "_EnergyPolicy");
				
				policy.addPolicySubject(serviceCenterServer);
				policy.addPolicyTarget(serviceCenterServer);

				policy.setPolicyWeight(0.3f);
				// The policy name is set to the policy individual's own ontology name.
				policy.setPolicyName(policy.getName());
				policy.setEvaluationCondition("Evaluation_condition");

				serviceCenterServer.setServiceCenterServerPolicy(policy);

				synchronized (localServiceCenterServers) {
					localServiceCenterServers.add(serviceCenterServer);
				}

				try {
					// The isActive flag comes from a live check on the server's IP; on failure it
					// is logged and left unset while the server stays in the list.
					serviceCenterServer
							.setIsActive(serviceCenterManagement
									.serverIsAlive(serviceCenterServer
											.getIpAddress()));
				} catch (ServiceCenterAccessException e) {
					GlobalLoopLogger.getLogger().info(e.toString());
					GlobalLoopLogger.error(e);
				}
			}


		} else {
			try {
				// If this listing or any step inside the loop throws ServiceCenterAccessException,
				// the remaining servers are skipped, but those already added are kept.
				List serverInfos = serviceCenterManagement
						.getDefinedServers();

				for (Iterator<ServerInfo> itr = serverInfos.iterator(); itr
						.hasNext();) {
					ServerInfo serverInfo = itr.next();

					ServiceCenterServer serviceCenterServer = localEacmInstance
							.createServiceCenterServer(serverInfo
									.getHostName());

					CPU serviceCenterServerCPU = localEacmInstance
							.createCPU("CPU_for_"
									+ serviceCenterServer.getLocalName());
					MEM serviceCenterServerMEM = localEacmInstance
							.createMEM("MEM_for_"
									+ serviceCenterServer.getLocalName());

					// Integer division; for example, a total CPU of 400 gives 4 cores and 250
					// gives 2.
					int coresNo = serverInfo.getTotalCpu() / 100;
					// The configured percentage becomes a fraction; with 70 and a total CPU of
					// 400, the optimal CPU load is 0.7 × 400 = 280.
					float optimumLoadPercentage = GeneralConfigurationManager
							.getResourceLoadOptimalValue() / 100f;

					Double maxCPUWorkload = new Double(
							serverInfo.getTotalCpu());
					serviceCenterServerCPU.setMaximumWorkLoad(maxCPUWorkload);

					serviceCenterServerCPU.setOptimalWorkLoad(optimumLoadPercentage
							* maxCPUWorkload);

					serviceCenterServerCPU.setCpuCoreCount(coresNo);
					serviceCenterServer.setIpAddress(serverInfo.getHostName());
					serviceCenterServer
							.setMacAddress(serverInfo.getMacAddress());

					serviceCenterServer.setCPUWeight(0.3f);
					serviceCenterServer.setMEMWeight(0.3f);
					serviceCenterServer.setHDDWeight(0.3f);

					// Here the local ID is taken from the server's cloud ID instead of a remote
					// model ID.
					serviceCenterServer.setId(serverInfo.getCloudID()); // remote
																		// ID
																		// is the
																		// same
																		// as the
																		// local
																		// ID

					// MEM
					Double totalMemory = new Double(serverInfo.getTotalMem()) / 1024;
					// The configured fraction also sets optimal memory; for example, a total of
					// 4194304 is divided by 1024 to give 4096.0, and 70 percent of that is 2867.2.
					serviceCenterServerMEM.setMaximumWorkLoad(totalMemory);

					serviceCenterServerMEM.setOptimalWorkLoad(optimumLoadPercentage
							* totalMemory);

					Collection cpus = new ArrayList();
					Collection mems = new ArrayList();

					cpus.add(serviceCenterServerCPU);
					mems.add(serviceCenterServerMEM);


					serviceCenterServer.setCpuResources(cpus);
					serviceCenterServer.setMemResources(mems);

					ITComputingContextPolicy policy = localEacmInstance
							.createITComputingContextPolicy(serviceCenterServer
									.getLocalName() + "_EnergyPolicy");
					
					policy.addPolicySubject(serviceCenterServer);
					policy.addPolicyTarget(serviceCenterServer);

					policy.setPolicyWeight(0.3f);
					policy.setPolicyName(policy.getName());
					policy.setEvaluationCondition("Evaluation_condition");

					serviceCenterServer.setServiceCenterServerPolicy(policy);

					synchronized (localServiceCenterServers) {
						localServiceCenterServers.add(serviceCenterServer);
					}

					// As in the remote branch, a liveness failure here is only logged, and the
					// server stays in the model with its isActive flag unset.
					try {
						serviceCenterServer
								.setIsActive(serviceCenterManagement
										.serverIsAlive(serviceCenterServer
												.getIpAddress()));
					} catch (ServiceCenterAccessException e) {
						GlobalLoopLogger.getLogger().info(e.toString());
						GlobalLoopLogger.error(e);
					}
				}

			} catch (ServiceCenterAccessException e) {
				GlobalLoopLogger.error(e);
			}

			// expose RMI
			try {
				// Exposed only after the servers are loaded, with null CAP interactions in this
				// branch.
				Registry registry = LocateRegistry
						.createRegistry(GeneralConfigurationManager
								.getRMIAPIPort().intValue());
				RMIInterface rmiInterface = new RMIInterface(this,
						serviceCenterManagement, capInteractions);
				registry.rebind(RMIAPI.class.getName(), rmiInterface);
			} catch (RemoteException e) {
				GlobalLoopLogger.getLogger().debug(e.toString());
			}
		}

		// The hierarchy is built only in cluster mode and only when at least one server was
		// loaded, since the loop reads element 0.
		if (GeneralConfigurationManager.runningInClusterMode()
				&& localServiceCenterServers.size() > 0) {

			ServiceCenterServer serviceCenterServerTemplate = (ServiceCenterServer) localServiceCenterServers
					.listIterator().next();

			int clusterSize = GeneralConfigurationManager.getClusterSize();
			int index = 0;
			int clusterLevel = 0;
			// Each pass packs the current level into clusters of up to clusterSize nodes until one
			// node remains; for example, 7 servers with size 3 give Cluster_0_0 (3), Cluster_0_1
			// (3) and Cluster_0_2 (1), then Cluster_1_0 holding those three, which becomes the
			// root.
			while (true) {
				// building the context hierarchy for the servers in the service
				// center - done in a bottom up approach

				if (localServiceCenterServers.size() <= 1) {
					ServiceCenterServer rootServiceCenterServer = (ServiceCenterServer) localServiceCenterServers
							.get(0);
					rootServiceCenterServer.setIsRootCluster(true);
					break;
				}
				index = 0;
				int serversNo = localServiceCenterServers.size();
				List selectedClusters = new ArrayList<>();
				// The counter i is advanced only by the inner loop, so each outer pass consumes up
				// to clusterSize nodes for one new cluster.
				for (int i = 0; i < serversNo;) {
					ServiceCenterServer serviceCenterServer = localEacmInstance
							.createServiceCenterServer("Cluster_" + clusterLevel
									+ "_" + index);
					serviceCenterServer.setIsCluster(true);

					ITComputingContextPolicy policy = localEacmInstance
							.createITComputingContextPolicy(serviceCenterServer
									.getLocalName() + "_EnergyPolicy");
					policy.addPolicySubject(serviceCenterServer);
					policy.addPolicyTarget(serviceCenterServer);

					policy.setPolicyWeight(0.3f);
					policy.setPolicyName(policy.getName());
					policy.setEvaluationCondition("Evaluation_condition");

					// Stops at clusterSize children or at the end of the level, which lets the
					// last cluster hold fewer children.
					for (int j = 0; j < clusterSize && serversNo > i; j++, i++) {

						ServiceCenterServer selectedServer = (ServiceCenterServer) localServiceCenterServers
								.get(i);
						serviceCenterServer
								.addResource((ServiceCenterITComputingResource) selectedServer);
					}
					selectedClusters.add(serviceCenterServer);
					serviceCenterServer.setServiceCenterServerPolicy(policy);
					index++;
				}
				// The list is cleared and refilled with the new clusters so the next pass groups
				// this level's clusters.
				localServiceCenterServers.clear();
				localServiceCenterServers.addAll(selectedClusters);
				clusterLevel++;
			}
		}

		AgentContainer container = getContainerController();


		// The behaviour is registered and told the four loop agent names before those agents
		// exist; the VM pool and workload agents are not registered with it.
		MAReceiveMessageBehavior behaviour = new MAReceiveMessageBehavior(this);
		this.addBehaviour(behaviour);

		behaviour
				.addRunningAgentName(ContextMonitoringAgent.class.getName());
		behaviour.addRunningAgentName(ContextAnalysisAgent.class.getName());
		behaviour.addRunningAgentName(ActionPlanningAgent.class.getName());
		behaviour.addRunningAgentName(ActionPlanEnforcementAgent.class
				.getName());

		// Agents are created only after the local model is populated, so they start on the full
		// server set and hierarchy.
		AgentCreator.createAgent(container,
				ContextMonitoringAgent.class, localEacmInstance,
				remoteEacmInstance, serviceCenterManagement, capInteractions, planningEngine);

		AgentCreator.createAgent(container,
				ContextAnalysisAgent.class, localEacmInstance,
				analysisPhaseContextEntropyEvaluator);

		AgentCreator.createAgent(container,
				ActionPlanningAgent.class, localEacmInstance,
				entropyEvaluator, planningEngine, capInteractions);

		AgentCreator.createAgent(
				container,
				ActionPlanEnforcementAgent.class,
				localEacmInstance,
				contextAccessAndProcessingAPI, contextActionEnforcer,
				capInteractions, planningEngine);

		// VM pool monitoring runs only in the OpenNebula deployment, and only when pooling is
		// enabled.
		if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()
				&& GeneralConfigurationManager.isVMPoolingEnabled()) {
			AgentCreator.createAgent(container,
					VMPoolMonitoringAgent.class,
					serviceCenterManagement);
		}

		// In OpenNebula mode, virtual machines that already exist are replayed as a deployment
		// notification; with none, analysis is started directly.
		if (GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()) {
			List pendingTasks = new ArrayList();
			try {
				// If this call fails, pendingTasks stays empty and context analysis is started
				// directly.
				pendingTasks = serviceCenterManagement
						.getAllVirtualMachines();
			} catch (ServiceCenterAccessException e) {
				GlobalLoopLogger.error(e);
			}

			List activityDtos = new ArrayList();

			for (Iterator itr = pendingTasks.iterator(); itr.hasNext();) {

				VirtualTaskInfo virtualTaskInfo = (VirtualTaskInfo) itr
						.next();
				activityDtos.add(VirtualTaskInfoToActivityDtoMapper
						.map(virtualTaskInfo));
			}

			if (activityDtos.size() > 0) {
				// Passing a correctly sized array lets toArray fill it and return it as
				// Serializable[].
				Serializable[] toBeSent = new Serializable[activityDtos.size()];
				toBeSent = (Serializable[]) activityDtos.toArray(toBeSent);
				try {
					// The lookup goes to the registry created earlier in this method on the same
					// port; any failure is logged, and no start message is sent on this path.
					Registry registry = LocateRegistry
							.getRegistry(GeneralConfigurationManager
									.getRMIAPIPort().intValue());

					RMIAPI rmiapi = (RMIAPI) registry.lookup(RMIAPI.class
							.getName());
					rmiapi.processCommand(
							RMICommand.SERVICE_COLLECTION_DEPLOYMENT_NOTIFICATION,
							toBeSent);
				} catch (Exception ex) {
					GlobalLoopLogger.error(ex);
					ex.printStackTrace();
				}

			} else {
				// With no pending virtual machines, the analysis agent is told to start the first
				// cycle.
				InterAgentMessageBuilder.sendMessage(this,
						ContextAnalysisAgent.class,
						AgentMessageType.START_CONTEXT_ANALYSIS);
			}
		} else {
			// Outside OpenNebula mode the first cycle is always started by a direct message to the
			// analysis agent.
			InterAgentMessageBuilder.sendMessage(this,
					ContextAnalysisAgent.class,
					AgentMessageType.START_CONTEXT_ANALYSIS);
		}
		// The workload scheduler is created after the start message is sent and shares the local
		// model and the CAP interactions.
		if (GeneralConfigurationManager.usesWorkloadGenerator()) {
			AgentCreator.createAgent(container,
					WorkloadSchedulerAgent.class, localEacmInstance, capInteractions);

		}

		try {
			// An interruption during this one-second pause is only printed, and startup still logs
			// completion.
			Thread.sleep(1000);
		} catch (InterruptedException e3) {
			e3.printStackTrace();
		}
		GlobalLoopLogger.getLogger().info("MA started");
	}

	
}
