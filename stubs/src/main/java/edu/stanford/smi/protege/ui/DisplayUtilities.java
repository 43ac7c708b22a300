// Stand-in for the host framework: small pick dialogs.
package edu.stanford.smi.protege.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import edu.stanford.smi.protege.model.Slot;

public class DisplayUtilities {

    private DisplayUtilities() {
    }

    /** Lets the user pick one of the slots (null when cancelled). */
    public static Slot pickSlot(Component parent, Collection slots) {
        return (Slot) pick(parent, "Select Slot", slots);
    }

    private static Object pick(Component parent, String title, Collection items) {
        List sorted = new ArrayList(items);
        Collections.sort(sorted, new FrameComparator());
        JList list = new JList(sorted.toArray());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(FrameRenderer.createInstance());
        int answer = JOptionPane.showConfirmDialog(parent, new JScrollPane(list), title, JOptionPane.OK_CANCEL_OPTION);
        return answer == JOptionPane.OK_OPTION ? list.getSelectedValue() : null;
    }
}
