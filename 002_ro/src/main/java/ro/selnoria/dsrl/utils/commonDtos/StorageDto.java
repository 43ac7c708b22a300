package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;

/**
 * A disk of a server: its name (target) and its maximum and optimum storage.
 */
@SuppressWarnings("serial")
public class StorageDto implements Serializable {

	private String name;
	/**
	 * Both values are stored as given; nothing keeps the optimum at or below the maximum.
	 */
	private double maximumStorage;
	private double optimumStorage;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getMaximumStorage() {
		return maximumStorage;
	}

	public void setMaximumStorage(double maximumStorage) {
		this.maximumStorage = maximumStorage;
	}

	public double getOptimumStorage() {
		return optimumStorage;
	}

	public void setOptimumStorage(double optimumStorage) {
		this.optimumStorage = optimumStorage;
	}
}
