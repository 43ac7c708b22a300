/*
 * Compares, patient by patient, the hypertension advice logged for Athena with what physicians
 * recorded, and reports each point both as HTML through the static itsWriter and as a row in the
 * LogComparisons table. main reads settings, opens the ChronusSession held in chronusII, builds
 * the patient list and the output writer, then calls processPatient for each id. processPatient
 * resets the per-patient fields, runs fetch methods that fill paired Athena and physician
 * collections from SQL queries, then runs the matching compare methods, which label items Common,
 * Athena or Physician. The isAssumed field, set while Athena goal rows are read, decides which
 * bucket physician rows go into and which bucket pair each compare reads, so goals must be fetched
 * before the other physician data and before any compare.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.ChronusServer.ChronusSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class HTNCompare {

	// STATIC VARIABLES
	///////////////////
	static ChronusSession chronusII = null;
	/**
	 * Shared by every instance, like chronusII above it; main must set both before processPatient
	 * runs, because every print and fetch method uses them directly with no null check.
	 */
	static PrintWriter itsWriter = null;

	// Instance variables
	/////////////////
	Vector athenaEligibilities = null;
	/**
	 * Each list holds one Eligibility per returned row in query order; compareEligibility removes
	 * matched entries from both, so after a compare they hold only the unmatched rows until
	 * processPatient replaces them.
	 */
	Vector physicianEligibilities = null;
	/**
	 * Taken from the isAssumed column of the last Athena goal row read: false when that column
	 * reads none, true for any other value, and false when there are no rows. false selects the
	 * NoAssumption pair of buckets, true the NotSatisfied pair.
	 */
	boolean isAssumed = false;
	/**
	 * Athena rows are split three ways by their own isAssumed column (none, satisfied, anything
	 * else); physician rows, which carry no such column, go to the NoAssumption or NotSatisfied
	 * bucket according to the isAssumed field.
	 */
	Advisories athenaNoAssumption = null;
	Advisories physicianNoAssumption = null;
	Advisories athenaSatisfied = null;
	Advisories physicianSatisfied = null;
	Advisories athenaNotSatisfied = null;
	Advisories physicianNotSatisfied = null;

	// METHODS - Main patient process
	// ////////////////////////////////
	public void processPatient(String patientId) {

		// print header
		printHeader(patientId);

		// initialize variables
		this.isAssumed = false;

		// initialize lists
		athenaEligibilities = new Vector();
		// New collections are needed for every patient because the compare methods remove matched
		// entries and the fetch methods append or overwrite; keeping the old ones would mix one
		// patient's rows into the next patient's report.
		physicianEligibilities = new Vector();
		athenaNoAssumption = new Advisories();
		physicianNoAssumption = new Advisories();
		athenaSatisfied = new Advisories();
		physicianSatisfied = new Advisories();
		athenaNotSatisfied = new Advisories();
		physicianNotSatisfied = new Advisories();

		// create/populate
		fetchEligibility(patientId);
		// Goals are fetched before drugs because fetchGoalAdvisories sets isAssumed, which the
		// physician part of fetchDrugAdvisories reads to pick its bucket.
		fetchGoalAdvisories(patientId);
		fetchDrugAdvisories(patientId);

		// compare/print
		compareEligibility(patientId);
		// The compare calls also fix the section order in the HTML: ELIGIBILITY, then GOAL, then
		// DRUGS.
		compareGoalAdvisories(patientId);
		compareDrugAdvisories(patientId);

		// print footer
		printFooter(patientId);

	} // end of processPatient

	// METHODS - html output
	// ////////////////////////////////
	public void printHeader(String patientId) {

		// Each patient gets its own html and body pair and a one-row table whose first cell, 60%
		// wide, holds all sections, so the output file holds one such document after another.
		itsWriter.println("<html><body>"
				+ "<h2>Case: " + patientId
				+ "</h2>");
		itsWriter.println("<table><tr><td width=\"60%\">");

	} // end of printHeader

	public void printFooter(String patientId) {

		// Closes the content cell, adds an empty second cell and ends the document opened by
		// printHeader; the two must be called as a pair.
		itsWriter.println("</td><td></td></tr></table>");
		itsWriter.println("<hr>");
		itsWriter.println("</body></html>");


	} // end of printFooter

	// METHODS - Eligibility
	// ////////////////////////////////
	public void fetchEligibility(String patientId) {

		//
		// First we need to fetch Athena Eligibility
		//

		String command = "SELECT isEligible, failedInstanceId, comments from "
				+ "LogEligibility WHERE SSN = '" + sqlLiteral(patientId) + "'";
		// patientId goes through sqlLiteral so a single quote in it is doubled instead of ending
		// the string literal; every query built from patientId in this class does the same.
		Log.println(2, "SQL command = " + command);

		// Any exception, such as a NullPointerException from trimming a null isEligible, is logged
		// and abandons the rest of this query; rows already added stay in the list.
		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);

			Log.println(2, "getting results");
			while (result.next()) {
				Eligibility athenaElig = new Eligibility();
				Log.println(2, "getting a result");

				// isEligible
				String eligible = result.getString("isEligible").trim();
				// Only yes, ignoring case and surrounding spaces, counts as eligible; no, an empty
				// value or anything else counts as not eligible.
				if (eligible.compareToIgnoreCase("yes") == 0) {
					athenaElig.isEligible = true;
				} else {
					athenaElig.isEligible = false;
				}
				Log.println(2, "elig.isEligible = " + athenaElig.isEligible);

				// failedInstanceId
				athenaElig.failedInstanceId = result.getString("failedInstanceId");
				Log.println(2, "elig.failedInstanceId = " + athenaElig.failedInstanceId);

				// comments
				athenaElig.comments = result.getString("comments");
				Log.println(2, "elig.comments = " + athenaElig.comments);

				athenaEligibilities.add(athenaElig);

			} // while there are results

			result.close();
		} catch (Exception e) {
			Log.printException(e);
		}

		//
		// Second, we need to fetch Physician Eligibility
		//

		command = "SELECT iseligible, failedInstanceId, eligibility_criteria from "
				+ "N_IsEligible WHERE SSN = '"
				+ sqlLiteral(patientId)
				+ "'";
		// The physician query runs even when the Athena query failed, because each has its own try
		// block.
		Log.println(2, "SQL command = " + command);

		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);

			Log.println(2, "getting results");
			while (result.next()) {
				Log.println(2, "getting a result");

				// iseligible
				String iseligible = result.getString("iseligible").trim();
				Eligibility physElig = new Eligibility();
				// The physician flag is read the other way round: only 0 means not eligible, so
				// any other value, an empty string included, counts as eligible.
				if (iseligible.compareToIgnoreCase("0") == 0) {
					physElig.isEligible = false;
				} else {
					physElig.isEligible = true;
				}
				Log.println(2, "physElig.isEligible = " + physElig.isEligible);

				// failedInstanceId
				physElig.failedInstanceId = result.getString("failedInstanceId");
				Log.println(2, "physElig.failedInstanceId = "
						+ physElig.failedInstanceId);

				// comments
				physElig.comments = result.getString("eligibility_criteria");
				// The criteria text fills the same comments field as Athena's comments column, so
				// both sides print alike in compareEligibility.
				Log.println(2, "physElig.comments = " + physElig.comments);

				physicianEligibilities.add(physElig);

			} // while there are results

			result.close();
		} catch (Exception e) {
			Log.printException(e);
		}

		Log.println(2, "done fetching Physician eligibility from the database ");

	} // end of fetchEligibility

	// Here we actually compare
	public void compareEligibility(String patientId) {

		// Works in three steps: report missing data, give an overall verdict from the first row of
		// each side, then match failed instance ids across all rows.
		itsWriter.println("<p> <b> ELIGIBILITY </b> <br>");

		boolean notFound = false;
		// Both emptiness checks run before the return, so when both sides are empty both not-found
		// lines are printed.
		if (athenaEligibilities.size() == 0) {
			itsWriter.println("<p> [Athena   ] patient eligibility not found");
			notFound = true;
		}

		if (physicianEligibilities.size() == 0) {
			itsWriter.println("<p> [Physician] patient eligibility not found");
			notFound = true;
		}

		if (notFound) {
			itsWriter.println("<p>");
			return;
		}

		//
		// only take the FIRST Athena Eligibility
		// and the FIRST Physician Eligibility
		//
		Eligibility athenaElig = (Eligibility) athenaEligibilities.firstElement();
		// Only these first rows decide the verdict; the queries have no ORDER BY, so with several
		// rows on a side the row the database returns first decides it.
		Eligibility physElig = (Eligibility) physicianEligibilities.firstElement();

		String athenaEligStr = null;
		if (athenaElig.isEligible) {
			athenaEligStr = "Eligible";
		} else {
			athenaEligStr = "Not Eligible";
		}

		String physicianEligStr = null;
		if (physElig.isEligible) {
			physicianEligStr = "Eligible";
		} else {
			physicianEligStr = "Not Eligible";
		}

		// First check if they agree that the patient is eligible or not
		if (athenaElig.isEligible && physElig.isEligible) {
			// When both sides say eligible the method returns here and no details follow; when
			// both say not eligible no verdict line is printed and only the details below appear.
			itsWriter.println("<p> [Common   ] patient is " + athenaEligStr);
			logComparison(patientId, "Eligibility", "Common", athenaEligStr);
			return;

		} else if (athenaElig.isEligible != physElig.isEligible) {
			// On disagreement both verdicts are printed and logged, then the detailed criteria
			// follow.
			itsWriter.println("<p>");
			itsWriter.println("<p> [Athena   ] patient is " + athenaEligStr);
			logComparison(patientId, "Eligibility", "Athena", athenaEligStr);
			itsWriter.println("<p> [Physician] patient is " + physicianEligStr);
			logComparison(patientId, "Eligibility", "Physician", physicianEligStr);
		}

		// Now check detailed eligibility criteria
		// first we need to see which athena Eligibility(s) are the same as
		// Physician ones
		Vector commonEligibilities = new Vector();
		// Each Athena row is paired with at most one physician row that has the same
		// failedInstanceId, ignoring case, with null matching null. Example: Athena A and B
		// against physician b and C: A matches nothing, B matches b, giving Common B, Athena A and
		// Physician C.
		for (int i = 0; i < athenaEligibilities.size(); i++) {
			athenaElig = (Eligibility) athenaEligibilities.elementAt(i);
			boolean done = false;
			for (int j = 0; j < physicianEligibilities.size() && !done; j++) {
				physElig = (Eligibility) physicianEligibilities.elementAt(j);

				if (sameIgnoreCase(athenaElig.failedInstanceId, physElig.failedInstanceId)) {
					commonEligibilities.add(athenaElig);

					// remove common "eligibilities" from the two lists
					// athenaElig is removed from athenaEligibilities
					athenaEligibilities.removeElementAt(i);
					// Removing index i slides the next element into i; stepping i back lets the
					// loop's i++ land on it again, so no Athena row is skipped.
					i--;

					// physElig is removed from physicianEligibilities
					physicianEligibilities.removeElementAt(j);
					// done ends the inner loop at the first match, so one Athena row claims one
					// physician row even when several physician rows share its id.
					j--;
					done = true;
				}
			}

		} // for all these athenas

		// A common entry prints only the Athena row's id and comments; the matched physician
		// comments are not shown.
		for (int i = 0; i < commonEligibilities.size(); i++) {
			Eligibility commonElig = (Eligibility) commonEligibilities.elementAt(i);
			itsWriter.println("<br> [Common   ] " + commonElig.failedInstanceId
					+ " " + commonElig.comments);
			logComparison(patientId, "Eligibility", "Common",
					commonElig.failedInstanceId + " " + commonElig.comments);
		}

		itsWriter.println("<br>");
		// Unmatched rows are printed and logged with the call Athena or Physician, so the
		// LogComparisons rows mirror the HTML lines.
		for (int i = 0; i < athenaEligibilities.size(); i++) {
			athenaElig = (Eligibility) athenaEligibilities.elementAt(i);
			itsWriter.println("<br> [Athena   ] " + athenaElig.failedInstanceId
					+ " " + athenaElig.comments);
			logComparison(patientId, "Eligibility", "Athena", athenaElig.failedInstanceId
							+ " " + athenaElig.comments);
		}

		itsWriter.println("<br>");
		for (int i = 0; i < physicianEligibilities.size(); i++) {
			physElig = (Eligibility) physicianEligibilities.elementAt(i);
			itsWriter.println("<br> [Physician] " + physElig.failedInstanceId
					+ " " + physElig.comments);
			logComparison(patientId, "Eligibility", "Physician", physElig.failedInstanceId
							+ " " + physElig.comments);
		}

		itsWriter.println("<p>");

	} // end of compareEligibility

	// METHODS - goalAdvisories
	// ////////////////////////////////

	public void fetchGoalAdvisories(String patientId) {

		//
		// First we need to fetch Athena GoalAdvisories
		//

		String command = "SELECT isAssumed, goalsystolic, goaldiastolic, goalsatisfied, riskgroup from "
				+ "LogGoalAdvisories WHERE SSN = '"
				+ sqlLiteral(patientId)
				+ "' and "
				+ "isStrict = 'yes'";
		// Only rows with isStrict set to yes are read. Each Advisories has a single goalAdvisory,
		// so when several rows land in the same bucket the later row's values overwrite the
		// earlier ones field by field.
		Log.println(2, "SQL command = " + command);

		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);

			Log.println(2, "getting results");
			while (result.next()) {
				Log.println(2, "getting a result");

				// "none", "satisfied", anything else counts as assumed not satisfied
				String isAssumedStr = result.getString("isAssumed").trim();
				Log.println(2, "isAssumed = " + isAssumed);

				Advisories currentAdvisories = null;

				// Besides choosing the bucket, each row sets the shared isAssumed, so the last row
				// read decides it for the rest of this patient.
				if (isAssumedStr.compareToIgnoreCase("none") == 0) {
					this.isAssumed = false;

					currentAdvisories = athenaNoAssumption;
				} else if (isAssumedStr.compareToIgnoreCase("satisfied") == 0) {
					this.isAssumed = true;

					currentAdvisories = athenaSatisfied;
				} else {
					this.isAssumed = true;

					currentAdvisories = athenaNotSatisfied;
				}

				// goalSystolic
				currentAdvisories.goalAdvisory.goalSystolic = result.getInt("goalsystolic");
				Log.println(2,
						"goalAdvisory.goalSystolic = " + currentAdvisories.goalAdvisory.goalSystolic);

				// goalDiastolic
				currentAdvisories.goalAdvisory.goalDiastolic = result.getInt("goaldiastolic");
				Log.println(2,
						"goalAdvisory.goalDiastolic = " + currentAdvisories.goalAdvisory.goalDiastolic);

				// goalSatisfied
				currentAdvisories.goalAdvisory.goalSatisfied = result.getString("goalsatisfied");
				Log.println(2,
						"goalAdvisory.goalSatisfied = " + currentAdvisories.goalAdvisory.goalSatisfied);

				// riskGroup
				String value = result.getString("riskgroup");
				// Only the first character of riskgroup is kept; a null or empty value throws here
				// and the catch below ends the loop, while the physician side maps a null risk to
				// a space.
				currentAdvisories.goalAdvisory.riskGroup = value.charAt(0);

				Log.println(2,
						"goalAdvisory.riskGroup = "
								+ currentAdvisories.goalAdvisory.riskGroup);

			} // while there are results

			result.close();
		} catch (Exception e) {
			Log.printException(e);
		}

		Log.println(2, "done fetching Athena GoalAdvisories from the database ");

		//
		// Second, we need to fetch Physician GoalAdvisories
		//
		command = "SELECT risk, goal_systolic, goal_diastolic, bp_control from "
				+ "N_Demographics WHERE SSN = '" + sqlLiteral(patientId) + "'";
		// N_Demographics has no assumption column, so every physician row goes to the bucket
		// chosen by isAssumed as just left by the Athena rows.
		Log.println(2, "SQL command = " + command);

		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);

			Log.println(2, "getting results");
			while (result.next()) {
				Log.println(2, "getting a result");

				// get current advisories
				Advisories currentAdvisories = null;
				if (!isAssumed) {
					// advisory for not assumed
					currentAdvisories = physicianNoAssumption;
				} else {
					// advisory for assumed
					currentAdvisories = physicianNotSatisfied;
				}

				// riskGroup
				String value = result.getString("risk");
				// A null risk becomes a space, so it still compares as a char against Athena's
				// risk group, which it can only match if Athena's is also a space.
				if (value != null) {
					currentAdvisories.goalAdvisory.riskGroup = value.charAt(0);
				} else {
					currentAdvisories.goalAdvisory.riskGroup = ' ';
				}

				Log.println(2,
						"goalAdvisory.riskGroup = "
								+ currentAdvisories.goalAdvisory.riskGroup);

				// goalSystolic
				currentAdvisories.goalAdvisory.goalSystolic = result.getInt("goal_systolic");
				Log.println(2,
						"goalAdvisory.goalSystolic = " + currentAdvisories.goalAdvisory.goalSystolic);

				// goalDiastolic
				currentAdvisories.goalAdvisory.goalDiastolic = result.getInt("goal_diastolic");
				Log.println(2,
						"goalAdvisory.goalDiastolic = " + currentAdvisories.goalAdvisory.goalDiastolic);

				// goalSatisfied
				currentAdvisories.goalAdvisory.goalSatisfied = result.getString("bp_control").trim();
				// bp_control is trimmed before storing, so a null value throws and ends this query
				// through the catch.
				Log.println(2,
						"goalAdvisory.goalSatisfied = " + currentAdvisories.goalAdvisory.goalSatisfied);

			} // while there are results

			result.close();
		} catch (Exception e) {
			Log.printException(e);
		}

		Log.println(2, "done fetching Physician GoalAdvisories from the database ");

	} // end of fetchGoalAdvisories

	// Here we actually compare
	public void compareGoalAdvisories(String patientId) {

		// The bucket pair is chosen by isAssumed exactly as the fetch methods chose it. Each of
		// the four fields is reported on its own: equal values give one Common line, different
		// values give an Athena line and a Physician line.
		GoalAdvisory athenaGoalAdvisory = null;
		GoalAdvisory physicianGoalAdvisory = null;
		if (!isAssumed) {
			// advisory for not assumed
			athenaGoalAdvisory = athenaNoAssumption.goalAdvisory;
			physicianGoalAdvisory = physicianNoAssumption.goalAdvisory;
		} else {
			// advisory for assumed
			athenaGoalAdvisory = athenaNotSatisfied.goalAdvisory;
			physicianGoalAdvisory = physicianNotSatisfied.goalAdvisory;
		}

		itsWriter.println("<p> <b> GOAL </b> <br>");

		// Example: Athena 130 against physician 140 prints and logs two lines, one with each
		// number; 140 on both sides gives a single Common line with 140.
		if (athenaGoalAdvisory.goalSystolic != physicianGoalAdvisory.goalSystolic) {
			itsWriter.println("<br> [Athena   ] patient's target systolic bp is "
					+ athenaGoalAdvisory.goalSystolic);
			logComparison(patientId, "Goal", "Athena", "patient's target systolic bp is "
							+ athenaGoalAdvisory.goalSystolic);

			itsWriter.println("<br> [Physician] patient's target systolic bp is "
					+ physicianGoalAdvisory.goalSystolic);
			logComparison(patientId, "Goal", "Physician",
					"patient's target systolic bp is "
							+ physicianGoalAdvisory.goalSystolic);
		} else {
			itsWriter.println("<br> [Common   ] patient's target systolic bp is "
					+ athenaGoalAdvisory.goalSystolic);
			logComparison(patientId, "Goal", "Common", "patient's target systolic bp is "
							+ athenaGoalAdvisory.goalSystolic);
		}

		itsWriter.println("<br>");
		if (athenaGoalAdvisory.goalDiastolic != physicianGoalAdvisory.goalDiastolic) {
			itsWriter.println("<br> [Athena   ] patient's target diastolic bp is "
					+ athenaGoalAdvisory.goalDiastolic);
			logComparison(patientId, "Goal", "Athena", "patient's target diastolic bp is "
							+ athenaGoalAdvisory.goalDiastolic);
			itsWriter.println("<br> [Physician] patient's target diastolic bp is "
					+ physicianGoalAdvisory.goalDiastolic);
			logComparison(patientId, "Goal", "Physician",
					"patient's target diastolic bp is "
							+ physicianGoalAdvisory.goalDiastolic);
		} else {
			itsWriter.println("<br> [Common   ] patient's target diastolic bp is "
					+ athenaGoalAdvisory.goalDiastolic);
			logComparison(patientId, "Goal", "Common", "patient's target diastolic bp is "
							+ athenaGoalAdvisory.goalDiastolic);
		}

		itsWriter.println("<br>");
		// goalSatisfied stays null when no row filled it; a null matches only another null.
		// Any difference that ignores case counts as a disagreement.
		if (!sameIgnoreCase(athenaGoalAdvisory.goalSatisfied, physicianGoalAdvisory.goalSatisfied)) {
			// When isAssumed is true, the Athena line shows assumed no instead of Athena's stored
			// value, while a Common line shows assumed followed by that value.
			if (isAssumed) {
				itsWriter.println("<br> [Athena   ] patient's bp under control = assumed no");
				logComparison(patientId, "Goal", "Athena",
						"patient's bp under control = assumed no");
			} else {
				itsWriter.println("<br> [Athena   ] patient's bp under control = "
						+ athenaGoalAdvisory.goalSatisfied);
				logComparison(patientId, "Goal", "Athena",
						"patient's bp under control = "
								+ athenaGoalAdvisory.goalSatisfied);
			}
			itsWriter.println("<br> [Physician] patient's bp under control = "
					+ physicianGoalAdvisory.goalSatisfied);
			logComparison(patientId, "Goal", "Physician",
					"patient's bp under control = "
							+ physicianGoalAdvisory.goalSatisfied);
		} else if (isAssumed) {
			itsWriter.println("<br> [Common   ] patient's bp under control = assumed "
					+ athenaGoalAdvisory.goalSatisfied);
			logComparison(patientId, "Goal", "Common",
					"patient's bp under control = assumed "
							+ athenaGoalAdvisory.goalSatisfied);
		} else {
			itsWriter.println("<br> [Common   ] patient's bp under control = "
					+ athenaGoalAdvisory.goalSatisfied);
			logComparison(patientId, "Goal", "Common",
					"patient's bp under control = "
							+ athenaGoalAdvisory.goalSatisfied);
		}

		itsWriter.println("<br>");
		// riskGroup is a char compared exactly, so unlike goalSatisfied a difference in case
		// counts as a disagreement.
		if (athenaGoalAdvisory.riskGroup != physicianGoalAdvisory.riskGroup) {
			itsWriter.println("<br> [Athena   ] patient's risk group is "
					+ athenaGoalAdvisory.riskGroup);
			logComparison(patientId, "Goal", "Athena", "patient's risk group is "
							+ athenaGoalAdvisory.riskGroup);
			itsWriter.println("<br> [Physician] patient's risk group is "
					+ physicianGoalAdvisory.riskGroup);
			logComparison(patientId, "Goal", "Physician", "patient's risk group is "
							+ physicianGoalAdvisory.riskGroup);
		} else {
			itsWriter.println("<br> [Common   ] patient's risk group is "
					+ athenaGoalAdvisory.riskGroup);
			logComparison(patientId, "Goal", "Common", "patient's risk group is "
							+ athenaGoalAdvisory.riskGroup);
		}

		itsWriter.println("<p>");

	} // end of compareGoalAdvisories

	// METHODS - ActionAdvisories
	// ////////////////////////////////

	public void fetchActionAdvisories(String patientId) {

		//
		// First we need to fetch Athena ActionAdvisories
		//
		Log.println(2, "fetching athena actionAdvisories from the database.... ");

		// Same isStrict filter and three-way split as the goal query, but here the isAssumed
		// column only picks a bucket and leaves the shared isAssumed field unchanged.
		String command = "SELECT isAssumed, actionstep, instanceid from "
				+ "LogActionAdvisories WHERE SSN = '"
				+ sqlLiteral(patientId)
				+ "' and "
				+ "isStrict = 'yes'";
		Log.println(2, "SQL command = " + command);

		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);

			Log.println(2, "getting results");
			while (result.next()) {
				Log.println(2, "getting a result");

				// "none", "satisfied", anything else counts as assumed not satisfied
				String isAssumedStr = result.getString("isAssumed").trim();
				Log.println(2, "isAssumed = " + isAssumed);

				Advisories currentAdvisories = null;

				if (isAssumedStr.compareToIgnoreCase("none") == 0) {
					currentAdvisories = athenaNoAssumption;
				} else if (isAssumedStr.compareToIgnoreCase("satisfied") == 0) {
					currentAdvisories = athenaSatisfied;
				} else {
					currentAdvisories = athenaNotSatisfied;
				}

				ActionAdvisory actionAdvisory = new ActionAdvisory();

				// action
				actionAdvisory.action = result.getString("actionstep").trim();

				// add it
				actionAdvisory.actionId = result.getString("instanceid").trim();
				// The number is looked up from the instance id through ProtegeMessageIdMap;
				// compareActionAdvisories matches on this number, not on the message text.
				actionAdvisory.number = ProtegeMessageIdMap.getNumber(actionAdvisory.actionId);
				currentAdvisories.actionAdvisories.add(actionAdvisory);

			} // while there are results

			result.close();
		} catch (Exception e) {
			Log.printException(e);
		}

		Log.println(2, "done fetching Athena actionAdvisories from the database ");

		//
		// Second, we need to fetch Physician ActionAdvisories
		//
		Log.println(2, "fetching physician actionAdvisories from the database.... ");

		// physician messages come from the PATIENT_MESSAGESdone table
		command = "SELECT PATIENT_MESSAGESdone.message actionMessage, "
				+ " number, instance from VA2ProtegeMessagesMapping,"
				+ " PATIENT_MESSAGESdone WHERE SSN = '"
				+ sqlLiteral(patientId)
				+ "' and "
				+ "VA2ProtegeMessagesMapping.message = "
				+ "PATIENT_MESSAGESdone.message";

		Log.println(2, "SQL command = " + command);

		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);

			Log.println(2, "getting results");
			// resultsSet records each action text already added, so a message joined to several
			// mapping rows is kept once, with the number and instance of the first such row
			// returned.
			HashSet resultsSet = new HashSet();
			while (result.next()) {
				Log.println(2, "getting a result");

				Advisories currentAdvisories = null;
				// The bucket comes from isAssumed, so fetchGoalAdvisories must have run first for
				// this patient.
				if (!isAssumed) {
					// advisory for not assumed
					currentAdvisories = physicianNoAssumption;
				} else {
					// advisory for assumed
					currentAdvisories = physicianNotSatisfied;
				}

				ActionAdvisory actionAdvisory = new ActionAdvisory();

				String action = result.getString("actionMessage");
				if (action != null) {
					actionAdvisory.action = action.trim();
				}

				if (!resultsSet.contains(actionAdvisory.action)) {
					actionAdvisory.number = result.getInt("number");

					String actionId = result.getString("instance");
					if (actionId != null) {
						actionAdvisory.actionId = actionId.trim();
					}

					currentAdvisories.actionAdvisories.add(actionAdvisory);

					resultsSet.add(actionAdvisory.action);
				}

			} // while there are results

			result.close();
		} catch (Exception e) {
			Log.printException(e);
		}
		Log.println(2, "done fetching Physician actionAdvisories from the database ");

	} // end of fetchActionAdvisories

	// Here we actually compare
	public void compareActionAdvisories(String patientId) {

		Vector athenaActionAdvisories = null;
		Vector physicianActionAdvisories = null;
		// The same bucket choice as the goal comparison; matched pairs are removed from both
		// bucket vectors, which changes the Advisories objects themselves.
		if (!isAssumed) {
			// advisory for not assumed
			athenaActionAdvisories = athenaNoAssumption.actionAdvisories;
			physicianActionAdvisories = physicianNoAssumption.actionAdvisories;
		} else {
			// advisory for assumed
			athenaActionAdvisories = athenaNotSatisfied.actionAdvisories;
			physicianActionAdvisories = physicianNotSatisfied.actionAdvisories;
		}

		itsWriter.println("<p> <b> MESSAGES </b> <br> ");

		// find common recomendations
		//
		Vector commonActionAdvisories = new Vector();
		for (int i = 0; i < athenaActionAdvisories.size(); i++) {
			ActionAdvisory athenaActionAdvisory = (ActionAdvisory) athenaActionAdvisories.elementAt(i);

			// for each AthenaActionAdvisory look at all Physician ones
			boolean done = false;
			for (int j = 0; j < physicianActionAdvisories.size() && !done; j++) {
				ActionAdvisory physicianActionAdvisory = (ActionAdvisory) physicianActionAdvisories.elementAt(j);

				// if they match add it to common recomendations
				// remove from the lists
				if (athenaActionAdvisory.number == physicianActionAdvisory.number) {
					// Matching is by number alone, so two different texts with the same number
					// count as common, and the Athena text and id are what get printed.
					commonActionAdvisories.add(athenaActionAdvisory);
					athenaActionAdvisories.removeElementAt(i);
					i--;
					physicianActionAdvisories.removeElementAt(j);
					j--;
					done = true;
				}

			} // ends for each physician recommendations

		} // ends for each athena recommendations

		for (int i = 0; i < commonActionAdvisories.size(); i++) {
			ActionAdvisory commonActionAdvisory = (ActionAdvisory) commonActionAdvisories.elementAt(i);
			itsWriter.println("<br> [Common   ] message id = "
					+ commonActionAdvisory.actionId);
			// '^' is shown as an apostrophe in the HTML; the logged statement keeps the raw text,
			// and logComparison turns any apostrophe into '^'.
			itsWriter.println(" message = "
					+ commonActionAdvisory.action.replace('^', '\''));
			logComparison(patientId, "Messages", "Common", "message id = "
					+ commonActionAdvisory.actionId + " message = "
					+ commonActionAdvisory.action);
		}

		itsWriter.println("<br>");
		for (int i = 0; i < athenaActionAdvisories.size(); i++) {
			ActionAdvisory athenaActionAdvisory = (ActionAdvisory) athenaActionAdvisories.elementAt(i);
			// Unmatched Athena messages whose number is 9999 are labelled Athena*** in both the
			// HTML and the log, apart from the other unmatched Athena messages.
			if (athenaActionAdvisory.number != 9999) {
				itsWriter.println("<br> [Athena   ] message id = "
						+ athenaActionAdvisory.actionId);
				itsWriter.println(" message = "
						+ athenaActionAdvisory.action.replace('^', '\''));
				logComparison(patientId, "Messages", "Athena", "message id = "
						+ athenaActionAdvisory.actionId + " message = "
						+ athenaActionAdvisory.action);
			} else {
				itsWriter.println("<br> [Athena***] message id = "
						+ athenaActionAdvisory.actionId);
				itsWriter.println(" message = "
						+ athenaActionAdvisory.action.replace('^', '\''));
				logComparison(patientId, "Messages", "Athena***", "message id = "
						+ athenaActionAdvisory.actionId + " message = "
						+ athenaActionAdvisory.action);
			}
		}

		itsWriter.println("<br>");
		for (int i = 0; i < physicianActionAdvisories.size(); i++) {
			ActionAdvisory physicianActionAdvisory = (ActionAdvisory) physicianActionAdvisories.elementAt(i);
			itsWriter.println("<br> [Physician] message id = "
					+ physicianActionAdvisory.actionId);
			itsWriter.println(" message = "
					+ physicianActionAdvisory.action.replace('^', '\''));
			logComparison(patientId, "Messages", "Physician", "message id = "
					+ physicianActionAdvisory.actionId + " message = "
					+ physicianActionAdvisory.action);
		}

		itsWriter.println("<p>");

	} // end of compareActionAdvisories

	// METHODS - DrugAdvisories
	// ////////////////////////////////

	public void fetchDrugAdvisories(String patientId) {

		//
		// First we need to fetch Athena DrugAdvisories
		//
		Log.println(2, "fetching athena drugAdvisories from the database.... ");

		// Same isStrict filter and three-way split by the isAssumed column as the other Athena
		// queries; the shared isAssumed field is not changed here.
		String command = "SELECT isAssumed, action, drug1, drug2, "
				+ "comments1, comments2 from "
				+ "LogDrugAdvisories WHERE SSN = '"
				+ sqlLiteral(patientId)
				+ "' and "
				+ "isStrict = 'yes'";
		Log.println(2, "SQL command = " + command);

		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);

			Log.println(2, "getting results");
			while (result.next()) {
				Log.println(2, "getting a result");

				// "none", "satisfied", anything else counts as assumed not satisfied
				String isAssumedStr = result.getString("isAssumed").trim();
				Log.println(2, "isAssumed = " + isAssumed);

				Advisories currentAdvisories = null;

				if (isAssumedStr.compareToIgnoreCase("none") == 0) {
					currentAdvisories = athenaNoAssumption;
				} else if (isAssumedStr.compareToIgnoreCase("satisfied") == 0) {
					currentAdvisories = athenaSatisfied;
				} else {
					currentAdvisories = athenaNotSatisfied;
				}

				DrugAdvisory drugAdvisory = new DrugAdvisory();

				// action
				drugAdvisory.action = result.getString("action").trim();

				// skip entries without a drug recommendation
				if (drugAdvisory.action.compareToIgnoreCase("no drug rec") == 0) {
					continue;
				}

				// drug1
				String drug = result.getString("drug1").trim();

				// drug is on the form Something(MOA)
				// we will only keep Something
				StringTokenizer st = new StringTokenizer(drug, "(");
				// StringTokenizer skips leading delimiters and stops at the first '(', so
				// Atenolol(beta blocker) gives Atenolol. An empty value has no token, so nextToken
				// throws and the catch ends the loop.
				drugAdvisory.drug1Actual = st.nextToken().trim();

				// Only an add uses a VA drug class code as its compare key; for every other action
				// the trimmed drug name itself is the key, as on the physician side.
				if (drugAdvisory.action.compareToIgnoreCase("add") == 0) {
					Log.println(2, "Athena drugAdvisory.drug1Actual = *"
							+ drugAdvisory.drug1Actual + "*");

					// The name is uppercased before the lookup, so the map is always queried in
					// upper case; main calls Protege2VAMap.init before any patient is processed.
					drugAdvisory.drug1Compare = Protege2VAMap.getVADrugClassCode(drugAdvisory.drug1Actual.toUpperCase());

					Log.println(2, "Athena drugAdvisory.drug1Compare = *"
							+ drugAdvisory.drug1Compare + "*");

				} else {
					Log.println(2, "Athena drugAdvisory.drug1Actual = *"
							+ drugAdvisory.drug1Actual + "*");

					drugAdvisory.drug1Compare = drugAdvisory.drug1Actual;
					Log.println(2, "Athena drugAdvisory.drug1Compare = *"
							+ drugAdvisory.drug1Compare + "*");
				}

				// drug2
				if (drugAdvisory.action.compareToIgnoreCase("substitute") == 0) {

					drug = result.getString("drug2").trim();

					// drug is on the form Something(MOA)
					// we will only keep Something
					st = new StringTokenizer(drug, "(");
					drugAdvisory.drug2Actual = st.nextToken();

					// drug2 is compared by its VA drug class code
					drugAdvisory.drug2Compare = Protege2VAMap.getVADrugClassCode(drugAdvisory.drug2Actual.toUpperCase());
				}

				//comments1
				drugAdvisory.comments1 = "";
				// Both comments start as an empty string and stay so when the column is null;
				// otherwise '^' is turned back into an apostrophe and the text trimmed.
				String comments = result.getString("comments1");
				if (comments != null) {
					// get rid of "bad" characters
					drugAdvisory.comments1 = comments.replace('^', '\'').trim();
				}

				//comments2
				drugAdvisory.comments2 = "";
				comments = result.getString("comments2");
				if (comments != null) {
					// get rid of "bad" characters
					drugAdvisory.comments2 = comments.replace('^', '\'').trim();
				}

				// add it
				currentAdvisories.drugAdvisories.add(drugAdvisory);

			} // while there are results

			result.close();
		} catch (Exception e) {
			Log.printException(e);
		}

		Log.println(2, "done fetching Athena drugAdvisories from the database ");

		//
		// Second, we need to fetch Physician DrugAdvisories
		//
		Log.println(2, "fetching physician drugAdvisories from the database.... ");

		// additions come from N_DRUG_ADDITIONS, all other actions
		// from N_HTN_THERAPY; we begin with "add"
		command = "SELECT drug, indication from N_DRUG_ADDITIONS WHERE SSN = '"
				+ sqlLiteral(patientId)
				+ "' ";
		// Every row from both physician drug queries goes to the bucket chosen by isAssumed, as
		// set by the earlier goal fetch.
		Log.println(2, "SQL command = " + command);

		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);

			Log.println(2, "getting results");

			while (result.next()) {
				Log.println(2, "getting a result");

				Advisories currentAdvisories = null;
				if (!isAssumed) {
					// advisory for not assumed
					currentAdvisories = physicianNoAssumption;
				} else {
					// advisory for assumed
					currentAdvisories = physicianNotSatisfied;
				}

				DrugAdvisory drugAdvisory = new DrugAdvisory();

				// action
				drugAdvisory.action = "add";
				Log.println(2, "Physician drugAdvisory.action = *"
						+ drugAdvisory.action + "*");

				// drug1
				String drug = result.getString("drug");
				// The drug value becomes the compare key unchanged, so to match an Athena add it
				// must equal Athena's VA drug class code, ignoring case. A null drug throws here
				// and ends only this query.
				drugAdvisory.drug1Actual = drug.trim();
				Log.println(2, "Physician drugAdvisory.drug1Actual = *"
						+ drugAdvisory.drug1Actual + "*");

				drugAdvisory.drug1Compare = drugAdvisory.drug1Actual;
				Log.println(2, "Physician drugAdvisory.drug1Compare = *"
						+ drugAdvisory.drug1Compare + "*");

				// comments1 (indication)
				String comments = result.getString("indication");
				if (comments != null) {
					drugAdvisory.comments1 = comments.trim();
				}

				// add it
				currentAdvisories.drugAdvisories.add(drugAdvisory);

			} // while there are results

			result.close();
		} catch (Exception e) {
			Log.printException(e);
		}

		// Second we search in N_HTN_THERAPY for all other actions (increase/decrease/delete/substitute)
		command = "SELECT dose_increase, "
				+ "dose_decrease, remove, substitute, Drugs.name drugName, "
				+ "substitute_drug, reason from  N_HTN_THERAPY, Drugs WHERE SSN = '"
				+ sqlLiteral(patientId)
				+ "' and "
				+ "N_HTN_THERAPY.drug = Drugs.description";
		// The inner join swaps the drug column for Drugs.name, used both for display and as the
		// compare key; a therapy row with no matching Drugs description is not returned.
		Log.println(2, "SQL command = " + command);

		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);

			Log.println(2, "getting results");

			while (result.next()) {
				Log.println(2, "getting a result");

				Advisories currentAdvisories = null;
				if (!isAssumed) {
					// advisory for not assumed
					currentAdvisories = physicianNoAssumption;
				} else {
					// advisory for assumed
					currentAdvisories = physicianNotSatisfied;
				}

				DrugAdvisory drugAdvisory = new DrugAdvisory();

				// fetch all possible values
				String doseincrease = result.getString("dose_increase").trim();
				Log.println(2, "Physician doseincrease = *" + doseincrease + "*");
				String dosedecrease = result.getString("dose_decrease").trim();
				Log.println(2, "Physician dosedecrease = *" + dosedecrease + "*");
				String delete = result.getString("remove").trim();
				Log.println(2, "Physician delete = *" + delete + "*");
				String substitute = result.getString("substitute").trim();
				Log.println(2, "Physician substitute = *" + substitute + "*");

				// only the first flagged action of a row is used;
				// rows without a flagged action are skipped
				// check possible actions increase
				if (doseincrease.compareTo("1") == 0) {
					// Flags must equal exactly 1 after trimming. Example: dose_increase 0,
					// dose_decrease 1 and remove 1 give a single decrease dosage advisory; the
					// remove flag is not used.
					drugAdvisory.action = "increase dosage";
					Log.println(2, "Physician drugAdvisory.action = *"
							+ drugAdvisory.action + "*");

					// drug1
					drugAdvisory.drug1Actual = result.getString("drugName").trim();
					Log.println(2, "Physician drugAdvisory.drug1Actual = *"
							+ drugAdvisory.drug1Actual + "*");

					drugAdvisory.drug1Compare = drugAdvisory.drug1Actual;
					Log.println(2, "Physician drugAdvisory.drug1Compare = *"
							+ drugAdvisory.drug1Compare + "*");

					// comments1 (indication)
					String comments = result.getString("reason");
					if (comments != null) {
						drugAdvisory.comments1 = comments.trim();
					}
					currentAdvisories.drugAdvisories.add(drugAdvisory);

					// decrease
				} else if (dosedecrease.compareTo("1") == 0) {

					drugAdvisory.action = "decrease dosage";

					// drug1
					drugAdvisory.drug1Actual = result.getString("drugName").trim();
					drugAdvisory.drug1Compare = drugAdvisory.drug1Actual;

					// comments1 (indication)
					String comments = result.getString("reason");
					if (comments != null) {
						drugAdvisory.comments1 = comments.trim();
					}
					currentAdvisories.drugAdvisories.add(drugAdvisory);

					// delete
				} else if (delete.compareTo("1") == 0) {

					drugAdvisory.action = "delete";

					// drug1
					drugAdvisory.drug1Actual = result.getString("drugName").trim();
					drugAdvisory.drug1Compare = drugAdvisory.drug1Actual;

					// comments1 (indication)
					String comments = result.getString("reason");
					if (comments != null) {
						drugAdvisory.comments1 = comments.trim();
					}
					currentAdvisories.drugAdvisories.add(drugAdvisory);

					//substitute
				} else if (substitute.compareTo("1") == 0) {

					// Only this branch fills drug2, and here the reason goes to comments2 rather
					// than comments1.
					drugAdvisory.action = "substitute";
					Log.println(2, "Physician drugAdvisory.action = *"
							+ drugAdvisory.action + "*");

					// drug1
					drugAdvisory.drug1Actual = result.getString("drugName").trim();
					Log.println(2, "Physician drugAdvisory.drug1Actual = *"
							+ drugAdvisory.drug1Actual + "*");

					drugAdvisory.drug1Compare = drugAdvisory.drug1Actual;
					Log.println(2, "Physician drugAdvisory.drug1Compare = *"
							+ drugAdvisory.drug1Compare + "*");

					// drug2
					drugAdvisory.drug2Actual = result.getString("substitute_drug").trim();
					Log.println(2, "Physician drugAdvisory.drug2Actual = *"
							+ drugAdvisory.drug2Actual + "*");

					// substitute_drug is used as the key unchanged, while Athena's substitute key
					// is a VA drug class code, so a match needs the same string on both sides,
					// ignoring case.
					drugAdvisory.drug2Compare = drugAdvisory.drug2Actual;
					Log.println(2, "Physician drugAdvisory.drug2Compare = *"
							+ drugAdvisory.drug2Compare + "*");

					// comments2 (indication)
					String comments = result.getString("reason");
					if (comments != null) {
						drugAdvisory.comments2 = comments.trim();
					}
					currentAdvisories.drugAdvisories.add(drugAdvisory);
				}

			} // while there are results

			result.close();

		} catch (Exception e) {
			Log.printException(e);
		}

		Log.println(2, "done fetching Physician drugAdvisories from the database ");

	} // end of fetchDrugAdvisories

	// Here we actually compare
	public void compareDrugAdvisories(String patientId) {

		Vector athenaDrugAdvisories = null;
		Vector physicianDrugAdvisories = null;
		// The same bucket choice as the other compares; matched pairs are removed from both bucket
		// vectors.
		if (!isAssumed) {
			// advisory for not assumed
			athenaDrugAdvisories = athenaNoAssumption.drugAdvisories;
			physicianDrugAdvisories = physicianNoAssumption.drugAdvisories;
		} else {
			// advisory for assumed
			athenaDrugAdvisories = athenaNotSatisfied.drugAdvisories;
			physicianDrugAdvisories = physicianNotSatisfied.drugAdvisories;
		}

		itsWriter.println("<p> <b> DRUGS </b> <br> ");

		// find common recomendations
		//
		Vector commonDrugAdvisories = new Vector();
		for (int i = 0; i < athenaDrugAdvisories.size(); i++) {
			DrugAdvisory athenaDrugAdvisory = (DrugAdvisory) athenaDrugAdvisories.elementAt(i);

			// for each AthenaDrugAdvisory look at all Physician ones
			boolean done = false;
			for (int j = 0; j < physicianDrugAdvisories.size() && !done; j++) {
				DrugAdvisory physicianDrugAdvisory = (DrugAdvisory) physicianDrugAdvisories.elementAt(j);

				// The key joins action, drug1Compare and drug2Compare with no separator, and a
				// null field becomes the text null. Example: increase dosage, Atenolol and null
				// give increase dosageAtenololnull, which a physician row for the same drug and
				// action matches ignoring case. With no separator, parts that split differently
				// but join to the same text also match.
				String athenaDrugCompare = athenaDrugAdvisory.action
						+ athenaDrugAdvisory.drug1Compare
						+ athenaDrugAdvisory.drug2Compare;

				String physicianDrugCompare = physicianDrugAdvisory.action
						+ physicianDrugAdvisory.drug1Compare
						+ physicianDrugAdvisory.drug2Compare;

				// if they match add it to common recomendations
				// remove from the lists
				if (athenaDrugCompare.compareToIgnoreCase(physicianDrugCompare) == 0) {
					// Only the Athena advisory is kept for the Common line, so Athena's drug names
					// are what get printed.
					commonDrugAdvisories.add(athenaDrugAdvisory);
					athenaDrugAdvisories.removeElementAt(i);
					i--;
					physicianDrugAdvisories.removeElementAt(j);
					j--;
					done = true;
				}

			} // ends for each physician recommendations

		} // ends for each athena recommendations

		// The lines print the Actual names, not the compare keys, so an add shows the drug name
		// although matching used its class code; a null drug2Actual prints as the word null.
		for (int i = 0; i < commonDrugAdvisories.size(); i++) {
			DrugAdvisory commonDrugAdvisory = (DrugAdvisory) commonDrugAdvisories.elementAt(i);
			itsWriter.println("<br> [Common   ] " + commonDrugAdvisory.action + " "
					+ commonDrugAdvisory.drug1Actual + " "
					+ commonDrugAdvisory.drug2Actual);
			logComparison(patientId, "Drugs", "Common", commonDrugAdvisory.action
							+ " "
							+ commonDrugAdvisory.drug1Actual
							+ " "
							+ commonDrugAdvisory.drug2Actual);
		}

		itsWriter.println("<br>");
		for (int i = 0; i < athenaDrugAdvisories.size(); i++) {

			DrugAdvisory athenaDrugAdvisory = (DrugAdvisory) athenaDrugAdvisories.elementAt(i);
			itsWriter.println("<br> [Athena   ] " + athenaDrugAdvisory.action + " "
					+ athenaDrugAdvisory.drug1Actual + " "
					+ athenaDrugAdvisory.drug2Actual);
			logComparison(patientId, "Drugs", "Athena",
					athenaDrugAdvisory.action
							+ " "
							+ athenaDrugAdvisory.drug1Actual
							+ " "
							+ athenaDrugAdvisory.drug2Actual);
		}

		itsWriter.println("<br>");
		for (int i = 0; i < physicianDrugAdvisories.size(); i++) {
			DrugAdvisory physicianDrugAdvisory = (DrugAdvisory) physicianDrugAdvisories.elementAt(i);
			itsWriter.println("<br> [Physician] " + physicianDrugAdvisory.action
					+ " " + physicianDrugAdvisory.drug1Actual + " "
					+ physicianDrugAdvisory.drug2Actual);
			logComparison(patientId, "Drugs", "Physician", physicianDrugAdvisory.action
							+ " "
							+ physicianDrugAdvisory.drug1Actual
							+ " "
							+ physicianDrugAdvisory.drug2Actual);

		}

		itsWriter.println("<p>");

	} // end of compareDrugAdvisories

	// stores one comparison line in the LogComparisons table
	public void logComparison(String patientId, String type, String call, String statement) {

		// Without a column list the four values must fit LogComparisons' columns in this order.
		// The statement has its apostrophes turned into '^' rather than doubled and gets a space
		// before the closing quote, so each stored statement ends with a space.
		String command = "INSERT INTO LogComparisons VALUES ( '"
				+ sqlLiteral(patientId)
				+ "', '"
				+ sqlLiteral(type)
				+ "', '"
				+ sqlLiteral(call)
				+ "', '"
				+ statement.replace('\'', '^') + " ')";

		Log.trace(2, "SQL Command: " + command);

		try {
			// The result of the insert is closed at once; a failure is only logged, so the HTML
			// line already printed has no matching table row.
			TemporalResult result = chronusII.processCommand(command);
			result.close();
		} catch (Exception e) {
			Log.printException(e);
		}

		// This message is printed whether or not the insert succeeded.
		Log.println(1, "Logged comparisons information");
	}

	// true when both are null, or both are set and equal ignoring case
	private static boolean sameIgnoreCase(String a, String b) {
		// Example: ABC and abc, or null and null, give true; null with x, or x with null, give
		// false, and compareToIgnoreCase is reached only when both are set.
		return a == null ? b == null : b != null && a.compareToIgnoreCase(b) == 0;
	}

	// doubles single quotes so the value stays inside an SQL string literal
	private static String sqlLiteral(String value) {
		// A null passes through as null; once concatenated into a query it becomes the text null
		// inside the quotes.
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Each single quote is written twice, so it's becomes it''s, which SQL reads back as
			// one quote inside the literal.
			if (c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	// ROOM FOR MAIN
	////////////////
	private static Vector getPatientsListFromFile(String patientFile) {
		// read in patients list
		Vector patientsList = new Vector();
		// Each line, untrimmed and blank lines included, becomes one patient id in file order; a
		// failure to open or read the file ends the program with status -1.
		BufferedReader reader = null;
		String line = "";
		try {
			Log.println(0, "Opening patient file: " + patientFile);
			reader = new BufferedReader(new FileReader(patientFile));
		} catch (FileNotFoundException e) {
			Log.println(0, "Error opening patient file ");
			Log.printException(e);
			System.exit(-1);
		}
		// read first line
		try {
			line = reader.readLine();
		} catch (IOException ioe) {
			Log.println(0, "Error reading patient file ");
			Log.printException(ioe);
			System.exit(-1);
		}
		// check if no patients
		if (line == null) {
			Log.println(0, "No patient ids found in file:" + patientFile);
			// An empty file ends the program with status 1 before any output file is opened.
			System.exit(1);
		}
		// read next lines
		while (line != null) {
			String patientId = line;
			// add it
			patientsList.add(patientId);
			try {
				line = reader.readLine();
			} catch (IOException ioe) {
				Log.println(0, "Error reading patient file ");
				Log.printException(ioe);
				System.exit(-1);
			}

		} // while there are patients to be read

		return patientsList;
	}

	/**
	 * Reads the SSN column of every row in tableName, in the order the database returns them. On
	 * an error the exception is logged and the ids read so far are returned, possibly none, in
	 * which case main compares no patients.
	 */
	private static Vector getPatientsListFromDB(String tableName) {

		// read in patients list
		Vector patientsList = new Vector();

		// build query
		String command = "SELECT SSN from " + tableName;
		Log.println(2, "SQL command = " + command);

		// process query and get the Result Set
		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);

			Log.println(2, "getting results");
			// process each row in the result set
			while (result.next()) {
				String patientId = result.getString("SSN");
				patientsList.add(patientId);
			}
			result.close();
		} catch (Exception e) {
			Log.printException(e);
		}

		return patientsList;
	}

	/**
	 * Expects four arguments: the eon home directory, an init file name inside it, the word file
	 * or anything else, and either a patient file name inside the home directory or a table name.
	 * Any other count prints the usage line and returns.
	 */
	public static void main(String[] args) {

		// Initialize an instance of this class
		HTNCompare htnCompare = new HTNCompare();

		// check args
		if (args.length != 4) {
			System.out.println("HTNCompare: eon home, init file, db|file, "
					+ "db table name | patient list file");
			return;
		}

		// first we load configuration settings
		// we need init file
		String initfile = args[0] + File.separator + args[1];
		// A missing or unreadable init file is only logged, leaving settings empty so every
		// getProperty below falls back to its default.
		Properties settings = new Properties();
		try {
			FileInputStream sf = new FileInputStream(initfile);
			settings.load(sf);
		} catch (Exception ex) {
			Log.printException(ex);
		}

		// set loggin for output
		String logToFile = settings.getProperty("LOG_TO_FILE", "no");
		String logFile = "";
		String hostname = "";
		try {
			// The local IP address, not a host name, goes into the log file name; it stays empty
			// if the lookup fails.
			hostname = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException uhe) {
			System.out.println("Error: during getting local host address");
			uhe.printStackTrace();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
		Date date = new Date();
		String todaysDate = formatter.format(date);

		// LOG_TO_FILE is either no, in any case, or a directory; for a directory a log file named
		// after the address and date is opened for appending and replaces both System.out and
		// System.err.
		if (logToFile.compareToIgnoreCase("no") != 0) {
			logFile = logToFile + File.separator + hostname + "-" + todaysDate
					+ "-Compare.log";
			try {
				PrintStream ps = new PrintStream(new FileOutputStream(logFile, true));
				System.setOut(ps);
				System.setErr(ps);
				Log.setLogFile(ps);
			} catch (IOException e) {
				System.out.println("Unable to open " + logFile);
				e.printStackTrace();
			}
		}

		// A non-numeric UI_DEBUG_LEVEL throws NumberFormatException here, outside any try, which
		// ends main.
		int logLevel = Integer.parseInt(settings.getProperty("UI_DEBUG_LEVEL", "0"));
		Log.setLevel(logLevel);

		Log.println(0, "Starting HTNCompare...Date = " + todaysDate);

		// connect to db and obtain protege session
		String serverKB = settings.getProperty("SERVERKB", "");
		String database = settings.getProperty("DATABASE", "");
		String user = Security.getDBUserName();
		String password = Security.getDBPassword();

		// initialize the database
		Log.println(0, "Initializing DB...");
		try {
			// A failure to create the session or open the database is only logged, and the run
			// continues with whatever chronusII holds.
			chronusII = new ChronusSession(initfile);
			chronusII.openDatabase(database, user, password);
		} catch (Exception e) {
			Log.printException(e);
		}

		// initializing maps
		Log.println(0, "Building  VA2ProtegeMap...");
		// The map is built before any patient is processed, so the drug class lookups in
		// fetchDrugAdvisories can use it.
		Protege2VAMap.init(chronusII);

		// Get list of patient ids
		Log.println(0, "Fetching patients list...");
		Vector patientsList = null;
		String db_fileStr = args[2];
		// Only the word file, ignoring case, selects a patient file inside the home directory; any
		// other value treats args[3] as a table name.
		if (db_fileStr.compareToIgnoreCase("file") == 0) {
			String patientFile = args[0] + File.separator + args[3];
			patientsList = getPatientsListFromFile(patientFile);
		} else {
			patientsList = getPatientsListFromDB(args[3]);
		}

		// open an output file for the comparison
		String outputDirectory = settings.getProperty("PCAOUTPUTDIR", "");
		// The output goes to args[0]/log and is named after the database and the date, so a second
		// run on the same day overwrites it. PCAOUTPUTDIR is read but not used for the path.
		// Auto-flush is on, so output written before a crash stays in the file.
		String fileName = args[0] + File.separator + "log" + File.separator + database + "-" + todaysDate + "-Compare.html";
		File outputFile = new File(fileName);
		try {
			// FileWriter does not create directories, so the log directory under the home
			// directory must already exist; a failure here ends the program with status 1 before
			// any patient is compared.
			itsWriter = new PrintWriter(new FileWriter(outputFile), true);
		} catch (Throwable e) {
			Log.println(0, "Error writing to " + outputFile);
			Log.printException(e);
			System.exit(1);
		}

		// comparing patients ACs
		int totalPatients = patientsList.size();
		Log.println(0, "Comparing Advisories for "
				+ totalPatients + " patients");
		// for each patient call
		for (int i = 0; i < totalPatients; i++) {
			String patientId = (String) patientsList.elementAt(i);
			// The printed index counts from zero, so the first of 12 patients appears as [0/12].
			Log.println(0, "Patient [" + i + "/"
					+ totalPatients + "] SSN = " + patientId);
			// Database errors are caught inside each fetch, so one patient's failed query does not
			// stop this loop; the compare and print methods have no try blocks of their own.
			htnCompare.processPatient(patientId);
		}
		Log.println(0, "All Patients Compared");

	} // end of main
} // end of HTNCompare
