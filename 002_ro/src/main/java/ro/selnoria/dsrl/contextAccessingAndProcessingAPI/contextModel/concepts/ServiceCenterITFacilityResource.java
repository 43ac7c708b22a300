/*
 * Facility resource with a multi-valued associated-actions property and a single string resource
 * property; the associated actions can be read as a collection or an iterator, added to, removed
 * from or replaced.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;
import java.util.Iterator;

public interface ServiceCenterITFacilityResource extends ContextResource {

	Collection getHasAssociatedActions();

	boolean hasHasAssociatedActions();

	Iterator listHasAssociatedActions();

	void addHasAssociatedActions(boolean newHasAssociatedActions);

	void removeHasAssociatedActions(boolean oldHasAssociatedActions);

	void setHasAssociatedActions(Collection newHasAssociatedActions);

	String getResourceProperty();

	boolean hasResourceProperty();

	void setResourceProperty(String newResourceProperty);
}
