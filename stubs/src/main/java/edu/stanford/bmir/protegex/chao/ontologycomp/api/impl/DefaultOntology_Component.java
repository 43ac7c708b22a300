// Stand-in for the change-and-annotation plug-in of the host framework (not served by any registry): the record
// of an ontology component (its current name...) in the changes-and-annotations knowledge base.
package edu.stanford.bmir.protegex.chao.ontologycomp.api.impl;

import edu.stanford.smi.protege.model.Instance;

public class DefaultOntology_Component {
    private final Instance instance;

    public DefaultOntology_Component(Instance instance) {
        this.instance = instance;
    }

    public Instance getWrappedProtegeInstance() {
        return instance;
    }
}
