// Stand-in for the host framework: a component with a selection of values.
package edu.stanford.smi.protege.util;

import java.util.Collection;

public interface Selectable {

    Collection getSelection();
}
