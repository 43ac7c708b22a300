// Stand-in for the host framework: an RDFS class (named or anonymous), also a frames class.
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;

import edu.stanford.smi.protege.model.Cls;

public interface RDFSClass extends Cls, RDFResource {

    boolean isSubclassOf(RDFSClass cls);

    Collection getSubclasses(boolean transitive);

    Collection getSuperclasses(boolean transitive);

    Collection getNamedSubclasses();

    Collection getNamedSubclasses(boolean transitive);

    Collection getNamedSuperclasses();

    Collection getNamedSuperclasses(boolean transitive);

    Collection getInstances(boolean transitive);

    void addSuperclass(RDFSClass superclass);

    void removeSuperclass(RDFSClass superclass);

    RDFSClass createClone();
}
