/*
 * Declares a reversible effect on a passive facility resource: execute applies it and undo
 * reverses it.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface ActionEffect {
	
	public void execute(ITFacilityPassiveResource resource);
	
	public void undo(ITFacilityPassiveResource resource);
	
	@Override
	public boolean equals(Object obj);
}
