// Stand-in for the host framework: a frames class (in this stand-in an RDFS/OWL class).
package edu.stanford.smi.protege.model;

import java.util.Collection;

/**
 * Declares only part of the framework's Cls interface; methods such as createDirectInstance are
 * absent here.
 */
public interface Cls extends Instance {

    void addDirectSuperclass(Cls superclass);

    void removeDirectSuperclass(Cls superclass);

    Collection getDirectSuperclasses();

    int getDirectSuperclassCount();

    Collection getSuperclasses();

    Collection getDirectSubclasses();

    Collection getSubclasses();

    boolean hasSuperclass(Cls cls);

    Collection getDirectInstances();

    Collection getInstances();

    Collection getTemplateSlots();

    Collection getTemplateSlotAllowedClses(Slot slot);

    int getTemplateSlotMinimumCardinality(Slot slot);

    int getTemplateSlotMaximumCardinality(Slot slot);

    Collection getDirectlyOverriddenTemplateFacets(Slot slot);

    Collection getDirectTemplateFacetValues(Slot slot, Facet facet);
}
