/*
 * Holds one disk of a described server: target is the disk's name, as StorageDto calls it, and the
 * maximum and optimum storage are doubles that stay 0 when omitted, with no check between them.
 */
package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

/**
 * A disk of a described server.
 */
@SuppressWarnings("serial")
public class ServerDiskDescription implements Serializable {

	private String target;
	private double maximumStorage;
	private double optimumStorage;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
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
