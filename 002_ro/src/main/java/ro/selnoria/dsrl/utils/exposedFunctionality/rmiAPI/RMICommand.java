/*
 * Lists the commands that the remote API's processCommand accepts, and gives their names as
 * strings for callers that need them as text.
 */
package ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI;

/**
 * The commands of the control loop's remote API.
 */
public enum RMICommand {
	EXIT, ADD_HOSTS, ADD_APPLICATION, REMOVE_ACTIVITY, REMOVE_SERVICE, REMOVE_HOST, SERVICE_DEPLOYMENT_NOTIFICATION,
	SERVICE_COLLECTION_DEPLOYMENT_NOTIFICATION, SERVICE_UNDEPLOYMENT_NOTIFICATION,
	SERVICE_COLLECTION_UNDEPLOYMENT_NOTIFICATION, JMS_SERVICE_DEPLOYMENT_NOTIFICATION,
	JMS_SERVICE_UNDEPLOYMENT_NOTIFICATION, VM_ADDED_HOOK_ACTIVATED, READ_MONITORED_DATA, VM_REMOVED_HOOK_ACTIVATED;

	/** The names of all commands. */
	public static String[] getValues() {
		// values() returns the constants in declaration order, so names[0] is "EXIT" and the array
		// has one entry for each of the fifteen constants.
		RMICommand[] commands = values();
		String[] names = new String[commands.length];
		for (int i = 0; i < commands.length; i++) {
			names[i] = commands[i].name();
		}
		return names;
	}
}
