/*
 * Declares an application context resource that holds a list of activities, read as a collection
 * or iterator and changed by add, remove or replacing the whole list.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;
import java.util.Iterator;

public interface Application extends BusinessContextResource {	
	public Collection getActivityList();
	public boolean hasActivityList ();
	public Iterator listActivityList ();
	public void addActivity (ApplicationActivity newActivityListInstance);
	public void removeActivityList (ApplicationActivity oldActivityListInstance);
	public void setActivityList (Collection newActivityList);

}
