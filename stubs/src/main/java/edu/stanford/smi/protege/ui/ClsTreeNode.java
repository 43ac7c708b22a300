// Stand-in for the host framework: a node of a class tree; its children (named subclasses) are read when first asked.
package edu.stanford.smi.protege.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import edu.stanford.smi.protegex.owl.model.RDFSClass;

public class ClsTreeNode extends DefaultMutableTreeNode {
    private boolean loaded;

    public ClsTreeNode(Object userObject) {
        super(userObject);
    }

    /** The objects shown below this node (the named subclasses come ordered by browser text). */
    protected List childObjects() {
        return new ArrayList(((RDFSClass) getUserObject()).getNamedSubclasses());
    }

    private void load() {
        if (!loaded) {
            loaded = true;
            for (Object o : childObjects()) {
                super.insert(new ClsTreeNode(o), getChildCount0());
            }
        }
    }

    private int getChildCount0() {
        return children == null ? 0 : children.size();
    }

    public int getChildCount() {
        load();
        return super.getChildCount();
    }

    public TreeNode getChildAt(int i) {
        load();
        return super.getChildAt(i);
    }

    public boolean isLeaf() {
        return getChildCount() == 0;
    }

    /** Forgets the children so they are read again. */
    public void reload() {
        removeAllChildren();
        loaded = false;
    }

    public String toString() {
        return FrameComparator.text(getUserObject());
    }
}
