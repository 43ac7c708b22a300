// Stand-in for the host framework: a frames knowledge base (in this stand-in always an OWL model over Jena).
package edu.stanford.smi.protege.model;

import java.util.Collection;

/**
 * Declares only part of the framework's KnowledgeBase interface; listener methods such as
 * addKnowledgeBaseListener are absent here.
 */
public interface KnowledgeBase {

    String getName();

    Project getProject();

    Frame getFrame(String name);

    Frame getFrame(FrameID id);

    Cls getCls(String name);

    Slot getSlot(String name);

    Instance getInstance(String name);

    Collection getClses();

    Collection getSlots();

    Collection getInstances();

    Collection getInstances(Cls cls);

    int getClsCount();

    int getSlotCount();

    int getSimpleInstanceCount();

    FrameCounts getFrameCounts();

    Cls getRootCls();

    Cls getRootClsMetaCls();

    Cls createCls(String name, Collection parents);

    Instance createInstance(String name, Cls type);

    void deleteCls(Cls cls);

    Collection getMatchingFrames(Slot slot, Facet facet, boolean matchSubslots, String matchString, int maxMatches);

    boolean setGenerateEventsEnabled(boolean enabled);

    boolean setUndoEnabled(boolean enabled);
}
