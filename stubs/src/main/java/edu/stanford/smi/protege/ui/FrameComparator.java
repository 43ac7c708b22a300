// Stand-in for the host framework: orders frames by browser text (case ignored).
package edu.stanford.smi.protege.ui;

import java.util.Comparator;

import edu.stanford.smi.protege.model.Frame;

public class FrameComparator implements Comparator {

    public int compare(Object a, Object b) {
        return text(a).compareToIgnoreCase(text(b));
    }

    /** A frame's browser text, else the object's text. */
    static String text(Object o) {
        return o instanceof Frame ? ((Frame) o).getBrowserText() : String.valueOf(o);
    }
}
