/*
 * Runs an AthenaController on a free port in this JVM and points HTNPing at it through a host list
 * that holds only 127.0.0.1. Two PingThreads run one after the other, the first with message "P"
 * and the second with "A", and each is waited for up to 20 seconds. The test then checks that
 * ping.log holds the controller's answer to each message and the count of clients processed. It is
 * skipped when there is no display.
 */
package edu.stanford.smi.Athena.UI;

import static org.junit.Assert.assertTrue;

import athenacontroller.AthenaController;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Assume;
import org.junit.Test;

/** The monitor sends a command to each host of its list and logs the controllers' answers. */
public class HTNPingTest {
    @Test
    public void monitorLogsTheControllersAnswers() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Port 0 lets the controller pick a free port, which getPort then reports to HTNPing.
        AthenaController controller = new AthenaController(0, Collections.<String>emptyList());
        new Thread(controller).start();
        File hosts = new File("hosts-ping.txt");
        try (FileWriter w = new FileWriter(hosts)) {
            w.write("127.0.0.1\n");
        }
        HTNPing ping = new HTNPing(".", controller.getPort(), 1);
        ping.hostNamesFile = hosts.getPath();
        ping.site = hosts.getName();
        ping.logFile = "ping.log";
        ping.message = "P";
        // Both threads use the same HTNPing and the same log file, so only message differs between
        // the two runs and both answers are looked for in one ping.log.
        PingThread t = new PingThread(ping);
        t.start();
        t.join(20000);
        ping.message = "A";
        t = new PingThread(ping);
        t.start();
        t.join(20000);
        ping.dispose();
        String log = new String(Files.readAllBytes(new File("ping.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("Response from \t127.0.0.1\t:Client application is up; java components not running"));
        assertTrue(log, log.contains("Response from \t127.0.0.1\t:Client application killed"));
        assertTrue(log, log.contains("Total number of clients processed = 1"));
    }
}
