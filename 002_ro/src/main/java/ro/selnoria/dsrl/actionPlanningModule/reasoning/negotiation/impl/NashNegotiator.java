package ro.selnoria.dsrl.actionPlanningModule.reasoning.negotiation.impl;

import java.util.HashMap;
import java.util.Map;

import ro.selnoria.dsrl.actionPlanningModule.reasoning.negotiation.Negotiator;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;

/**
 * Nash bargaining between a server and an activity, for each resource apart. The activity gains
 * what it gets above its minimum requirement, the server what stays free of its comfortable
 * capacity (the midpoint of its optimal and maximum load, less its current load). The product of
 * the two gains is largest halfway between the activity's minimum and that free capacity; the
 * agreement is that point, kept within the activity's minimum and maximum.
 */
public class NashNegotiator implements Negotiator {

	public Map<String, Double> negotiate(ServiceCenterServer server, ApplicationActivity activity) {
		Map<String, Double> result = new HashMap<String, Double>();
		// Only the server's first CPU and first memory are bargained on. A server lacking either
		// makes next() throw NoSuchElementException.
		CPU cpu = server.getCpuResources().iterator().next();
		MEM mem = server.getMemResources().iterator().next();
		result.put("CPU", bargain(cpu, activity.getCpuRequiredMinValue(), activity.getCpuRequiredMaxValue()));
		result.put("MEMORY", bargain(mem, activity.getMemRequiredMinValue(), activity.getMemRequiredMaxValue()));
		return result;
	}

	private static Double bargain(SimpleResource resource, double minimum, double maximum) {
		// Example: optimal 60, maximum 100, current 30 gives free = 80 - 30 = 50. With a minimum
		// of 10, the agreement is (10 + 50) / 2 = 30.
		double free = (resource.getOptimalWorkLoad() + resource.getMaximumWorkLoad()) / 2.0
				- resource.getCurrentWorkLoad();
		double agreement = (minimum + free) / 2.0;
		// With a maximum of 20, the 30 above becomes 20. With free 4 and a minimum of 10, (10 + 4)
		// / 2 = 7 is raised to 10, so the minimum is always granted.
		return Double.valueOf(Math.max(minimum, Math.min(maximum, agreement)));
	}
}
