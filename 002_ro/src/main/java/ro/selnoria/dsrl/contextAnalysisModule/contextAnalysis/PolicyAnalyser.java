/*
 * Contract for checking whether a context policy currently holds, returning true when it is
 * respected.
 */
package ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextPolicy;

public interface PolicyAnalyser {
	public boolean isPolicyRespected(ContextPolicy contextPolicy);
}
