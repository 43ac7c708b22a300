/*
 * Holds one service of a described activity as JAXB-bound data read through getter and setter
 * pairs. Its requested ranges and weights cover the same resources as ActivityDto under other
 * names: requestedCoresCount against requestedCores, and storageWeight against hddWeight.
 */
package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

/**
 * A service of a described activity: what it requests, the weights of its resources, its address
 * and disks.
 */
@SuppressWarnings("serial")
public class ActivityService implements Serializable {

	private String serviceName;
	/**
	 * Given directly, unlike a VM's core count, which the mapper derives from its CPU percentage.
	 */
	private int requestedCoresCount;
	/**
	 * The three weights are floats that stay 0 when the description omits them; nothing here
	 * checks that they sum to any total.
	 */
	private float cpuWeight;
	private float memWeight;
	private float storageWeight;
	/**
	 * Each min and max pair is kept as given, with no check that min does not exceed max.
	 */
	private int requestedCPUMin;
	private int requestedCPUMax;
	private int requestedMemoryMin;
	private int requestedMemoryMax;
	private int requestedStorageMin;
	private int requestedStorageMax;
	/**
	 * Null when not given, while vncPort then stays 0, so 0 is the only sign of an absent port.
	 */
	private String ip;
	private int vncPort;
	/**
	 * Stays null, not an empty array, when no disks are set; readers must check before iterating.
	 */
	private VirtualDiskDescription[] disks;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getRequestedCoresCount() {
		return requestedCoresCount;
	}

	public void setRequestedCoresCount(int requestedCoresCount) {
		this.requestedCoresCount = requestedCoresCount;
	}

	public float getCpuWeight() {
		return cpuWeight;
	}

	public void setCpuWeight(float cpuWeight) {
		this.cpuWeight = cpuWeight;
	}

	public float getMemWeight() {
		return memWeight;
	}

	public void setMemWeight(float memWeight) {
		this.memWeight = memWeight;
	}

	public float getStorageWeight() {
		return storageWeight;
	}

	public void setStorageWeight(float storageWeight) {
		this.storageWeight = storageWeight;
	}

	public int getRequestedCPUMin() {
		return requestedCPUMin;
	}

	public void setRequestedCPUMin(int requestedCPUMin) {
		this.requestedCPUMin = requestedCPUMin;
	}

	public int getRequestedCPUMax() {
		return requestedCPUMax;
	}

	public void setRequestedCPUMax(int requestedCPUMax) {
		this.requestedCPUMax = requestedCPUMax;
	}

	public int getRequestedMemoryMin() {
		return requestedMemoryMin;
	}

	public void setRequestedMemoryMin(int requestedMemoryMin) {
		this.requestedMemoryMin = requestedMemoryMin;
	}

	public int getRequestedMemoryMax() {
		return requestedMemoryMax;
	}

	public void setRequestedMemoryMax(int requestedMemoryMax) {
		this.requestedMemoryMax = requestedMemoryMax;
	}

	public int getRequestedStorageMin() {
		return requestedStorageMin;
	}

	public void setRequestedStorageMin(int requestedStorageMin) {
		this.requestedStorageMin = requestedStorageMin;
	}

	public int getRequestedStorageMax() {
		return requestedStorageMax;
	}

	public void setRequestedStorageMax(int requestedStorageMax) {
		this.requestedStorageMax = requestedStorageMax;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getVncPort() {
		return vncPort;
	}

	public void setVncPort(int vncPort) {
		this.vncPort = vncPort;
	}

	public VirtualDiskDescription[] getDisks() {
		return disks;
	}

	public void setDisks(VirtualDiskDescription[] disks) {
		this.disks = disks;
	}
}
