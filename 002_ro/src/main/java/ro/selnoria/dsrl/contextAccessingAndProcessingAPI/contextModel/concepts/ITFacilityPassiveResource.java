package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;
import java.util.Iterator;

/**
 * A facility resource that only records a value (a temperature, a power draw) within a minimum and
 * maximum, linked to the active resources that act on it.
 */
public interface ITFacilityPassiveResource extends ServiceCenterITFacilityResource {
	public Collection getAssociatedActiveResources();
	public boolean hasAssociatedActiveResources();
	public Iterator listAssociatedActiveResources();
	public void addAssociatedActiveResources(ITFacilityActiveResource newAssociatedActiveResources);
	public void removeAssociatedActiveResources(ITFacilityActiveResource oldAssociatedActiveResources);
	public void setAssociatedActiveResources(Collection newAssociatedActiveResources);

	/**
	 * Boxed values: an unset minimum or recorded value can be null, so check hasMinimumValue and
	 * hasRecordedValue first.
	 */
	public Double getMinimumValue();
	public boolean hasMinimumValue();
	public void setMinimumValue(Double newMinimumValue);

	public Double getRecordedValue();
	public boolean hasRecordedValue();
	public void setRecordedValue(Double newRecordedValue);
}
