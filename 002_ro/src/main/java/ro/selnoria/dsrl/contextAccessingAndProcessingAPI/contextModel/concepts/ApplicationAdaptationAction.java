/*
 * Declares an action that adapts an application activity and carries CPU and memory bounds as
 * minimum and maximum int pairs.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface ApplicationAdaptationAction extends ContextAction {

	public int getCpuMin ();
	public void setCpuMin (int newCpuMin);	
	public int getCpuMax ();
	public void setCpuMax (int newCpuMax);	
	public int getMemMin ();
	public void setMemMin (int newMemMin);	
	public int getMemMax ();
	public void setMemMax (int newMemMax);
	
	public void setActivity (ApplicationActivity activity);
}
