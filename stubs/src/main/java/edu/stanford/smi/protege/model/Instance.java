// Stand-in for the host framework: an instance of a frames class.
package edu.stanford.smi.protege.model;

import java.util.Collection;

public interface Instance extends Frame {

    Cls getDirectType();

    Collection getDirectTypes();
}
