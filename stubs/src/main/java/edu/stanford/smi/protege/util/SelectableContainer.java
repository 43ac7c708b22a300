// Stand-in for the host framework: a panel whose selection is that of the selectable component it holds.
package edu.stanford.smi.protege.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class SelectableContainer extends JPanel implements Selectable {
    private Component selectable;

    public SelectableContainer() {
        super(new BorderLayout());
    }

    public void setSelectable(Component c) {
        selectable = c;
    }

    /** The selection of the held list or tree (the first such component if none was set). */
    public Collection getSelection() {
        Component c = selectable != null ? selectable : find(this);
        Collection result = new ArrayList();
        if (c instanceof JList) {
            result.addAll(((JList) c).getSelectedValuesList());
        } else if (c instanceof JTree && ((JTree) c).getSelectionPaths() != null) {
            for (TreePath p : ((JTree) c).getSelectionPaths()) {
                Object node = p.getLastPathComponent();
                result.add(node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node);
            }
        } else if (c instanceof Selectable) {
            result.addAll(((Selectable) c).getSelection());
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
