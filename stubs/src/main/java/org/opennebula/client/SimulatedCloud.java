/*
 * Stand-in for the OpenNebula cloud that the org.opennebula.client API talks to: a small cloud
 * simulated in memory (hosts, the VM pool, allocate / deploy / migrate / delete, hosts on and off).
 */
package org.opennebula.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * One simulated cloud per endpoint, shared by every client of that endpoint in this JVM. Its hosts
 * and the VMs pending at start are read from ./config/SimulatedCloud.properties (or the file named
 * by the system property opennebula.cloud):
 *
 * <pre>
 * host.N = name, maximum CPU (percent of one core), maximum memory (KB), on|off
 * vm.N   = VM template (NAME = ..., CPU = cores, MEMORY = MB), pending at start
 * newHostCapacity = maximum CPU, maximum memory (KB) of hosts added later
 * </pre>
 */
public class SimulatedCloud {

	public static final String PENDING = "PENDING";
	public static final String RUNNING = "RUNNING";
	public static final String DONE = "DONE";

	/** A physical host. CPU in percent of one core, memory in KB. */
	public static class HostRecord {
		public final int id;
		public final String name;
		public int maxCpu;
		public long maxMem;
		public boolean on;

		HostRecord(int id, String name, int maxCpu, long maxMem, boolean on) {
			this.id = id;
			this.name = name;
			this.maxCpu = maxCpu;
			this.maxMem = maxMem;
			this.on = on;
		}
	}

	/** A virtual machine. CPU in percent of one core, memory in MB. */
	public static class VmRecord {
		public final int id;
		public final String name;
		public final String template;
		public final int cpu;
		public final int memory;
		public String state = PENDING;
		public int hostId = -1;

		VmRecord(int id, String name, String template, int cpu, int memory) {
			this.id = id;
			this.name = name;
			this.template = template;
			this.cpu = cpu;
			this.memory = memory;
		}
	}

	private static final Map<String, SimulatedCloud> CLOUDS = new HashMap<String, SimulatedCloud>();

	private final Map<Integer, HostRecord> hosts = new LinkedHashMap<Integer, HostRecord>();
	private final Map<Integer, VmRecord> vms = new LinkedHashMap<Integer, VmRecord>();
	private int nextHostId;
	/** Capacity the cloud finds on a host added while it runs (newHostCapacity = CPU, memory KB). */
	private int newHostCpu = 400;
	private long newHostMem = 4194304;

	public int newHostCpu() {
		return newHostCpu;
	}

	public long newHostMem() {
		return newHostMem;
	}
	/** VM ids start at 1; 0 is the id of no VM. */
	private int nextVmId = 1;

	static synchronized SimulatedCloud of(String endpoint) {
		SimulatedCloud cloud = CLOUDS.get(endpoint);
		if (cloud == null) {
			cloud = new SimulatedCloud();
			cloud.load(System.getProperty("opennebula.cloud", "./config/SimulatedCloud.properties"));
			CLOUDS.put(endpoint, cloud);
		}
		return cloud;
	}

	private void load(String file) {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (IOException e) {
			System.err.println("Simulated cloud: cannot read " + file + " (" + e + "); starting empty");
			return;
		}
		for (int i = 0; properties.containsKey("host." + i); i++) {
			String[] f = properties.getProperty("host." + i).split(",");
			addHost(f[0].trim(), Integer.parseInt(f[1].trim()), Long.parseLong(f[2].trim()),
					f.length < 4 || !f[3].trim().equalsIgnoreCase("off"));
		}
		String capacity = properties.getProperty("newHostCapacity");
		if (capacity != null) {
			String[] c = capacity.split(",");
			newHostCpu = Integer.parseInt(c[0].trim());
			newHostMem = Long.parseLong(c[1].trim());
		}
		for (int i = 0; properties.containsKey("vm." + i); i++) {
			allocate(properties.getProperty("vm." + i).replace(' ', '\n'));
		}
	}

	public synchronized int addHost(String name, int maxCpu, long maxMem, boolean on) {
		for (HostRecord host : hosts.values()) {
			if (host.name.equals(name)) {
				throw new IllegalArgumentException("Host " + name + " already exists");
			}
		}
		int id = nextHostId++;
		hosts.put(id, new HostRecord(id, name, maxCpu, maxMem, on));
		return id;
	}

