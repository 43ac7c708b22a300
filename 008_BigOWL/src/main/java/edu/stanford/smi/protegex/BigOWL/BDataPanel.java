/*
 * Holds a JTree under a hidden root and rebuilds it from the table list each time showTables is
 * called.
 */
package edu.stanford.smi.protegex.BigOWL;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Panel showing the tables of the connected database as a tree: table, column family, column.
 */
@SuppressWarnings("serial")
public class BDataPanel extends JPanel {
	private DefaultMutableTreeNode	m_root	= new DefaultMutableTreeNode("HBase");
	private JTree					m_tree	= new JTree(m_root);

	public BDataPanel() {
		super(new BorderLayout());
		m_tree.setRootVisible(false);
		m_tree.setShowsRootHandles(true);
		m_tree.setCellRenderer(new BDTreeCellRenderer());
		add(new JScrollPane(m_tree), BorderLayout.CENTER);
	}

	/**
	 * Shows the tables, each with its "family:qualifier" columns grouped under their family.
	 */
	public void showTables(List<String> tblNameList, Map<String, Set<String>> tblCols) {
		// Old tables are removed first, so each Connect replaces the tree instead of adding to it.
		m_root.removeAllChildren();
		for (String sTableName : tblNameList) {
			DefaultMutableTreeNode table = new DefaultMutableTreeNode(new BDTreeNode(sTableName, BDTreeNode.TABLE));
			DefaultMutableTreeNode family = null;
			for (String col : tblCols.get(sTableName)) {
				// Text before the first colon is the family and the rest is the column, so cf:a:b
				// gives family cf and column a:b.
				String f = col.substring(0, col.indexOf(':'));
				// A new family node is made only when the prefix changes, so input must be sorted
				// by family; cf:a, cf:b, meta:x give cf with a and b, then meta with x.
				if (family == null || !f.equals(family.getUserObject().toString())) {
					family = new DefaultMutableTreeNode(new BDTreeNode(f, BDTreeNode.FAMILY_COLUMN));
					table.add(family);
				}
				family.add(new DefaultMutableTreeNode(new BDTreeNode(col.substring(f.length() + 1), BDTreeNode.COLUMN)));
			}
			m_root.add(table);
		}
		((DefaultTreeModel) m_tree.getModel()).reload();
		// Expanding a row adds its children as rows, so getRowCount grows during the loop and
		// every level ends up expanded.
		for (int row = 0; row < m_tree.getRowCount(); row++)
			m_tree.expandRow(row);
	}
}
