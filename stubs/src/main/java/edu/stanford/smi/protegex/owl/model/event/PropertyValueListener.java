// Stand-in for the host framework: told when a resource's property values, name or browser text change.
package edu.stanford.smi.protegex.owl.model.event;

import java.util.Collection;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

public interface PropertyValueListener {

    void propertyValueChanged(RDFResource resource, RDFProperty property, Collection oldValues);

    void nameChanged(RDFResource resource, String oldName);

    void browserTextChanged(RDFResource resource);
}
