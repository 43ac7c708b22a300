/*
 * Loads a Protege project, makes it the current project and draws a bar chart of per-concept
 * change counts from DataFacade. The chart has two series: changes made to each concept and
 * changes below it. The chart, its tooltip overlay and mouse listener are built first, and the
 * frame with a progress dialog is shown on the event thread. The data are then gathered on the
 * calling thread while the monitor's title and text go to the dialog. setCompleted passes the end
 * of the operation to the monitor's listeners.
 */
package edu.stanford.smi.protegex.changeanalysis;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import edu.stanford.bmir.protegex.chao.change.api.Change;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protegex.changeanalysis.ui.chart.CategoryConceptKey;
import edu.stanford.smi.protegex.changeanalysis.ui.chart.CustomChartMouseListener;
import edu.stanford.smi.protegex.changeanalysis.ui.chart.CustomTooltipOverlay;
import edu.stanford.smi.protegex.changeanalysis.ui.progress.ProgressDialog;
import edu.stanford.smi.protegex.changeanalysis.ui.progress.ProgressMonitor;
import edu.stanford.smi.protegex.changeanalysis.util.DataFacade;

/**
 * Example of the change analysis: opens a project (args[0]) as the current one, loads its changes
 * under a progress dialog and charts the changes made to each concept and below it; hovering a bar
 * highlights it and shows its value.
 */
public class ChangeAnalysisExample {

    public static void main(String[] args) throws Exception {
        // Without an argument the project sample.pprj in the working directory is opened.
        Project project = new Project(args.length > 0 ? args[0] : "sample.pprj", new ArrayList());
        // The frame title reads the project name back from the project manager, so this must run
        // before the frame is built.
        ProjectManager.getProjectManager().setCurrentProject(project, null);

        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        final JFreeChart chart = ChartFactory.createBarChart("Changes per concept", "", "changes", dataset,
                PlotOrientation.VERTICAL, true, false, false);
        final ChartPanel panel = new ChartPanel(chart);
        CustomTooltipOverlay overlay = new CustomTooltipOverlay();
        panel.addOverlay(overlay);
        panel.addChartMouseListener(new CustomChartMouseListener(chart, dataset, overlay));
        final ProgressMonitor monitor = new ProgressMonitor();
        // invokeAndWait makes the frame and progress dialog exist before the monitor is updated
        // below.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("Change analysis: " + ProjectManager.getProjectManager().getCurrentProject().getName());
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.getContentPane().add(panel);
                frame.setSize(800, 500);
                frame.setVisible(true);
                ProgressDialog.displayProgressMonitor(monitor, panel);
            }
        });
        monitor.setProgressTitle("Change analysis");
        monitor.setProgressText("Loading changes and annotations...");
        DataFacade data = DataFacade.getInstance();
        // rows are the concepts, keyed by class name and shown by browser text
        Map<String, String> classNames = new HashMap<String, String>();
        for (Map.Entry<String, String> e : data.getClassToBrowserTextMap().entrySet()) {
            classNames.put(e.getValue(), e.getKey());
        }
        for (Map.Entry<String, List<Change>> e : data.getConceptToChangeMap().entrySet()) {
            // The value is the number of changes listed for the concept; the row key pairs the
            // class name with the browser text.
            dataset.addValue(e.getValue().size(), new CategoryConceptKey(classNames.get(e.getKey()), e.getKey()), "changes");
        }
        for (Map.Entry<String, Integer> e : data.getConceptToChangeCountMap().entrySet()) {
            Frame cls = data.getSourceKb().getFrame(e.getKey());
            // Frames that are missing, system frames, or named with a leading @ are left out of
            // the changes-below series.
            if (cls != null && !cls.isSystem() && !cls.getName().startsWith("@")) {
                dataset.addValue(e.getValue(), new CategoryConceptKey(cls.getName(), cls.getBrowserText()), "changes below");
            }
        }
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // Hues are spread evenly over the rows: with 4 rows, row i gets hue i/4, that is 0, 0.25,
        // 0.5 and 0.75, all at the same saturation and brightness.
        for (int i = 0; i < dataset.getRowCount(); i++) {
            plot.getRenderer().setSeriesPaint(i, Color.getHSBColor(i / (float) dataset.getRowCount(), 0.5f, 0.75f));
        }
        monitor.setCompleted(true);
    }
}
