/*
 * Builds the "Patients" window, with a title chosen by HTNStatic.bc_htn above a tab pane that is
 * created here and stored in HTNStatic.htnOutputPane. The pane holds three blank tabs: Advisory,
 * Advisory - HTML and Eligibility, at indices 0, 1 and 2.
 */
package edu.stanford.smi.Athena.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class HTNOutput extends JFrame {

    public HTNOutput() {
	super();
	HTNStatic.htnOutputPane = new JTabbedPane();

	getContentPane().setLayout(new BorderLayout());

	setTitle("Patients");
	setBackground(new Color(0xff, 0xff, 0xee));

	// UIManager.put changes the selected-tab color for tabbed panes whose UI is installed
	// afterwards. updateUI reinstalls this pane's UI so the color also applies here, even though
	// the pane was created before the put.
	UIManager.put("TabbedPane.selected",new Color(0xff, 0xff, 0xee));
	HTNStatic.htnOutputPane.validate();
	HTNStatic.htnOutputPane.updateUI();

	JPanel dummyAdv = new JPanel();
	dummyAdv.setBackground(new Color(0xff, 0xff, 0xee));

	JPanel dummyAdvHtml = new JPanel();
	dummyAdvHtml.setBackground(new Color(0xff, 0xff, 0xee));

	JPanel dummyElig = new JPanel();
	dummyElig.setBackground(new Color(0xff, 0xff, 0xee));

	// Insertion order fixes the tab indices.
	HTNStatic.htnOutputPane.add(dummyAdv, "Advisory");
	HTNStatic.htnOutputPane.add(dummyAdvHtml, "Advisory - HTML");
	HTNStatic.htnOutputPane.add(dummyElig, "Eligibility");
	getContentPane().add(HTNStatic.htnOutputPane, BorderLayout.CENTER );



	/*
	 * title
	 */
	JLabel titleLabel;
	if (HTNStatic.bc_htn.equalsIgnoreCase("Cancer"))
	    titleLabel = new JLabel("Breast Cancer Guideline",
				    SwingConstants.CENTER);
	else
	    titleLabel = new JLabel("Hypertension Guideline",
				    SwingConstants.CENTER);
	titleLabel.setFont(new Font("Times-Roman", Font.BOLD, 18));
	titleLabel.setBackground(new Color(0xff, 0xff, 0xee));
	JPanel titlePanel = new JPanel(new BorderLayout());
	titlePanel.add(titleLabel, BorderLayout.CENTER);
	titlePanel.setBackground(new Color(0xff, 0xff, 0xee));
	getContentPane().add(titlePanel, BorderLayout.NORTH);

    }

}
