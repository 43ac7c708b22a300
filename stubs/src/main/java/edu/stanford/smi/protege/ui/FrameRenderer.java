// Stand-in for the host framework: list and tree cell renderer showing frames by browser text.
package edu.stanford.smi.protege.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import edu.stanford.smi.protege.model.Frame;

public class FrameRenderer extends DefaultListCellRenderer {

    public static ListCellRenderer createInstance() {
        return new FrameRenderer();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
        Object shown = value instanceof Frame ? ((Frame) value).getBrowserText() : value;
        return super.getListCellRendererComponent(list, shown, index, selected, focus);
    }
}
