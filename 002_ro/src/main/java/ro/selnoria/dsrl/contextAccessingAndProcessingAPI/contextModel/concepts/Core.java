/*
 * Declares a core as a simple resource that belongs to other context elements through a part-of
 * collection, which can be listed, added to, removed from or replaced.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;
import java.util.Iterator;

public interface Core extends SimpleResource {
	public Collection getPartOf ();
	@Override
	public boolean hasPartOf ();
	@Override
	public Iterator listPartOf ();
	@Override
	public void addPartOf (ContextElement newPartOfInstance);
	@Override
	public void removePartOf (ContextElement oldPartOfInstance);
	@Override
	public void setPartOf (Collection newPartOf);
}
