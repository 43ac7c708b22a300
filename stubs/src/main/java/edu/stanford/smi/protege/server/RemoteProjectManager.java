// Stand-in for the host framework: gets projects from a project server (see Server) at the given host,
// port of the system property protege.server.port (5100). The project is a copy of the served model
// as it is when fetched; its changes stay local.
package edu.stanford.smi.protege.server;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.Socket;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;

public class RemoteProjectManager {
    private static final RemoteProjectManager instance = new RemoteProjectManager();

    public static RemoteProjectManager getInstance() {
        return instance;
    }

    /**
     * The project of that name on the server at host (user and password are not checked by the
     * stand-in); null when the server cannot be reached or has no such project.
     */
    public Project getProject(String host, String user, String password, String projectName, boolean pollEvents) {
        // This uses a plain socket to the stub Server, while Protégé connects to its server over
        // RMI.
        try (Socket socket = new Socket(host, Server.port())) {
            OutputStream out = socket.getOutputStream();
            out.write((projectName + "\n").getBytes("UTF-8"));
            out.flush();
            PushbackInputStream in = new PushbackInputStream(socket.getInputStream());
            int first = in.read();
            if (first < 0) {
                System.err.println("The project server at " + host + " has no project " + projectName);
                return null;
            }
            in.unread(first);
            JenaOWLModel model = new JenaOWLModel();
            model.load((InputStream) in, "", "RDF/XML");
            return new Project(model);
        } catch (Exception e) {
            System.err.println("Cannot get project " + projectName + " from the project server at " + host + ": " + e);
            return null;
        }
    }
}
