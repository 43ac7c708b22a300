package edu.stanford.smi.Athena.UI;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a table cell that holds a JButton as the button itself; any other value as plain text.
 * JTableButtonMouseListener passes the clicks on to the button.
 */
public class JTableButtonRenderer implements TableCellRenderer {
    /**
     * One label serves every non-button cell, so its text is set again on each call.
     */
    private final JLabel empty = new JLabel();

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        if (value instanceof JButton) {
            return (JButton) value;
        }
        // A null value shows as an empty cell.
        empty.setText(value == null ? "" : value.toString());
        return empty;
    }
}
