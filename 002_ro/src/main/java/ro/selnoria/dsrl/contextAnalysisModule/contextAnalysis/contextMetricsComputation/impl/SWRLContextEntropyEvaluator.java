package ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ContextEntropyEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.QoSPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.RLNode;
import ro.selnoria.dsrl.utils.misc.Pair;

/**
 * Entropy of the context for when its policies are evaluated by SWRL rules in the ontology: a
 * policy counts as broken when its isRespected value, which the rules infer, is not true. Each
 * broken policy adds its weight times the violation degree of its subjects.
 */
public class SWRLContextEntropyEvaluator implements ContextEntropyEvaluator {

	private ServerLoadPolicyViolationEvaluator serverLoadViolationEvaluator;
	private QoSPolicyViolationEvaluator qosPolicyViolationEvaluator;

	public SWRLContextEntropyEvaluator(ServerLoadPolicyViolationEvaluator serverLoadViolationEvaluator,
			QoSPolicyViolationEvaluator qosPolicyViolationEvaluator) {
		this.serverLoadViolationEvaluator = serverLoadViolationEvaluator;
		this.qosPolicyViolationEvaluator = qosPolicyViolationEvaluator;
	}

	public Pair<Double, List<GPI_KPI_Policy>> computeEntropy(Collection<GPI_KPI_Policy> gpi_kpi_Policies) {
		List<GPI_KPI_Policy> violatedPolicies = new ArrayList<GPI_KPI_Policy>();
		double entropy = 0;
		for (GPI_KPI_Policy policy : gpi_kpi_Policies) {
			if (policy.getIsRespected()) {
				continue;
			}
			violatedPolicies.add(policy);
			float weight = policy.hasPolicyWeight() ? policy.getPolicyWeight() : 1;
			for (ContextResource subject : policy.getPolicySubject()) {
				if (policy instanceof QoSPolicy && subject instanceof ApplicationActivity) {
					entropy += weight * qosPolicyViolationEvaluator.evaluateQoSPolicyViolationDegree((ApplicationActivity) subject);
				} else if (policy instanceof ITComputingContextPolicy && subject instanceof ServiceCenterServer) {
					entropy += weight * serverLoadViolationEvaluator.evaluateServerLoadPolicyViolationDegree((ServiceCenterServer) subject);
				}
			}
		}
		return new Pair<Double, List<GPI_KPI_Policy>>(entropy, violatedPolicies);
	}

	/**
	 * The reward rule of the default evaluator: 0.3 of the entropy decrease less the cost of the
	 * actions still to execute, added to the previous reward; the negative entropy at the root.
	 */
	public double computeRewardFunction(RLNode previousContext, RLNode currentContext, List<ContextAction> unexecutedActions) {
		if (previousContext == null) {
			return -currentContext.getContextEntropy();
		}
		double reward = previousContext.getActions().size() > 0 ? previousContext.getRewardFunction() : 0;
		int penalty = 0;
		for (ContextAction action : unexecutedActions) {
			penalty += action.getCost();
		}
		return reward + 0.3 * (previousContext.getContextEntropy() - currentContext.getContextEntropy() - penalty);
	}
}
