/*
 * Stand-in for the centralized NCI history tracking server that 013_protegex's HistoryClient
 * calls over XML-RPC: handler "history" (saveHistoryRecord) and, on the same address, the
 * "codegen.isServerAvailable" check. Every record received is kept in memory and appended, one
 * per line, to history.log in the working directory.
 */
package nciservers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpc;

public class HistoryServer {
    private final List records = new ArrayList();
    private final File log;

    public HistoryServer(File log) {
        this.log = log;
    }

    public synchronized Boolean saveHistoryRecord(String record) {
        records.add(record);
        System.out.println("history: " + record);
        try (Writer out = new FileWriter(log, true)) {
            out.write(record + System.lineSeparator());
        } catch (IOException e) {
            System.out.println("history: cannot write " + log + ": " + e.getMessage());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public Boolean isServerAvailable() {
        return Boolean.TRUE;
    }

    public synchronized List records() {
        return new ArrayList(records);
    }

    /** Serves handler under each name on 127.0.0.1:port. */
    public static WebServer listen(int port, Object handler, String[] names) throws Exception {
        XmlRpc.setDriver("org.apache.xerces.parsers.SAXParser");
        WebServer server = new WebServer(port, InetAddress.getLoopbackAddress());
        for (int i = 0; i < names.length; i++)
            server.addHandler(names[i], handler);
        server.start();
        return server;
    }

    /** The PORT line of a client settings file ("PORT: 8022"), as the clients read it. */
    static int portOf(String args[], String cfg) throws IOException {
        if (args.length > 0)
            return Integer.parseInt(args[0]);
        String port = "";
        try (BufferedReader in = new BufferedReader(new FileReader(cfg))) {
            for (String line; (line = in.readLine()) != null;)
                if (line.indexOf("PORT") != -1)
                    port = line.substring(line.lastIndexOf(':') + 1).trim();
        }
        return Integer.parseInt(port);
    }

    /** Port from args[0], else from the client's settings file under the working directory. */
    public static void main(String[] args) throws Exception {
        int port = portOf(args, "plugins/edu.stanford.smi.protegex.owl/history-client.cfg");
        listen(port, new HistoryServer(new File("history.log")), new String[] {"history", "codegen"});
        System.out.println("History server accepting records at 127.0.0.1:" + port);
    }
}
