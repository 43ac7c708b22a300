// Stand-in for the host framework: the application start: opens a project (args[0]: project file) in a window
// with one tab per tab class the project names.
package edu.stanford.smi.protege;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protege.ui.ProjectView;

public class Application {

    private Application() {
    }

    public static void main(String[] args) {
        Collection errors = new ArrayList();
        final Project project = args.length > 0 ? new Project(args[0], errors) : Project.createNewProject(null, errors);
        for (Object e : errors) {
            System.err.println(e);
        }
        SwingUtilities.invokeLater(() -> open(project));
    }

    /** The project's window. */
    public static JFrame open(Project project) {
        JFrame frame = new JFrame(project.getName());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        ProjectView view = new ProjectView(project);
        ProjectManager.getProjectManager().setCurrentProject(project, view);
        frame.getContentPane().add(view);
        frame.setSize(new Dimension(1000, 700));
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
        return frame;
    }
}
