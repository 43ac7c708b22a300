/*
 * Models an application redesign action as a Protégé OWL frame, with an integer cost held in a
 * plain Java field. The execute and undo entry points come from the adaptation action contract.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationRedesign;

public class DefaultApplicationRedesignAction extends DefaultApplicationAdaptationAction implements ApplicationRedesign {
    /**
     * @return the cost
     */
    public int getCost() {
        return cost;
    }

    /**
     * @param cost the cost to set
     */
    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * Cost starts at 0 and lives only in this Java object: the getter and setter never read or
     * write the OWL model, so a value set here is not stored in the ontology.
     */
    private int cost = 0;

    /**
     * Binds this object to an existing frame, given by id, in the supplied OWL model. The
     * superclass chain does the binding.
     */
    public DefaultApplicationRedesignAction(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public DefaultApplicationRedesignAction() {
        super();
    }

    public void execute(EACMInstance modelAccess) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public void undo(EACMInstance modelAccess) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
