package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

/**
 * A disk; its workload is counted in the same unit as the activities' required storage.
 */
public interface HDD extends SimpleResource {
}
