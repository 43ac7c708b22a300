/*
 * Renders list cells with a yellow background for selected rows and an italic font for rows that
 * the PreretireAction reports as edited.
 */
package gov.nih.nci.protegex.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public  class ListRenderer extends DefaultListCellRenderer {
    PreretireAction action;
    int type;

    public ListRenderer(PreretireAction a, int t) {
        super();
        action = a;
        type = t;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // The superclass resets font and colours from the list on every call, so italics and
        // yellow set for one row do not carry over to the next.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Use italics for edited entries
        if (list.isSelectedIndex(index))
            setBackground(Color.yellow);
        if (action.isEdited(type, new Integer(index))) {
            Font temp = getFont();
            setFont(new Font(temp.getFamily(), Font.ITALIC, temp.getSize()));
        }
        return this;
    }

}
