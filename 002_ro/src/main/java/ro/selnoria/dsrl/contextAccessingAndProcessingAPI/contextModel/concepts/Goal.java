/*
 * Tests whether a passive facility resource meets a condition.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface Goal {
	
	public boolean isAchieved(ITFacilityPassiveResource resource);
}
