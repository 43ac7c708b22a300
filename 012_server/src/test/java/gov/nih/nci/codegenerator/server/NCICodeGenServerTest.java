/*
 * Starts the code generator server from a config file and a counter file written into the working
 * directory, then calls codegen.getCode over XML-RPC.
 */
package gov.nih.nci.codegenerator.server;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;
import org.junit.Test;

public class NCICodeGenServerTest {

    @Test
    public void serverIssuesCodesFromItsCounter() throws Exception {
        int port;
        // Binds a socket on port 0 to learn a free port, then closes it so the server can take
        // that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File dir = new File(System.getProperty("user.dir"));
        Files.writeString(new File(dir, "codegen-server.cfg").toPath(), "PORT: " + port + "\n");
        // The counter starts at 41, so the next code is C42.
        Files.writeString(new File(dir, "codegen.dat").toPath(), "41\n");

        NCICodeGenServer.main(new String[0]);

        XmlRpcClient client = new XmlRpcClient("http://127.0.0.1:" + port + "/");
        // A request without a name takes the next number: 41 + 1 gives C42.
        assertEquals("C42", client.execute("codegen.getCode", new Vector()));
        Vector named = new Vector();
        named.add("Heart");
        // A named request gets a new code the first time, C43, and the same code again for the
        // same name, so the counter in the file stays at 43.
        assertEquals("C43", client.execute("codegen.getCode", named));
        assertEquals("C43", client.execute("codegen.getCode", named));
        assertEquals("43", Files.readString(new File(dir, "codegen.dat").toPath()).trim());
    }
}
