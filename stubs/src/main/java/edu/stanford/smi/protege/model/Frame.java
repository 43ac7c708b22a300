// Stand-in for the host framework: a frame of the frames model (any named thing of the knowledge base).
package edu.stanford.smi.protege.model;

import java.util.Collection;

/**
 * Declares only part of the framework's Frame interface; listener methods such as addFrameListener
 * are absent here.
 */
public interface Frame {

    String getName();

    void setName(String name);

    String getBrowserText();

    FrameID getFrameID();

    KnowledgeBase getKnowledgeBase();

    Project getProject();

    Object getOwnSlotValue(Slot slot);

    Collection getOwnSlotValues(Slot slot);

    Object getDirectOwnSlotValue(Slot slot);

    Collection getDirectOwnSlotValues(Slot slot);

    int getOwnSlotValueCount(Slot slot);

    Collection getOwnSlots();

    boolean hasOwnSlot(Slot slot);

    void setOwnSlotValue(Slot slot, Object value);

    void setDirectOwnSlotValues(Slot slot, Collection values);

    void addOwnSlotValue(Slot slot, Object value);

    Collection getDocumentation();

    void setDocumentation(Collection documentation);

    boolean isSystem();

    boolean isIncluded();

    void delete();
}
