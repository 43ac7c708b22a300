/*
 * Sends edit messages, tagged with a user name, to a remote XML-RPC edit monitor. The address
 * comes either from edit_monitor-client.cfg in the working directory or from the two-argument
 * constructor. Either constructor sets the SAX driver once and builds the client, printing rather
 * than throwing on failure. broadcastMessage relies on that client and reports the outcome as a
 * boolean, and setUserName changes the sender name used by later broadcasts.
 */
package gov.nih.nci.protegex.monitor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpc;
import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * This program broadcasts edit messages to a
 * centralized edit monitor server.
 */

public class EditActionDispatcher {
    XmlRpcClient client;
    String temp;
    String ip;
    String port;
    /**
     * Defaults to "Unknown" in the no-argument constructor; the two-argument constructor leaves it
     * null until setUserName is called.
     */
    String username;
	
    public EditActionDispatcher() 
    {
	port = "";
	ip = "";
	username = "Unknown";
	try {
	    XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");
            // The relative path resolves against the process's working directory; a missing file
            // goes to the IOException handler and leaves client null.
            BufferedReader in = new BufferedReader(new FileReader("edit_monitor-client.cfg"));
	    // The value is the text after the line's last colon, trimmed; a line matching IP is never
	    // also read as PORT, and later lines overwrite earlier ones.
	    while ((temp = in.readLine()) != null) {
		if (temp.indexOf("IP")!=-1) 
		{
		    int i= temp.lastIndexOf(':');
		    ip = temp.substring(i+1).trim();
		}
		else if (temp.indexOf("PORT") !=-1) 
		{
		    int i= temp.lastIndexOf(':');
		    port = temp.substring(i+1).trim();
		}
	    }
	    in.close();
	    System.out.println(this.ip);
	    System.out.println(this.port);
	    String url = "http://" + this.ip + ":" + this.port+"/";
	    System.out.println(url);
	    client = new XmlRpcClient(url);
	    if (client!=null)
	        System.out.println("EditActionDispatcher instance created.");
	    else
	        System.out.println("EditActionDispatcher instance is null.");
	    this.ip = this.ip;
	    this.port = this.port;			

        } catch(ClassNotFoundException cnfe) {
		System.out.println("Could not locate SAX Driver");
	    } catch(MalformedURLException mue) {
		System.out.println("Incorrect URL for XML-RPC server format: " + mue.getMessage());
	    }
	    catch(IOException ioe) {
		System.out.println("IOException: " + ioe.getMessage());
	    }
	    catch(Exception e) {
		System.out.println("Exception: " + e.getMessage());
	    }
    }
	
	

	public void setUserName(String userName)
	{
		username = userName;
	}
	
    /**
     * Uses the given host and port directly, reads no config file and sets no user name.
     */
    public EditActionDispatcher(String ip2, String port2) 
    {
	try {
	this.ip = ip2;
	this.port = port2;
	    XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");
	    System.out.println(this.ip);
	    System.out.println(this.port);
	    String url = "http://" + this.ip + ":" + this.port+"/";
	    System.out.println(url);
	    client = new XmlRpcClient(url);
	    System.out.println("EditActionDispatcher instance created.");

        } catch(ClassNotFoundException cnfe) 
	    {
		System.out.println("Could not locate SAX Driver");
	    } catch(MalformedURLException mue) 
	    {
		System.out.println("Incorrect URL for XML-RPC server format: " + mue.getMessage());
	    } 
	    catch(IOException ioe) 
	    {
		System.out.println("IOException: " + ioe.getMessage());
	    }
	    catch(Exception e) 
	    {
		System.out.println("Exception: " + e.getMessage());
	    }
    }

	
    /**
     * Sends username then message as two parameters and returns true for any non-null reply. Every
     * failure returns false, including a null client left by a failed constructor, whose
     * NullPointerException reaches the last handler.
     */
    public boolean broadcastMessage(String message) 
    {
	Vector vector;
	try 
	{
	    vector = new Vector();
	    vector.add(username);
	    vector.add(message);
	    
	    System.out.println("before exec");
	    Object result = client.execute("EditMonitor.broadcastMessage", vector);
	    if (result==null)
		return false;
	    else
		return true;
	}
	catch(MalformedURLException mue) 
	{
	    System.out.println("Client: incorrect URL for XML-RPC server format: " + mue.getMessage());
	    return false;
	} 
	catch(XmlRpcException xre) {
	    System.out.println("Client: XML-RPC exception: " + xre.getMessage());
	    return false;
	} 
	catch(ConnectException ce) {
		
	    System.out.println("Client: connect exception occurred. " + ce.getMessage());
	    return false;
	} 
	catch(IOException ioe) {
	    System.out.println("Client: IOException. " + ioe.getMessage());
	    ioe.printStackTrace();
	    return false;
	}
	catch(Exception e) 
	{
	    System.out.println("Client: exception: " + e.getMessage());
	    return false;
	}
    }
}
