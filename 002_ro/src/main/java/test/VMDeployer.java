/*
 * Builds an OpenNebula virtual machine template as one text string, with CPU, memory, boot
 * settings, a filesystem disk and a fixed-MAC NIC, then submits it through the OpenNebula Java
 * client. Prints either the error message or the success message from the response.
 */
package test;

import java.util.Random;

import org.opennebula.client.Client;
import org.opennebula.client.OneResponse;
import org.opennebula.client.vm.VirtualMachine;

import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class VMDeployer {
	
	/**
	 * Both connection settings are read once, at class initialisation, from the shared
	 * configuration manager.
	 */
	private final static  String NEBULA_RCP_ADDRESS = GeneralConfigurationManager.getOpenNebulaRCPAddress();
	private final static String NEBULA_CREDENTIALS = GeneralConfigurationManager.getOpenNebulaCredentials(); //"user:pass"


	private static Random generator = new Random();
	
	public static void main(String[] args) {
		
		Client oneClient = null;
		try {
			oneClient = new Client(NEBULA_CREDENTIALS, NEBULA_RCP_ADDRESS);
		} catch (Exception e) {
			GlobalLoopLogger.getLogger().debug(e.toString());
		}
		
		String virtualMachine = "NAME   = VM_3 \n"
		         + "CPU    = 1\n"
		         + "MEMORY = 500\n"
		         + "OS     = [\n"
		         + "   boot = hd,\n"
		         + "   ROOT = hda\n"
		         +  "    ]\n";

		String disk = "";

		// The disk's target, hda, matches ROOT in the OS section, so the VM boots from this disk.
		disk += "DISK   = [\n"
		         + "   type = fs ,\n"
		         + "   clone=no,\n"
		         + "   size = 256,\n"
		         + "   format = ext3,\n"
		         + "   target   = hda,\n"
		         + "   readonly = \"no\" \n"
		         + "   ]\n";

		virtualMachine += disk;

		String network = "NIC = [ MAC    = \"00:11:01:02:03:04\"  ]\n";
		
		virtualMachine += network;

		// The disk and NIC sections have already been appended, so the template is sent as one
		// complete string.
		OneResponse rc = VirtualMachine.allocate(oneClient, virtualMachine);
		   if( rc.isError() ){
		           System.out.println( rc.getErrorMessage() );
		   }
		   else
		   {
		           System.out.println(rc.getMessage() );
		   }
		
		
	}
}
