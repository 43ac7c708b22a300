// Stand-in for the host framework: a tab of the application window; the host hands it the project, then calls initialize().
package edu.stanford.smi.protege.widget;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JPanel;

import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;

public abstract class AbstractTabWidget extends JPanel {
    private Project project;
    private String label;
    private Icon icon;

    /** The tab's one child, added with no layout of its own, fills the tab. */
    public AbstractTabWidget() {
        super(new BorderLayout());
    }

    /** Done by the host before initialize(). */
    public void setup(Project project) {
        this.project = project;
    }

    public abstract void initialize();

    public Project getProject() {
        return project;
    }

    public KnowledgeBase getKnowledgeBase() {
        return project == null ? null : project.getKnowledgeBase();
    }

    public String getLabel() {
        return label == null ? getClass().getSimpleName() : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /** Called by the host when the window closes. */
    public void dispose() {
    }
}
