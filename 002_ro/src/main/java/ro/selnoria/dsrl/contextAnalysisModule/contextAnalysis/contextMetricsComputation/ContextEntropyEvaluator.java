/*
 * Contract for scoring a context: one method turns a set of policies into a weighted entropy plus
 * the policies found violated, and the other derives a learning reward from two successive context
 * nodes.
 */
package ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation;

import java.util.Collection;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers.RLNode;
import ro.selnoria.dsrl.utils.misc.Pair;

public interface ContextEntropyEvaluator {
	public Pair<Double,List<GPI_KPI_Policy>> computeEntropy(Collection<GPI_KPI_Policy> gpi_kpi_Policies);
	public double computeRewardFunction(RLNode previousContext, RLNode currentContext,List<ContextAction> unexecutedActions);
}
