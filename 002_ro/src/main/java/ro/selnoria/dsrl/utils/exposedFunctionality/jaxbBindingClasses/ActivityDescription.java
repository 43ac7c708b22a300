/*
 * Holds one activity of an application description, bound by JAXB through its getter and setter
 * pairs. Services stay null until set, so readers must check before looping over them.
 */
package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

/**
 * An activity of a described application: its name, duration and services.
 */
@SuppressWarnings("serial")
public class ActivityDescription implements Serializable {

	private String name;
	private int duration;
	private ActivityService[] services;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public ActivityService[] getServices() {
		return services;
	}

	public void setServices(ActivityService[] services) {
		this.services = services;
	}
}
