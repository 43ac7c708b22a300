/*
 * Holds one server to add as JAXB-bound data read through getter and setter pairs. Its host name
 * and im, tm and vmm drivers are named like PhysicalHost's fields. Its addresses, cores, CPU and
 * memory figures, disks and power use are named like ExtendedServerDto's.
 */
package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

/**
 * A server to add: host name, the drivers the cloud manages it with, addresses, cores, per-core
 * CPU and memory maximum and optimum, disks and power use.
 */
@SuppressWarnings("serial")
public class ServerDescription implements Serializable {

	private String hostname;
	private String im;
	private String tm;
	private String vmm;
	private String ip;
	private String mac;
	/**
	 * Primitive fields such as this count and the CPU and memory figures become 0 when the
	 * description omits them.
	 */
	private int coreCount;
	private double maximumCpu;
	private double optimumCpu;
	private double maximumMem;
	private double optimumMem;
	/**
	 * Null, not empty, when no disks are described; each element names its disk by target, the
	 * role StorageDto gives its name.
	 */
	private ServerDiskDescription[] serverDisks;
	/**
	 * A separate object, null until set; readers need a null check before reading power figures
	 * from it.
	 */
	private ServerPowerUsageDescription serverPowerUsageDescription;

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getIm() {
		return im;
	}

	public void setIm(String im) {
		this.im = im;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getVmm() {
		return vmm;
	}

	public void setVmm(String vmm) {
		this.vmm = vmm;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getCoreCount() {
		return coreCount;
	}

	public void setCoreCount(int coreCount) {
		this.coreCount = coreCount;
	}

	public double getMaximumCpu() {
		return maximumCpu;
	}

	public void setMaximumCpu(double maximumCpu) {
		this.maximumCpu = maximumCpu;
	}

	public double getOptimumCpu() {
		return optimumCpu;
	}

	public void setOptimumCpu(double optimumCpu) {
		this.optimumCpu = optimumCpu;
	}

	public double getMaximumMem() {
		return maximumMem;
	}

	public void setMaximumMem(double maximumMem) {
		this.maximumMem = maximumMem;
	}

	public double getOptimumMem() {
		return optimumMem;
	}

	public void setOptimumMem(double optimumMem) {
		this.optimumMem = optimumMem;
	}

	public ServerDiskDescription[] getServerDisks() {
		return serverDisks;
	}

	public void setServerDisks(ServerDiskDescription[] serverDisks) {
		this.serverDisks = serverDisks;
	}

	public ServerPowerUsageDescription getServerPowerUsageDescription() {
		return serverPowerUsageDescription;
	}

	public void setServerPowerUsageDescription(ServerPowerUsageDescription serverPowerUsageDescription) {
		this.serverPowerUsageDescription = serverPowerUsageDescription;
	}
}
