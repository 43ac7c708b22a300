// Stand-in for the change-and-annotation plug-in of the host framework (not served by any registry): reads the
// annotations of a changes-and-annotations knowledge base.
package edu.stanford.bmir.protegex.chao.annotation.api;

import java.util.ArrayList;
import java.util.List;

import edu.stanford.bmir.protegex.chao.annotation.api.impl.DefaultAnnotation;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;

public class AnnotationFactory {
    public static final String ANNOTATION_CLASS = "Annotation";

    private final KnowledgeBase kb;

    public AnnotationFactory(KnowledgeBase kb) {
        this.kb = kb;
    }

    /** The instances of class Annotation (with those of its subclasses when transitive), as a List of Annotation. */
    public Object getAllAnnotationObjects(boolean transitive) {
        List<Annotation> result = new ArrayList<Annotation>();
        Cls cls = kb.getCls(ANNOTATION_CLASS);
        if (cls != null) {
            for (Object o : transitive ? cls.getInstances() : cls.getDirectInstances()) {
                result.add(new DefaultAnnotation((Instance) o));
            }
        }
        return result;
    }
}
