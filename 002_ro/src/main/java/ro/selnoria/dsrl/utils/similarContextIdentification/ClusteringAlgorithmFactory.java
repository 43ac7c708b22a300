package ro.selnoria.dsrl.utils.similarContextIdentification;

/**
 * Hands out the clustering algorithms used to recognise similar context situations.
 */
public class ClusteringAlgorithmFactory {

	/** k-means with at most the given number of clusters. */
	public ClusteringAlgorithm getKMeansAlgorithm(int numberOfClusters) {
		// A new instance each call, so instances share no knowledge base.
		return new KMeansClusteringAlgorithm(numberOfClusters);
	}
}
