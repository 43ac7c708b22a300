// Stand-in for the host framework: a facet (a constraint of a template slot at a class).
package edu.stanford.smi.protege.model;

public interface Facet {

    FrameID getFrameID();

    String getName();
}
