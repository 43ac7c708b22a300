/*
 * Scores how far a set of policies is from being met: each broken policy is collected and, through
 * the injected policy analyser and the two violation evaluators, adds a weighted violation degree
 * to a summed entropy. QoS policies are scored per application in their subject and IT computing
 * policies per active server. A policy whose first subject is a cluster is scored by recursing on
 * the policy of each member server. The reward function turns the entropy drop between two RLNode
 * states, less the cost of the actions taken, into a reward that builds on the previous node's
 * reward.
 */
package ro.selnoria.dsrl.clusterContext.contextAnalysis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.PolicyAnalyser;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ContextEntropyEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.QoSPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.RLNode;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;
import ro.selnoria.dsrl.utils.misc.Pair;

public class ClusterContextEntropyEvaluation implements ContextEntropyEvaluator {
	/**
	 * Decides whether each policy counts as broken; the violation evaluators below are only called
	 * for policies it reports as not respected.
	 */
	private PolicyAnalyser policyAnalyser;
	private ServerLoadPolicyViolationEvaluator serverLoadViolationEvaluator;
	private QoSPolicyViolationEvaluator qosPolicyViolationEvaluator;
	
	public ClusterContextEntropyEvaluation( final PolicyAnalyser policyAnalyser,
			final ServerLoadPolicyViolationEvaluator serverLoadViolationEvaluator,
			final QoSPolicyViolationEvaluator qosPolicyViolationEvaluator ) {
		this.policyAnalyser = policyAnalyser;
		this.serverLoadViolationEvaluator = serverLoadViolationEvaluator;
		this.qosPolicyViolationEvaluator = qosPolicyViolationEvaluator;
	}
	
