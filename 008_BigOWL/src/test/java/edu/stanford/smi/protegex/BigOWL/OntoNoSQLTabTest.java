/*
 * Starts a local HBase with its sample table on a free ZooKeeper port and connects the tab to it
 * through the tab's own text field and button. It then compares the resulting tree with the
 * expected tables, families and columns. Components are found by type, so the first text field,
 * button and tree in the hierarchy are the ones used.
 */
package edu.stanford.smi.protegex.BigOWL;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.apache.hadoop.hbase.HBaseTestingUtility;
import org.junit.Test;

public class OntoNoSQLTabTest {

	@Test
	public void connectShowsTablesFamiliesAndColumns() throws Exception {
		// Port 0 lets ZooKeeper take any free port, read back below for the connect string.
		HBaseTestingUtility hbase = LocalHBase.start(0);
		try {
			OntoNoSQLTab tab = new OntoNoSQLTab();
			tab.initialize();
			find(tab, JTextField.class).setText("127.0.0.1:" + hbase.getZkCluster().getClientPort());
			find(tab, JButton.class).doClick();
			JTree tree = find(tab, JTree.class);
			TreeNode root = (TreeNode) tree.getModel().getRoot();
			assertEquals("[people[contact[email, phone], info[age, name]]]", describe(root));
			Component cell = tree.getCellRenderer().getTreeCellRendererComponent(tree, root.getChildAt(0), false,
					true, false, 0, false);
			assertEquals("people", ((JLabel) cell).getText());
		} finally {
			// Shut down in finally so a failed assertion does not leave the cluster running.
			hbase.shutdownMiniHBaseCluster();
			hbase.shutdownMiniZKCluster();
		}
	}

	/**
	 * Writes each node's children in brackets, each followed by its own bracketed children unless
	 * it is a leaf, giving for example [people[contact[email, phone], info[age, name]]].
	 */
	private static String describe(TreeNode node) {
		StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < node.getChildCount(); i++) {
			TreeNode child = node.getChildAt(i);
			s.append(i > 0 ? ", " : "").append(child).append(child.isLeaf() ? "" : describe(child));
		}
		return s.append("]").toString();
	}

	/**
	 * Preorder search: a child is tested before its descendants, and those before its later
	 * siblings; null when no component of the type exists.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
