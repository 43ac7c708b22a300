/*
 * Stand-in for the OpenNebula client API (org.opennebula.client.vm.VirtualMachinePool): the VMs of
 * the simulated cloud.
 */
package org.opennebula.client.vm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.opennebula.client.Client;
import org.opennebula.client.OneResponse;
import org.opennebula.client.SimulatedCloud;

/**
 * The VMs of the cloud as read by the last info() call.
 */
public class VirtualMachinePool implements Iterable<VirtualMachine> {

	private final Client client;
	private final List<VirtualMachine> vms = new ArrayList<VirtualMachine>();

	public VirtualMachinePool(Client client) {
		this.client = client;
	}

	public OneResponse info() {
		vms.clear();
		for (SimulatedCloud.VmRecord vm : client.getCloud().vms()) {
			vms.add(new VirtualMachine(vm.id, client));
		}
		// Lists DONE VMs, which OpenNebula's pool info omits.
		return OneResponse.success(String.valueOf(vms.size()));
	}

	public Iterator<VirtualMachine> iterator() {
		return vms.iterator();
	}
}
