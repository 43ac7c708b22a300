// Stand-in for the host framework: a frames slot (in this stand-in an RDF property).
package edu.stanford.smi.protege.model;

import java.util.Collection;

public interface Slot extends Instance {

    ValueType getValueType();

    Collection getAllowedClses();

    Collection getAllowedParents();

    Collection getAllowedValues();

    int getMinimumCardinality();

    int getMaximumCardinality();

    Slot getInverseSlot();

    Collection getReferences();
}
