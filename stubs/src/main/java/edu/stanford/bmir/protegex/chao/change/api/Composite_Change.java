// Stand-in for the change-and-annotation plug-in of the host framework (not served by any registry): a change
// made of other changes.
package edu.stanford.bmir.protegex.chao.change.api;

public interface Composite_Change extends Change {
}
