/*
 * Describes one server as serializable data set field by field, and context situations keep it in
 * their servers list. ContextSituationDto.distanceTo counts these objects only by number, so none
 * of their fields move the distance between situations. The im, tm and vmm names are named like
 * the fields of PhysicalHost and ServerDescription.
 */
package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;
import java.util.List;

/**
 * A server as described to the monitoring side: names, addresses, capacity and optimal load of
 * its CPU (per core) and memory, its disks and its power use.
 */
@SuppressWarnings("serial")
public class ExtendedServerDto implements Serializable {

	private String serverName;
	private String epkbID;
	private String ipAddress;
	/**
	 * Kept as a plain string; nothing here checks its format.
	 */
	private String macAddress;
	private String tmName;
	private String vmmName;
	private String imName;
	private int coreNo;
	/**
	 * Capacity and optimum are separate figures, with no check that the optimum stays below the
	 * maximum.
	 */
	private double maximumCPU;
	private double optimalCPU;
	private double maximumMemory;
	private double optimalMemory;
	/**
	 * Power use at three load points, idle, 40 percent and 100 percent; nothing here interpolates
	 * between them, and all three stay 0 until set.
	 */
	private double powerConsumptionWhileIdle;
	private double powerConsumptionWhileLoadedTo40;
	private double powerConsumptionWhileLoadedTo100;
	/**
	 * No initializer, so this stays null until setStorageDtos is called, and a caller iterating
	 * disks must check it. The setter keeps the given list itself rather than a copy.
	 */
	private List<StorageDto> storageDtos;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getEpkbID() {
		return epkbID;
	}

	public void setEpkbID(String epkbID) {
		this.epkbID = epkbID;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getTmName() {
		return tmName;
	}

	public void setTmName(String tmName) {
		this.tmName = tmName;
	}

	public String getVmmName() {
		return vmmName;
	}

	public void setVmmName(String vmmName) {
		this.vmmName = vmmName;
	}

	public String getImName() {
		return imName;
	}

	public void setImName(String imName) {
		this.imName = imName;
	}

	public int getCoreNo() {
		return coreNo;
	}

	public void setCoreNo(int coreNo) {
		this.coreNo = coreNo;
	}

	public double getMaximumCPU() {
		return maximumCPU;
	}

	public void setMaximumCPU(double maximumCPU) {
		this.maximumCPU = maximumCPU;
	}

	public double getOptimalCPU() {
		return optimalCPU;
	}

	public void setOptimalCPU(double optimalCPU) {
		this.optimalCPU = optimalCPU;
	}

	public double getMaximumMemory() {
		return maximumMemory;
	}

	public void setMaximumMemory(double maximumMemory) {
		this.maximumMemory = maximumMemory;
	}

	public double getOptimalMemory() {
		return optimalMemory;
	}

	public void setOptimalMemory(double optimalMemory) {
		this.optimalMemory = optimalMemory;
	}

	public double getPowerConsumptionWhileIdle() {
		return powerConsumptionWhileIdle;
	}

	public void setPowerConsumptionWhileIdle(double powerConsumptionWhileIdle) {
		this.powerConsumptionWhileIdle = powerConsumptionWhileIdle;
	}

	public double getPowerConsumptionWhileLoadedTo40() {
		return powerConsumptionWhileLoadedTo40;
	}

	public void setPowerConsumptionWhileLoadedTo40(double powerConsumptionWhileLoadedTo40) {
		this.powerConsumptionWhileLoadedTo40 = powerConsumptionWhileLoadedTo40;
	}

	public double getPowerConsumptionWhileLoadedTo100() {
		return powerConsumptionWhileLoadedTo100;
	}

	public void setPowerConsumptionWhileLoadedTo100(double powerConsumptionWhileLoadedTo100) {
		this.powerConsumptionWhileLoadedTo100 = powerConsumptionWhileLoadedTo100;
	}

	public List<StorageDto> getStorageDtos() {
		return storageDtos;
	}

	public void setStorageDtos(List<StorageDto> storageDtos) {
		this.storageDtos = storageDtos;
	}
}
