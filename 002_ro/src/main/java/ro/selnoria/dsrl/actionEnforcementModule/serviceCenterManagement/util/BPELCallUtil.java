/*
 * Sends a deployment result to a SOAP callback service whose URL, operation and namespace are read
 * from the general configuration.
 */
package ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.util;

import java.io.IOException;

import javax.xml.soap.SOAPException;

import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.misc.SoapInvoker;

public class BPELCallUtil {

	private BPELCallUtil(){
		
	}
	
	
	public static void signalDeploymentComplete(String message) throws IOException, SOAPException{
		// The message is sent under the parameter name deploymentResult. SOAP and I/O errors pass
		// to the caller.
		SoapInvoker.performSOAPInvocation(GeneralConfigurationManager.getCallbackServiceURL(), GeneralConfigurationManager.getCallbackServiceOperation(),
				GeneralConfigurationManager.getCallbackServiceNamespace(), "deploymentResult", message);
	}
	
	public static void signalDepoloymentFailure(String message) throws IOException, SOAPException{
	}
	
	
	
}
