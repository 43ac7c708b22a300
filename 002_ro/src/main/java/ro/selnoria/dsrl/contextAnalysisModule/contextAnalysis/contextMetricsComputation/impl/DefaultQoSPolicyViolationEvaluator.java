/*
 * Computes a QoS violation degree as a weighted shortfall of total CPU (cores times per-core
 * speed) and of memory, required minus allocated; over-allocation gives negative terms.
 */
package ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.QoSPolicyViolationEvaluator;

public class DefaultQoSPolicyViolationEvaluator implements QoSPolicyViolationEvaluator {

	@Override
	public double evaluateQoSPolicyViolationDegree(ApplicationActivity applicationActivity) {
		// Example: 4 cores at 2.0 required and 2 at 2.0 allocated with CPU weight 1, plus memory 8
		// against 4 at weight 0.5, gives 4 + 2 = 6.
		double qos = applicationActivity.getCPUWeight() * (applicationActivity.getNumberOfCoresRequiredValue() * applicationActivity.getCpuRequiredMaxValue() - applicationActivity.getNumberOfCoresAllocatedValue() * applicationActivity.getCpuAllocatedValue()) + 
					 applicationActivity.getMEMWeight() * (applicationActivity.getMemRequiredMaxValue() - applicationActivity.getMemAllocatedValue());
		return qos;
	}

}
