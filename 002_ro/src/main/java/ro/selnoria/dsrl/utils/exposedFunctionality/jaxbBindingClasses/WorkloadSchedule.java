package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element of a workload schedule file: applications, each with the delay (milliseconds) after which it starts.
 */
@XmlRootElement
@SuppressWarnings("serial")
public class WorkloadSchedule implements Serializable {
	private JaxbPair[] applications = new JaxbPair[0];

	public JaxbPair[] getApplications() {
		return applications;
	}

	public void setApplications(JaxbPair[] applications) {
		this.applications = applications;
	}
}
