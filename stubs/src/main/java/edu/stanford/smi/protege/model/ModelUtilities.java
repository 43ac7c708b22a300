// Stand-in for the host framework: helpers reading own slot values by slot name, and class paths.
package edu.stanford.smi.protege.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import edu.stanford.smi.protege.util.CollectionUtilities;
import edu.stanford.smi.protegex.owl.model.RDFSClass;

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
            c = (Cls) CollectionUtilities.getFirstItem(((RDFSClass) c).getNamedSuperclasses());
        }
        Collections.reverse(path);
        return path;
    }
}
