package ro.selnoria.dsrl.openNebulaPlugin.util.openNebulaHooks;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;

/**
 * Command-line entry point; its first argument must be the numeric cloud ID of the removed VM.
 */
public class VMDeletedHook {

	public static void main(String[] args) throws RemoteException {
		try {
			// Looks up the loop's RMI registry on the local port of the settings (rmiApiPort), where
			// the receiving side binds RMIAPI.
			Registry registry = LocateRegistry.getRegistry(GeneralConfigurationManager.getRMIAPIPort());
			RMIAPI api = (RMIAPI) registry.lookup(RMIAPI.class.getName());
			
			ActivityDto activityDto = new ActivityDto();
			// Only the cloud ID is set; a bad or absent argument is printed and the command is
			// dropped.
			activityDto.setCloudID(Integer.parseInt(args[0]));
			
			api.processCommand(RMICommand.VM_REMOVED_HOOK_ACTIVATED, activityDto);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
