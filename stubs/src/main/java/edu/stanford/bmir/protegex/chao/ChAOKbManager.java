// Stand-in for the change-and-annotation plug-in of the host framework (not served by any registry):
// finds the changes-and-annotations knowledge base of a project.
package edu.stanford.bmir.protegex.chao;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;

/**
 * The project file names its changes-and-annotations project under the key "chao" (a path relative
 * to the project file); that project is loaded once per knowledge base.
 */
public class ChAOKbManager {
    public static final String CHAO = "chao";

    private static final Map<KnowledgeBase, KnowledgeBase> chaoKbs = new HashMap<KnowledgeBase, KnowledgeBase>();

    /** The changes-and-annotations knowledge base of the project of kb, or null if it has none. */
    public static synchronized KnowledgeBase getChAOKb(KnowledgeBase kb) {
        if (chaoKbs.containsKey(kb)) {
            return chaoKbs.get(kb);
        }
        KnowledgeBase chao = null;
        URI projectURI = kb.getProject() == null ? null : kb.getProject().getProjectURI();
        if (projectURI != null && "file".equals(projectURI.getScheme())) {
            String path = kb.getProject().getSetting(CHAO);
            if (path != null && path.trim().length() > 0) {
                Collection errors = new ArrayList();
                Project chaoProject = new Project(new File(new File(projectURI).getParentFile(), path.trim()).getPath(), errors);
                if (errors.isEmpty()) {
                    chao = chaoProject.getKnowledgeBase();
                }
            }
        }
        chaoKbs.put(kb, chao);
        return chao;
    }
}
