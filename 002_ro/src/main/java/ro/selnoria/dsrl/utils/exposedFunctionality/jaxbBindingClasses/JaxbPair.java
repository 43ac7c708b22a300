/*
 * Pairs one application description with its start delay in a workload schedule; the delay is a
 * Long that stays null when unset, so unboxing it without a check throws NullPointerException.
 */
package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

/**
 * An application of a workload schedule with its start delay.
 */
@SuppressWarnings("serial")
public class JaxbPair implements Serializable {

	private Long startDelay;
	private ApplicationDescription application;

	public Long getStartDelay() {
		return startDelay;
	}

	public void setStartDelay(Long startDelay) {
		this.startDelay = startDelay;
	}

	public ApplicationDescription getApplication() {
		return application;
	}

	public void setApplication(ApplicationDescription application) {
		this.application = application;
	}
}
