/*
 * Finds stored context situations that resemble a current one by clustering tasks, servers and
 * whole contexts with three k-means algorithms kept in static fields, so every instance, including
 * the one returned by getIdentification, shares them. addTasks, addServers, createEnergyClusters
 * and initializeEnergyClusters build clusters when an algorithm reports zero clusters and
 * otherwise only add objects to its knowledge base. Two contexts are compared by counting how many
 * of their tasks, and then servers, fall into each cluster index. The ordering methods score
 * candidates with either a fixed penalty or the context distance and then sort the scores in
 * ascending order.
 */
package ro.selnoria.dsrl.utils.similarContextIdentification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;
import ro.selnoria.dsrl.utils.commonDtos.ExtendedServerDto;
import ro.selnoria.dsrl.utils.misc.Pair;

public class SimilarContextSituationIdentification {

	/**
	 * These fields are static, so each constructor call replaces them for all instances. Tasks,
	 * servers and contexts each keep their own knowledge base and their own cluster numbering.
	 */
	private static ClusteringAlgorithm clusteringAlgorithmForTasks;
	private static ClusteringAlgorithm clusteringAlgorithmForServers;
	private static ClusteringAlgorithm clusteringAlgorithmForContexts;

	/**
	 * The constructor passes each accuracy constant to getKMeansAlgorithm for the matching
	 * algorithm.
	 */
	public static final int COMPARISON_ACCURACY_FOR_TASKS = 20;
	public static final int COMPARISON_ACCURACY_FOR_SERVERS = 10;
	public static final int COMPARISON_ACCURACY_FOR_CONTEXTS = 10;

	/**
	 * getIdentification creates this instance on its first call.
	 */
	private static SimilarContextSituationIdentification similarContextSituationIdentification;

	/**
	 * Builds fresh algorithms and discards any clusters built earlier through the shared static
	 * fields.
	 */
	public SimilarContextSituationIdentification() {
		ClusteringAlgorithmFactory clusteringAlgorithmFactory = new ClusteringAlgorithmFactory();

		clusteringAlgorithmForTasks = clusteringAlgorithmFactory.getKMeansAlgorithm(COMPARISON_ACCURACY_FOR_TASKS);
		clusteringAlgorithmForServers = clusteringAlgorithmFactory.getKMeansAlgorithm(COMPARISON_ACCURACY_FOR_SERVERS);
		clusteringAlgorithmForContexts = clusteringAlgorithmFactory.getKMeansAlgorithm(COMPARISON_ACCURACY_FOR_CONTEXTS);
	}

	/**
	 * Returns the context clusters: the same set that initializeEnergyClusters seeds and that
	 * getNearestCluster searches.
	 */
	public List<Cluster> getEnergyClusters() {
		return clusteringAlgorithmForContexts.getAllClusters();
	}

	/**
	 * This method matches the tasks from the context from the knowledge base to the new context tasks
	 * using the clustering algorithm.
	 * @param contextSituationDto the context from the knowledge base
	 * @param existingTasks the tasks from the current context
	 * @return a map containing the pair <taskFromKB, associatedTask> for each task
	 */
	public Map<String, String> matchTasks(ContextSituationDto contextSituationDto, List<ActivityDto> existingTasks) {
		// Keys are knowledge-base task names and values are current task names. A name already
		// used as a value is never reused, so the mapping is one-to-one by name.
		Map<String, String> associatedTask = new HashMap<String, String>();
		for (ActivityDto contextTask : contextSituationDto.getTasks()) {
			for (ActivityDto task : existingTasks) {
				// Once this knowledge-base task has a partner, the remaining current tasks are
				// skipped.
				if(associatedTask.containsKey(contextTask.getTaskName()))
					break;
				// Tasks match when the algorithm gives them the same cluster index. For example,
				// if KB tasks A and B and current tasks X and Y are all in cluster 1, A maps to X;
				// B then skips X because it is already a value and maps to Y.
				if(clusteringAlgorithmForTasks.getBelongingCluster(contextTask) == clusteringAlgorithmForTasks.getBelongingCluster(task)) {
					if(associatedTask.containsValue(task.getTaskName()))
						continue;
					associatedTask.put(contextTask.getTaskName(), task.getTaskName());
				}
			}	
		}
		// A knowledge-base task with no free current task in its cluster is left out of the map.
		return associatedTask;
	}

