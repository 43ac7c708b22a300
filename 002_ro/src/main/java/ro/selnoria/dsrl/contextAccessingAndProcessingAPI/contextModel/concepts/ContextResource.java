/*
 * A context element that also carries a String resource identifier.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface ContextResource extends ContextElement{
	public String getResourceID();
	public void setResourceID (String resourceID);
}
