package ro.selnoria.dsrl.openNebulaPlugin.util.openNebulaHooks;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;

/**
 * Command-line entry point; its first argument must be the numeric cloud ID of the created VM.
 */
public class VMCreatedHook {

	public static void main(String[] args) throws RemoteException {
		try {
			// Looks up the RMI registry on local port 1333; the receiving side must bind RMIAPI
			// there.
			Registry registry = LocateRegistry.getRegistry(1333);
			RMIAPI api = (RMIAPI) registry.lookup(RMIAPI.class.getName());
			
			ActivityDto activityDto = new ActivityDto();
			// A missing or non-numeric argument throws here and is only printed, so nothing is
			// sent.
			activityDto.setCloudID(Integer.parseInt(args[0]));
			
			api.processCommand(RMICommand.VM_ADDED_HOOK_ACTIVATED, activityDto);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
