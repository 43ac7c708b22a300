// Stand-in for the host framework: knows the project open in the application window.
package edu.stanford.smi.protege.ui;

import edu.stanford.smi.protege.model.Project;

public class ProjectManager {
    private static final ProjectManager manager = new ProjectManager();
    private Project project;
    private ProjectView view;

    public static ProjectManager getProjectManager() {
        return manager;
    }

    public Project getCurrentProject() {
        return project;
    }

    public ProjectView getCurrentProjectView() {
        return view;
    }

    public void setCurrentProject(Project project, ProjectView view) {
        this.project = project;
        this.view = view;
    }
}
