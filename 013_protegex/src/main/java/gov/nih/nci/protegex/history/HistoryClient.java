/*
 * Sends history record strings to a remote XML-RPC server whose host and port come from
 * history-client.cfg under the working directory's plugins folder. Field initialization runs
 * initialize() once per instance; it builds the client and sets server_available. Every public
 * call checks that flag first and returns null when setup failed. Calls then reset the SAX driver,
 * pass parameters in a Vector, and turn any call error into a printed message and a null result.
 */
package gov.nih.nci.protegex.history;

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
 * This program sends history records to a
 * centralized history tracking server.
 */

public class HistoryClient {
    String separator = File.separator;
    String protege_path;
    BufferedReader reader;
    String ip;
    String port;
    /**
     * initialize() runs during field initialization, before any constructor body; client has no
     * initializer, so the client assigned there is kept.
     */
    boolean server_available = initialize();
    XmlRpcClient client;

    /**
     * Returns true only when the file was read and the client built; any exception, such as a
     * missing file, gives false.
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
		   separator + "edu.stanford.smi.protegex.owl" + 
		   separator + "history-client.cfg";
            reader = new BufferedReader(new FileReader(path));

            String line;
            // A line containing "IP" sets ip to the text after its last colon, trimmed, so "PORT:
            // 8080" gives "8080". A line holding both words counts as IP, later matches overwrite
            // earlier ones, and absent keys leave empty strings.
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
	 * Sends s as the only parameter; returns the server's Boolean, or null when setup failed, the
	 * reply was null or a call error occurred.
	 */
	public Boolean saveHistoryRecord(String s) 
	{
    if (! server_available)
		return null;

    try {
	    XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");

		Vector vector = new Vector();
		vector.addElement(s);
		Object result = client.execute("history.saveHistoryRecord", vector);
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
		if (! server_available)
			return null;

		try {
	    XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");

		Vector vector = new Vector();
		// Sends no parameters; True or False comes from the server's own reply.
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
		return "Centralized NCI history tracking server";
	}

    
}
