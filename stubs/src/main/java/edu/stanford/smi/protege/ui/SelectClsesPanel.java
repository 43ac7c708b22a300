// Stand-in for the host framework: a panel to pick classes from the class tree.
package edu.stanford.smi.protege.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeSelectionModel;

import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.util.ComponentUtilities;

public class SelectClsesPanel extends JPanel {
    private final JTree tree;

    /** The tree shows the given top classes (the root class when the collection is empty). */
    public SelectClsesPanel(KnowledgeBase kb, Collection topClses, boolean allowsMultiple) {
        super(new BorderLayout());
        Collection tops = topClses == null || topClses.isEmpty() ? java.util.Collections.singletonList(kb.getRootCls()) : topClses;
        tree = ClsTreeRoot.createTree(tops);
        tree.getSelectionModel().setSelectionMode(allowsMultiple ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
                : TreeSelectionModel.SINGLE_TREE_SELECTION);
        add(new ClsTreeFinder(kb, tree, "Find"), BorderLayout.SOUTH);
        JScrollPane scroll = new JScrollPane(tree);
        scroll.setPreferredSize(new Dimension(300, 400));
        add(scroll, BorderLayout.CENTER);
    }

    public JTree getTree() {
        return tree;
    }

    /** The selected classes. */
    public Collection getSelection() {
        return ComponentUtilities.getSelection(tree);
    }
}
