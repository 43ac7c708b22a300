package ro.selnoria.dsrl.utils.similarContextIdentification;

import java.util.List;

/**
 * A group of similar elements (tasks, servers or context situations) around a centroid.
 */
public interface Cluster {
	public List getAllElements();

	public void addToCluster(Object element);

	/**
	 * Members changed this way move no centroid until refreshClusterCentroid runs.
	 */
	public void removeFromCluster(Object element);

	/**
	 * Recomputes the centroid from the members; true when it did not move.
	 */
	public boolean refreshClusterCentroid();

	public Object getClusterCentroid();

	/** Distance of an element (or of another cluster) to this cluster. */
	public double distanceToCluster(Object element);
}
