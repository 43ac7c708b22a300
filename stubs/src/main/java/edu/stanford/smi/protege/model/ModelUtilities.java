// Stand-in for the host framework: helpers reading own slot values by slot name, and class paths.
package edu.stanford.smi.protege.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ModelUtilities {

    private ModelUtilities() {
    }

    public static Object getOwnSlotValue(Instance instance, String slotName) {
        Slot slot = instance.getKnowledgeBase().getSlot(slotName);
        return slot == null ? null : instance.getOwnSlotValue(slot);
    }

    public static Collection getOwnSlotValues(Instance instance, String slotName) {
        Slot slot = instance.getKnowledgeBase().getSlot(slotName);
        return slot == null ? new ArrayList() : instance.getOwnSlotValues(slot);
    }

    /** The classes from the root class down to the class (along first named superclasses). */
    public static List getPathToRoot(Cls cls) {
        List path = new ArrayList();
        Cls c = cls;
        while (c != null && !path.contains(c)) {
            path.add(c);
            Cls next = null;
            for (Object sup : c.getDirectSuperclasses()) {
                if (!(sup instanceof edu.stanford.smi.protegex.owl.model.RDFResource)
                        || !((edu.stanford.smi.protegex.owl.model.RDFResource) sup).isAnonymous()) {
                    next = (Cls) sup;
                    break;
                }
            }
            c = next;
        }
        Collections.reverse(path);
        return path;
    }
}
