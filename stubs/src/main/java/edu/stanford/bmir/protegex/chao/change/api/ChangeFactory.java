// Stand-in for the change-and-annotation plug-in of the host framework (not served by any registry): reads the
// changes of a changes-and-annotations knowledge base.
package edu.stanford.bmir.protegex.chao.change.api;

import java.util.ArrayList;
import java.util.List;

import edu.stanford.bmir.protegex.chao.change.api.impl.DefaultComposite_Change;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;

public class ChangeFactory {
    public static final String COMPOSITE_CHANGE_CLASS = "Composite_Change";

    private final KnowledgeBase kb;

    public ChangeFactory(KnowledgeBase kb) {
        this.kb = kb;
    }

    /** The instances of class Composite_Change (with those of its subclasses when transitive), as a List of Composite_Change. */
    public Object getAllComposite_ChangeObjects(boolean transitive) {
        List<Composite_Change> result = new ArrayList<Composite_Change>();
        Cls cls = kb.getCls(COMPOSITE_CHANGE_CLASS);
        if (cls != null) {
            for (Object o : transitive ? cls.getInstances() : cls.getDirectInstances()) {
                result.add(new DefaultComposite_Change((Instance) o));
            }
        }
        return result;
    }
}
