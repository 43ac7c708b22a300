/*
 * Declares a context action linked to several context resources and to one FacilityDefaultAction,
 * which in turn holds the ActionEffect that executes and undoes changes. The resources sit in a
 * raw Collection, while add and remove take a typed ContextResource.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;

public interface ITFacilityResourceAdaptationAction extends ContextAction{		
	public Collection getAssociatedResources();
	public boolean hasAssociatedResources ();
	public void addAssociatedResources (ContextResource newAssociatedResourcesInstance);
	public void removeAssociatedResources (ContextResource oldAssociatedResourcesInstance);
	public void setAssociatedResources (Collection newAssociatedResources);
	public FacilityDefaultAction getFacilityAction ();
	public boolean hasFacilityAction ();
	public void setFacilityAction (FacilityDefaultAction newFacilityAction);
}
