/*
 * Registers a batch of new physical servers in one JADE step. For each DTO it creates a server
 * individual linked to one CPU, one memory and one storage resource, plus a default energy policy
 * whose subject and target are the server. It then records initial values and asks service center
 * management to add the matching host, keeping the id that call returns.
 */
package ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors;

import jade.core.Agent;
import jade.core.behaviours.OneShotBehaviour;

import java.util.ArrayList;
import java.util.List;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDD;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.utils.commonDtos.ExtendedServerDto;
import ro.selnoria.dsrl.utils.commonDtos.PhysicalHost;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

@SuppressWarnings("serial")
public class CMAAddServersBehavior extends OneShotBehaviour {

	private EACMInstance eacmInstance;
	private List<ExtendedServerDto> serversToBeAdded;
	private ServiceCenterManagement serviceCenterManagement;
	public CMAAddServersBehavior(Agent agent, EACMInstance eacmInstance, List<ExtendedServerDto> serversToBeAdded, ServiceCenterManagement serviceCenterManagement) {
		super(agent);
		this.eacmInstance = eacmInstance;
		this.serversToBeAdded = serversToBeAdded;
		this.serviceCenterManagement = serviceCenterManagement;
	}

	@Override
	public void action() {
			// One list holds energy states 0 and 1, and the same list object is given to every
			// server, CPU and memory resource created here.
			ArrayList<Integer> energyStates = new ArrayList<Integer>();
			energyStates.add(0);// to configure as sleeping state
			energyStates.add(1);// to configure as working state
			for (ExtendedServerDto extendedServerDto : serversToBeAdded) {
				String serverName = extendedServerDto.getServerName();
				ServiceCenterServer serviceCenterServer = eacmInstance.createServiceCenterServer(serverName);
				serviceCenterServer.setEPKBId(extendedServerDto.getEpkbID());
				serviceCenterServer.setIpAddress(extendedServerDto.getIpAddress());
				serviceCenterServer.setMacAddress(extendedServerDto.getMacAddress());
				// New servers start inactive in energy state 0, which DefaultPolicyAnalyser treats
				// as respecting its energy policy without a load check.
				serviceCenterServer.setIsActive(false);
				serviceCenterServer.setResourceID(serviceCenterServer.getName());
				serviceCenterServer.setEnergyStates(energyStates);
				serviceCenterServer.setCurrentEnergyState(0);
				serviceCenterServer.addResourceWorkloadProperty("Workload_Property");
				//create cpu
				CPU cpuResource = eacmInstance.createCPU(serverName + "_CPU");
				cpuResource.setResourceID(cpuResource.getName());
				cpuResource.setCurrentEnergyState(0);
				// The weights are fixed: CPU at 0.5 and memory at 0.25.
				serviceCenterServer.setCPUWeight(0.5f);
				int coreCount = extendedServerDto.getCoreNo();
				double maximumCPU;
				double optimumCPU;
					maximumCPU = extendedServerDto.getMaximumCPU();
					optimumCPU = extendedServerDto.getOptimalCPU();
				cpuResource.setCpuCoreCount(coreCount);
				cpuResource.setEnergyStates(energyStates);
				// CPU workloads are per-core values multiplied by the core count: maximum 90 and
				// optimal 30 on 4 cores give 360 and 120.
				cpuResource.setMaximumWorkLoad(maximumCPU * coreCount);
				cpuResource.setOptimalWorkLoad(optimumCPU * coreCount);
				List<CPU> cpuResourceList = new ArrayList<CPU>();
				cpuResourceList.add(cpuResource);
				serviceCenterServer.setCpuResources(cpuResourceList);
				//create mem
				MEM memResource = eacmInstance.createMEM(serverName + "_Memory");
				memResource.setResourceID(memResource.getName());
				// Memory limits are taken as given, with no core scaling.
				memResource.setMaximumWorkLoad((extendedServerDto.getMaximumMemory()));
				memResource.setOptimalWorkLoad(extendedServerDto.getOptimalMemory());
				memResource.setEnergyStates(energyStates);
				memResource.setCurrentEnergyState(0);
				
				serviceCenterServer.setMEMWeight(0.25f);
				List<MEM> memResourceList = new ArrayList<MEM>();
				memResourceList.add(memResource);
				serviceCenterServer.setMemResources(memResourceList);
				//create storage
				HDD hddResource = eacmInstance.createHDD(serverName + "_Storage");
				hddResource.setResourceID(hddResource.getName());
				//create server energy policy
				ITComputingContextPolicy defaultEnergyPolicy = eacmInstance.createITComputingContextPolicy(serviceCenterServer.getLocalName() + "_EnergyPolicy");
				defaultEnergyPolicy.addPolicySubject(serviceCenterServer);
				defaultEnergyPolicy.addPolicyTarget(serviceCenterServer);
				defaultEnergyPolicy.setPolicyWeight(0.3f);
				defaultEnergyPolicy.setPolicyName(defaultEnergyPolicy.getName());
				defaultEnergyPolicy.setEvaluationCondition("Evaluation_condition");
				
				// Part-of links are set before markInitialValues is called.
				// CMAAddActivitiesBehavior later calls resetInitialValues on every server.
				cpuResource.addPartOf(serviceCenterServer);
				memResource.addPartOf(serviceCenterServer);
				hddResource.addPartOf(serviceCenterServer);
				serviceCenterServer.markInitialValues();
				
				// The host carries the server name, the model id and fixed im, tm and vmm values.
				PhysicalHost physicalHost = new PhysicalHost();
				physicalHost.setHostname(serverName);
				physicalHost.setIm("im_kvm");
				physicalHost.setTm("tm_ssh");
				physicalHost.setVmm("vmm_kvm");
				physicalHost.setId(serviceCenterServer.getId());
				try {
					// If adding the host fails, the error is logged and the local object is kept,
					// so the server's id is set back to its own value. Otherwise the server takes
					// the id the call returned.
					physicalHost = serviceCenterManagement.addHost(physicalHost);
				} catch (ServiceCenterAccessException e) {
					GlobalLoopLogger.error(e);
				}
				serviceCenterServer.setId(physicalHost.getId());
			}
	}


}
