// Stand-in for the host framework: a PropertyValueListener that does nothing, to override in part.
package edu.stanford.smi.protegex.owl.model.event;

import java.util.Collection;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

public class PropertyValueAdapter implements PropertyValueListener {

    public void propertyValueChanged(RDFResource resource, RDFProperty property, Collection oldValues) {
    }

    public void nameChanged(RDFResource resource, String oldName) {
    }

    public void browserTextChanged(RDFResource resource) {
    }
}
