package ro.selnoria.dsrl.utils.misc;

import java.io.IOException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * Calls one operation of a SOAP web service with one string parameter.
 */
public class SoapInvoker {

	/**
	 * Only the static method is used. The class is not instantiated.
	 */
	private SoapInvoker() {
	}

	/**
	 * Sends the operation, in the given namespace, with the parameter element holding the value;
	 * a SOAP fault in the answer comes out as SOAPException.
	 */
	public static void performSOAPInvocation(String serviceURL, String operation, String namespace,
			String parameterName, String parameterValue) throws IOException, SOAPException {
		SOAPMessage request = MessageFactory.newInstance().createMessage();
		SOAPBody body = request.getSOAPBody();
		// The operation and its parameter share one namespace and the prefix "ns".
		SOAPElement operationElement = body.addBodyElement(new QName(namespace, operation, "ns"));
		operationElement.addChildElement(new QName(namespace, parameterName, "ns")).addTextNode(parameterValue);
		// Brings the message headers in line with the body before it is sent.
		request.saveChanges();
		SOAPConnection connection = SOAPConnectionFactory.newInstance().createConnection();
		try {
			SOAPMessage response = connection.call(request, new URL(serviceURL));
			// A reply without a fault is otherwise dropped. Only a fault's string is passed on.
			if (response.getSOAPBody().hasFault()) {
				throw new SOAPException(response.getSOAPBody().getFault().getFaultString());
			}
		} finally {
			// Closed whether the call succeeds, throws or returns a fault.
			connection.close();
		}
	}
}