	/** Reads NAME, CPU (cores) and MEMORY (MB) of a template; the VM is pending on no host. */
	public synchronized int allocate(String template) {
		String name = null;
		double cpu = 1;
		int memory = 0;
		for (String line : template.split("\n")) {
			int eq = line.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = line.substring(0, eq).trim().toUpperCase();
			String value = line.substring(eq + 1).trim().replace("\"", "");
			if (key.equals("NAME")) {
				name = value;
			} else if (key.equals("CPU")) {
				cpu = Double.parseDouble(value);
			} else if (key.equals("MEMORY")) {
				memory = Integer.parseInt(value);
			}
		}
		// VM ids start at 1 here; OpenNebula numbers its first VM 0.
		int id = nextVmId++;
		vms.put(id, new VmRecord(id, name == null ? "one-" + id : name, template, (int) Math.round(cpu * 100), memory));
		return id;
	}

	public synchronized HostRecord host(int id) {
		HostRecord host = hosts.get(id);
		if (host == null) {
			throw new IllegalArgumentException("No host with id " + id);
		}
		return host;
	}

	public synchronized VmRecord vm(int id) {
		VmRecord vm = vms.get(id);
		if (vm == null) {
			throw new IllegalArgumentException("No VM with id " + id);
		}
		return vm;
	}

	public synchronized List<HostRecord> hosts() {
		return new ArrayList<HostRecord>(hosts.values());
	}

	public synchronized List<VmRecord> vms() {
		return new ArrayList<VmRecord>(vms.values());
	}

	public synchronized int usedCpu(int hostId) {
		int used = 0;
		for (VmRecord vm : vms.values()) {
			if (vm.hostId == hostId && vm.state.equals(RUNNING)) {
				used += vm.cpu;
			}
		}
		return used;
	}

	/** Used memory of a host, in KB like its maximum. */
	public synchronized long usedMem(int hostId) {
		long used = 0;
		for (VmRecord vm : vms.values()) {
			if (vm.hostId == hostId && vm.state.equals(RUNNING)) {
				used += vm.memory * 1024L;
			}
		}
		return used;
	}

	/** Runs the VM on the host, which must be on and have room for it. */
	public synchronized void place(int vmId, int hostId) {
		VmRecord vm = vm(vmId);
		HostRecord host = host(hostId);
		if (vm.state.equals(DONE)) {
			throw new IllegalStateException("VM " + vmId + " is done");
		}
		if (!host.on) {
			throw new IllegalStateException("Host " + host.name + " is off");
		}
		int otherCpu = usedCpu(hostId) - (vm.hostId == hostId && vm.state.equals(RUNNING) ? vm.cpu : 0);
		long otherMem = usedMem(hostId) - (vm.hostId == hostId && vm.state.equals(RUNNING) ? vm.memory * 1024L : 0);
		// A full host is refused here; OpenNebula deploys anyway unless enforce is set.
		if (otherCpu + vm.cpu > host.maxCpu || otherMem + vm.memory * 1024L > host.maxMem) {
			throw new IllegalStateException("Host " + host.name + " has no room for VM " + vmId);
		}
		vm.hostId = hostId;
		// The VM runs at once; in OpenNebula it passes through prolog and boot first.
		vm.state = RUNNING;
	}

	public synchronized void delete(int vmId) {
		VmRecord vm = vm(vmId);
		vm.state = DONE;
		vm.hostId = -1;
	}

	/** Turns a host on or off; a host with running VMs cannot be turned off. */
	public synchronized void setOn(int hostId, boolean on) {
		HostRecord host = host(hostId);
		// Refused here; OpenNebula lets a host with running VMs be disabled, and the VMs keep
		// running.
		if (!on && usedCpu(hostId) > 0) {
			throw new IllegalStateException("Host " + host.name + " still runs VMs");
		}
		host.on = on;
	}

	public synchronized void removeHost(int hostId) {
		host(hostId);
		if (usedCpu(hostId) > 0) {
			throw new IllegalStateException("Host " + hostId + " still runs VMs");
		}
		hosts.remove(hostId);
	}
}
