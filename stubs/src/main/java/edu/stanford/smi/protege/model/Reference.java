// Stand-in for the host framework: a place where a frame is used as a slot value (frame, slot).
package edu.stanford.smi.protege.model;

public interface Reference {

    Frame getFrame();

    Slot getSlot();
}