	/**
	 * This method matches the servers from the context from the knowledge base to the new context servers
	 * using the clustering algorithm.
	 * @param contextSituationDto the context from the knowledge base
	 * @param existingServers the servers from the current context
	 * @return a map containing the pair <server, associatedServerFromKB> for each server
	 */
	public Map<String, String> matchServers(ContextSituationDto contextSituationDto, List<ExtendedServerDto> existingServers) {
		// Unlike matchTasks, keys here are current server names and values are knowledge-base
		// server names.
		Map<String, String> associatedServer = new HashMap<String, String>();
		for (ExtendedServerDto contextServer : contextSituationDto.getServers()) {
			for (ExtendedServerDto server : existingServers) {
				// Stops scanning once this knowledge-base server has been assigned to some current
				// server.
				if(associatedServer.containsValue(contextServer.getServerName()))
					break;
				if(clusteringAlgorithmForServers.getBelongingCluster(contextServer) == clusteringAlgorithmForServers.getBelongingCluster(server)) {
					// A current server that is already a key is skipped, so each current server
					// receives at most one knowledge-base server.
					if(associatedServer.containsKey(server.getServerName()))
						continue;
					associatedServer.put(server.getServerName(), contextServer.getServerName());
				}
			}	
		}
		return associatedServer;
	}
	
	/**
	 * This method initializes the task clusters if they are not already initialized or
	 * it adds the given tasks to the knowledge base if the clusters
	 * are already initialized.
	 */
	public void addTasks(List<ActivityDto> existingTasks) {
		// A cluster count of zero means the clusters have not been built yet. The first list seeds
		// them and later lists only grow the knowledge base. This method never calls
		// refreshClusters, unlike the energy-cluster methods.
		if (clusteringAlgorithmForTasks.getNrOfClusters() == 0) {
			clusteringAlgorithmForTasks.initializeClusters(existingTasks,
					ActivityDto.class);
		} else {
			clusteringAlgorithmForTasks.addObjectsToKnowledgeBase(existingTasks);
		}
	}
	
	/**
	 * This method initializes the server clusters if they are not already initialized or
	 * it adds the given servers to the knowledge base if the clusters
	 * are already initialized.
	 */
	public void addServers(List<ExtendedServerDto> existingServers) {
		// Same first-call-seeds, later-calls-add rule as addTasks, applied to the server
		// algorithm.
		if (clusteringAlgorithmForServers.getNrOfClusters() == 0) {
			clusteringAlgorithmForServers.initializeClusters(existingServers,
					ExtendedServerDto.class);
		} else {
			clusteringAlgorithmForServers.addObjectsToKnowledgeBase(existingServers);
		}
	}

	public void initializeEnergyClusters(List<Cluster> energyClusters, 
			Collection<ContextSituationDto> contextList) {
		// energyClusters is used only on first initialization, where setInitialClusters seeds the
		// clusters before initializeClusters runs. Later calls ignore it.
		if (clusteringAlgorithmForContexts.getNrOfClusters() == 0) {
			clusteringAlgorithmForContexts.setInitialClusters(energyClusters);
			clusteringAlgorithmForContexts.initializeClusters(contextList,
					ContextSituationDto.class);
		} else {
			clusteringAlgorithmForContexts.addObjectsToKnowledgeBase(contextList);
		}
		// The refresh runs on both branches.
		clusteringAlgorithmForContexts.refreshClusters();
	}

	/**
	 * This method adds the servers and tasks from the given situations to the knowledge base.
	 */
	public void addResourcesFromSituations(Collection<ContextSituationDto> initialSituations) {
		// An empty collection does nothing.
		if(initialSituations.size() > 0) {
			for(ContextSituationDto situation : initialSituations) {
				clusteringAlgorithmForServers.addObjectsToKnowledgeBase(situation.getServers());
				clusteringAlgorithmForTasks.addObjectsToKnowledgeBase(situation.getTasks());
				// Refreshes after each situation, so both cluster sets are recomputed once per
				// situation rather than once at the end.
				clusteringAlgorithmForServers.refreshClusters();
				clusteringAlgorithmForTasks.refreshClusters();
			}
		} 	
	}

