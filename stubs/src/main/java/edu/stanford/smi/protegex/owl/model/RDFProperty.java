// Stand-in for the host framework: an RDF property, also a frames slot.
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;

import edu.stanford.smi.protege.model.Slot;

public interface RDFProperty extends Slot, RDFResource {

    boolean isAnnotationProperty();

    boolean isFunctional();

    void setFunctional(boolean functional);

    RDFSClass getDomain(boolean includingSuperproperties);

    void setDomain(RDFSClass domain);

    Collection getUnionDomain(boolean includingSuperproperties);

    void setRange(RDFResource range);

    Collection getUnionRangeClasses();

    void setUnionRangeClasses(Collection classes);

    Collection getSuperproperties(boolean transitive);

    Collection getSubproperties(boolean transitive);

    void addSuperproperty(RDFProperty superproperty);

    RDFProperty getInverseProperty();

    void setInverseProperty(RDFProperty inverse);
}
