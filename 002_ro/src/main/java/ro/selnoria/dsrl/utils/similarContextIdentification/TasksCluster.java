package ro.selnoria.dsrl.utils.similarContextIdentification;

import java.util.ArrayList;
import java.util.List;

import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.ExtendedServerDto;

/**
 * A cluster of tasks or servers: each element is a point of its requested (for a task) or
 * available (for a server) resources, and the centroid is the mean point.
 */
public class TasksCluster implements Cluster {

	private List<Object> elements = new ArrayList<Object>();
	private double[] centroid;

	/** The point of a task (CPU, memory, storage, cores) or of a server (CPU, memory, cores). */
	public static double[] features(Object element) {
		// Tasks give four coordinates and servers three. A cluster's members must be of one kind,
		// because mean and distance assume equal lengths.
		if (element instanceof ActivityDto) {
			ActivityDto task = (ActivityDto) element;
			return new double[] { task.getRequestedCPUMax(), task.getRequestedMemoryMax(),
					task.getRequestedStorageMax(), task.getRequestedCores() };
		}
		ExtendedServerDto server = (ExtendedServerDto) element;
		// Whole CPU is per-core CPU times cores, with at least one core. 100 per core and 4 cores
		// give 400; 0 cores give 100.
		return new double[] { server.getMaximumCPU() * Math.max(1, server.getCoreNo()), server.getMaximumMemory(),
				server.getCoreNo() };
	}

	public List getAllElements() {
		return elements;
	}

	public void addToCluster(Object element) {
		elements.add(element);
		if (centroid == null) {
			// The first member sets a provisional centroid, so distances work before the first
			// refresh.
			centroid = features(element);
		}
	}

	public void removeFromCluster(Object element) {
		// Removes one equal occurrence. The centroid stays until the next refresh.
		elements.remove(element);
	}

	public boolean refreshClusterCentroid() {
		if (elements.isEmpty()) {
			// An empty cluster keeps its centroid and reports it unchanged.
			return true;
		}
		double[] mean = new double[features(elements.get(0)).length];
		for (Object element : elements) {
			double[] point = features(element);
			for (int i = 0; i < mean.length; i++) {
				// Divided term by term: for 100 and 300 the mean is 50 + 150 = 200.
				mean[i] += point[i] / elements.size();
			}
		}
		// Exact comparison, so any difference at all counts as a move.
		boolean unchanged = centroid != null && java.util.Arrays.equals(centroid, mean);
		centroid = mean;
		return unchanged;
	}

	public Object getClusterCentroid() {
		return centroid;
	}

	/** Euclidean distance to the centroid; between two clusters, between their centroids. */
	public double distanceToCluster(Object element) {
		// Another TasksCluster is measured by its centroid. A missing centroid gives
		// Double.MAX_VALUE.
		double[] point = element instanceof TasksCluster ? ((TasksCluster) element).centroid : features(element);
		if (centroid == null || point == null) {
			return Double.MAX_VALUE;
		}
		double sum = 0;
		for (int i = 0; i < centroid.length; i++) {
			sum += (centroid[i] - point[i]) * (centroid[i] - point[i]);
		}
		return Math.sqrt(sum);
	}
}
