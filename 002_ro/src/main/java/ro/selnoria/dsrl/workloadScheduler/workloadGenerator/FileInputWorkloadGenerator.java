/*
 * Reads a workload schedule from an XML file with JAXB, groups its applications by start delay,
 * and hands out one group per generateTasks call, in the order each delay first appears in the
 * file. Each service in a group becomes a clone of a template from the inherited possibleTaskPool,
 * carrying the IP given in the file. A service name containing "deleted" maps to the template
 * named by the text before that marker, and the marker is kept. Once every group has been handed
 * out, the next call logs and ends the process.
 */
package ro.selnoria.dsrl.workloadScheduler.workloadGenerator;

import jade.core.Agent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.bind.JAXB;

import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ActivityDescription;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ActivityService;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.ApplicationDescription;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.JaxbPair;
import ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses.WorkloadSchedule;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class FileInputWorkloadGenerator extends GenericWorkloadGenerator implements WorkloadGeneratorI
{

	private final static DateFormat dateFormat = new SimpleDateFormat("_dd_MM_HH_mm_");
	private static int BEGINNING_ARRIVAL = 0;
	private static int WORKLOAD_GENERATION_INTERVAL_MAX = 400;
	private static int WORKLOAD_GENERATION_INTERVAL_MIN = 200;
	private static int TASK_DURATION_INTERVAL_MAX = 600;
	private static int TASK_DURATION_INTERVAL_MIN = 320;
	private static int NUMBER_OF_GENERATED_TASKS_MAX = 10;
	private static int NUMBER_OF_GENERATED_TASKS_MIN = 3;
	private Random  random   = new Random();
	private int generatedTaskIndex = 0;
	private Agent agent;
	private boolean pauseGenerating = false;
	private File generatedSchedule;
	private WorkloadSchedule workloadSchedule; 
	private Date agentCreationDate;
	/**
	 * Keys are start delays. LinkedHashMap keeps insertion order, so the "first" key is the
	 * earliest delay seen in the file, not the numerically smallest.
	 */
	private Map<Long, List<ApplicationDescription>> generatedScheduleMap;
	/**
	 * Delay of the last group handed out, used only to log the gap to the next group.
	 */
	private long previousKey = 0;

	public FileInputWorkloadGenerator(String path)
	{		
		this.generatedSchedule = new File(path);
		workloadSchedule = new WorkloadSchedule();
		// Gives the field an empty application list until unmarshalling replaces it. If the file
		// cannot be opened, the map below stays empty.
		workloadSchedule.setApplications(new JaxbPair[0]);
		generatedScheduleMap = new LinkedHashMap<Long, List<ApplicationDescription>>(); 
		try 
		{
			workloadSchedule  = JAXB.unmarshal( new FileInputStream(generatedSchedule), WorkloadSchedule.class);
			for(JaxbPair jaxbPair : workloadSchedule.getApplications())
			{
				// Pairs that share a start delay are joined into one list in file order, so a
				// repeated delay never creates a second entry.
				if(generatedScheduleMap.containsKey(jaxbPair.getStartDelay()))
				{
					generatedScheduleMap.get(jaxbPair.getStartDelay()).add(jaxbPair.getApplication());
				}
				else
				{
					List<ApplicationDescription> applications = new ArrayList<ApplicationDescription>();
					applications.add( jaxbPair.getApplication());
					generatedScheduleMap.put(jaxbPair.getStartDelay(), applications);
				}
			}
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
	}


	@Override
	public Serializable[] generateTasks() 
	{
		// An empty map means every group has been returned, or none was read.
		if(generatedScheduleMap.size() == 0)
		{
			GlobalLoopLogger.getLogger().info("Workload Input File parsed");
			System.exit(1);
		}
		// Removing the oldest remaining key means each group is returned exactly once.
		Long firstKey = generatedScheduleMap.keySet().iterator().next();
		List<ApplicationDescription> content = generatedScheduleMap.remove(firstKey);
		try 
		{
			// Integer division: previous delay 5000 and next delay 12000 log "7 seconds".
			GlobalLoopLogger.getLogger().info(
					new StringBuilder("Waiting for schedule for ").append((firstKey-previousKey)/1000).append(" seconds").toString());
			Thread.sleep(0);
		} catch (InterruptedException e) 
		{
			GlobalLoopLogger.error(e);
		}
		previousKey = firstKey;
		List<ActivityDto> dtos =  new ArrayList<ActivityDto>();
		for(ApplicationDescription applicationDescription : content)
		{
			for(ActivityDescription activityDescription : applicationDescription.getActivities())
			{
				for(ActivityService activityService : activityDescription.getServices())
				{
					String serviceName  = activityService.getServiceName();
					try
					{
						ActivityDto activityDto = null;
						// Example: "CPU_SERVICEdeleted" looks up template "CPU_SERVICE", and the
						// clone's service name becomes "CPU_SERVICEdeleted".
						if(serviceName.contains("deleted"))
						{
							activityDto = (ActivityDto) possibleTaskPool.get(serviceName.substring(0, serviceName.indexOf("deleted"))).clone();
							activityDto.setIp(activityService.getIp());
							activityDto.setServiceName(activityDto.getServiceName()+"deleted");
							dtos.add(activityDto);
						}
						else
						{
							// Fields are set on what clone() returns rather than on the pool
							// entry, so one template serves every occurrence of a name.
							activityDto  = (ActivityDto) possibleTaskPool.get(serviceName).clone();
							activityDto.setIp(activityService.getIp());
							dtos.add(activityDto);
						}
					}
					catch (CloneNotSupportedException e) 
					{
						GlobalLoopLogger.error(e);
					}
				}
			}
		}
		// The array is exactly the size of the list, so toArray fills it. Order follows
		// application, then activity, then service.
		Serializable[] generatedTasks = new Serializable[dtos.size()];
		generatedTasks =  (Serializable[]) dtos.toArray(generatedTasks);
		return generatedTasks;
	}
	
}
