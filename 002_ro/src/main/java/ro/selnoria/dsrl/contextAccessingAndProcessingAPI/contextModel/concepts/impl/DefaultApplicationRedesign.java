/*
 * Marks an ontology individual as an application redesign. It adds no members of its own, inherits
 * all behavior from the application adaptation action implementation, and only passes the model
 * and frame id up.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationRedesign;

public class DefaultApplicationRedesign extends DefaultApplicationAdaptationAction
    implements ApplicationRedesign
{
	public DefaultApplicationRedesign(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

	public DefaultApplicationRedesign() {
		// Intentionally left blank
	}

}
