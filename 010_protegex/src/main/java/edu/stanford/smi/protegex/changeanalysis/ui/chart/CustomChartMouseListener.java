package edu.stanford.smi.protegex.changeanalysis.ui.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;

/**
 * Hover listener that brightens the series under the pointer and drives the tooltip overlay; at
 * most one entity is highlighted at a time, held in currentChartEntity.
 */
public class CustomChartMouseListener implements ChartMouseListener {

    private ChartEntity currentChartEntity;
    private Color currentEntityOrigColor;
    private JFreeChart chart;
    private CategoryDataset dataset;
    private CustomTooltipOverlay tooltipOverlay;

    /**
     * With this constructor tooltipOverlay stays null, so hovering a category item throws a
     * NullPointerException in chartMouseMoved.
     */
    public CustomChartMouseListener(JFreeChart chart, CategoryDataset dataset) {
        this.chart = chart;
        this.dataset = dataset;
    }

    public CustomChartMouseListener(JFreeChart chart, CategoryDataset dataset, CustomTooltipOverlay tooltipOverlay) {
        this.chart = chart;
        this.dataset = dataset;
        this.tooltipOverlay = tooltipOverlay;
    }

    // method is called whenever the mouse pointer is moved over one of the
    // graph
    // entities
    public void chartMouseMoved(ChartMouseEvent event) {
        ChartEntity chartEntity = event.getEntity();

        /*
         * If intersected entity is actually data point then highlight it by
         * changing the fill color of the data point If one or more data points
         * was previously highlighted, reset it
         */
        if (chartEntity instanceof CategoryItemEntity) {
            // Compared by reference, so moving within the same item only updates the tooltip
            // position and does not re-highlight.
            if (currentChartEntity != chartEntity) {
                // Reset must come before highlight, because highlight overwrites
                // currentEntityOrigColor with the new series' paint.
                if (currentChartEntity != null)
                    reset(currentChartEntity);
                currentChartEntity = chartEntity;
                highlight(currentChartEntity);
            }
            tooltipOverlay.setCurrentEntity((CategoryItemEntity) currentChartEntity);
            // The tooltip follows the raw mouse position from the underlying AWT event, in panel
            // pixels.
            tooltipOverlay.setLocation((int) event.getTrigger().getX(), (int) event.getTrigger().getY());
            tooltipOverlay.setVisible(true);

        } else if (currentChartEntity != chartEntity) {
            if (currentChartEntity != null) {
                tooltipOverlay.setVisible(false);
                reset(currentChartEntity);
                currentChartEntity = null;
            }
        }
    }

    // method is not utilized but must exist because it's part of the
    // ChartMouseListener interface
    public void chartMouseClicked(ChartMouseEvent arg0) {
    }

    // resets color of the most recently hovered over data point
    private void reset(ChartEntity entity) {
        // Only called with entities stored by chartMouseMoved, which are always
        // CategoryItemEntity, so the cast holds.
        CategoryItemEntity categoryItemEntity = (CategoryItemEntity) entity;
        int seriesIndex = dataset.getRowIndex(categoryItemEntity.getRowKey());
        CategoryPlot plot = (CategoryPlot) chart.getPlot();

        // if a data point's color has been changed then change it back to its
        // original color
        Paint orig = plot.getRenderer().getSeriesPaint(seriesIndex);
        // Restores the paint saved by the latest highlight; if the renderer has no explicit series
        // paint, nothing is restored.
        if (orig != null) {
            Color c = currentEntityOrigColor;
            plot.getRenderer().setSeriesPaint(seriesIndex, c);
        }
    }

    // changes the fill color of the data point whose location is indicated by
    // the chart entity
    // parameter
    private void highlight(ChartEntity entity) {
        CategoryItemEntity categoryItemEntity = (CategoryItemEntity) entity;
        int seriesIndex = dataset.getRowIndex(categoryItemEntity.getRowKey());
        CategoryPlot plot = (CategoryPlot) chart.getPlot();

        // get the color fill for the given series and 'brighten it'
        Paint orig = plot.getRenderer().getSeriesPaint(seriesIndex);
        // Saved so reset can restore it; the cast fails with a ClassCastException if the series
        // paint is a non-Color Paint such as a gradient.
        currentEntityOrigColor = (Color) orig;
        // A null series paint makes this throw a NullPointerException.
        Color c = ((Color) orig).brighter();

        // set the new paint instance for the specified series
        plot.getRenderer().setSeriesPaint(seriesIndex, c);
        // The outline and stroke settings are never undone by reset, so they stay on the series
        // after the pointer leaves.
        plot.getRenderer().setSeriesOutlinePaint(seriesIndex, Color.black);
        plot.getRenderer().setSeriesOutlineStroke(seriesIndex, new BasicStroke(0.5f));
        plot.getRenderer().setSeriesStroke(seriesIndex, new BasicStroke(0.5f));
    }
}
