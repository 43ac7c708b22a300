/*
 * Sends one service collection deployment notification over RMI. The RMIAPI stub is looked up by
 * its interface's class name in the registry at the configured port on the local host, and any
 * failure is logged and printed.
 */
package ro.selnoria.dsrl.client;

import java.io.Serializable;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class Client {

	public static void main(String[] args) {

		Serializable[] dtos = new Serializable[3];
		// The loop runs twice for an array of three, so slots 0 and 1 hold DTOs with the same EPKB
		// id and differing ip strings, and slot 2 is sent as null.
		for (int i = 0; i < 2; i++) {

			ActivityDto dto = new ActivityDto();
			dto.setEpkbID("DummyService_1");
			dto.setIp("192.168.1._a_" + i);
			dtos[i] = dto;
		}
		try {

			Registry registry = LocateRegistry.getRegistry(GeneralConfigurationManager.getRMIAPIPort());
			RMIAPI api = (RMIAPI) registry.lookup(RMIAPI.class.getName());

			api.processCommand(RMICommand.SERVICE_COLLECTION_DEPLOYMENT_NOTIFICATION, dtos);

		} catch (Exception e) {
			GlobalLoopLogger.error(e);
			e.printStackTrace();
		}
	}
}
