/*
 * Stand-in for the OpenNebula client API (org.opennebula.client.Client): a connection to the
 * simulated cloud of its endpoint (see SimulatedCloud).
 */
package org.opennebula.client;

/**
 * A client of the cloud at the given endpoint, with the "user:password" secret of its account.
 */
public class Client {

	private final SimulatedCloud cloud;

	public Client(String secret, String endpoint) {
		// A null secret throws here, while OpenNebula's Client reads a null secret from the
		// ONE_AUTH file.
		if (secret == null || !secret.contains(":")) {
			throw new IllegalArgumentException("The secret must be user:password");
		}
		this.cloud = SimulatedCloud.of(endpoint);
	}

	/** The cloud this client talks to. */
	public SimulatedCloud getCloud() {
		return cloud;
	}
}
