package ro.selnoria.dsrl.actionPlanningModule.reasoning.negotiation.impl;

import ro.selnoria.dsrl.actionPlanningModule.reasoning.negotiation.Negotiator;

/**
 * Hands out the negotiators of the planning engines.
 */
public class NegotiatorFactory {

	private NegotiatorFactory() {
	}

	/**
	 * A new negotiator on each call. NashNegotiator keeps no state between calls.
	 */
	public static Negotiator getNashNegotiator() {
		return new NashNegotiator();
	}
}
