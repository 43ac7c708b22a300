/*
 * Stand-in for the OpenNebula client API (org.opennebula.client.vm.VirtualMachine): a virtual
 * machine of the simulated cloud.
 */
package org.opennebula.client.vm;

import org.opennebula.client.Client;
import org.opennebula.client.OneResponse;
import org.opennebula.client.SimulatedCloud;

/**
 * A VM by id. The getters read the state of the cloud at the time of the call.
 */
public class VirtualMachine {

	private final int id;
	private final Client client;

	public VirtualMachine(int id, Client client) {
		this.id = id;
		this.client = client;
	}

	/** Creates a pending VM from a template (NAME, CPU in cores, MEMORY in MB); the message is its id. */
	public static OneResponse allocate(Client client, String template) {
		if (client == null) {
			return OneResponse.failure("No client");
		}
		try {
			return OneResponse.success(String.valueOf(client.getCloud().allocate(template)));
		} catch (RuntimeException e) {
			return OneResponse.failure("Invalid template: " + e.getMessage());
		}
	}

	private SimulatedCloud.VmRecord record() {
		return client.getCloud().vm(id);
	}

	public OneResponse info() {
		return OneResponse.of(() -> record(), String.valueOf(id));
	}

	/** Starts the VM on the host. */
	public OneResponse deploy(int hostId) {
		// A running VM is moved here; OpenNebula deploys only pending or held VMs.
		return OneResponse.of(() -> client.getCloud().place(id, hostId), String.valueOf(id));
	}

	/** Moves the running VM to another host. */
	public OneResponse migrate(int hostId) {
		return OneResponse.of(() -> {
			if (!record().state.equals(SimulatedCloud.RUNNING)) {
				throw new IllegalStateException("VM " + id + " is not running");
			}
			client.getCloud().place(id, hostId);
		}, String.valueOf(id));
	}

	/** Shuts the VM down and removes it from its host; it stays in the pool as done. */
	public OneResponse delete() {
		return OneResponse.of(() -> client.getCloud().delete(id), String.valueOf(id));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return record().name;
	}

	/** PENDING, RUNNING or DONE. */
	public String getState() {
		return record().state;
	}

	/** The host the VM runs on, -1 when it runs on none. */
	public int getHostId() {
		return record().hostId;
	}

	/** CPU, in percent of one core. */
	public int getCpu() {
		return record().cpu;
	}

	/** Memory, in MB. */
	public int getMemory() {
		return record().memory;
	}

	public String getTemplate() {
		return record().template;
	}
}
