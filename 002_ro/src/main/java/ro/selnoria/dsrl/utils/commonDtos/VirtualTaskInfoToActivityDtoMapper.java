package ro.selnoria.dsrl.utils.commonDtos;

/**
 * Maps a virtual machine of the cloud to the activity DTO the monitoring side adds: the VM's CPU
 * (percent of one core) and memory are both its minimum and maximum requirement, a running VM
 * names the host it runs on; a VM named as an activity (task_ip) is that activity's task.
 */
public class VirtualTaskInfoToActivityDtoMapper {

	private VirtualTaskInfoToActivityDtoMapper() {
	}

	public static ActivityDto map(VirtualTaskInfo virtualTaskInfo) {
		ActivityDto dto = new ActivityDto();
		dto.setTaskName(virtualTaskInfo.getTaskName());
		// serviceName keeps the full VM name even when the task name is cut below.
		dto.setServiceName(virtualTaskInfo.getTaskName());
		dto.setId(String.valueOf(virtualTaskInfo.getId()));
		dto.setCloudID(virtualTaskInfo.getId());
		if (virtualTaskInfo.getNetworkInfo() != null) {
			dto.setIp(virtualTaskInfo.getNetworkInfo().getIp());
			dto.setVncPort(virtualTaskInfo.getNetworkInfo().getVncPort());
			// a VM the loop made for an activity bears the activity's name, task_ip
			String ipSuffix = "_" + dto.getIp();
			if (dto.getIp() != null && dto.getTaskName().endsWith(ipSuffix)) {
				dto.setTaskName(dto.getTaskName().substring(0, dto.getTaskName().length() - ipSuffix.length()));
			}
		}
		// Integer division rounds down, so 250 gives 2 cores. Below 100, for example 50, the
		// result 0 is raised to 1.
		dto.setRequestedCores(Math.max(1, virtualTaskInfo.getRequestedCPU() / 100));
		dto.setRequestedCPUMin(virtualTaskInfo.getRequestedCPU());
		dto.setRequestedCPUMax(virtualTaskInfo.getRequestedCPU());
		dto.setRequestedMemoryMin(virtualTaskInfo.getRequestedMemory());
		dto.setRequestedMemoryMax(virtualTaskInfo.getRequestedMemory());
		dto.setAssociatedServerIP(virtualTaskInfo.getHostName());
		for (VirtualDiskInfo disk : virtualTaskInfo.getDiskDtos()) {
			ActivityDiskDto diskDto = new ActivityDiskDto();
			diskDto.setType(disk.getType());
			diskDto.setFormat(disk.getFormat());
			diskDto.setSize(disk.getSize());
			diskDto.setPath(disk.getSource());
			dto.getDiskDtoCollection().add(diskDto);
		}
		return dto;
	}
}
