/*
 * Declares a facility resource that owns a typed list of facility adaptation actions, which can be
 * read whole, checked for presence, changed one at a time or replaced.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.List;

public interface ITFacilityActiveResource extends ServiceCenterITFacilityResource{
	public List<ITFacilityResourceAdaptationAction> getActions();
	public boolean hasAssociatedActions ();
	public void addAssociatedAction (ITFacilityResourceAdaptationAction action);
	public void removeAssociatedAction (ITFacilityResourceAdaptationAction action);
	public void setAssociatedActions (List<ITFacilityResourceAdaptationAction> associatedActions);
}
