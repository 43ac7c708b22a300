package ro.selnoria.dsrl.actionPlanningModule.reasoning.negotiation;

import java.util.Map;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;

/**
 * Agrees with a server how much CPU and memory an activity gets on it. The result maps "CPU" and
 * "MEMORY" to the agreed amounts (Double), in the units of the activity's requirements.
 */
public interface Negotiator {
	/**
	 * Callers read the agreement under the keys "CPU" and "MEMORY".
	 */
	public Map<String, Double> negotiate(ServiceCenterServer server, ApplicationActivity activity);
}
