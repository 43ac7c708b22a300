/*
 * Groups either context situations or tasks and servers with k-means. The element type given to
 * initializeClusters, or taken from the first added element, picks the cluster class. Seeds come
 * from non-empty initial clusters, then from elements not already at a centroid, up to
 * numberOfClusters. addObjectToKnowledgeBase may open a new cluster while below that limit.
 * refreshClusters then reassigns the whole knowledge base until no centroid moves.
 */
package ro.selnoria.dsrl.utils.similarContextIdentification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;

/**
 * k-means over a growing knowledge base: context situations form PowerClusters, tasks and servers
 * TasksClusters. The clusters are seeded with the initial clusters or the first elements, then
 * every refresh reassigns each element to its nearest centroid until the centroids stay put.
 */
public class KMeansClusteringAlgorithm implements ClusteringAlgorithm {

	/**
	 * refreshClusters gives up after 50 passes even if centroids still move.
	 */
	private static final int MAXIMUM_ITERATIONS = 50;

	private final int numberOfClusters;
	/**
	 * Elements are only ever appended, never removed, and duplicates are kept; each
	 * initializeClusters call appends its collection again.
	 */
	private final List<Object> knowledgeBase = new ArrayList<Object>();
	private List<Cluster> clusters = new ArrayList<Cluster>();
	private List<Cluster> initialClusters = new ArrayList<Cluster>();
	/**
	 * Stays null until initializeClusters runs or the first element is added.
	 */
	private Class elementType;

	public KMeansClusteringAlgorithm(int numberOfClusters) {
		this.numberOfClusters = numberOfClusters;
	}

	/**
	 * PowerCluster only when the type is exactly ContextSituationDto (equals, not a subclass
	 * test); every other type gets a TasksCluster.
	 */
	private Cluster newCluster() {
		if (ContextSituationDto.class.equals(elementType)) {
			PowerCluster cluster = new PowerCluster();
			cluster.generateRandomID();
			return cluster;
		}
		return new TasksCluster();
	}

	public void setInitialClusters(List<Cluster> clusters) {
		initialClusters = new ArrayList<Cluster>(clusters);
	}

	/**
	 * Rebuilds the cluster list, keeping the previous knowledge base. Example with a limit of 3
	 * and points A, A, B: the first A finds no cluster (-1) and opens one, the second A lies at
	 * distance 0 and is skipped, and B opens a second cluster.
	 */
	public void initializeClusters(Collection elements, Class elementType) {
		this.elementType = elementType;
		knowledgeBase.addAll(elements);
		clusters = new ArrayList<Cluster>();
		for (Cluster seed : initialClusters) {
			if (clusters.size() < numberOfClusters && !seed.getAllElements().isEmpty()) {
				clusters.add(seed);
			}
		}
		for (Object element : knowledgeBase) {
			if (clusters.size() >= numberOfClusters) {
				break;
			}
			// The -1 test comes first so that get is never called with -1.
			if (getBelongingCluster(element) < 0 || clusters.get(getBelongingCluster(element)).distanceToCluster(element) > 0) {
				Cluster cluster = newCluster();
				cluster.addToCluster(element);
				cluster.refreshClusterCentroid();
				clusters.add(cluster);
			}
		}
	}

	public void addObjectToKnowledgeBase(Object element) {
		knowledgeBase.add(element);
		if (elementType == null) {
			elementType = element.getClass();
		}
		// When no cluster exists yet, the isEmpty test short-circuits before getBelongingCluster
		// could return -1.
		if (clusters.size() < numberOfClusters && (clusters.isEmpty()
				|| clusters.get(getBelongingCluster(element)).distanceToCluster(element) > 0)) {
			Cluster cluster = newCluster();
			cluster.addToCluster(element);
			cluster.refreshClusterCentroid();
			clusters.add(cluster);
		}
	}

	public void addObjectsToKnowledgeBase(Collection elements) {
		for (Object element : elements) {
			addObjectToKnowledgeBase(element);
		}
	}

	public void refreshClusters() {
		if (clusters.isEmpty()) {
			return;
		}
		// Each pass assigns every element to a cluster index; that index is never -1, because the
		// clusters were found non-empty above.
		for (int iteration = 0; iteration < MAXIMUM_ITERATIONS; iteration++) {
			List<List<Object>> assignment = new ArrayList<List<Object>>();
			for (int i = 0; i < clusters.size(); i++) {
				assignment.add(new ArrayList<Object>());
			}
			for (Object element : knowledgeBase) {
				assignment.get(getBelongingCluster(element)).add(element);
			}
			boolean stable = true;
			for (int i = 0; i < clusters.size(); i++) {
				Cluster cluster = clusters.get(i);
				// Iterates over a copy, because removeFromCluster changes the list that
				// getAllElements returned.
				for (Object element : new ArrayList<Object>(cluster.getAllElements())) {
					cluster.removeFromCluster(element);
				}
				for (Object element : assignment.get(i)) {
					cluster.addToCluster(element);
				}
				// A cluster left empty keeps its old centroid and does not count as moved, because
				// the short-circuit skips its refresh.
				if (!assignment.get(i).isEmpty() && !cluster.refreshClusterCentroid()) {
					stable = false;
				}
			}
			if (stable) {
				return;
			}
		}
	}

	public List<Cluster> getAllClusters() {
		return clusters;
	}

	public int getNrOfClusters() {
		return clusters.size();
	}

	/**
	 * The strict < sends ties to the lower index. The nearest < 0 test picks the first cluster
	 * even when its distance is Double.MAX_VALUE, as it is for a cluster without a centroid.
	 * Returns -1 only when there are no clusters.
	 */
	public int getBelongingCluster(Object element) {
		int nearest = -1;
		double nearestDistance = Double.MAX_VALUE;
		for (int i = 0; i < clusters.size(); i++) {
			double distance = clusters.get(i).distanceToCluster(element);
			if (nearest < 0 || distance < nearestDistance) {
				nearest = i;
				nearestDistance = distance;
			}
		}
		return nearest;
	}

	public Cluster getNearestCluster(double energyLevel) {
		// The level is boxed as a Double and passed to each cluster's distanceToCluster.
		return clusters.isEmpty() ? null : clusters.get(getBelongingCluster(Double.valueOf(energyLevel)));
	}
}
