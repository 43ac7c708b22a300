// Stand-in for the change-and-annotation plug-in of the host framework (not served by any registry): a change.
package edu.stanford.bmir.protegex.chao.change.api;

public interface Change {
}
