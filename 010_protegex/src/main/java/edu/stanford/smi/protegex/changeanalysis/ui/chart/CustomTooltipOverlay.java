package edu.stanford.smi.protegex.changeanalysis.ui.chart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.event.OverlayChangeListener;
import org.jfree.chart.panel.Overlay;
import org.jfree.data.UnknownKeyException;

/**
 * Overlay that paints a "(row, column) = value" box above the last pointer location while visible
 * is true.
 */
public class CustomTooltipOverlay implements Overlay {

    private boolean visible; // whether or not to paint/draw the tool tip

    private int x; // x axis coordinate to place tool tip and text

    private int y; // y axis coordinate to place tool tip and text

    private CategoryItemEntity currentEntity; // 'data point' whose info is

    // displayed by the tool tip

    public void addChangeListener(OverlayChangeListener arg0) {
    }

    public void paintOverlay(Graphics2D g2, ChartPanel chartPanel) {
        if (visible) {
            try {

                // obtain info to display on the tool tip text
                FontMetrics fm = g2.getFontMetrics(g2.getFont());
                String columnTxt = currentEntity.getColumnKey().toString();
                String rowTxt = currentEntity.getRowKey().toString();
                // CategoryConceptKey rows show their key string instead of toString().
                if (currentEntity.getRowKey() instanceof CategoryConceptKey)
                    rowTxt = ((CategoryConceptKey) currentEntity.getRowKey()).getKey();
                Number val = currentEntity.getDataset()
                                          .getValue(currentEntity.getRowKey(), currentEntity.getColumnKey());
                // Cells with no value draw nothing at all.
                if (val != null) {
                    String valTxt = val.toString();
                    String output = "(" + rowTxt + ", " + columnTxt + ") = " + valTxt;
                    // calculate the size of the tool tip, placed above the pointer
                    int tipY = y - 30;
                    // The x terms cancel, so width is the text width plus 20; for example, 100 px
                    // of text gives a 120 px box.
                    int width = x + fm.stringWidth(output) - x + 20;
                    // The tipY terms cancel, so height is the font height plus 10.
                    int height = tipY + fm.getHeight() - tipY + 10;
                    Rectangle2D.Double toolTip = new Rectangle2D.Double(x - 10, tipY - 10, width, height);

                    // set and draw fill color and stroke for tool tip
                    g2.setPaint(Color.LIGHT_GRAY);
                    g2.fill(toolTip);
                    g2.setPaint(Color.black);
                    g2.draw(toolTip);

                    // set color for and draw tool tip text
                    g2.drawString(output, x, tipY + fm.getHeight() / 2);
                }
            } catch (UnknownKeyException e) {
                // we don't need any logging here so simply continue
            }
        }
    }

    public void removeChangeListener(OverlayChangeListener arg0) {
    }

    /**
     * @return true if tool tip is set to visible, false otherwise
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets tool tip as visible or invisible
     * 
     * @param visible true for tooltip visible else false
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Sets x and y coordinates for the location of the tool tip text
     * 
     * @param x int containing the value for x axis coordinate
     * @param y int containing the value for y axis coordinate
     */
    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Sets x axis coordinate for the location of the tool tip text
     * 
     * @param x int containing value for x axis coordinate
     */
    public void setX(int x) {
        this.x = x;
    }

    /**
     * @return x axis coordinate for location of tool tip text
     */
    public int getX() {
        return x;
    }

    /**
     * Sets y axis coordinate for the location of the tool tip text
     * 
     * @param y int containing value for y axis coordinate
     */
    public void setY(int y) {
        this.y = y;
    }

    /**
     * @return y axis coordinate for location of tool tip text
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the entity (i.e. 'data point') for which info is displayed tool tip
     * 
     * @param currentEntity CategoryItemEntity entity for which info is
     * displayed
     */
    public void setCurrentEntity(CategoryItemEntity currentEntity) {
        this.currentEntity = currentEntity;
    }

    /**
     * @return currentEntity object containing the entity for which info is
     * currently displayed
     */
    public CategoryItemEntity getCurrentEntity() {
        return currentEntity;
    }
}
