// Stand-in for the host framework: list cell renderer showing resources by their browser text.
package edu.stanford.smi.protegex.owl.ui;

import java.awt.Component;

import javax.swing.JList;

import edu.stanford.smi.protege.ui.FrameRenderer;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

public class ResourceRenderer extends FrameRenderer {

    /** Frames as FrameRenderer shows them, literals by their text. */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
        Object shown = value instanceof RDFSLiteral ? ((RDFSLiteral) value).getString() : value;
        return super.getListCellRendererComponent(list, shown, index, selected, focus);
    }
}
