/*
 * Tests three XML-RPC clients against live servers on loopback. Each test takes a free port and
 * writes a client config with that port at the path the client reads. It then starts a matching
 * server, calls the client, and checks both the client's return values and what the server
 * recorded. The code-generator server is loaded by reflection and started through its main method.
 * The other two servers are bound with HistoryServer.listen and shut down in a finally block.
 */
package gov.nih.nci.protegex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.nih.nci.protegex.codegenerator.NCICodeGenerator;
import gov.nih.nci.protegex.history.HistoryClient;
import gov.nih.nci.protegex.monitor.EditActionDispatcher;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import nciservers.EditMonitorServer;
import nciservers.HistoryServer;

import org.apache.xmlrpc.WebServer;
import org.junit.Assume;
import org.junit.Test;

/** The clients read their settings under the working directory (surefire's test-home). */
public class XmlRpcClientsTest {

    /**
     * Binding port 0 makes the system assign an unused port, whose number is read before the
     * socket closes. The port is only known to be free at that moment, so another process could
     * take it before the server binds.
     */
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static void clientCfg(String path, int port) throws Exception {
        File f = new File(System.getProperty("user.dir"), path);
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), "IP: 127.0.0.1\nPORT: " + port + "\n");
    }

    @Test
    public void codeGeneratorGetsCodesFromTheCodeServer() throws Exception {
        int port = freePort();
        File dir = new File(System.getProperty("user.dir"));
        Files.writeString(new File(dir, "codegen-server.cfg").toPath(), "PORT: " + port + "\n");
        // The counter is seeded at 99, and the assertions below expect the first code to be C100
        // and the next C101.
        Files.writeString(new File(dir, "codegen.dat").toPath(), "99\n");
        clientCfg("plugins/gov.nih.nci.protegex.ui.nciowlclassestab/codegen-client.cfg", port);
        // 012_server's classes are on the test class path once that part is built (see pom)
        Class server;
        try {
            // Loading by name lets this test compile without the server classes, and Assume marks
            // the test skipped instead of failed when the class is absent.
            server = Class.forName("gov.nih.nci.codegenerator.server.NCICodeGenServer");
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("012_server is not built", e);
            return;
        }
        // The cast to Object passes the empty array as main's single argument rather than
        // spreading it as varargs.
        server.getMethod("main", String[].class).invoke(null, (Object) new String[0]);

        NCICodeGenerator gen = new NCICodeGenerator();
        assertEquals(Boolean.TRUE, gen.isServerAvailable());
        assertEquals("C100", gen.getCode());
        // Asking for a code by name records "Heart", so hasCode is true for it and false for
        // "Lung", which was never requested.
        assertEquals("C101", gen.getCode("Heart"));
        assertEquals(Boolean.TRUE, gen.hasCode("Heart"));
        assertEquals(Boolean.FALSE, gen.hasCode("Lung"));
    }

    @Test
    public void historyClientRecordsOnTheHistoryServer() throws Exception {
        int port = freePort();
        clientCfg("plugins/edu.stanford.smi.protegex.owl/history-client.cfg", port);
        HistoryServer history = new HistoryServer(File.createTempFile("history", ".log"));
        // The history object is registered under the listed handler names on the free port, and
        // shutdown in finally releases the port even when an assertion fails.
        WebServer server = HistoryServer.listen(port, history, new String[] {"history", "codegen"});
        try {
            HistoryClient client = new HistoryClient();
            assertEquals(Boolean.TRUE, client.isServerAvailable());
            assertEquals(Boolean.TRUE, client.saveHistoryRecord("merge|Myocardial_Infarction|Heart_Attack"));
            // The server must hold exactly the one record sent, unchanged.
            assertEquals(Arrays.asList("merge|Myocardial_Infarction|Heart_Attack"), history.records());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void editMonitorReceivesBroadcasts() throws Exception {
        int port = freePort();
        clientCfg("edit_monitor-client.cfg", port);
        EditMonitorServer monitor = new EditMonitorServer();
        WebServer server = HistoryServer.listen(port, monitor, new String[] {"EditMonitor"});
        try {
            EditActionDispatcher dispatcher = new EditActionDispatcher();
            dispatcher.setUserName("editor1");
            assertTrue(dispatcher.broadcastMessage("retired Pulmonary_Disorder"));
            // The monitor stores each broadcast prefixed with the dispatcher's user name and ": ".
            assertEquals(Arrays.asList("editor1: retired Pulmonary_Disorder"), monitor.messages());
        } finally {
            server.shutdown();
        }
    }
}
