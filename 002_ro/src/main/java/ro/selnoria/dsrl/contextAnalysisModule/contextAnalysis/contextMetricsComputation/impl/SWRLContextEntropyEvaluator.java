package ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.QoSPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.utils.misc.Pair;

/**
 * Entropy of the context for when its policies are evaluated by SWRL rules in the ontology: a
 * policy counts as broken when its isRespected value, which the rules infer, is not true. Each
 * broken policy adds its weight times the violation degree of its subjects. The reward is the
 * default evaluator's; no policy analyser is needed, the rules take its place.
 */
public class SWRLContextEntropyEvaluator extends DefaultContextEntropyEvaluator {

	private ServerLoadPolicyViolationEvaluator serverLoadViolationEvaluator;
	private QoSPolicyViolationEvaluator qosPolicyViolationEvaluator;

	public SWRLContextEntropyEvaluator(ServerLoadPolicyViolationEvaluator serverLoadViolationEvaluator,
			QoSPolicyViolationEvaluator qosPolicyViolationEvaluator) {
		// No policy analyser is passed, because the SWRL rules already decide which policies are
		// broken.
		super(null, serverLoadViolationEvaluator, qosPolicyViolationEvaluator);
		this.serverLoadViolationEvaluator = serverLoadViolationEvaluator;
		this.qosPolicyViolationEvaluator = qosPolicyViolationEvaluator;
	}

	@Override
	public Pair<Double, List<GPI_KPI_Policy>> computeEntropy(Collection<GPI_KPI_Policy> gpi_kpi_Policies) {
		List<GPI_KPI_Policy> violatedPolicies = new ArrayList<GPI_KPI_Policy>();
		double entropy = 0;
		for (GPI_KPI_Policy policy : gpi_kpi_Policies) {
			// Only policies whose isRespected is true are skipped, so inference must have run
			// before this.
			if (policy.getIsRespected()) {
				continue;
			}
			violatedPolicies.add(policy);
			// An unweighted policy counts with weight 1.
			float weight = policy.hasPolicyWeight() ? policy.getPolicyWeight() : 1;
			// Each matching subject adds weight × degree. Weight 2 with server degrees 0.5 and
			// 0.25 adds 1.5. Other subject kinds add nothing, but the policy is still listed as
			// broken.
			for (ContextResource subject : policy.getPolicySubject()) {
				if (policy instanceof QoSPolicy && subject instanceof ApplicationActivity) {
					entropy += weight * qosPolicyViolationEvaluator.evaluateQoSPolicyViolationDegree((ApplicationActivity) subject);
				} else if (policy instanceof ITComputingContextPolicy && subject instanceof ServiceCenterServer) {
					entropy += weight * serverLoadViolationEvaluator.evaluateServerLoadPolicyViolationDegree((ServiceCenterServer) subject);
				}
			}
		}
		// When every policy is respected, the entropy is 0 and the list is empty.
		return new Pair<Double, List<GPI_KPI_Policy>>(entropy, violatedPolicies);
	}
}
