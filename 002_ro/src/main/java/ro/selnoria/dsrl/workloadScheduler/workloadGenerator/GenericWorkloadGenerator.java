/*
 * Base for the workload generators. Its constructor fills possibleTaskPool with six ActivityDto
 * templates keyed by task name, each with a fixed core count, CPU and memory weights, and minimum
 * and maximum CPU and memory requests. Subclasses look templates up by name or pick one at random,
 * and clone them before setting per-task fields such as IP or life. Every template references the
 * same disk collection, which holds one ext3 disk entry of size 1024 at "./".
 */
package ro.selnoria.dsrl.workloadScheduler.workloadGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ro.selnoria.dsrl.utils.commonDtos.ActivityDiskDto;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;

public class GenericWorkloadGenerator 
{
	public GenericWorkloadGenerator()
	{
		ActivityDiskDto activityDiskDto = new ActivityDiskDto();
		activityDiskDto.setFormat("ext3");
		activityDiskDto.setPath("./");
		activityDiskDto.setSize(1024);
		activityDiskDto.setType("disk");
		// This one collection instance is shared by all six templates, so changing it affects
		// every template at once.
		Collection<ActivityDiskDto> diskDtoCollection = new ArrayList<ActivityDiskDto>(1);
		diskDtoCollection.add(activityDiskDto);
	
		// In each template the CPU weight and memory weight add up to 1, and each minimum request
		// is below its maximum.
		ActivityDto activityDto = new ActivityDto();
		activityDto.setTaskName("MEM_SERVICE");
		activityDto.setServiceName("MEM_SERVICE");
		activityDto.setEpkbID("MEM_SERVICE");
		activityDto.setRequestedCores(5);
		activityDto.setCpuWeight(.2f);
		activityDto.setMemWeight(.8f);
		activityDto.setRequestedCPUMax(500);
		activityDto.setRequestedCPUMin(200);
		activityDto.setRequestedMemoryMax(3000);
		activityDto.setRequestedMemoryMin(2000);
		activityDto.setDiskDtoCollection(diskDtoCollection);
		// Task name equals service name for every template, so a lookup by a service name from an
		// input file finds the matching template.
		possibleTaskPool.put(activityDto.getTaskName(), activityDto);
		
		
		// The variable is reused, but each template is a new object, so entries already in the
		// pool are not altered.
		activityDto = new ActivityDto();
		activityDto.setTaskName("CPU_SERVICE");
		activityDto.setServiceName("CPU_SERVICE");
		activityDto.setEpkbID("CPU_SERVICE");
		activityDto.setRequestedCores(8);
		activityDto.setCpuWeight(.8f);
		activityDto.setMemWeight(.2f);
		activityDto.setRequestedCPUMax(2000);
		activityDto.setRequestedCPUMin(1500);
		activityDto.setRequestedMemoryMax(600);
		activityDto.setRequestedMemoryMin(100);
		activityDto.setDiskDtoCollection(diskDtoCollection);
		possibleTaskPool.put(activityDto.getTaskName(), activityDto);
		
		activityDto = new ActivityDto();
		activityDto.setTaskName("IO_SERVICE");
		activityDto.setServiceName("IO_SERVICE");
		activityDto.setEpkbID("IO_SERVICE");
		activityDto.setRequestedCores(5);
		activityDto.setCpuWeight(.5f);
		activityDto.setMemWeight(.5f);
		activityDto.setRequestedCPUMax(700);
		activityDto.setRequestedCPUMin(100);
		activityDto.setRequestedMemoryMax(600);
		activityDto.setRequestedMemoryMin(100);
		activityDto.setDiskDtoCollection(diskDtoCollection);
		possibleTaskPool.put(activityDto.getTaskName(), activityDto);
		
		activityDto = new ActivityDto();
		activityDto.setTaskName("MATRIX_SERVICE");
		activityDto.setServiceName("MATRIX_SERVICE");
		activityDto.setEpkbID("MATRIX_SERVICE");
		activityDto.setRequestedCores(6);
		activityDto.setCpuWeight(.6f);
		activityDto.setMemWeight(.4f);
		activityDto.setRequestedCPUMax(700);
		activityDto.setRequestedCPUMin(100);
		activityDto.setRequestedMemoryMax(1000);
		activityDto.setRequestedMemoryMin(505);
		activityDto.setDiskDtoCollection(diskDtoCollection);
		possibleTaskPool.put(activityDto.getTaskName(), activityDto);
		
		activityDto = new ActivityDto();
		activityDto.setTaskName("SORT_SERVICE");
		activityDto.setServiceName("SORT_SERVICE");
		activityDto.setEpkbID("SORT_SERVICE");
		activityDto.setRequestedCores(4);
		activityDto.setCpuWeight(.7f);
		activityDto.setMemWeight(.3f);
		activityDto.setRequestedCPUMax(1500);
		activityDto.setRequestedCPUMin(700);
		activityDto.setRequestedMemoryMax(500);
		activityDto.setRequestedMemoryMin(200);
		activityDto.setDiskDtoCollection(diskDtoCollection);
		possibleTaskPool.put(activityDto.getTaskName(), activityDto);
		
		activityDto = new ActivityDto();
		activityDto.setTaskName("SEARCH_SERVICE");
		activityDto.setServiceName("SEARCH_SERVICE");
		activityDto.setEpkbID("SEARCH_SERVICE");
		activityDto.setRequestedCores(4);
		activityDto.setCpuWeight(.6f);
		activityDto.setMemWeight(.4f);
		activityDto.setRequestedCPUMax(1700);
		activityDto.setRequestedCPUMin(1000);
		activityDto.setRequestedMemoryMax(800);
		activityDto.setRequestedMemoryMin(400);
		activityDto.setDiskDtoCollection(diskDtoCollection);
		possibleTaskPool.put(activityDto.getTaskName(), activityDto);
	}
	/**
	 * Field initializers run before the constructor body, so the map already exists when the
	 * constructor fills it, even though it is declared below.
	 */
	protected Map<String, ActivityDto> possibleTaskPool  =  new HashMap<String, ActivityDto>();

}
