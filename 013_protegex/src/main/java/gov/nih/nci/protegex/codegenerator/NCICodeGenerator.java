package gov.nih.nci.protegex.codegenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpc;
import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * This program queries a centralized server to
 * get an NCI code for a concept.
 */

public class NCICodeGenerator {
    String separator = File.separator;
    String protege_path;
    BufferedReader reader;
    String ip;
    String port;
    /**
     * This field initializer runs initialize() during construction, in declaration order. The flag
     * assignment inside initialize() is then overwritten by its return value. client has no
     * initializer, so the client it assigns survives. Giving client an initializer such as "=
     * null" would erase it.
     */
    boolean server_available = initialize();
    XmlRpcClient client;

    /**
     * Reads the codegen-client.cfg file under the plugin folder of the working directory and
     * builds the XML-RPC client from it. Returns false on any exception, whether from reading or
     * building the client, and every remote call below then short-circuits.
     */
    private boolean initialize() {
	port = "";
        ip = "";
        String path = "";
        String separator = File.separator;
        server_available = false;

        try {
	    path = System.getProperty("user.dir") + 
		   separator + "plugins" + 
		   separator + "gov.nih.nci.protegex.ui.nciowlclassestab" + 
		   separator + "codegen-client.cfg";
            reader = new BufferedReader(new FileReader(path));

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.indexOf("IP") != -1) {
		    ip = line.substring(line.lastIndexOf(':') + 1).trim();
                }
                else if (line.indexOf("PORT") != -1) {
		    port = line.substring(line.lastIndexOf(':') + 1).trim();
                }
            }
	    reader.close();
	    
	    client = new XmlRpcClient("http://" + ip + ":" + port + "/" );

	    return true;
	} catch (Exception e) {
	    System.out.println("Could not find " + path);
	    return false;
	}
    }

    /**
     * Return a code from the server.
     *
     * @return the string representing an error code if the server does not return
     * anything. Otherwise the code from the server.
     */
     
    public String getCode() {
	// "0" is the no-code value, returned when the server was never set up or any caught error
	// occurs. Callers must test for it.
	String result = "0";
	if (! server_available)
	    return result;

	try {
		// setDriver is static, so this sets the parser for all XmlRpc use in the process, not only
		// this client.
		XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");

		// The remote method is called with no arguments.
		Vector vector = new Vector();
		// If the server replies with a non-String, this cast throws ClassCastException, which is
		// not caught here.
		result = (String) client.execute("codegen.getCode", vector);

	    } catch(ClassNotFoundException cnfe) {
		System.out.println("Could not locate SAX Driver");
	    } catch(MalformedURLException mue) {
		System.out.println("Incorrect URL for XML-RPC server format: " + mue.getMessage());
	    } catch(XmlRpcException xre) {
		System.out.println("XML-RPC Exception: " + xre.getMessage());
	    } catch(IOException ioe) {
		System.out.println("IOException: " + ioe.getMessage());
	    }

	    return result;	
    }

    /**
     * Return codes from the server.
     *
     * @return the string representing an error code if the server does not return
     * anything. Otherwise the codes from the server.
     */
     
    public String getCode(String n) {
		String result = "0";

		if (! server_available)
			return result;

		try {
	    XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");

	    Vector vector = new Vector();
		// Same remote method as getCode(), but with n as its single argument.
		vector.addElement(n);
	    result = (String) client.execute("codegen.getCode", vector);

		} catch(ClassNotFoundException cnfe) {
			System.out.println("Could not locate SAX Driver");
		} catch(MalformedURLException mue) {
			System.out.println("Incorrect URL for XML-RPC server format: " + mue.getMessage());
		} catch(XmlRpcException xre) {
			System.out.println("XML-RPC Exception: " + xre.getMessage());
		} catch(IOException ioe) {
			System.out.println("IOException: " + ioe.getMessage());
		}

		return result;
    
	}

	/**
	 * Three outcomes: TRUE or FALSE from the server, or null when not set up, on a null reply or
	 * on an error. Unboxing the result without a null check throws.
	 */
	public Boolean hasCode(String code) {
	    if (! server_available)
		return null;

	    try {
			XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");

			Vector vector = new Vector();
			vector.addElement(code);
			Object result = client.execute("codegen.hasCode", vector);
			if (result == null)
				return null;

			return (Boolean)result;

		} catch(ClassNotFoundException cnfe) {
			System.out.println("Could not locate SAX Driver");
		} catch(MalformedURLException mue) {
			System.out.println("Incorrect URL for XML-RPC server format: " + mue.getMessage());
		} catch(XmlRpcException xre) {
			System.out.println("XML-RPC Exception: " + xre.getMessage());
		} catch(IOException ioe) {
			System.out.println("IOException: " + ioe.getMessage());
		}

		return null;
    
	}

    /**
     * Check to see if we can connect to the server.
     *
     * @return null if there is a connection problem or any other error. Otherwise
     * True or False.
     */
     
    public Boolean isServerAvailable() {
		// Returns null when initialization failed, kept distinct from a FALSE answer from the
		// server.
		if (! server_available)
			return null;

		try {
	    XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");

		Vector vector = new Vector();
		Object result = client.execute("codegen.isServerAvailable", vector);

		if (result == null)
			return null;

		Boolean b = (Boolean) result;

		return b;

	    } catch(ClassNotFoundException cnfe) {
		System.out.println("Could not locate SAX Driver");
	    } catch(MalformedURLException mue) {
		System.out.println("Incorrect URL for XML-RPC server format: " + mue.getMessage());
	    } catch(XmlRpcException xre) {
		System.out.println("XML-RPC Exception: " + xre.getMessage());
	    } catch(IOException ioe) {
		System.out.println("IOException: " + ioe.getMessage());
	    }

	    return null;
    }

	/**
	 * Returns plug-in description.
	 *
	 * @return the string representing the description.
	 */
	 
	public String getDescription() {
		return "Centralized NCI code generator";
	}

    /**
     * Fetches ten codes from the server and prints them.
     */
     
    public static void main(String[] args) {

	NCICodeGenerator gen = new NCICodeGenerator();

	// Each iteration is a separate remote call.
	for (int i=0; i<10; i++) {
		String ncicode = gen.getCode();
		System.out.println(ncicode);
	}
    }
}