	/**
	 * This method checks if two contexts are similar.
	 * @param currentContext the current context
	 * @param existingContext the existing context
	 * @return true if the two contexts are similar
	 */
	public boolean checkIfContextsSimilar(ContextSituationDto currentContext, ContextSituationDto existingContext) {
		// Builds one histogram per context, counting the tasks that land in each task cluster.
		// Negative indices are skipped. Any other index must be below getNrOfClusters(), or the
		// array access throws.
		int numbers1[] = new int[clusteringAlgorithmForTasks.getNrOfClusters()];
		int numbers2[] = new int[clusteringAlgorithmForTasks.getNrOfClusters()];
		int zone = 0;
		for(ActivityDto dto : currentContext.getTasks()) {
			zone = clusteringAlgorithmForTasks.getBelongingCluster(dto);
			if(zone > -1)
				numbers1[zone]++;
		}
		for(ActivityDto dto : existingContext.getTasks()) {
			zone = clusteringAlgorithmForTasks.getBelongingCluster(dto);
			if(zone > -1)
				numbers2[zone]++;
		}
		// Only the counts per cluster matter, not task order or names. For example, indices
		// [0,0,2] and [2,0,0] both give counts {2,0,1}, so these two task lists compare equal.
		boolean areDifferent = false;
		for (int i = 0; i < clusteringAlgorithmForTasks.getNrOfClusters(); i++) {
			if(numbers1[i] != numbers2[i])
				areDifferent = true;
		}
		// Servers are compared only when all task counts agree, because a task mismatch already
		// decides the result.
		if (!areDifferent) {
			// The server arrays are sized by the server algorithm's own cluster count, which does
			// not depend on the task count.
			numbers1 = new int[clusteringAlgorithmForServers.getNrOfClusters()];
			numbers2 = new int[clusteringAlgorithmForServers.getNrOfClusters()];
			zone = 0;
			for(ExtendedServerDto dto : currentContext.getServers()) {
				zone = clusteringAlgorithmForServers.getBelongingCluster(dto);
				if(zone > -1)
					numbers1[zone]++;
			}
			for(ExtendedServerDto dto : existingContext.getServers()) {
				zone = clusteringAlgorithmForServers.getBelongingCluster(dto);
				if(zone > -1)
					numbers2[zone]++;
			}
			for (int i = 0; i < numbers1.length; i++) {
				if(numbers1[i] != numbers2[i])
					areDifferent = true;
			}
		}

		// True only when every task cluster count and every server cluster count match.
		return !areDifferent;
	}

	public void refreshEnergyClusters() {
		clusteringAlgorithmForContexts.refreshClusters();
	}

	/**
	 * An empty collection returns early, so no refresh happens.
	 */
	public void addSituationsToEnergyClusters(Collection<ContextSituationDto> similarSituations) {
		if (similarSituations.size() == 0)
			return;
		clusteringAlgorithmForContexts.addObjectsToKnowledgeBase(similarSituations);
		clusteringAlgorithmForContexts.refreshClusters();
	}

	public void addSituationToEnergyClusters(ContextSituationDto contextSituation) {
		// A null situation is ignored and no refresh happens.
		if (contextSituation == null)
			return;
		clusteringAlgorithmForContexts.addObjectToKnowledgeBase(contextSituation);
		clusteringAlgorithmForContexts.refreshClusters();
	}

	/**
	 * Works like initializeEnergyClusters but supplies no initial clusters.
	 */
	public void createEnergyClusters(Collection<ContextSituationDto> contextList) {
		if (clusteringAlgorithmForContexts.getNrOfClusters() == 0) {
			clusteringAlgorithmForContexts.initializeClusters(contextList,
					ContextSituationDto.class);
		} else {
			clusteringAlgorithmForContexts.addObjectsToKnowledgeBase(contextList);
		}
		clusteringAlgorithmForContexts.refreshClusters();
	}

