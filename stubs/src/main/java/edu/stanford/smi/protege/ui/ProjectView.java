// Stand-in for the host framework: the window content of an open project: one tab per tab class the project names,
// then the class tree.
package edu.stanford.smi.protege.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.util.Log;
import edu.stanford.smi.protege.widget.AbstractTabWidget;

public class ProjectView extends JPanel {
    private final Project project;
    private final JTabbedPane tabs = new JTabbedPane();
    private final List<AbstractTabWidget> widgets = new ArrayList<AbstractTabWidget>();

    public ProjectView(Project project) {
        super(new BorderLayout());
        this.project = project;
        add(tabs, BorderLayout.CENTER);
        reloadAll();
    }

    public Project getProject() {
        return project;
    }

    public List<AbstractTabWidget> getTabs() {
        return widgets;
    }

    /** Builds the tabs again: for each tab class, create it, hand it the project, initialize(). */
    public void reloadAll() {
        for (AbstractTabWidget w : widgets) {
            w.dispose();
        }
        widgets.clear();
        tabs.removeAll();
        for (String name : project.getTabWidgetClassNames()) {
            try {
                AbstractTabWidget w = (AbstractTabWidget) Class.forName(name).getDeclaredConstructor().newInstance();
                w.setup(project);
                w.initialize();
                widgets.add(w);
                tabs.addTab(w.getLabel(), w.getIcon(), w);
            } catch (Exception e) {
                Log.getLogger().warning("tab " + name + " cannot be opened: " + e);
                e.printStackTrace();
            }
        }
        // the class tree after the project's tabs, so that the frames a tab creates show after reloadAll
        JPanel classes = new JPanel(new BorderLayout());
        javax.swing.JTree tree = ClsTreeRoot.createTree(java.util.Collections.singletonList(project.getKnowledgeBase().getRootCls()));
        classes.add(new JScrollPane(tree), BorderLayout.CENTER);
        classes.add(new ClsTreeFinder(project.getKnowledgeBase(), tree, "Find"), BorderLayout.SOUTH);
        tabs.addTab("Classes", new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT, classes, instances(tree)));
        revalidate();
    }

    /** The direct instances of the class selected in the tree; a double-click shows an instance's form. */
    private JScrollPane instances(javax.swing.JTree tree) {
        final javax.swing.JList list = new javax.swing.JList();
        list.setCellRenderer(FrameRenderer.createInstance());
        tree.addTreeSelectionListener(e -> {
            Object node = e.getPath().getLastPathComponent();
            Object cls = node instanceof ClsTreeNode ? ((ClsTreeNode) node).getUserObject() : null;
            list.setListData(cls instanceof edu.stanford.smi.protege.model.Cls
                    ? ((edu.stanford.smi.protege.model.Cls) cls).getDirectInstances().toArray() : new Object[0]);
        });
        list.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent e) {
                if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
                    project.show((edu.stanford.smi.protege.model.Instance) list.getSelectedValue());
                }
            }
        });
        return new JScrollPane(list);
    }
}
