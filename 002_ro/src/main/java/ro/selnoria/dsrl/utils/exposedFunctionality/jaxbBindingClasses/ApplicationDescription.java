/*
 * Root object of an application description: @XmlRootElement lets JAXB read it as a whole
 * document, by default under the element name applicationDescription, and JaxbPair holds one per
 * scheduled application.
 */
package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of an application description file: the application and its activities.
 */
@XmlRootElement
@SuppressWarnings("serial")
public class ApplicationDescription implements Serializable {

	private String name;
	private ActivityDescription[] activities;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ActivityDescription[] getActivities() {
		return activities;
	}

	public void setActivities(ActivityDescription[] activities) {
		this.activities = activities;
	}
}
