/*
 * Stand-in for the OpenNebula client API (org.opennebula.client.host.HostPool): the hosts of the
 * simulated cloud.
 */
package org.opennebula.client.host;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.opennebula.client.Client;
import org.opennebula.client.OneResponse;
import org.opennebula.client.SimulatedCloud;

/**
 * The hosts of the cloud as read by the last info() call.
 */
public class HostPool implements Iterable<Host> {

	private final Client client;
	private final List<Host> hosts = new ArrayList<Host>();

	public HostPool(Client client) {
		this.client = client;
	}

	public OneResponse info() {
		hosts.clear();
		for (SimulatedCloud.HostRecord host : client.getCloud().hosts()) {
			hosts.add(new Host(host.id, client));
		}
		// Message is a count, not OpenNebula's pool XML.
		return OneResponse.success(String.valueOf(hosts.size()));
	}

	public Iterator<Host> iterator() {
		return hosts.iterator();
	}
}
