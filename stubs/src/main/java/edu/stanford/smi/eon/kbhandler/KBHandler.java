/* Stand-in for the guideline engine's knowledge-base handler (edu.stanford.smi.eon.kbhandler, not served). */
package edu.stanford.smi.eon.kbhandler;

import edu.stanford.smi.eon.datahandler.DataHandler;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.ModelUtilities;
import edu.stanford.smi.protege.model.Project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The guideline knowledge base, loaded from a project file or handed in. */
public class KBHandler {
    private final KnowledgeBase kb;

    public KBHandler(String kbURL) {
        Collection errors = new ArrayList();
        Project project = new Project(kbURL, errors);
        kb = project.getKnowledgeBase();
        if (kb == null) {
            throw new IllegalArgumentException("Cannot load knowledge base " + kbURL + ": " + errors);
        }
    }

    public KBHandler(KnowledgeBase kb) {
        this.kb = kb;
    }

    public KnowledgeBase getKB() {
        return kb;
    }

    public Cls getCls(String name) {
        return kb.getCls(name);
    }

    public Instance getInstance(String name) {
        return kb.getInstance(name);
    }

    /** The patient data of the class named that the case selector (a DataHandler) selects. */
    public Collection findInstances(String className, Object caseSelector) {
        if (caseSelector instanceof DataHandler) {
            return ((DataHandler) caseSelector).instancesOf(className);
        }
        return Collections.EMPTY_LIST;
    }

    /** Whether the class named is the other one or one of its subclasses. */
    public boolean isA(String className, String ancestor) {
        if (className.equals(ancestor)) {
            return true;
        }
        Cls c = kb.getCls(className);
        Cls a = kb.getCls(ancestor);
        return c != null && a != null && c.hasSuperclass(a);
    }

    /** The first value of an own slot, or null. */
    public Object value(Instance frame, String slot) {
        return frame == null ? null : ModelUtilities.getOwnSlotValue(frame, slot);
    }

    /** The values of an own slot (never null). */
    public List values(Instance frame, String slot) {
        Collection c = frame == null ? null : ModelUtilities.getOwnSlotValues(frame, slot);
        return c == null ? new ArrayList() : new ArrayList(c);
    }

    /** The names of the class values of an own slot. */
    public List classNames(Instance frame, String slot) {
        List names = new ArrayList();
        for (Iterator i = values(frame, slot).iterator(); i.hasNext();) {
            Object o = i.next();
            names.add(o instanceof Instance ? ((Instance) o).getName() : o.toString());
        }
        return names;
    }

    /** The PrettyName of a frame, else its name. */
    public String prettyName(String name) {
        Instance frame = kb.getInstance(name);
        if (frame == null) {
            frame = kb.getCls(name);
        }
        Object pretty = value(frame, "PrettyName");
        return pretty == null ? name : pretty.toString();
    }
}
