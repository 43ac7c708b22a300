/*
 * Builds an ActionDto from a ContextAction: the concrete class name, the local name, the cost and
 * a list of context resource names. Deploy and migrate actions put their activity's name at the
 * front of that list. A set-server-state action instead carries its target server state.
 */
package ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers;

import java.util.ArrayList;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;
import ro.selnoria.dsrl.utils.commonDtos.ActionDto;

/**
 * Maps ContextAction to DTO.
 * 
 */
public class ActionToDtoMapper {

	/**
	 * The private constructor means the class is only used through its static map method.
	 */
	private ActionToDtoMapper() {
	}

	public static ActionDto map(final ContextAction action) {
		final ActionDto dto = new ActionDto();
		dto.setActionClassName(action.getClass().getName());
		dto.setActionName(action.getLocalName());
		dto.setCost(action.getCost());

		final List<String> resources = new ArrayList<String>();
		// The first matching instanceof wins; other action types contribute only their resource
		// names.
		if (action instanceof DeployActivity) {
			resources.add(((DeployActivity) action).getActivity().getName());
		} else if (action instanceof MigrateActivity) {
			resources.add(((MigrateActivity) action).getActivity().getName());
		} else if (action instanceof SetServerStateActivity) {
			dto.setTargetServerState(((SetServerStateActivity) action).getTargetServerState());
		}
		// Resource names are appended after any activity name: a migrate of activity A with
		// resources S1 and S2 yields [A, S1, S2].
		for (final Object object : action.getResources()) {
			final ContextResource resource = (ContextResource) object;
			resources.add(resource.getName());
		}
		dto.setContextResources(resources);
		return dto;
	}
}
