// Stand-in for the change-and-annotation plug-in of the host framework (not served by any registry): a composite
// change over its instance of the changes-and-annotations knowledge base.
package edu.stanford.bmir.protegex.chao.change.api.impl;

import edu.stanford.bmir.protegex.chao.change.api.Composite_Change;
import edu.stanford.bmir.protegex.chao.ontologycomp.api.impl.DefaultOntology_Component;
import edu.stanford.smi.protege.model.Instance;

public class DefaultComposite_Change implements Composite_Change {
    public static final String APPLY_TO_SLOT = "applyTo";

    private final Instance instance;

    public DefaultComposite_Change(Instance instance) {
        this.instance = instance;
    }

    public Instance getWrappedProtegeInstance() {
        return instance;
    }

    /** The ontology component the change applies to (value of slot applyTo), or null. */
    public Object getApplyTo() {
        Object value = instance.getOwnSlotValue(instance.getKnowledgeBase().getSlot(APPLY_TO_SLOT));
        return value instanceof Instance ? new DefaultOntology_Component((Instance) value) : null;
    }
}
