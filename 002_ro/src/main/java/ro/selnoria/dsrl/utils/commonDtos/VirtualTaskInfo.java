/*
 * Holds one VM as read from the cloud, filled through setters and handed to
 * VirtualTaskInfoToActivityDtoMapper, which turns it into an ActivityDto. The mapper reads every
 * field except vmTemplate and state.
 */
package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A virtual machine of the cloud: its id and name there, the CPU (percent of one core) and
 * memory (MB) it requests, its template, disks and network, its state and the host it runs on.
 */
@SuppressWarnings("serial")
public class VirtualTaskInfo implements Serializable {

	private int id;
	private String taskName;
	/**
	 * The mapper uses this as both the CPU minimum and maximum and derives cores as max(1, value /
	 * 100), so 250 means 2 cores.
	 */
	private int requestedCPU;
	private int requestedMemory;
	private String vmTemplate;
	private String state;
	/**
	 * Becomes the activity's associatedServerIP as is.
	 */
	private String hostName;
	/**
	 * Null until set; with no network info the mapped activity gets no ip or VNC port, and its
	 * name is left unchanged.
	 */
	private VirtualNetworkInfo networkInfo;
	private List<VirtualDiskInfo> diskDtos;

	/**
	 * The disk list starts empty so addDiskDto and the mapper's loop over getDiskDtos work before
	 * any disk is set.
	 */
	public VirtualTaskInfo(String taskName) {
		this.taskName = taskName;
		this.diskDtos = new ArrayList<VirtualDiskInfo>();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public int getRequestedCPU() {
		return requestedCPU;
	}

	public void setRequestedCPU(int requestedCPU) {
		this.requestedCPU = requestedCPU;
	}

	public int getRequestedMemory() {
		return requestedMemory;
	}

	public void setRequestedMemory(int requestedMemory) {
		this.requestedMemory = requestedMemory;
	}

	public String getVmTemplate() {
		return vmTemplate;
	}

	public void setVmTemplate(String vmTemplate) {
		this.vmTemplate = vmTemplate;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public VirtualNetworkInfo getNetworkInfo() {
		return networkInfo;
	}

	public void setNetworkInfo(VirtualNetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
	}

	public List<VirtualDiskInfo> getDiskDtos() {
		return diskDtos;
	}

	public void setDiskDtos(List<VirtualDiskInfo> diskDtos) {
		this.diskDtos = diskDtos;
	}

	public void addDiskDto(VirtualDiskInfo disk) {
		diskDtos.add(disk);
	}
}
