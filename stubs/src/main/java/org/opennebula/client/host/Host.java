/*
 * Stand-in for the OpenNebula client API (org.opennebula.client.host.Host): a physical host of the
 * simulated cloud.
 */
package org.opennebula.client.host;

import org.opennebula.client.Client;
import org.opennebula.client.OneResponse;
import org.opennebula.client.SimulatedCloud;

/**
 * A host by id. CPU in percent of one core, memory in KB; the getters read the state of the cloud
 * at the time of the call.
 */
public class Host {

	private final int id;
	private final Client client;

	public Host(int id, Client client) {
		this.id = id;
		this.client = client;
	}

	/**
	 * Adds a host managed with the given information, virtualization and transfer drivers; the
	 * message is its id. The cloud finds on it the capacity of its settings.
	 */
	public static OneResponse allocate(Client client, String hostname, String im, String vmm, String tm) {
		// Driver names are ignored; OpenNebula uses them to manage the host and learns its
		// capacity by monitoring.
		try {
			SimulatedCloud cloud = client.getCloud();
			return OneResponse.success(String.valueOf(cloud.addHost(hostname, cloud.newHostCpu(), cloud.newHostMem(), true)));
		} catch (RuntimeException e) {
			return OneResponse.failure(e.getMessage());
		}
	}

	private SimulatedCloud.HostRecord record() {
		return client.getCloud().host(id);
	}

	public OneResponse info() {
		return OneResponse.of(() -> record(), String.valueOf(id));
	}

	/** Turns the host on (true) or off (false). */
	public OneResponse enable(boolean on) {
		return OneResponse.of(() -> client.getCloud().setOn(id, on), String.valueOf(id));
	}

	public OneResponse delete() {
		return OneResponse.of(() -> client.getCloud().removeHost(id), String.valueOf(id));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return record().name;
	}

	public boolean isOn() {
		return record().on;
	}

	public int getMaxCpu() {
		return record().maxCpu;
	}

	public int getUsedCpu() {
		return client.getCloud().usedCpu(id);
	}

	public long getMaxMem() {
		return record().maxMem;
	}

	public long getUsedMem() {
		return client.getCloud().usedMem(id);
	}
}
