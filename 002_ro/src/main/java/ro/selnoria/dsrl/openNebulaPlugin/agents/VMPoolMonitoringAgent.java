/*
 * Keeps the VMs that the service center reports as pending and hands each one to the loop only
 * once. setup reads the ServiceCenterManagement from the first startup argument and adds the
 * message behaviour. Each poll replaces the pending list with fresh results minus ids already in
 * the announced set, and forgetAnnouncedVMs takes ids back out so that a failed send is retried.
 * The behaviour reads the list through hasPendingVMs, getPendingVirtualMachines and
 * getNextPendingVM.
 */
package ro.selnoria.dsrl.openNebulaPlugin.agents;

import jade.core.Agent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.openNebulaPlugin.agents.behaviors.ReceiveMessagesVMPoolMonitoringAgentBehavior;
import ro.selnoria.dsrl.utils.commonDtos.VirtualTaskInfo;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.exceptions.ServiceCenterAccessException;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class VMPoolMonitoringAgent extends Agent implements Interruptable {

	private List<VirtualTaskInfo> pendingVirtualMachines;
	/**
	 * Ids already handed on; the set only shrinks through forgetAnnouncedVMs.
	 */
	private Set<Integer> announcedVirtualMachines = new HashSet<Integer>();
	private ServiceCenterManagement serviceCenterManagement;
	private ReceiveMessagesVMPoolMonitoringAgentBehavior behavior;

	@Override
	protected void setup() {
		Object[] args = this.getArguments();
		if (args != null && args.length > 0) {
			serviceCenterManagement = (ServiceCenterManagement) args[0];
		} else {
			GlobalLoopLogger.getLogger().info("VMPMA not enough parameters received.Terminating");
			takeDown();
		}
		behavior = new ReceiveMessagesVMPoolMonitoringAgentBehavior(this);

		addBehaviour(behavior);

		pendingVirtualMachines = new ArrayList<VirtualTaskInfo>();
	}

	public boolean hasPendingVMs() {
		return !pendingVirtualMachines.isEmpty();
	}

	public void poolForPendingVMs() {
		try {
			pendingVirtualMachines = serviceCenterManagement.getPendingVirtualMachines();
			// A VM is announced once: one the loop could not place stays an activity of the
			// context model until the next event, instead of starting a new plan after each plan.
			for (Iterator<VirtualTaskInfo> iterator = pendingVirtualMachines.iterator(); iterator.hasNext();) {
				// Set.add returns false for a known id: with announced {7} and a poll returning 4
				// and 7, the list keeps only 4 and the set becomes {4, 7}.
				if (!announcedVirtualMachines.add(iterator.next().getId())) {
					iterator.remove();
				}
			}
		} catch (ServiceCenterAccessException e) {
			// On failure the previous list is kept as it was.
			GlobalLoopLogger.error(e);
			GlobalLoopLogger.debug(e);
		}
	}

	/** The given VMs were not announced after all: the next poll takes them again. */
	public void forgetAnnouncedVMs(List<VirtualTaskInfo> virtualMachines) {
		for (VirtualTaskInfo virtualMachine : virtualMachines) {
			announcedVirtualMachines.remove(virtualMachine.getId());
		}
	}

	public VirtualTaskInfo getNextPendingVM() {
		if (!pendingVirtualMachines.isEmpty()) {
			// Takes from the front, shrinking the same list that getPendingVirtualMachines
			// returns.
			return pendingVirtualMachines.remove(0);
		} else {
			return null;
		}
	}

	public List<VirtualTaskInfo> getPendingVirtualMachines() {
		return pendingVirtualMachines;
	}

	@Override
	public void terminate() {
		behavior.terminate();
	}
}
