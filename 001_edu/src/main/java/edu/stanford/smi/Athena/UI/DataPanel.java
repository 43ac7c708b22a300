/*
 * Builds a bordered section made of a title, a scrolling table and a toolbar with three buttons:
 * "+", "-" and "=". Each button's action does nothing more than show the dialog passed in for it,
 * so those dialogs must already be built and loaded with any row data they need. The buttons are
 * made by ComponentFactory.addToolBarButton, which gives them the fixed 15 by 15 size and the
 * shared colors.
 */
package edu.stanford.smi.Athena.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class DataPanel extends JPanel {

	/**
	 * The three dialogs are kept by the actions and reused on every click.
	 */
	public DataPanel(String title, JScrollPane tablePanel, JDialog addDialog,
			JDialog deleteDialog, JDialog modifyDialog) {
		setBorder(BorderFactory.createLineBorder(new Color(0, 104, 24), 2));
		setBackground(new Color(255, 255, 238));
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.setBackground(new Color(255, 255, 238));
		JLabel titleLabel = new JLabel(title, SwingConstants.CENTER);
		titleLabel.setForeground(new Color(99, 0, 66));
		titleLabel.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));
		topPanel.add(titleLabel, BorderLayout.CENTER);
		JToolBar toolbar = new JToolBar();
		toolbar.setBackground(new Color(255, 255, 238));
		ComponentFactory.addToolBarButton(toolbar, new AddAction(this,addDialog));
		ComponentFactory.addToolBarButton(toolbar, new DeleteAction(this,deleteDialog));
		ComponentFactory.addToolBarButton(toolbar, new ModifyAction(this,modifyDialog));
		topPanel.add(toolbar, BorderLayout.EAST);
		// The layout must be BorderLayout before the two add calls; under the default FlowLayout
		// their position constraints would have no effect.
		setLayout(new BorderLayout());
		add(tablePanel, BorderLayout.CENTER);
		add(topPanel, BorderLayout.NORTH);
	}

	/**
	 * NAME becomes the button text and SHORT_DESCRIPTION its tooltip.
	 */
	static class AddAction extends AbstractAction {
		JDialog dialog;

		public AddAction(DataPanel dataPanel, JDialog _dialog) {
			super();
		    this.dataPanel = dataPanel;
			dialog = _dialog;
			putValue(AbstractAction.NAME, "+");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Add");
		}
		public void actionPerformed(ActionEvent e) {
			// Reopens the same dialog instance each time, so it still shows whatever it held from
			// its last use.
			dialog.setVisible(true);
			
			System.out.println("Add clicked");
		}
		private final DataPanel dataPanel;
	}

	/**
	 * Same as AddAction, with "-" as the button text.
	 */
	static class DeleteAction extends AbstractAction {
		JDialog dialog;
		public DeleteAction(DataPanel dataPanel,JDialog _dialog) {
			super();
		    this.dataPanel = dataPanel;
			dialog = _dialog;
			putValue(AbstractAction.NAME, "-");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Delete");
		}
		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(true);
			System.out.println("Delete clicked");
		}
		private final DataPanel dataPanel;
	}
	/**
	 * Same as AddAction, with "=" as the button text.
	 */
	static class ModifyAction extends AbstractAction {
		JDialog dialog;
		public ModifyAction(DataPanel dataPanel,JDialog _dialog) {
			super();
		    this.dataPanel = dataPanel;
            this.dialog = _dialog;
		    putValue(AbstractAction.NAME, "=");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Modify");
		}
		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(true);
			System.out.println("Modify clicked");
		}
		private final DataPanel dataPanel;
	}
}
