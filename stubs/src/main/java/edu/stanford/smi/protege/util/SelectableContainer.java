// Stand-in for the host framework: a panel whose selection is that of the selectable component it holds.
package edu.stanford.smi.protege.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;

public class SelectableContainer extends JPanel implements Selectable {
    public SelectableContainer() {
        super(new BorderLayout());
    }

    /** The selection of the first list or tree it holds. */
    public Collection getSelection() {
        Component c = find(this);
        if (c instanceof JTree) {
            return ComponentUtilities.getSelection((JTree) c);
        }
        Collection result = new ArrayList();
        if (c instanceof JList) {
            result.addAll(((JList) c).getSelectedValuesList());
        }
        return result;
    }

    private static Component find(java.awt.Container parent) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JList || c instanceof JTree) {
                return c;
            }
            if (c instanceof java.awt.Container) {
                Component found = find((java.awt.Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
