/*
 * Describes a memory resource: a simple resource with an optional clock rate and a collection of
 * part-of context elements, restating the SimpleResource accessors.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;

public interface MEM extends SimpleResource {

	Double getMemClockRate();

	boolean hasMemClockRate();

	void setMemClockRate(Double newMemClockRate);

	Collection getPartOf();

	@Override
	boolean hasPartOf();

	@Override
	void addPartOf(ContextElement newPartOf);

	@Override
	void removePartOf(ContextElement oldPartOf);

	@Override
	void setPartOf(Collection newPartOf);
}
