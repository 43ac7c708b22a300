/*
 * Starts an XML-RPC web server that serves a CodeGenHandler. It reads the port from
 * codegen-server.cfg and checks that codegen.dat starts with a parseable number. Only then does it
 * register the handler and start the server. If the config or data file cannot be read, it prints
 * a message and returns without serving.
 */
package gov.nih.nci.codegenerator.server;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpc;

public class NCICodeGenServer 
{
    public static void main(String[] args) 
    {
        String port = "";
        
        String dataFile = "codegen.dat";
        
        try 
        {
            XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");
            
            System.out.println("Starting NCI code generator server ...");
            
            BufferedReader reader = new BufferedReader( new FileReader( "codegen-server.cfg" ));
            
            String line;
            
            while( (line = reader.readLine()) != null )
            {
                // Any line containing PORT counts, and the last such line wins.
                if ( line.indexOf( "PORT" ) != -1 )
                {
                	int index = line.lastIndexOf(':');
                	// Takes the text after the final colon, so "PORT: 8080" yields "8080".
                	port = line.substring( index + 1 ).trim();
                }
            }
            
            reader.close();
            
            WebServer server = new WebServer( Integer.parseInt( port ));
            
            // make sure the data file holds a valid number before serving
            BufferedReader datReader = new BufferedReader( new FileReader( dataFile ));
            
            // The value is discarded. A non-numeric counter throws NumberFormatException, which
            // neither catch handles.
            Integer.parseInt( datReader.readLine().trim());

            datReader.close();
            
            // Clients address the handler's methods with the "codegen." prefix, as in
            // "codegen.getCode".
            server.addHandler( "codegen", new CodeGenHandler() );
            server.start();
            
            System.out.println( "Now accepting code generation requests at port " + port + " ..." );
        } 
        catch (ClassNotFoundException ex) 
        {
            System.out.println( "Could not start server: " + ex.getMessage());
        } 
        catch (IOException ex) 
        {
            System.out.println( "Could not start server: " + ex.getMessage());
        }
    }
}
