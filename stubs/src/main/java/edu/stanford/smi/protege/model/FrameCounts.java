// Stand-in for the host framework: counts of the frames of a knowledge base.
package edu.stanford.smi.protege.model;

public interface FrameCounts {

    int getDirectClsCount();
}
