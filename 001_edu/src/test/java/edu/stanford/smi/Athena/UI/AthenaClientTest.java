/*
 * Tests the client's CPRS listener and the remote knowledge base. The first test, skipped when
 * there is no display, starts AthenaClient on its own thread with a free port and connects to it
 * as CPRS. It sends login (BEG) and patient (XPT) lines, then polls the log tables to check that
 * the advisory frame appears only for an eligible patient of a known provider. The second test
 * binds a RemoteKBServer on a free port and checks that RemoteKBHandler gives the same answers as
 * a LocalKBHandler over the same project.
 */
package edu.stanford.smi.Athena.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gov.va.med.dss.athena.kb.IKBHandler;
import gov.va.med.dss.athena.kb.LocalKBHandler;
import gov.va.med.dss.athena.kb.RemoteKBHandler;
import gov.va.med.dss.athena.kb.remote.RemoteKBServer;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Assume;
import org.junit.Test;

/** The CPRS client: login and patient messages on its port, and its remote knowledge base. */
public class AthenaClientTest {

    /**
     * Polls up to 100 times, 200 ms apart (about 20 seconds), until the text of the query's column
     * "x" contains expected; a failing query, such as one sent before the database is open, counts
     * as no rows. The last rows become the assertion message.
     */
    static void waitFor(String sql, String expected) throws Exception {
        String rows = "";
        for (int i = 0; i < 100 && !rows.contains(expected); i++) {
            Thread.sleep(200);
            try {
                rows = AthenaBatchJobsTest.rows(sql, "x").toString();
            } catch (Exception notYetOpen) {
                rows = "";
            }
        }
        assertTrue(rows, rows.contains(expected));
    }

    @Test
    public void showsTheAdvisoryForEligiblePatientsOfExperimentalProvidersOnly() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        AthenaBatchJobsTest.setUpHome("clienttest");
        int port;
        // The probe socket only finds a free port and is closed right away, so the client can bind
        // that port itself.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        final String cprsPort = String.valueOf(port);
        // The client runs on a separate thread so the test can act as CPRS; after END the test
        // waits up to 20 seconds for that thread to finish.
        Thread client = new Thread(() -> AthenaClient.main(new String[] {".", "eon", "athena.ini", cprsPort, "0"}));
        client.start();
        Socket cprs = null;
        // Tries up to 50 times, 200 ms apart, while the client opens its port; if every attempt
        // fails, cprs stays null and the next line throws.
        for (int i = 0; i < 50 && cprs == null; i++) {
            try {
                cprs = new Socket("127.0.0.1", port);
            } catch (java.io.IOException e) {
                Thread.sleep(200);
            }
        }
        // Autoflush sends each println to the client immediately.
        PrintWriter out = new PrintWriter(cprs.getOutputStream(), true);
        out.println("BEG^CPRS^1001^DOE,JANE");
        // The patient number arrives with dashes, 100-00-0001, and the checks look it up without
        // them, as 100000001.
        out.println("XPT^CPRS^77^100-00-0001^SMITH,JOHN");
        waitFor("SELECT event AS x FROM LogTrace WHERE ssn = '100000001'", "Done displaying Advisory Frame");
        assertTrue(HTNStatic.advisoryFrame.isVisible());
        assertEquals("ATHENA Hypertension Advisory", HTNStatic.advisoryFrame.getTitle());

        out.println("XPT^CPRS^78^100-00-0004^DAVIS,RUTH");
        waitFor("SELECT version || ' ' || isEligible AS x FROM LogEligibility WHERE ssn = '100000004'", "NoDspInelg no");
        assertFalse(HTNStatic.advisoryFrame.isVisible());
        waitFor("SELECT apptDate AS x FROM LogEncounters WHERE ssn = '100000001'", "12-14-2026 9:00 AM");

        // This provider number is unknown to the client, so the patient sent after it must be
        // skipped with the Unknown status trace.
        out.println("BEG^CPRS^9999^NOBODY");
        out.println("XPT^CPRS^79^100-00-0002^JONES,MARY");
        waitFor("SELECT event AS x FROM LogTrace WHERE ssn = '100000002'", "LoginProviderStatus Unknown...Not processing patient");
        assertFalse(HTNStatic.advisoryFrame.isVisible());
        out.println("END");
        cprs.close();
        client.join(20000);
        HTNStatic.summaryFrame.dispose();
        HTNStatic.advisoryFrame.dispose();
    }

    @Test
    public void remoteKBHandlerAnswersThroughTheServerAsTheLocalHandlerDoes() throws Exception {
        String kbURL = new File("../../home/eon/kb/athena_hypertension.pprj").getCanonicalPath();
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // main returns once the server is bound, and the registry it created stays up in this JVM,
        // so the handlers below can query it.
        RemoteKBServer.main(new String[] {String.valueOf(port), "AthenaKB", kbURL});
        IKBHandler remote = new RemoteKBHandler("rmi://127.0.0.1:" + port + "/AthenaKB");
        IKBHandler local = new LocalKBHandler(kbURL);
        assertEquals("Diabetes mellitus", remote.getPrettyName("Diabetes_Mellitus"));
        assertEquals(local.getPrettyName("Thiazide_Diuretics"), remote.getPrettyName("Thiazide_Diuretics"));
        assertEquals(local.getSubclasses("Medical_Conditions_Class"), remote.getSubclasses("Medical_Conditions_Class"));
    }
}
