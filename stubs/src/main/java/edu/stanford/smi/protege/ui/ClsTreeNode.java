// Stand-in for the host framework: a node of a class tree; its children (named subclasses) are read when first asked.
package edu.stanford.smi.protege.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protegex.owl.model.RDFResource;

public class ClsTreeNode extends DefaultMutableTreeNode {
    private boolean loaded;

    public ClsTreeNode(Object userObject) {
        super(userObject);
    }

    /** The objects shown below this node. */
    protected List childObjects() {
        List result = new ArrayList();
        for (Object o : ((Cls) getUserObject()).getDirectSubclasses()) {
            if (!(o instanceof RDFResource) || !((RDFResource) o).isAnonymous()) {
                result.add(o);
            }
        }
        Collections.sort(result, new FrameComparator());
        return result;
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
        Object o = getUserObject();
        return o instanceof edu.stanford.smi.protege.model.Frame ? ((edu.stanford.smi.protege.model.Frame) o).getBrowserText()
                : String.valueOf(o);
    }
}
