// Stand-in for the host framework: gets projects from a project server; here the server's projects are the
// local project files <name>.pprj (or <name>.owl) of the working folder.
package edu.stanford.smi.protege.server;

import java.util.ArrayList;
import java.util.Collection;

import edu.stanford.smi.protege.model.Project;

public class RemoteProjectManager {
    private static final RemoteProjectManager instance = new RemoteProjectManager();

    public static RemoteProjectManager getInstance() {
        return instance;
    }

    /** The project of that name (host, user and password are not checked by the stand-in). */
    public Project getProject(String host, String user, String password, String projectName, boolean pollEvents) {
        return Server.getInstance().getProject(projectName);
    }
}
