/*
 * Copies an application activity from the context model into an ActivityDto. Numeric requirements
 * are cast to int, which drops any fraction, e.g. a memory minimum of 512.7 becomes 512. The
 * activity's IP and its server's IP are set only when present; otherwise the DTO keeps its
 * defaults.
 */
package ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;

/**
 * Maps an activity of the context model to its DTO: its requirements, weights, ids, address and
 * the server it runs on.
 */
public class TaskToDtoMapper {

	private TaskToDtoMapper() {
	}

	public static ActivityDto map(ApplicationActivity activity) {
		ActivityDto dto = new ActivityDto();
		dto.setTaskName(activity.getLocalName());
		dto.setEpkbID(activity.getEPKBId());
		dto.setCloudID(activity.getId());
		dto.setRequestedCores((int) activity.getNumberOfCoresRequiredValue());
		dto.setRequestedCPUMin((int) activity.getCpuRequiredMinValue());
		dto.setRequestedCPUMax((int) activity.getCpuRequiredMaxValue());
		dto.setRequestedMemoryMin((int) activity.getMemRequiredMinValue());
		dto.setRequestedMemoryMax((int) activity.getMemRequiredMaxValue());
		dto.setRequestedStorageMin((int) activity.getHddRequiredMinValue());
		dto.setRequestedStorageMax((int) activity.getHddRequiredMaxValue());
		dto.setCpuWeight(activity.getCPUWeight());
		dto.setMemWeight(activity.getMEMWeight());
		dto.setHddWeight(activity.getHDDWeight());
		if (activity.getNetworkInfo() != null) {
			dto.setIp(activity.getNetworkInfo().getIpAddress());
		}
		if (activity.hasAssociatedServer()) {
			// When several servers are associated, only the first one the iterator returns is
			// used, and the cast requires it to be a ServiceCenterServer.
			ServiceCenterServer server = (ServiceCenterServer) activity.getAssociatedServer().iterator().next();
			dto.setAssociatedServerIP(server.getIpAddress());
		}
		return dto;
	}
}
