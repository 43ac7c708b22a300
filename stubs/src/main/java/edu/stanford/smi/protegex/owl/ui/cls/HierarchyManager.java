// Stand-in for the host framework: the owner of a class-hierarchy panel (the class tab).
package edu.stanford.smi.protegex.owl.ui.cls;

public interface HierarchyManager {
}
