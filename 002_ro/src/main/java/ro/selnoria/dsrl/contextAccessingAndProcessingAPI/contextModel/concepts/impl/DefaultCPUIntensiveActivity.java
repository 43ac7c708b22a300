/*
 * Concrete CPU-intensive application activity backed by a Protégé OWL frame. It adds nothing
 * beyond its activity superclass; both constructors just delegate to it unchanged.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPUIntensiveActivity;

public class DefaultCPUIntensiveActivity extends DefaultApplicationActivity implements CPUIntensiveActivity {

    public DefaultCPUIntensiveActivity(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public DefaultCPUIntensiveActivity() {
        super();
    }
}
