package ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands accepted by the RMI API of the autonomic manager.
 */
public enum RMICommand {
	EXIT, ADD_HOSTS, ADD_APPLICATION, REMOVE_ACTIVITY, REMOVE_SERVICE, REMOVE_HOST, SERVICE_DEPLOYMENT_NOTIFICATION, SERVICE_COLLECTION_DEPLOYMENT_NOTIFICATION, SERVICE_UNDEPLOYMENT_NOTIFICATION, SERVICE_COLLECTION_UNDEPLOYMENT_NOTIFICATION, JMS_SERVICE_DEPLOYMENT_NOTIFICATION, JMS_SERVICE_UNDEPLOYMENT_NOTIFICATION, VM_ADDED_HOOK_ACTIVATED, READ_MONITORED_DATA, VM_REMOVED_HOOK_ACTIVATED;

	/** The names of all commands. */
	public static List<String> getValues() {
		List<String> names = new ArrayList<String>();
		for (RMICommand command : values()) {
			names.add(command.name());
		}
		return names;
	}
}