	@Override
	public Pair<Double, List<GPI_KPI_Policy>> computeEntropy( final Collection< GPI_KPI_Policy > policies ) {
		// Broken policies are listed in the order they are found, QoS policies first and then IT
		// computing policies.
		List<GPI_KPI_Policy> brokenPolicies = new Vector<GPI_KPI_Policy>();
		// Each contribution is added with its fractional part kept:
		// 2.9 and 3.9 add up to 6.8.
		double entropy = 0.0;
		
		Collection< ITComputingContextPolicy > itComputingContextPolicies = new ArrayList< ITComputingContextPolicy >();
		Collection< QoSPolicy > qoSPolicies = new ArrayList< QoSPolicy >();
		
		for( GPI_KPI_Policy gpi_kpi_policy : policies ) {
			// QoS is tested first, so a policy of both kinds is scored only as QoS. A policy of
			// neither kind is reported and left out of both the entropy and the broken list.
			if( gpi_kpi_policy instanceof QoSPolicy ) {
				qoSPolicies.add( ( QoSPolicy )gpi_kpi_policy );
			} else if( gpi_kpi_policy instanceof ITComputingContextPolicy ) {
				itComputingContextPolicies.add( ( ITComputingContextPolicy )gpi_kpi_policy );
			} else {
				GlobalLoopLogger.getLogger().info( "This should not happen. Unknown class for policy " + gpi_kpi_policy );
				Exception e = new Exception( "This should not happen. Unknown class for policy " + gpi_kpi_policy );
				e.fillInStackTrace();
				e.printStackTrace();
			}
		}
		
		for( QoSPolicy policy : qoSPolicies ) {
			Collection< ContextResource > task = policy.getPolicySubject();
			if( task != null ) {
				// A broken QoS policy is always listed, but it adds to the entropy only when it
				// carries a weight. A policy with a null subject is skipped entirely.
				if( !policyAnalyser.isPolicyRespected( policy ) ) {
					brokenPolicies.add( policy );
					if( policy.hasPolicyWeight() ) {
						for( ContextResource app : task ) {
							// Every subject resource is cast to ApplicationActivity, so a subject
							// holding another resource type throws ClassCastException. Example:
							// weight 2 with two applications of degree 1.5 and 0.5 adds 4.0.
							entropy += policy.getPolicyWeight() *
									qosPolicyViolationEvaluator.evaluateQoSPolicyViolationDegree( ( ApplicationActivity )app );
						}
					}
				}
			}
		}
		
		for( ITComputingContextPolicy policy : itComputingContextPolicies ) {
			// Only the first subject is checked for cluster status; an empty subject throws
			// NoSuchElementException.
			ServiceCenterServer serviceCenterServer = ( ServiceCenterServer )policy.getPolicySubject().iterator().next();
			if( !serviceCenterServer.isCluster() ) {
				Collection< ContextResource > servers = policy.getPolicySubject();
				// A broken policy is listed once per active subject server, and each such server
				// adds its own degree.
				for( ContextResource resource : servers ) {
					ServiceCenterServer server = ( ServiceCenterServer )resource;
					if( server.getIsActive() ) {
						// The analyser is asked again for each active server of the same policy.
						// Inactive servers add nothing and do not list the policy.
						if( !policyAnalyser.isPolicyRespected( policy ) ) {
							brokenPolicies.add( policy );
							if( policy.hasPolicyWeight() ) {
								// Example: weight 0.5 and degree 7.0 add 3.5 to the entropy.
								entropy += policy.getPolicyWeight() * serverLoadViolationEvaluator.evaluateServerLoadPolicyViolationDegree( server );
							} else {
								// Without a weight the raw degree is added, as if the weight were
								// 1.
								entropy += serverLoadViolationEvaluator.evaluateServerLoadPolicyViolationDegree( server );
							}
						}
					}
				}
			} else {
				// For a cluster, recurse into the policies of its member servers
				Collection< ServiceCenterITComputingResource > contextResources = serviceCenterServer.getResources();
				// Only members that are themselves ServiceCenterServer instances are kept; other
				// cluster resources take no part in the entropy.
				Collection< ServiceCenterServer > attachedComplexResources = new ArrayList< ServiceCenterServer >( contextResources.size() );
				for( ContextResource resource : contextResources ) {
					if( resource instanceof ServiceCenterServer ) {
						attachedComplexResources.add( ( ServiceCenterServer )resource );
					}
				}
				
				for( ServiceCenterServer centerServer : attachedComplexResources ) {
					Collection< GPI_KPI_Policy > policiesForEntropyComputation = new ArrayList< GPI_KPI_Policy >();
					ITComputingContextPolicy serviceCenterPolicy = centerServer.getServiceCenterServerPolicy();
					policiesForEntropyComputation.add( serviceCenterPolicy );
					// Only a broken member policy is scored, by a recursive call on a one-element
					// collection whose first subject again chooses between single-server and
					// cluster handling, so nested clusters recurse further. The member policy is
					// listed here, but the broken list returned by the recursion is not merged in.
					if( !policyAnalyser.isPolicyRespected( serviceCenterPolicy ) ) {
						Pair< Double, List< GPI_KPI_Policy > > result = computeEntropy( policiesForEntropyComputation );
						brokenPolicies.add( serviceCenterPolicy );
						entropy += result.getFirst();
					}
				}
			}
		}
		
		// Result is the summed entropy as a double.
		return new Pair< Double, List< GPI_KPI_Policy > >( ( Double )entropy, brokenPolicies );
	}
	
	@Override
	public double computeRewardFunction( RLNode previous, RLNode current, List< ContextAction > contextActions ) {
		double function;
		// The previous reward is carried forward only if the previous node took at least one
		// action; otherwise accumulation restarts from zero.
		if( previous != null && previous.getActions().size() > 0 ) {
			function = previous.getRewardFunction();
		} else {
			function = 0.0;
		}
		if( previous != null ) {
			int cost = 0;
			for( ContextAction action : contextActions ) {
				cost += action.getCost();
			}
			// Example: previous entropy 10, current entropy 6 and action costs summing to 1 give
			// temp 3, which adds 0.9 to the reward.
			double temp = ( previous.getContextEntropy() - current.getContextEntropy() - cost );
			function += 0.3 * temp;
		} else {
			// With no previous node the reward is just the negated current entropy, so a start
			// state with entropy 4 scores -4 and the actions are ignored.
			function = -current.getContextEntropy();
		}
		return function;
	}

}
