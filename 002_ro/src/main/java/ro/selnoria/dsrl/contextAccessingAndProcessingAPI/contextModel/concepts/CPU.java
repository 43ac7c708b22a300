package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.List;

/**
 * A processor; its workload is counted in the same unit as the activities' required CPU.
 */
public interface CPU extends SimpleResource {
	/**
	 * The core count is a value of its own, set apart from the associated cores list.
	 */
	public int getCpuCoreCount();
	public void setCpuCoreCount(int newCpuCoreCount);
	public List<Core> getAssociatedCores();
}
