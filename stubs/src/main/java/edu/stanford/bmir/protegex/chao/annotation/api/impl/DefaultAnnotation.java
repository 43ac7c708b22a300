// Stand-in for the change-and-annotation plug-in of the host framework (not served by any registry): an
// annotation over its instance of the changes-and-annotations knowledge base.
package edu.stanford.bmir.protegex.chao.annotation.api.impl;

import edu.stanford.bmir.protegex.chao.annotation.api.Annotation;
import edu.stanford.smi.protege.model.Instance;

public class DefaultAnnotation implements Annotation {
    private final Instance instance;

    public DefaultAnnotation(Instance instance) {
        this.instance = instance;
    }

    public Instance getWrappedProtegeInstance() {
        return instance;
    }
}
