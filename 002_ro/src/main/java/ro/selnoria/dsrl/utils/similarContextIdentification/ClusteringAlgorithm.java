package ro.selnoria.dsrl.utils.similarContextIdentification;

import java.util.Collection;
import java.util.List;

/**
 * Groups the elements of its knowledge base into clusters and tells which cluster an element
 * belongs to.
 */
public interface ClusteringAlgorithm {
	/** Builds the clusters of the given elements of the given type; the type fixes the kind of cluster. */
	public void initializeClusters(Collection elements, Class elementType);

	/** Seeds used instead of the first elements by the next initializeClusters. */
	public void setInitialClusters(List<Cluster> clusters);

	/**
	 * In KMeansClusteringAlgorithm this may also open a new cluster while fewer than the maximum
	 * exist.
	 */
	public void addObjectToKnowledgeBase(Object element);

	public void addObjectsToKnowledgeBase(Collection elements);

	/** Reassigns every element of the knowledge base to its nearest cluster until no centroid moves. */
	public void refreshClusters();

	/**
	 * In KMeansClusteringAlgorithm this is the live list, not a copy.
	 */
	public List<Cluster> getAllClusters();

	/**
	 * Clusters actually built, which can be fewer than requested.
	 */
	public int getNrOfClusters();

	/** Index of the cluster nearest to the element, -1 when there is no cluster. */
	public int getBelongingCluster(Object element);

	/** The cluster nearest to an energy level, null when there is no cluster. */
	public Cluster getNearestCluster(double energyLevel);
}
