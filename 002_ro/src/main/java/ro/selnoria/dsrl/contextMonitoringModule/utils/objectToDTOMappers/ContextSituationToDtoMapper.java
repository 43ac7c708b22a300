/*
 * Takes a snapshot of the whole model as one ContextSituationDto. Every server instance is
 * converted with ServerToDtoMapper and every application activity with TaskToDtoMapper. All
 * servers are added before any task.
 */
package ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers;

import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;

/**
 * Maps ContextSituation to ContextSituationDto.
 *
 */
public class ContextSituationToDtoMapper {

	/**
	 * The private constructor means the class is only used through its static map method.
	 */
	private ContextSituationToDtoMapper() {
	}

	public static ContextSituationDto map(final EACMInstance modelAccess) {
		final ContextSituationDto contextSituation = new ContextSituationDto();

		// Both collections are fetched before either loop runs; if they are empty, the DTO is
		// returned as constructed.
		final Collection<ServiceCenterServer> serversList = modelAccess.getAllServiceCenterServerInstances();
		final Collection<ApplicationActivity> tasks = modelAccess.getAllApplicationActivityInstances();

		//iterate all servers and add them to the situation DTO
		Iterator<ServiceCenterServer> serverIter = serversList.iterator();
		while (serverIter.hasNext()) {
			final ServiceCenterServer instance = (ServiceCenterServer) serverIter.next();
			contextSituation.addServerDto(ServerToDtoMapper.map(instance));
		}

		//iterate all tasks and add them to the situation DTO
		Iterator<ApplicationActivity> iterator = tasks.iterator();
		while (iterator.hasNext()) {
			final ApplicationActivity task = (ApplicationActivity) iterator.next();
			contextSituation.addTaskDto(TaskToDtoMapper.map(task));
		}
		return contextSituation;
	}
}
