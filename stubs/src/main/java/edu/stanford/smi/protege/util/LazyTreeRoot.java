// Stand-in for the host framework: the root node of a class tree; its user object is the collection of top frames.
package edu.stanford.smi.protege.util;

public interface LazyTreeRoot {

    Object getUserObject();
}
