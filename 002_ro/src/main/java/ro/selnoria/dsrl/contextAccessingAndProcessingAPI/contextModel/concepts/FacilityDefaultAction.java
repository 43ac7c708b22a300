/*
 * A context action that holds one ActionEffect, which can be set and read back.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface FacilityDefaultAction extends ContextAction{
	public void setEffect(ActionEffect effect);
	public ActionEffect getEffect();
}
