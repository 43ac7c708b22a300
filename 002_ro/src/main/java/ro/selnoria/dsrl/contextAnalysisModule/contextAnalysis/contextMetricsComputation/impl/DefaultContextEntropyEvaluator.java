/*
 * Scores a monitored context by summing the weighted violation degrees of failing policies, and
 * turns entropy changes between learning steps into a reward. computeEntropy asks the
 * PolicyAnalyser about each policy. A failing QoS policy adds the QoS evaluator's degree for each
 * of its applications, and a failing IT computing policy adds the server-load evaluator's degree
 * for each active server. computeRewardFunction reads only the entropy and reward already stored
 * on the RLNode arguments.
 */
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
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.PolicyAnalyser;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ContextEntropyEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.QoSPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.RLNode;
import ro.selnoria.dsrl.utils.misc.Pair;

/**
 * QoS Policy Violation Evaluator Entropy Parameters:
 * 
 * cpuCoresRequired - amount of cores required
 * 
 * cpuRequiredMaxValue - amount of required cpu speed per core
 * 
 * cpuAllocatedValue - amount of allocated cpu speed per core 
 * 
 * cpuWeight - the weight of the CPU subset required by the application
 * 
 * memRequiredMaxValue - required memory amount for the application execution
 * 
 * availableMemAllocated - allocated memory amount for the application execution
 * 
 * memWeight - the weight of the memory subset required by the application execution
 *   
 * */

public class DefaultContextEntropyEvaluator implements ContextEntropyEvaluator{

	 /**
	  * Decides for each policy whether it is violated; only violated policies contribute entropy.
	  */
	 private PolicyAnalyser policyAnalyser;
	 
	 private ServerLoadPolicyViolationEvaluator serverLoadViolationEvaluator;
	
	 private QoSPolicyViolationEvaluator qosPolicyViolationEvaluator;
	 
	 public DefaultContextEntropyEvaluator(PolicyAnalyser policyAnalyser, ServerLoadPolicyViolationEvaluator serverLoadViolationEvaluator, QoSPolicyViolationEvaluator qosPolicyViolationEvaluator){
		 this.policyAnalyser = policyAnalyser;
		 this.serverLoadViolationEvaluator = serverLoadViolationEvaluator;
		 this.qosPolicyViolationEvaluator = qosPolicyViolationEvaluator;
	 }
	 
	 @Override
	 public Pair<Double, List<GPI_KPI_Policy>> computeEntropy(Collection<GPI_KPI_Policy> gpi_kpi_Policies) {
		 // Policies are appended in iteration order, and the returned entropy stays 0 when the
		 // collection is empty or nothing is violated.
		 List<GPI_KPI_Policy> violatedPolicies = new ArrayList<GPI_KPI_Policy>();
		 GPI_KPI_Policy firstViolatedPolicy = null;
		 double entropy = 0;
		 
		 for (GPI_KPI_Policy policy:gpi_kpi_Policies) {
			 if (policy instanceof QoSPolicy){
				 Collection<ContextResource> managedApplications = policy.getPolicySubject();
				 // A QoS policy without subjects is skipped before analysis, so it is neither
				 // reported nor weighted.
				 if (managedApplications == null)
					 continue;
				 if(!policyAnalyser.isPolicyRespected(policy)) {
					 violatedPolicies.add(policy);
					 if (firstViolatedPolicy == null)
						 firstViolatedPolicy = policy;
					 // Without a weight, a violated policy is still reported but adds nothing to
					 // entropy. Each subject is cast to ApplicationActivity, so QoS subjects must
					 // be of that type.
					 if (policy.hasPolicyWeight())
						 for (ContextResource applicationActivity:managedApplications)
							 entropy = entropy + policy.getPolicyWeight() * qosPolicyViolationEvaluator.evaluateQoSPolicyViolationDegree((ApplicationActivity)applicationActivity);
				 }
		} else {
			if (policy instanceof ITComputingContextPolicy){
				Collection<ContextResource> consideredServers = policy.getPolicySubject();
				// Every subject here is cast to ServiceCenterServer. The policy check runs once
				// per server, and inactive servers are passed over without checking.
				for (ContextResource resource:consideredServers){
					ServiceCenterServer server = (ServiceCenterServer) resource;
					if (server.getIsActive() && !policyAnalyser.isPolicyRespected(policy)){
						violatedPolicies.add(policy);
						if (firstViolatedPolicy == null)
							firstViolatedPolicy = policy;
						if (policy.hasPolicyWeight())
							entropy = entropy + policy.getPolicyWeight() * serverLoadViolationEvaluator.evaluateServerLoadPolicyViolationDegree(server);
					}
				}
			} 
		}
		 
		 }
		 return new Pair<Double, List<GPI_KPI_Policy>>(entropy, violatedPolicies);
	}

	@Override
	public double computeRewardFunction(RLNode previousContext, RLNode currentContext,List<ContextAction> unexecutedActions) {
		double rewardFunction=0;
		// The previous reward carries over only when the previous node recorded actions; otherwise
		// accumulation restarts from 0.
		if (previousContext!=null && previousContext.getActions().size()>0)
			rewardFunction = previousContext.getRewardFunction();
		
		// With no previous node the reward is just the negated current entropy, so a first step in
		// a high-entropy context scores low.
		if (previousContext!=null){
			int penalty = 0;
			for (ContextAction action:unexecutedActions)
				penalty = penalty + action.getCost();
			// Action costs are summed as an int and subtracted from the entropy drop. Example:
			// previous entropy 10, current entropy 6, costs 1 and carried reward 2 give 2 + 0.3 *
			// 3 = 2.9.
			double entropyDecrease = (previousContext.getContextEntropy() - currentContext.getContextEntropy() - penalty);
			rewardFunction = rewardFunction + 0.3 * entropyDecrease;
		} else 
			rewardFunction = -currentContext.getContextEntropy();
		
		return rewardFunction;
	}

}
