package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a workload schedule file: applications with the delay after which each starts.
 */
@XmlRootElement
@SuppressWarnings("serial")
public class WorkloadSchedule implements Serializable {

	/**
	 * One JaxbPair per <applications> element. Null when the file has none.
	 */
	private JaxbPair[] applications;

	public JaxbPair[] getApplications() {
		return applications;
	}

	public void setApplications(JaxbPair[] applications) {
		this.applications = applications;
	}
}
