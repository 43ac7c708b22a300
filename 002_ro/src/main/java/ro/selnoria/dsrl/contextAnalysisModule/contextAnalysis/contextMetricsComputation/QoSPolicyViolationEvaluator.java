/*
 * Contract that gives a numeric degree to which one application activity's QoS requirements go
 * unmet.
 */
package ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;

public interface QoSPolicyViolationEvaluator {
	public double evaluateQoSPolicyViolationDegree(ApplicationActivity application);
}
