/*
 * Runs the transformer's main with no arguments and checks the one CSV it writes under logs, whose
 * name starts with the class name. The file holds a header, then one row per start delay (0, 5,
 * 12) with the running, to-be-deployed and to-be-deleted counts, each line ending in a comma.
 */
package ro.selnoria.dsrl.utils.misc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The transformer on the shipped sample schedule (the settings' workloadSchedule file).
 */
public class WorkloadScheduleCSVTransformerTest {

	@Test
	public void writesOneRowPerStartDelayWithRunningDeployedAndDeletedCounts() throws Exception {
		WorkloadScheduleCSVTransformer.main(new String[0]);

		File[] csv = new File("logs").listFiles((dir, name) -> name.startsWith(WorkloadScheduleCSVTransformer.class.getName()));
		assertEquals(1, csv.length);
		try {
			assertEquals(Arrays.asList("delay,runningTasksNo,toBeDeployedTasksNo,toBeDeletedTasksNo,", "0,0,2,0,", "5,2,1,0,",
					"12,3,1,1,"), Files.readAllLines(csv[0].toPath()));
		} finally {
			// Deleted even when the check fails, so the next run again finds just one file.
			csv[0].delete();
		}
	}
}
