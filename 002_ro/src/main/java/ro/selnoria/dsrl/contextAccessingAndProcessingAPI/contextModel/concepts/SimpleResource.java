/*
 * Computing resource with a string workload property and a multi-valued part-of relation to
 * context elements, plus a check of whether it can hold a given application activity.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;
import java.util.Iterator;

public interface SimpleResource extends ServiceCenterITComputingResource {
	
	String getResourceWorkLoadProperty();

	void setResourceWorkLoadProperty(String newResourceWorkLoadProperty);

	boolean hasPartOf();

	Iterator listPartOf();

	void addPartOf(ContextElement newPartOf);

	void removePartOf(ContextElement oldPartOf);

	void setPartOf(Collection newPartOf);
	
	boolean hasResourcesFor(ApplicationActivity activity);
}