	/**
	 * This method orders the contexts from the energy cluster nearest to the given energy
	 * by their similarity to the current context.
	 * @param currentContext the current context
	 * @param energyValue the energy used to select the nearest cluster
	 * @return the contexts paired with their distance, ordered ascending by distance
	 */	
	public List<Pair<ContextSituationDto,Double>> getOrderedListOfContextFromTheNearestEnergyCluster(
	ContextSituationDto currentContext, double energyValue) {
		List<Pair<ContextSituationDto,Double>> pairs = new ArrayList<Pair<ContextSituationDto,Double>>();
		List<ActivityDto> currentTasks = currentContext.getTasks();
		List<ExtendedServerDto> currentServers = currentContext.getServers();
		// Only the context cluster nearest to energyValue supplies candidates. A null cluster
		// yields an empty list.
		Cluster nearestCluster = clusteringAlgorithmForContexts.getNearestCluster(energyValue);
		if(nearestCluster == null)
			return pairs;
		for(Object object : nearestCluster.getAllElements()) {
			// Elements that are not context situations are skipped.
			if(object instanceof ContextSituationDto) {
				ContextSituationDto contextSituationDto = (ContextSituationDto) object;
				// A candidate whose task or server count differs from the current context gets the
				// fixed score 1000000.0 instead of a computed distance.
				if(currentTasks.size() != contextSituationDto.getTasks().size() || currentServers.size() != contextSituationDto.getServers().size())
					pairs.add(new Pair<ContextSituationDto, Double>(contextSituationDto, 1000000.0));
				else {
					// Adds the candidate's tasks and servers to both knowledge bases and refreshes
					// them before counting, so every call grows those knowledge bases. The arrays
					// below are sized with the cluster count read after this refresh.
					clusteringAlgorithmForTasks.addObjectsToKnowledgeBase(contextSituationDto.getTasks());
					clusteringAlgorithmForServers.addObjectsToKnowledgeBase(contextSituationDto.getServers());
					clusteringAlgorithmForTasks.refreshClusters();
					clusteringAlgorithmForServers.refreshClusters();
					int numbers1[] = new int[clusteringAlgorithmForTasks.getNrOfClusters()];
					int numbers2[] = new int[clusteringAlgorithmForTasks.getNrOfClusters()];	
					int zone = 0;
					for(ActivityDto dto : currentTasks) {
						zone = clusteringAlgorithmForTasks.getBelongingCluster(dto);
						if(zone > -1)
							numbers1[zone]++;
					}
					for(ActivityDto dto : contextSituationDto.getTasks()) {
						zone = clusteringAlgorithmForTasks.getBelongingCluster(dto);
						if(zone > -1)
							numbers2[zone]++;
					}
					boolean areDifferent = false;
					// Task counts must match exactly in every cluster, as in
					// checkIfContextsSimilar.
					for (int i = 0; i < clusteringAlgorithmForTasks.getNrOfClusters(); i++) {
						if(numbers1[i] != numbers2[i])
							areDifferent = true;
					}
					if (!areDifferent) {
						numbers1 = new int[clusteringAlgorithmForServers.getNrOfClusters()];
						numbers2 = new int[clusteringAlgorithmForServers.getNrOfClusters()];
						zone = 0;
						for(ExtendedServerDto dto : currentServers) {
							zone = clusteringAlgorithmForServers.getBelongingCluster(dto);
							if(zone > -1)
								numbers1[zone]++;
						}
						for(ExtendedServerDto dto : contextSituationDto.getServers()) {
							zone = clusteringAlgorithmForServers.getBelongingCluster(dto);
							if(zone > -1)
								numbers2[zone]++;
						}
						for (int i = 0; i < numbers1.length; i++) {
							// For servers, a cluster marks the candidate different only when the
							// current context has more servers there than the candidate. For
							// example, current {1,1,0} against candidate {1,0,1} differs because
							// index 1 has 1 > 0.
							if(numbers1[i] != numbers2[i] && numbers1[i] > numbers2[i])
								areDifferent = true;
						}
					}
					if(areDifferent) {
						pairs.add(new Pair<ContextSituationDto, Double>(contextSituationDto, 1000000.0));
					} else {
						// Only candidates that pass both checks get the distance computed by
						// currentContext.distance.
						pairs.add(new Pair<ContextSituationDto, Double>(contextSituationDto, currentContext.distance(contextSituationDto)));
					}
				}
			}
		}
		// order sorts this list in place and returns it.
		return order(pairs);
	}

