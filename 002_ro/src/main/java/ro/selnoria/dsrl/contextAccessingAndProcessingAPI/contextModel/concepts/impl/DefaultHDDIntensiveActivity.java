/*
 * Binds a Protégé OWL frame to the HDDIntensiveActivity interface and adds no behaviour of its
 * own. All state and lookup come from DefaultApplicationActivity.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDDIntensiveActivity;

public class DefaultHDDIntensiveActivity extends DefaultApplicationActivity implements HDDIntensiveActivity {

	public DefaultHDDIntensiveActivity(final OWLModel owlModel, final FrameID id) {
		super(owlModel, id);
	}

	public DefaultHDDIntensiveActivity() {
		super();
	}
}
