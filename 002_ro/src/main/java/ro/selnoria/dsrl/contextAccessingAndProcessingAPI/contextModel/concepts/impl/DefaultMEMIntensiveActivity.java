/*
 * Concrete MEMIntensiveActivity bound to an OWL model frame, adding nothing beyond the two
 * constructors, so all behaviour comes from DefaultApplicationActivity.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEMIntensiveActivity;

@SuppressWarnings("unchecked")
public class DefaultMEMIntensiveActivity extends DefaultApplicationActivity implements MEMIntensiveActivity{

	public DefaultMEMIntensiveActivity(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultMEMIntensiveActivity() {
		
	}

}
