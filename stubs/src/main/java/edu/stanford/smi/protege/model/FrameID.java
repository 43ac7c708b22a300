// Stand-in for the host framework: the identity of a frame (its name in the knowledge base).
package edu.stanford.smi.protege.model;

public interface FrameID {

    String getName();
}
