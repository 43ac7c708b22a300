/*
 * Single-method contract: each generateTasks call returns the next task batch.
 */
package ro.selnoria.dsrl.workloadScheduler.workloadGenerator;

import java.io.Serializable;

public interface WorkloadGeneratorI 
{
	Serializable[] generateTasks();

}
