/*
 * Abstract business policy concept in the OWL context model. It adds no behaviour and only
 * forwards both construction forms, frame-bound and no-argument, to its policy superclass.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.BusinessPolicy;

public abstract class DefaultBusinessPolicy extends DefaultGPI_KPI_Policy implements
        BusinessPolicy {

    public DefaultBusinessPolicy(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public DefaultBusinessPolicy() {
        super();
    }
}
