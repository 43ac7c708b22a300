// Stand-in for the host framework: the project server; its projects are the local project files
// <name>.pprj (or <name>.owl) of the working folder. Started, it serves them to RemoteProjectManager
// clients on the loopback interface, at the port of the system property protege.server.port (5100):
// a client sends a project name line and reads the project's model as RDF/XML (nothing if unknown).
package edu.stanford.smi.protege.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;

public class Server {
    private static final Server instance = new Server();
    private final Map<String, Project> projects = new HashMap<String, Project>();

    public static Server getInstance() {
        return instance;
    }

    static int port() {
        return Integer.getInteger("protege.server.port", 5100);
    }

    /** Starts serving the projects on the loopback interface; the serving thread keeps running. */
    public static void startServer() throws IOException {
        // This serves plain sockets on the loopback interface only, while the Protégé server uses
        // RMI.
        final ServerSocket serverSocket = new ServerSocket(port(), 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread("project server") {
            public void run() {
                while (true) {
                    try (Socket client = serverSocket.accept()) {
                        String name = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8")).readLine();
                        Project project = name == null ? null : instance.getProject(name.trim());
                        OutputStream out = client.getOutputStream();
                        if (project != null) {
                            synchronized (project) {
                                ((JenaOWLModel) project.getKnowledgeBase()).save(out, "RDF/XML");
                            }
                        }
                        out.flush();
                    } catch (IOException e) {
                        System.err.println("project server: " + e);
                    }
                }
            }
        };
        thread.start();
    }

    /** The open project of that name, loaded once; null when there is no such file. */
    public synchronized Project getProject(String name) {
        Project p = projects.get(name);
        if (p == null) {
            for (String candidate : new String[] { name + ".pprj", name + ".owl", name }) {
                if (new File(candidate).isFile()) {
                    Collection errors = new ArrayList();
                    p = new Project(candidate, errors);
                    if (!errors.isEmpty()) {
                        System.err.println(errors);
                    }
                    projects.put(name, p);
                    break;
                }
            }
        }
        return p;
    }
}
