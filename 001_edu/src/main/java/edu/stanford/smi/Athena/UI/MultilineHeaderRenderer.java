/*
 * Renders header text in a JTextArea, which starts a new line at each "\n". One instance serves
 * every call, and its text is replaced each time.
 */
package edu.stanford.smi.Athena.UI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a column header whose text may hold several lines ("\n").
 */
public class MultilineHeaderRenderer extends JTextArea implements TableCellRenderer {

    /**
     * Read-only and opaque so its own background colour fills the header cell.
     */
    public MultilineHeaderRenderer(String text) {
        super(text);
        setEditable(false);
        setOpaque(true);
        setFont(new Font("SansSerif", Font.BOLD, 11));
        setForeground(new Color(99, 0, 66));
        setBackground(new Color(228, 252, 255));
        setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Ignores row, column, selection and focus; a null value shows as empty text.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setText(value == null ? "" : value.toString());
        return this;
    }
}
