/*
 * Shows whether the current patient meets each eligibility criterion of the active guideline.
 * build fixes a title above an empty center panel. update refills that panel with a patient header
 * and a list of criteria, each marked met or failed with its comment. Failure data comes from the
 * eligibility rows in HTNStatic.logInfo when they belong to this patient, otherwise the advisory
 * is computed for today, and the criteria come from HTNStatic.kbInterface.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.TemporalResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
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

	/*
	 * the patient line, then each eligibility criterion of the guideline with its result; the
	 * failed ones come from the rows the advisory has just logged for this patient, else from
	 * the session's evaluation
	 */
	public void update(String patientId, String clinic, Date apptDate, String providerName) {
		// The panel is cleared first because update may run many times on it, and revalidate and
		// repaint at the end make the new children show.
		mainPanel.removeAll();
		// A null appointment date leaves that part of the header blank.
		String appt = apptDate == null ? "" : new SimpleDateFormat("M-d-yyyy h:mm a").format(apptDate);
		JLabel patientLabel = new JLabel("Patient " + patientId + "   " + getPatientName(patientId) + "   " + clinic + " " + appt + "   " + providerName);
		patientLabel.setFont(new Font("Times-Roman", Font.BOLD, 14));
		mainPanel.add(patientLabel, BorderLayout.NORTH);

		Vector lines = new Vector();
		try {
			Vector rows = new Vector();
			// Logged rows are reused only for the same patient and only when non-empty, and an
			// empty list falls through to a fresh computation.
			if (HTNStatic.logInfo != null && patientId.equals(HTNStatic.logInfo.ssn) && !HTNStatic.logInfo.eligibility.isEmpty()) {
				rows = HTNStatic.logInfo.eligibility;
			} else {
				HTNStatic.pca.setCase(patientId, new SimpleDateFormat("yyyy-M-d").format(new Date()));
				// Only the first advisory result is used to fill the rows.
				HTNAdvisoryPanel.eligibilityRows(HTNStatic.pca.computeAdvisories()[0], rows);
			}
			// Maps each failed criterion instance id to its comment, so a repeated id keeps the
			// last comment.
			Hashtable failed = new Hashtable();
			for (int i = 0; i < rows.size(); i++) {
				EligibilityInfo e = (EligibilityInfo) rows.elementAt(i);
				if (e.isEligible.equals("no"))
					failed.put(e.failedInstanceId, e.comments);
			}
			for (Iterator i = HTNStatic.kbInterface.getInstanceSlotValues(HTNStatic.guidelineID, "eligibility_criteria").iterator(); i.hasNext();) {
				String criterion = (String) i.next();
				String name = HTNStatic.kbInterface.getInstanceSlot(criterion, "PrettyName");
				// Criteria absent from the failed map are reported as met, so when no rows failed,
				// every criterion shows met.
				lines.add("  " + name + (failed.containsKey(criterion) ? ": failed - " + failed.get(criterion) : ": met"));
			}
		}
		catch (Throwable e) {
			Log.printException(e);
		}
		mainPanel.add(new JScrollPane(new JList(lines)), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	public String  getPatientName(String patientId)
	{
 	  	String patientName = "";
		// single quotes are doubled so the id cannot break out of the SQL literal
		String command = "SELECT name from Demographics WHERE SSN = '" + String.valueOf(patientId).replace("'", "''") + "'";
		Log.trace(2, "SQL Command: " + command);
		try {
		    	TemporalResult result = HTNStatic.chronusII.processCommand(command);

			// Only the first matching row is read.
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
		// Underscores in the stored name come back as apostrophes, so "A_B" becomes "A'B". An id
		// with no row gives an empty string.
		return patientName.replace('_','\'');
	}

 
   }
