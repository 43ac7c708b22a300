package ro.selnoria.dsrl.utils.misc;

import java.io.IOException;
import java.net.URL;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * Helper SOAP invoker.
 */
public class SoapInvoker {

	private SoapInvoker() {
	}

	/**
	 * Calls the operation of the web service at serviceURL with one parameter element holding the
	 * value; a fault in the answer is thrown as a SOAPException.
	 * 
	 * @param serviceURL
	 *            - endpoint of the service
	 * @param operation
	 *            - operation (body element) to invoke
	 * @param namespace
	 *            - namespace of the operation
	 * @param elementName
	 *            - name of the parameter element
	 * @param value
	 *            - text of the parameter element
	 */
	public static void performSOAPInvocation(String serviceURL, String operation, String namespace,
			String elementName, String value) throws IOException, SOAPException {
		SOAPMessage request = MessageFactory.newInstance().createMessage();
		SOAPElement operationElement = request.getSOAPBody().addChildElement(operation, "ns", namespace);
		operationElement.addChildElement(elementName).addTextNode(value);
		request.saveChanges();

		SOAPConnection connection = SOAPConnectionFactory.newInstance().createConnection();
		try {
			SOAPBody responseBody = connection.call(request, new URL(serviceURL)).getSOAPBody();
			if (responseBody.hasFault()) {
				throw new SOAPException(responseBody.getFault().getFaultString());
			}
		} finally {
			connection.close();
		}
	}
}
