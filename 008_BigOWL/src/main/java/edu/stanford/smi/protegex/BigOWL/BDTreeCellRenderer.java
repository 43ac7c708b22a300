/*
 * Tree cell renderer that keeps the default label and look but swaps in a table, column-family or
 * column icon according to the type stored in each node's BDTreeNode.
 */
package edu.stanford.smi.protegex.BigOWL;

import edu.stanford.smi.protege.util.ComponentUtilities;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

@SuppressWarnings("serial")
class BDTreeCellRenderer extends DefaultTreeCellRenderer
{
    ImageIcon               TableIcon           = ComponentUtilities.loadImageIcon(BDTreeCellRenderer.class, "resource/table.gif");
    ImageIcon               FamilyColumnIcon    = ComponentUtilities.loadImageIcon(BDTreeCellRenderer.class, "resource/Family_Column.gif");
    ImageIcon               ColumnIcon          = ComponentUtilities.loadImageIcon(BDTreeCellRenderer.class, "resource/Column.gif");

    @Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                 boolean sel,
                                                 boolean expanded,
                                                 boolean leaf, int row,
                                                 boolean hasFocus) {
        // The superclass call sets the text from the node's toString and the default icons first,
        // so only the icon is replaced below.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        Object info = ((DefaultMutableTreeNode) value).getUserObject();
        // Nodes holding anything else, such as the plain string root, and BDTreeNode types other
        // than the three listed keep the default icon.
        if (info instanceof BDTreeNode) {
            switch (((BDTreeNode) info).m_type) {
            case BDTreeNode.TABLE:         setIcon(TableIcon);        break;
            case BDTreeNode.FAMILY_COLUMN: setIcon(FamilyColumnIcon); break;
            case BDTreeNode.COLUMN:        setIcon(ColumnIcon);       break;
            }
        }
        return this;
    }
}
