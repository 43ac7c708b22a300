/*
 * Produces a random batch of tasks on each generateTasks call. A batch mixes new tasks cloned from
 * the inherited template pool with deletion requests for tasks this instance produced earlier. The
 * chance of a deletion rises as the context model reports more running activities. New tasks get
 * an index-based name suffix, IP, VNC port and random life, and are remembered in
 * generatedScheduleList. A deletion removes a remembered task only if the model still reports it
 * running, and returns it with "deleted" appended to its service name.
 */
package ro.selnoria.dsrl.workloadScheduler.workloadGenerator;

import jade.core.Agent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class RandomWorkloadGenerator extends GenericWorkloadGenerator implements WorkloadGeneratorI
{	
	private static int BEGINNING_ARRIVAL = 0;
	private static int WORKLOAD_GENERATION_INTERVAL_MAX = 3000;
	private static int WORKLOAD_GENERATION_INTERVAL_MIN = 1500;
	private static int TASK_DURATION_INTERVAL_MAX = 600;
	private static int TASK_DURATION_INTERVAL_MIN = 320;
	private static int NUMBER_OF_GENERATED_TASKS_MAX = 7;
	private static int NUMBER_OF_GENERATED_TASKS_MIN = 3;
	
	private Random  random   = new Random();
	private int generatedTaskIndex = 0;
	private Agent agent;
	private boolean pauseGenerating = false;
	private Date agentCreationDate;
	private List<ActivityDto> generatedScheduleList;
	private EACMInstance eacmInstance;
	
	/**
	 * Prints ten draws. The inner nextInt(2) gives a bound of 2 or 3, so each printed value is 0,
	 * 1 or 2.
	 */
	public static void main(String[] args) {
		Random random = new Random();
		for(int i =0; i< 10;i++)
		{
			System.out.println(random.nextInt(2+random.nextInt(2)));
		}
	}
	public RandomWorkloadGenerator(EACMInstance eacmInstance)
	{
		this.eacmInstance = eacmInstance;
		generatedScheduleList = new ArrayList<ActivityDto>();
		agentCreationDate = new Date();
	}
	@Override
	public Serializable[] generateTasks() 
	{
		// nextInt(7 - 3) + 3 gives 3 to 6 inclusive, because nextInt's bound is exclusive.
		int generatedTaskNo = random.nextInt(NUMBER_OF_GENERATED_TASKS_MAX-NUMBER_OF_GENERATED_TASKS_MIN)+NUMBER_OF_GENERATED_TASKS_MIN;
		System.out.println("Number of generated tasks is ________________ "+generatedTaskNo);
		ArrayList<ActivityDto> generatedList = new ArrayList<ActivityDto>(generatedTaskNo);
		int runningTasksCount = eacmInstance.getAllApplicationActivityInstances().size();
		int randomRangeMax  = 0; 
		// More running activities give a smaller bound, so a draw of 0 (delete) is likelier. With
		// 12 or more running, every draw is 0; with 5 to 7, one in three; with 4 or fewer, one in
		// four.
		if( runningTasksCount > 11)
		{
			randomRangeMax = 1;
		}
		else if( runningTasksCount >7)
		{
			randomRangeMax = 2;
		}
		else if( runningTasksCount > 4)
		{
			randomRangeMax = 3;
		}
		else 
		{
			randomRangeMax = 4;
		}
		// Local copy of the list size, decremented on each removal, so the random index stays in
		// range within this loop.
		int numberOfGeneratedTaks = generatedScheduleList.size();
		for(int i=0;i<generatedTaskNo;i++)
		{
			ActivityDto generated = null;
			int currentRand  = random.nextInt(randomRangeMax);
			System.out.println("Random_ "+currentRand);
			// A delete draw with nothing remembered falls through to creating a task.
			if(currentRand == 0 &&  numberOfGeneratedTaks > 0)
			{
				//return the service to be deleted
				int randomEl = random.nextInt(numberOfGeneratedTaks);
				ActivityDto activityDtoToBeDeleted = generatedScheduleList.get(randomEl);
				// Lookup key is task name, '_' and IP. If the activity is missing or not running,
				// this iteration adds nothing, so a batch can be shorter than generatedTaskNo.
				ApplicationActivity applicationActivity = eacmInstance.getApplicationActivity(activityDtoToBeDeleted.getTaskName()+'_'+activityDtoToBeDeleted.getIp());
				if(applicationActivity != null  && applicationActivity.isRunning())
				{
					generated = generatedScheduleList.remove(randomEl);
					generated.setServiceName(generated.getServiceName()+"deleted");
					GlobalLoopLogger.getLogger().info("Generating to delete "+generated.getServiceName());
					generatedList.add(generated);
					numberOfGeneratedTaks--;
				}
			}
			else
			{
				int maximumTaskType  = possibleTaskPool.size();
				// Picks uniformly among the six templates, indexing a list built from the HashMap
				// values in the map's iteration order.
				int generatedTaskTypeListIndex  = random.nextInt(maximumTaskType);
				// Life is drawn from 320 to 599 inclusive.
				int timeToLive  = random.nextInt(TASK_DURATION_INTERVAL_MAX-TASK_DURATION_INTERVAL_MIN)+TASK_DURATION_INTERVAL_MIN;
				try 
				{
					 generated =(ActivityDto) new ArrayList<ActivityDto> (possibleTaskPool.values())
					.get(generatedTaskTypeListIndex).clone();
				} catch (CloneNotSupportedException e) 
				{
					GlobalLoopLogger.error(e);
					e.printStackTrace();
				}
				// Post-increment yields 0, 1, 2 and so on across all calls on this instance. Task
				// 0 of IO_SERVICE is named "IO_SERVICE_0". Its VNC port is the index, and its IP's
				// last part is the index plus 100.
				int generatedTaskCount = generatedTaskIndex++;
				generated.setTaskName(generated.getTaskName()+'_'+generatedTaskCount);
				String ip = "192.168.1."+(generatedTaskCount+100);
				generated.setIp(ip);
				generated.setVncPort(generatedTaskCount);
				generated.setLife(timeToLive);
				// The same object goes into both lists, so a later deletion changes the service
				// name of this very object.
				generatedScheduleList.add(generated);
				generatedList.add(generated);
			}
		}
		Serializable[] generatedTasks = null;
		int generatedCount = generatedList.size();
		// When nothing was generated, a zero-length array is returned instead of null.
		if(generatedCount > 0)
		{
			generatedTasks = new Serializable[generatedCount];
			generatedTasks =  (Serializable[]) generatedList.toArray(generatedTasks);
		}
		else
		{
			generatedTasks = new Serializable[0];
		}
		return generatedTasks;
	}
}
