// Stand-in for the host framework: the project server; its projects are the local project files
// <name>.pprj (or <name>.owl) of the working folder.
package edu.stanford.smi.protege.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import edu.stanford.smi.protege.model.Project;

public class Server {
    private static final Server instance = new Server();
    private final Map<String, Project> projects = new HashMap<String, Project>();

    public static Server getInstance() {
        return instance;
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
