// Stand-in for the host framework: list cell renderer showing resources by their browser text.
package edu.stanford.smi.protegex.owl.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

public class ResourceRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
        Object shown = value;
        if (value instanceof Frame) {
            shown = ((Frame) value).getBrowserText();
        } else if (value instanceof RDFSLiteral) {
            shown = ((RDFSLiteral) value).getString();
        }
        return super.getListCellRendererComponent(list, shown, index, selected, focus);
    }
}
