/*
 * Contract for measuring how far a server's resource loads stray from their acceptable band, and
 * for reporting the lower and upper workload bounds of a single resource.
 */
package ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;

public interface ServerLoadPolicyViolationEvaluator {
	public double evaluateServerLoadPolicyViolationDegree(ServiceCenterServer server);
	public double getMinWorkload(SimpleResource simpleResource);
	public double getMaxWorkload(SimpleResource simpleResource);
}
