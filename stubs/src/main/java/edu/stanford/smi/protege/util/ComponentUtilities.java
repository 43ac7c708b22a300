// Stand-in for the host framework: helpers on Swing components.
package edu.stanford.smi.protege.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ComponentUtilities {

    private ComponentUtilities() {
    }

    public static Collection getListValues(JList list) {
        Collection result = new ArrayList();
        ListModel m = list.getModel();
        for (int i = 0; i < m.getSize(); i++) {
            result.add(m.getElementAt(i));
        }
        return result;
    }

    public static void setListValues(JList list, Collection values) {
        DefaultListModel m = new DefaultListModel();
        if (values != null) {
            for (Object v : values) {
                m.addElement(v);
            }
        }
        list.setModel(m);
    }

    /** The selected objects of a tree: the user objects of its selected nodes. */
    public static Collection getSelection(JTree tree) {
        Collection result = new ArrayList();
        if (tree.getSelectionPaths() != null) {
            for (TreePath p : tree.getSelectionPaths()) {
                Object node = p.getLastPathComponent();
                result.add(node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node);
            }
        }
        return result;
    }

    /** The icon of a class-path resource next to the class; null when there is none. */
    public static ImageIcon loadImageIcon(Class c, String name) {
        URL url = c.getResource(name);
        return url == null ? null : new ImageIcon(url);
    }
}