	/**
	 * This method orders the given contexts by their similarity to the current context.
	 * @param possibleContexts the contexts to be ordered
	 * @param currentContext the current context
	 * @return the contexts paired with their distance, ordered ascending by distance
	 */	
	public List<Pair<ContextSituationDto,Double>> getOrderedListOfContexts(List<ContextSituationDto> possibleContexts, ContextSituationDto currentContext) {
		List<Pair<ContextSituationDto,Double>> pairs = new ArrayList<Pair<ContextSituationDto,Double>>();
		List<ActivityDto> currentTasks = currentContext.getTasks();
		List<ExtendedServerDto> currentServers = currentContext.getServers();
		// Scores the given candidates exactly as the energy-cluster method does, including adding
		// each equally sized candidate's tasks and servers to the knowledge bases.
		for(ContextSituationDto contextSituationDto : possibleContexts) {
			if(currentTasks.size() != contextSituationDto.getTasks().size() || currentServers.size() != contextSituationDto.getServers().size())
				pairs.add(new Pair<ContextSituationDto, Double>(contextSituationDto, 1000000.0));
			else {
				clusteringAlgorithmForTasks.addObjectsToKnowledgeBase(contextSituationDto.getTasks());
				clusteringAlgorithmForServers.addObjectsToKnowledgeBase(contextSituationDto.getServers());
				clusteringAlgorithmForTasks.refreshClusters();
				clusteringAlgorithmForServers.refreshClusters();
				int numbers1[] = new int[clusteringAlgorithmForTasks.getNrOfClusters()];
				int numbers2[] = new int[clusteringAlgorithmForTasks.getNrOfClusters()];	
				int zone = 0;
				for(ActivityDto dto : currentTasks) {
					zone = clusteringAlgorithmForTasks.getBelongingCluster(dto);
					if(zone > -1)
						numbers1[zone]++;
				}
				for(ActivityDto dto : contextSituationDto.getTasks()) {
					zone = clusteringAlgorithmForTasks.getBelongingCluster(dto);
					if(zone > -1)
						numbers2[zone]++;
				}
				boolean areDifferent = false;
				for (int i = 0; i < clusteringAlgorithmForTasks.getNrOfClusters(); i++) {
					if(numbers1[i] != numbers2[i])
						areDifferent = true;
				}
				if (!areDifferent) {
					numbers1 = new int[clusteringAlgorithmForServers.getNrOfClusters()];
					numbers2 = new int[clusteringAlgorithmForServers.getNrOfClusters()];
					zone = 0;
					for(ExtendedServerDto dto : currentServers) {
						zone = clusteringAlgorithmForServers.getBelongingCluster(dto);
						if(zone > -1)
							numbers1[zone]++;
					}
					for(ExtendedServerDto dto : contextSituationDto.getServers()) {
						zone = clusteringAlgorithmForServers.getBelongingCluster(dto);
						if(zone > -1)
							numbers2[zone]++;
					}
					for (int i = 0; i < numbers1.length; i++) {
						if(numbers1[i] != numbers2[i] && numbers1[i] > numbers2[i])
							areDifferent = true;
					}
				}
				if(areDifferent) {
					pairs.add(new Pair<ContextSituationDto, Double>(contextSituationDto, 1000000.0));
				} else {
					pairs.add(new Pair<ContextSituationDto, Double>(contextSituationDto, currentContext.distance(contextSituationDto)));
				}
			}
		}
		return order(pairs);
	}

	/**
	 * Exchange sort. For each position i, any later pair with a smaller score is swapped in,
	 * leaving the smallest at i. It runs in O(n²), modifies and returns the given list, and never
	 * swaps pairs with equal scores. For example, scores [5,2,9] become [2,5,9] after one swap at
	 * i=0.
	 */
	public static List<Pair<ContextSituationDto,Double>> order(List<Pair<ContextSituationDto,Double>> pairs) { 
		for(int i = 0; i < pairs.size(); i++) {
			for(int j = i + 1; j < pairs.size(); j++) {
				if(pairs.get(i).getSecond() > pairs.get(j).getSecond()) {
					Pair<ContextSituationDto,Double> temp = pairs.get(i);
					pairs.set(i, pairs.get(j));
					pairs.set(j, temp);
				}
			}
		}
		return pairs;
	}

	public static SimilarContextSituationIdentification getIdentification() {
		// The first call creates the instance with the constructor; later calls return that same
		// instance.
		if (similarContextSituationIdentification == null)
			similarContextSituationIdentification = new SimilarContextSituationIdentification();
		return similarContextSituationIdentification;
	}

	/**
	 * Recomputes all three cluster sets: tasks, servers and contexts.
	 */
	public void refresh() {
		clusteringAlgorithmForTasks.refreshClusters();
		clusteringAlgorithmForServers.refreshClusters();
		clusteringAlgorithmForContexts.refreshClusters();
	}
}
