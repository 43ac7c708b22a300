// Stand-in for the host framework: the asserted class hierarchy panel (class tree with a delete action).
package edu.stanford.smi.protegex.owl.ui.cls;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.ui.ClsTreeNode;
import edu.stanford.smi.protege.ui.ClsTreeRoot;
import edu.stanford.smi.protege.util.AllowableAction;
import edu.stanford.smi.protege.util.ComponentUtilities;
import edu.stanford.smi.protege.util.Selectable;

/**
 * The tree is built under the knowledge base's root class and offers a single Delete class button.
 * The Protege-OWL panel also has actions to create subclasses and sibling classes, and this stub
 * does not.
 */
public class AssertedClassesPanel extends JPanel implements Selectable {
    protected final AllowableAction _deleteAction;
    private final Project project;
    private final JTree tree;

    public AssertedClassesPanel(Project project, HierarchyManager hierarchyManager) {
        super(new BorderLayout());
        this.project = project;
        tree = ClsTreeRoot.createTree(Collections.singletonList(project.getKnowledgeBase().getRootCls()));
        _deleteAction = new AllowableAction("Delete class", this) {
            public void actionPerformed(ActionEvent e) {
                if (isAllowed()) {
                    for (Object o : getSelection()) {
                        ((Cls) o).delete();
                    }
                    reload();
                }
            }
        };
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(new JButton(_deleteAction));
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(tree), BorderLayout.CENTER);
        tree.addTreeSelectionListener(e -> updateDeleteActionState());
        updateDeleteActionState();
    }

    public JTree getTree() {
        return tree;
    }

    public Project getProject() {
        return project;
    }

    /** Deleting is allowed when an editable (non-system) class is selected. */
    public void updateDeleteActionState() {
        boolean allowed = false;
        for (Object o : getSelection()) {
            allowed = !((Cls) o).isSystem();
        }
        _deleteAction.setAllowed(allowed);
    }

    public Collection getSelection() {
        return tree == null ? new ArrayList() : ComponentUtilities.getSelection(tree);
    }

    /** Reads the tree again from the model. */
    public void reload() {
        ClsTreeNode root = (ClsTreeNode) tree.getModel().getRoot();
        root.reload();
        ((DefaultTreeModel) tree.getModel()).reload();
    }
}
