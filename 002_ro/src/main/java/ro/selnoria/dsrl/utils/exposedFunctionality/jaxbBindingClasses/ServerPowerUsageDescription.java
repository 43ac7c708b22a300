/*
 * Holds the three power figures of a described server, idle, at 40% load and at 100% load, as a
 * serializable bean read and written only through its getters and setters. No order between the
 * figures is checked, so any three doubles are stored as given.
 */
package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

/**
 * Power a described server draws idle, at 40% and at 100% load (watts).
 */
@SuppressWarnings("serial")
public class ServerPowerUsageDescription implements Serializable {

	/**
	 * A figure whose setter is never called reads 0.0, the Java default for a double field.
	 */
	private double whileIdle;
	private double whileLoadedTo40;
	private double whileLoadedTo100;

	public double getWhileIdle() {
		return whileIdle;
	}

	public void setWhileIdle(double whileIdle) {
		this.whileIdle = whileIdle;
	}

	public double getWhileLoadedTo40() {
		return whileLoadedTo40;
	}

	public void setWhileLoadedTo40(double whileLoadedTo40) {
		this.whileLoadedTo40 = whileLoadedTo40;
	}

	public double getWhileLoadedTo100() {
		return whileLoadedTo100;
	}

	public void setWhileLoadedTo100(double whileLoadedTo100) {
		this.whileLoadedTo100 = whileLoadedTo100;
	}
}
