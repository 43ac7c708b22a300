/*
 * Drives the pending-VM pipeline for VMPoolMonitoringAgent from two sources: a Swing timer that
 * polls every configured interval, and ACTION_PLAN_EXECUTION_COMPLETED messages received on the
 * agent thread. Both poll the agent and, when VMs are pending, call processAllVMs, which maps them
 * to ActivityDto objects and sends them in one RMI call. A successful send stops the timer until a
 * later completion message finds nothing pending; a failed one forgets the VMs' ids and restarts
 * the timer. The timer callback runs on the Swing event thread, so the agent's pending list is
 * reached from two threads.
 */
package ro.selnoria.dsrl.openNebulaPlugin.agents.behaviors;

import jade.core.behaviours.CyclicBehaviour;
import jade.lang.acl.ACLMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.List;

import ro.selnoria.dsrl.openNebulaPlugin.agents.VMPoolMonitoringAgent;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.agentsCommunication.InterAgentMessageBuilder;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfoToActivityDtoMapper;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class ReceiveMessagesVMPoolMonitoringAgentBehavior extends CyclicBehaviour implements Interruptable {

	private VMPoolMonitoringAgent agent;
	private javax.swing.Timer vmPoolingTimer;

	public ReceiveMessagesVMPoolMonitoringAgentBehavior(VMPoolMonitoringAgent agent) {
		super(agent);
		this.agent = agent;
		final VMPoolMonitoringAgent monitoringAgent = agent;
		// periodically polls for pending VMs and forwards them when some are found
		vmPoolingTimer = new javax.swing.Timer(GeneralConfigurationManager.getVMPoolingInterval(), new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				monitoringAgent.poolForPendingVMs();
				if(monitoringAgent.hasPendingVMs()) {
					processAllVMs();
				}
			}
		});
		vmPoolingTimer.start();
	}

	@Override
	public void action() {
		ACLMessage inboundMessage = agent.blockingReceive();
		// Messages without a readable command as first element are ignored.
		Object content[] = InterAgentMessageBuilder.contentOf(inboundMessage);
		if(content == null) {
			return;
		}
		// Only ACTION_PLAN_EXECUTION_COMPLETED is handled; any other command is read and dropped.
		AgentMessageType command = (AgentMessageType) content[0];

		switch(command) {
		case ACTION_PLAN_EXECUTION_COMPLETED:
			agent.poolForPendingVMs();
			if(agent.hasPendingVMs()) {
				// Polling stays stopped until the next completion message once the pending VMs
				// are sent; it goes on if sending them failed.
				processAllVMs();
			} else {
				// restart resets the delay, so the next timer poll comes one full interval from
				// now.
				vmPoolingTimer.restart();
			}
			break;
		}

	}

	@SuppressWarnings("unused")
	private void processNextVM() {
		VirtualTaskInfo virtualTaskInfo = agent.getNextPendingVM();
		ActivityDto activityDto = new ActivityDto();
		activityDto.setEpkbID("A");
		activityDto.setIp(virtualTaskInfo.getNetworkInfo().getIp());
		activityDto.setId(virtualTaskInfo.getId() + "");
		activityDto.setTaskName(virtualTaskInfo.getTaskName());
		activityDto.setRequestedCPUMin((int) virtualTaskInfo.getRequestedCPU());
		activityDto.setRequestedCPUMax((int) virtualTaskInfo.getRequestedCPU());
		activityDto.setRequestedMemoryMin(virtualTaskInfo.getRequestedMemory());
		activityDto.setRequestedMemoryMax(virtualTaskInfo.getRequestedMemory());

		try {
			Registry registry = LocateRegistry.getRegistry(GeneralConfigurationManager.getRMIAPIPort());
			RMIAPI rmiapi = (RMIAPI) registry.lookup(RMIAPI.class.getName());
			rmiapi.processCommand(RMICommand.SERVICE_COLLECTION_DEPLOYMENT_NOTIFICATION, activityDto);
		} catch (Exception ex) {
			GlobalLoopLogger.error(ex);
		}
	}

	private void processAllVMs() {
		// The agent's own list, not a copy; the catch passes this same list to forgetAnnouncedVMs.
		List<VirtualTaskInfo> pendingTasks = agent.getPendingVirtualMachines();
		List<ActivityDto> activityDtos = new ArrayList<ActivityDto>();
		for(VirtualTaskInfo virtualTaskInfo:pendingTasks) {
			activityDtos.add(VirtualTaskInfoToActivityDtoMapper.map(virtualTaskInfo));
		}
		// With nothing pending, no call is made and the timer is simply stopped.
		if(activityDtos.size() > 0) {
			Serializable[] toBeSent = new Serializable[activityDtos.size()];
			toBeSent = activityDtos.toArray(toBeSent);
			try {
				// The registry is looked up on every send, so one that was not reachable last time
				// is tried again.
				Registry registry = LocateRegistry.getRegistry(GeneralConfigurationManager.getRMIAPIPort());
				RMIAPI rmiapi = (RMIAPI) registry.lookup(RMIAPI.class.getName());
				rmiapi.processCommand(RMICommand.SERVICE_COLLECTION_DEPLOYMENT_NOTIFICATION, toBeSent);
			} catch (Exception ex) {
				GlobalLoopLogger.error(ex);
				// Not sent: the next poll finds these VMs again and sends them.
				agent.forgetAnnouncedVMs(pendingTasks);
				vmPoolingTimer.restart();
				return;
			}
		}
		// Once sent, polling resumes only after the next ACTION_PLAN_EXECUTION_COMPLETED with
		// nothing pending.
		vmPoolingTimer.stop();
	}

	@Override
	public void terminate() {

	}

}
