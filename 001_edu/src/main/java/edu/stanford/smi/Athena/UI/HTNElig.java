package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.TemporalResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/*
 * multiple tabs listed on the output frame
 */
public class HTNElig extends JPanel {
	JPanel mainPanel = new JPanel();

	public HTNElig() {
		super();
		build();
		}

	private void build() {
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(450, 500));
		setBackground(new Color(0xff, 0xff, 0xee));

		JSeparator temp = new JSeparator();

		/*
		 * title
		 */
		JLabel titleLabel;
		if (HTNStatic.bc_htn.equalsIgnoreCase("Cancer"))
			titleLabel = new JLabel("Breast Cancer Protocol Eligibility",
						SwingConstants.CENTER);
		else
			titleLabel = new JLabel("Hypertension Guideline Eligibility",
						SwingConstants.CENTER);
		titleLabel.setFont(new Font("Times-Roman", Font.BOLD, 18));
		titleLabel.setBackground(new Color(0xff, 0xff, 0xee));
		JPanel titlePanel = new JPanel(new BorderLayout());
		titlePanel.add(titleLabel, BorderLayout.CENTER);
		titlePanel.setBackground(new Color(0xff, 0xff, 0xee));
		add(titlePanel, BorderLayout.NORTH);

		mainPanel.setLayout(new BorderLayout());

		add(mainPanel, BorderLayout.CENTER);
		}

	public void update(String patientId, String clinic, Date apptDate, String providerName) {
	}

	public String  getPatientName(String patientId)
	{
 	  	String patientName = "";
		// single quotes are doubled so the id cannot break out of the SQL literal
		String command = "SELECT name from Demographics WHERE SSN = '" + String.valueOf(patientId).replace("'", "''") + "'";
		Log.trace(2, "SQL Command: " + command);
		try {
		    	TemporalResult result = HTNStatic.chronusII.processCommand(command);

			// No matching row leaves the name empty; close is reached only when result is
			// non-null, so a null result throws and is caught below.
			if (result != null && result.next()) {
        	    	patientName = result.getString("name");
			if (patientName == null) patientName = "";
			Log.println(1, "patientName = " + patientName);
			}
			result.close();
		    }
		catch (Exception e) {
		    Log.printException(e);
		    ChronusIILibrary.printException(e);
		    }
		// Underscores in the stored name are turned back into apostrophes, e.g. "O_Neil" becomes
		// "O'Neil".
		return patientName.replace('_','\'');
	}

 
   }
