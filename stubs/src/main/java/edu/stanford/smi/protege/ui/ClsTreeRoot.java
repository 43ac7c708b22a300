// Stand-in for the host framework: the root of a class tree; its user object is the collection of top classes.
package edu.stanford.smi.protege.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import edu.stanford.smi.protege.util.LazyTreeRoot;

public class ClsTreeRoot extends ClsTreeNode implements LazyTreeRoot {

    public ClsTreeRoot(Collection topClses) {
        super(new ArrayList(topClses));
    }

    protected List childObjects() {
        return new ArrayList((Collection) getUserObject());
    }

    public String toString() {
        return "root";
    }

    /** A tree of the classes below the top classes (root hidden when there is one top class or more). */
    public static JTree createTree(Collection topClses) {
        JTree tree = new JTree(new DefaultTreeModel(new ClsTreeRoot(topClses)));
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        if (tree.getRowCount() == 1) {
            tree.expandRow(0);
        }
        return tree;
    }
}
