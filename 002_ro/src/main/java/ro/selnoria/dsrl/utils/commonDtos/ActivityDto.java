/*
 * Carries one activity between the cloud side and the monitoring side as serializable, cloneable
 * data. VirtualTaskInfoToActivityDtoMapper builds it from a cloud VM, filling ids, address,
 * requested CPU and memory, host and disks. It leaves the weights, storage range, life and EPKB id
 * at their defaults. Context situations keep such objects in their task list, and toString gives
 * the task_ip name that the mapper strips back off a VM name.
 */
package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * One activity (a service instance, a VM) as the monitoring side sees it: what it requests, the
 * weights of its resources in its QoS, where it runs and its ids in the cloud and the EPKB.
 */
@SuppressWarnings("serial")
public class ActivityDto implements Serializable, Cloneable {

	private String id;
	private String taskName;
	private String serviceName;
	/**
	 * Left null by the mapper; only code that sets it gives the activity an EPKB id.
	 */
	private String epkbID;
	/**
	 * The mapper sets both this and id from the same VM id, id being its decimal string, e.g. 42
	 * and "42".
	 */
	private int cloudID;
	private String ip;
	private int vncPort;
	private String associatedServerIP;
	private String vmConfiguration;
	private int life;
	/**
	 * Derived by the mapper as max(1, requested CPU / 100) with integer division: 250 gives 2, and
	 * 50 gives 1 rather than 0.
	 */
	private int requestedCores;
	private int requestedCPUMin;
	private int requestedCPUMax;
	private int requestedMemoryMin;
	private int requestedMemoryMax;
	private int requestedStorageMin;
	private int requestedStorageMax;
	/**
	 * All three weights stay 0 unless set; the mapper sets none of them.
	 */
	private float cpuWeight;
	private float memWeight;
	private float hddWeight;
	private Collection<ActivityDiskDto> diskDtoCollection;

	/**
	 * The disk collection starts empty, not null, because the mapper adds to it through
	 * getDiskDtoCollection without creating it.
	 */
	public ActivityDto() {
		diskDtoCollection = new ArrayList<ActivityDiskDto>();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getEpkbID() {
		return epkbID;
	}

	public void setEpkbID(String epkbID) {
		this.epkbID = epkbID;
	}

	public int getCloudID() {
		return cloudID;
	}

	public void setCloudID(int cloudID) {
		this.cloudID = cloudID;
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

	public String getAssociatedServerIP() {
		return associatedServerIP;
	}

	public void setAssociatedServerIP(String associatedServerIP) {
		this.associatedServerIP = associatedServerIP;
	}

	public String getVmConfiguration() {
		return vmConfiguration;
	}

	public void setVmConfiguration(String vmConfiguration) {
		this.vmConfiguration = vmConfiguration;
	}

	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		this.life = life;
	}

	public int getRequestedCores() {
		return requestedCores;
	}

	public void setRequestedCores(int requestedCores) {
		this.requestedCores = requestedCores;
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

	public float getHddWeight() {
		return hddWeight;
	}

	public void setHddWeight(float hddWeight) {
		this.hddWeight = hddWeight;
	}

	/**
	 * Returns the live collection, so adding to it changes this activity.
	 */
	public Collection<ActivityDiskDto> getDiskDtoCollection() {
		return diskDtoCollection;
	}

	public void setDiskDtoCollection(Collection<ActivityDiskDto> diskDtoCollection) {
		this.diskDtoCollection = diskDtoCollection;
	}

	/**
	 * A copy with its own list of disks, so a generator can hand out one template many times.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		ActivityDto copy = (ActivityDto) super.clone();
		// The new list holds the same disk objects: adding or removing disks on the copy leaves
		// the original alone, but changing a disk changes it in both.
		copy.diskDtoCollection = new ArrayList<ActivityDiskDto>(diskDtoCollection);
		return copy;
	}

	@Override
	public String toString() {
		// Yields e.g. "web_null" when no ip is set, since string concatenation prints null.
		return taskName + "_" + ip;
	}
}
