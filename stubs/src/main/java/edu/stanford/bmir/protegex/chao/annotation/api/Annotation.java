// Stand-in for the change-and-annotation plug-in of the host framework (not served by any registry): an annotation.
package edu.stanford.bmir.protegex.chao.annotation.api;

public interface Annotation {
}
