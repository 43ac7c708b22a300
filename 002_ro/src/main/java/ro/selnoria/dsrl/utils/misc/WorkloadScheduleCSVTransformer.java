/*
 * Turns an XML workload schedule into a CSV timeline. The schedule is unmarshalled with JAXB and
 * its applications are grouped by start delay. For each group, the services are counted as
 * deletions or deployments. One row per delay records the delay, the running count before that
 * group, and both counts.
 */
package ro.selnoria.dsrl.utils.misc;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.bind.JAXB;

import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ActivityDescription;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ActivityService;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ApplicationDescription;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.JaxbPair;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.WorkloadSchedule;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class WorkloadScheduleCSVTransformer {
	public static void createCSVFromWorkloadScheduleFile(String workloadSchedulePath) {

		// Getting the writer writes the header row at once, so a missing schedule file still
		// leaves a CSV that holds only the header.
		final SimpleCSVWriter simpleCSVWriter = SimpleCSVWriter.getInstance(WorkloadScheduleCSVTransformer.class, "delay", "runningTasksNo", "toBeDeployedTasksNo", "toBeDeletedTasksNo");

		// LinkedHashMap keeps the delays in the order they first appear in the schedule; they are
		// not sorted.
		LinkedHashMap<Long, List<ApplicationDescription>> generatedScheduleMap = new LinkedHashMap<Long, List<ApplicationDescription>>();

		try {
			WorkloadSchedule workloadSchedule = JAXB.unmarshal(new FileInputStream(workloadSchedulePath), WorkloadSchedule.class);
			// group applications by their start delay, keeping schedule order
			for (JaxbPair jaxbPair : workloadSchedule.getApplications()) {
				if (generatedScheduleMap.containsKey(jaxbPair.getStartDelay())) {
					generatedScheduleMap.get(jaxbPair.getStartDelay()).add(jaxbPair.getApplication());
				} else {
					List<ApplicationDescription> serializables = new ArrayList<ApplicationDescription>();
					serializables.add(jaxbPair.getApplication());
					generatedScheduleMap.put(jaxbPair.getStartDelay(), serializables);
				}
			}
			Iterator<Long> keyIterator = generatedScheduleMap.keySet().iterator();
			Long currentKey = 0L;
			int toBeDeletedTasksCount;
			int runningTasksNo = 0;
			int toBeDeployedTasksCount;
			while (keyIterator.hasNext()) {
				currentKey = keyIterator.next();
				List<ApplicationDescription> content = generatedScheduleMap.get(currentKey);
				toBeDeployedTasksCount = 0;
				toBeDeletedTasksCount = 0;
				for (ApplicationDescription applicationDescription : content) {
					for (ActivityDescription activityDescription : applicationDescription.getActivities()) {
						for (ActivityService activityService : activityDescription.getServices()) {
							// Any service whose name contains "deleted" counts as a deletion;
							// every other service counts as a deployment.
							if (activityService.getServiceName().contains("deleted"))
								toBeDeletedTasksCount++;
							else
								toBeDeployedTasksCount++;
						}
					}
				}

				// The delay is integer-divided by 1000, so 2500 becomes 2. The row is written
				// before the running count is updated. For groups of (3 deployed, 0 deleted) then
				// (1, 2), the rows show running counts 0 and 3, and the count ends at 2.
				simpleCSVWriter.log(currentKey / 1000 + "", runningTasksNo + "", toBeDeployedTasksCount + "", toBeDeletedTasksCount + "");
				runningTasksNo += toBeDeployedTasksCount;
				runningTasksNo -= toBeDeletedTasksCount;
			}

		} catch (FileNotFoundException e) {
			// A missing file is logged at info level, and the method returns without writing any
			// data rows.
			GlobalLoopLogger.getLogger().info(e.toString());
		}
	}

	/**
	 * Writes the CSV of the schedule file given as first argument, else of the settings'
	 * workloadSchedule file.
	 */
	public static void main(String[] args) {
		createCSVFromWorkloadScheduleFile(args.length > 0 ? args[0] : GeneralConfigurationManager.getWorkloadSchedulePath());
	}
}
