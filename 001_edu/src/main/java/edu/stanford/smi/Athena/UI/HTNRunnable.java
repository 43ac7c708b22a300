/*
 * Handles one text message on its own thread and picks a path by the message's content or prefix.
 * Hello and PING are ignored, KILL exits the JVM, END logs a logout, BEG^CPRS records the provider
 * and their study status, and XPT^CPRS looks the patient up in the ChronusII database and builds
 * and shows the advisory frame. All shared state is in HTNStatic public statics: the database
 * session, the frames, the current LogInfo, and the login provider id and status. A login message
 * must therefore come before a patient select, or the status stays "Unknown" and the patient is
 * skipped. Most outcomes hand the current LogInfo to a new LogRunnable thread and then replace
 * HTNStatic.logInfo.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.Instant;
import edu.stanford.smi.eon.ChronusII.Now;
import edu.stanford.smi.eon.ChronusII.TemporalResult;

import gov.va.med.dss.athena.common.PVInfo;
import gov.va.med.dss.athena.common.PatientInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
* HTNRunnable encapsulates a single incoming message so that its
* processing can be run separately from the code that received it.
*
* This code uses variables from HTNStatic, declared static and public.
*/
public class HTNRunnable implements Runnable {

	/**
	* Flag that can be used to pack the gui.
	*/
	boolean packFrame = false;

	/**
	 * providerName and clinic are filled in by setEncounterData; patientId holds the SSN taken
	 * from a patient-select message.
	 */
	String providerName, patientId, clinic;

	/**
	* The appointment date.
	*/
	Date apptDate = null;

	/**
	* Date
	*/
	private String thisDate;

	/**
	* Message to be processed
	*/
	private String message;

	String eonInitFile, database, user, password, pcaServer, pcaServerName;
	/**
	* Stores the message and the connection settings.
	*/
	public HTNRunnable( String aMessage, String todaysDate, String this_pcaServer , String this_pcaServerName, String this_eonInitFile, String this_database, String this_user, String this_password) {
		thisDate = todaysDate;
		message = aMessage;
		pcaServer = this_pcaServer ;
		pcaServerName = this_pcaServerName;
		eonInitFile = this_eonInitFile;
		database = this_database;
		user = this_user;
		password = this_password;
	}


	/**
	* smallest messages KILL
	* longer messages BEG^CPRS^ ...
	*/
	public void run() {

		// The comparison ignores case, so "hello" or "ping" also match; these messages return
		// before the database query below, so they cause no database traffic.
		if (  message.compareToIgnoreCase("Hello") == 0) { 		// "Hello"... no log
			return;
		}
		if (  message.compareToIgnoreCase("PING") == 0) { 			// "PING"...no log
			return;
		}

		// Runs for every other message before dispatch. It refreshes HTNStatic.stationForHost from
		// the installation table, and getProviderStatus uses that value in its WHERE clause. If no
		// row matches, the previous station is kept; a failure is only logged and processing
		// continues.
		Log.println(0, "Checking CORBA connections");
		try {
			Log.println(0, "checking Chronus Connection and this host's station");
			HTNStatic.chronusII.checkDatabaseConnection();
			String hostName = HTNStatic.hostname;
			String command = "SELECT station from installation where computerName ='" + quoteLiteral(hostName) + "'";
			TemporalResult result = HTNStatic.chronusII.processCommand(command);

			String stationForHost = null;
			if (result.next()) {
				HTNStatic.stationForHost = result.getString("station");
				Log.trace(0,"For computer " + hostName + " its stations is " + HTNStatic.stationForHost);
			}
			result.close();
		} catch (Exception e) {
			Log.printException(e);
			ChronusIILibrary.printException(e);
		}

		// If the advisory is still open, its pending feedback is logged on a new thread before
		// System.exit ends the JVM; the 10-second sleep gives that thread time to write.
		if (  message.compareToIgnoreCase("KILL") == 0) {
			Log.println(0, "Got KILL message...Exiting");
			Log.println(1,"Logging any remaining data");
			if (HTNStatic.advisoryFrame.isVisible()) {
				HTNStatic.logInfo.addTraceEvent("Button pressed: unknown ", Log.getCurrentTimeString());
				Log.println(1,"Button pressed: unknown");
				if (HTNStatic.loginProviderStatus.compareToIgnoreCase("Experimental") == 0) {
					// Newlines become spaces so the free-text feedback is stored as one line.
					HTNStatic.logInfo.feedbackText = HTNStatic.advisoryPanel.feedBackTA.getText().replace('\n',' ').trim(); //remove newline characters
					// A Display_Shown condition is recorded for experimental providers only when
					// noPopupSelected is set; non-experimental providers get it when the frame is
					// shown.
					if (HTNStatic.noPopupSelected) {
						HTNStatic.logInfo.aConditions = new AthenaConditionsInfo();
						HTNStatic.logInfo.aConditions.condition = "Display_Shown";
						HTNStatic.logInfo.aConditions.description = "Physician seen advisory screen";
					}

				}
				Thread logThread = new Thread( new LogRunnable( HTNStatic.logInfo)) ;
				logThread.start();

				HTNStatic.advisoryFrame.setVisible(false);
				try { // give the log thread time to finish before exit
					Thread.sleep(10000);
				} catch ( InterruptedException ie) { }
			}

			System.exit(-1);
		}

		// The prefix checks use substring, so a message must have at least three characters, and
		// at least eight unless it starts with END. Shorter ones end run with
		// StringIndexOutOfBoundsException.
		if (  message.substring(0,3).compareToIgnoreCase("END") == 0) {	// END message from CPRS
			Log.println(0, "Got CPRS END message...Exiting");
			Log.println(1,"Logging any remaining data");
			if (HTNStatic.advisoryFrame.isVisible()) {
				HTNStatic.logInfo.addTraceEvent("Button pressed: unknown ", Log.getCurrentTimeString());
				Log.println(1,"Button pressed: unknown");

				if (HTNStatic.loginProviderStatus.compareToIgnoreCase("Experimental") == 0) {
					HTNStatic.logInfo.feedbackText = HTNStatic.advisoryPanel.feedBackTA.getText().replace('\n',' ').trim(); // remove newline characters
					if (HTNStatic.noPopupSelected) {
						HTNStatic.logInfo.aConditions = new AthenaConditionsInfo();
						HTNStatic.logInfo.aConditions.condition = "Display_Shown";
						HTNStatic.logInfo.aConditions.description = "Physician seen advisory screen";
					}


				}

				Thread logThread = new Thread( new LogRunnable( HTNStatic.logInfo)) ;
				logThread.start();

				HTNStatic.advisoryFrame.setVisible(false);
				if (HTNStatic.summaryFrame.isVisible()) {
					HTNStatic.summaryFrame.setVisible(false);
				}

			}
			// After any open display is flushed, a fresh "no_display" LogInfo carries just the
			// logout event; Now.setNow must run first so getNowString returns the current time.
			HTNStatic.logInfo = new LogInfo("no_display");
			Now.setNow();
			HTNStatic.logInfo.logtime = Now.getNowString();
			HTNStatic.logInfo.addTraceEvent("CPRS Logout ", Log.getCurrentTimeString());

			Thread logThread = new Thread( new LogRunnable( HTNStatic.logInfo)) ;
			logThread.start();

		}
		else if (  message.substring(0,8).compareToIgnoreCase("BEG^CPRS") == 0) {	// login message from CPRS
			// The provider id is the third ^ field. getProviderStatus then uses it together with
			// the station refreshed above, so this order matters.
			HTNStatic.loginProviderId = getProviderId(message);
			HTNStatic.loginProviderStatus = getProviderStatus(HTNStatic.loginProviderId);
			Log.println(0, "Got CPRS Login message... (SSN) " + message);
			System.out.println(" Got CPRS Login message: " + message);

			Log.println(1,"Logging any remaining data");
			// The same close-out as for END: a still-visible advisory's log is flushed before the
			// new session's LogInfo replaces it.
			if (HTNStatic.advisoryFrame.isVisible()) {
				HTNStatic.logInfo.addTraceEvent("Button pressed: unknown ", Log.getCurrentTimeString());
				Log.println(1,"Button pressed: unknown");

				if (HTNStatic.loginProviderStatus.compareToIgnoreCase("Experimental") == 0) {
					HTNStatic.logInfo.feedbackText = HTNStatic.advisoryPanel.feedBackTA.getText().replace('\n',' ').trim(); //remove newline characters
					if (HTNStatic.noPopupSelected) {
						HTNStatic.logInfo.aConditions = new AthenaConditionsInfo();
						HTNStatic.logInfo.aConditions.condition = "Display_Shown";
						HTNStatic.logInfo.aConditions.description = "Physician seen advisory screen";
					}

				}

				Thread logThread = new Thread( new LogRunnable( HTNStatic.logInfo)) ;
				logThread.start();

				HTNStatic.advisoryFrame.setVisible(false);
				if (HTNStatic.summaryFrame.isVisible()) {
					HTNStatic.summaryFrame.setVisible(false);
				}
			}

			HTNStatic.logInfo = new LogInfo("no_display");
			Now.setNow();
			HTNStatic.logInfo.logtime = Now.getNowString();
			HTNStatic.logInfo.addTraceEvent("CPRS Login Provider Status = " + HTNStatic.loginProviderStatus, Log.getCurrentTimeString());
			Log.println(0,"CPRS Login Provider Status = " + HTNStatic.loginProviderStatus);

			Thread logThread = new Thread( new LogRunnable( HTNStatic.logInfo)) ;
			logThread.start();

		}
		else if (  message.substring(0,8).compareToIgnoreCase("XPT^CPRS") == 0) {	// patient select message from CPRS

			Log.println(0, "Got CPRS Patient Select message... (SSN) " + message);
			System.out.println(" Got CPRS Patient Select message: " + message);
			// This event goes into the LogInfo of the previous display, which is replaced below by
			// a new one.
			HTNStatic.logInfo.addTraceEvent("CPRS Patient Select message = " + message, Log.getCurrentTimeString());


			Log.println(1,"Logging any remaining data");
			if (HTNStatic.advisoryFrame.isVisible()) {
				HTNStatic.logInfo.addTraceEvent("Button pressed: unknown ", Log.getCurrentTimeString());
				Log.println(1,"Button pressed: unknown");

				if (HTNStatic.loginProviderStatus.compareToIgnoreCase("Experimental") == 0) {
					HTNStatic.logInfo.feedbackText = HTNStatic.advisoryPanel.feedBackTA.getText().replace('\n',' ').trim(); //remove newline characters
					if (HTNStatic.noPopupSelected) {
						HTNStatic.logInfo.aConditions = new AthenaConditionsInfo();
						HTNStatic.logInfo.aConditions.condition = "Display_Shown";
						HTNStatic.logInfo.aConditions.description = "Physician seen advisory screen";
					}

				}

				Thread logThread = new Thread( new LogRunnable( HTNStatic.logInfo)) ;
				logThread.start();

				HTNStatic.advisoryFrame.setVisible(false);
			}
			// Unlike the END and login paths, the summary frame is hidden here even when the
			// advisory frame was not visible.
			if (HTNStatic.summaryFrame.isVisible()) {
				HTNStatic.summaryFrame.setVisible(false);
			}

			// Starts as "display"; the branches below change version to "no_display" or
			// "NoDspInelg" when nothing is shown.
			HTNStatic.logInfo = new LogInfo("display");
			Now.setNow();
			HTNStatic.logInfo.logtime = Now.getNowString();
			// get ssn

			String[] patientIds = getPatientId( message );
			// getPatientId returns the SSN at index 0 and the DFN at index 1, and also stores both
			// in HTNStatic.currentPtInfo.
			patientId = patientIds[0];				// this is the ssn returned
			String patientDFN = patientIds[1];


			HTNStatic.logInfo.ssn = patientId;
			HTNStatic.logInfo.dfn = patientDFN;

			// "Unknown" covers a missing login, no matching Providers row, a null studygroup, and
			// a failed lookup; in all of these the patient is not processed.
			if (HTNStatic.loginProviderStatus.compareToIgnoreCase("Unknown") == 0) {

				Log.println (0, "LoginProviderStatus Unknown for " +
					HTNStatic.loginProviderId + " at station " + HTNStatic.stationForHost);

				HTNStatic.logInfo.version = "no_display";

				HTNStatic.logInfo.addTraceEvent("LoginProviderStatus Unknown...Not processing patient", Log.getCurrentTimeString());
				Thread logThread = new Thread( new LogRunnable( HTNStatic.logInfo)) ;
				logThread.start();

			}
			else if (!shouldDisplay(patientId) ) {
				Log.println(0,"Display already shown..Not processing patient");
				HTNStatic.logInfo.addTraceEvent("Display already shown..Not processing patient", Log.getCurrentTimeString());
				HTNStatic.logInfo.version = "no_display";
				Thread logThread = new Thread( new LogRunnable( HTNStatic.logInfo)) ;
				logThread.start();

			}
			else {
				// When setEncounterData returns false (no Encounters row, or a query error),
				// nothing more happens and no log thread is started.
				if (setEncounterData(patientId)) {
					HTNStatic.logInfo.encounters.loginProviderId = HTNStatic.loginProviderId;
					HTNStatic.logInfo.encounters.provider = providerName;
					HTNStatic.logInfo.encounters.clinic = clinic;

					// This pattern gives an unpadded month and day, a four-digit year, and a
					// 12-hour time with an AM/PM marker.
					SimpleDateFormat formatter = new SimpleDateFormat("M-d-yyyy h:mm a");
					HTNStatic.logInfo.encounters.apptDate = formatter.format(apptDate);
					HTNStatic.logInfo.addTraceEvent("Building Advisory Frame", Log.getCurrentTimeString());

					Log.println(0,"Building Advisory Frame");

					// build runs the advisories and sets HTNStatic.errorInComputing and
					// advisoryPanel.isEligible, which the next branches check.
					HTNStatic.advisoryPanel.build(  patientId , clinic, apptDate,
													providerName, HTNStatic.loginProviderStatus );	// run all the advisories

					Log.println(0,"Done building Advisory Frame");
					if (HTNStatic.errorInComputing) {
						// The flag is reset here so the next patient's computation starts clear.
						HTNStatic.errorInComputing = false;
						Log.println(0,"Error in computing advisories.. not displaying frame");
						HTNStatic.logInfo.addTraceEvent("Error in computing advisories..not displaying frame", Log.getCurrentTimeString());
						HTNStatic.logInfo.version = "no_display";

						Thread logThread = new Thread( new LogRunnable( HTNStatic.logInfo)) ;
						logThread.start();
					} else if (HTNStatic.advisoryPanel.isEligible) {

						Log.println(0,"Displaying Advisory Frame");

						// Experimental providers see the real title and get their Display_Shown
						// condition only at close-out. Other providers see a test title, and the
						// condition is recorded now.
						if (HTNStatic.loginProviderStatus.compareToIgnoreCase("Experimental") == 0) {
							HTNStatic.advisoryFrame.setFrameTitle("ATHENA Hypertension Advisory");
						} else {
							HTNStatic.advisoryFrame.setFrameTitle("Hypertension Project Test");
							HTNStatic.logInfo.aConditions = new AthenaConditionsInfo();
							HTNStatic.logInfo.aConditions.condition = "Display_Shown";
							HTNStatic.logInfo.aConditions.description = "Physician seen advisory screen";
						}

						// Errors while showing the frame are caught, including
						// UnsatisfiedLinkError from a failed native-library link, so they don't
						// end the run.
						try {
							HTNStatic.advisoryFrame.validate();
							HTNStatic.advisoryFrame.setVisible(true);
							HTNStatic.advisoryFrame.requestFocus();
							HTNStatic.advisoryFrame.toFront();

							HTNStatic.jw.bringToFront(0);

						} catch (Exception | UnsatisfiedLinkError e2) { Log.printException(e2);}

						Log.println(0,"Done displaying Advisory Frame");

						// No log thread is started on this path. The LogInfo stays in
						// HTNStatic.logInfo and is written when a later KILL, END, login or
						// patient-select message finds the frame visible.
						HTNStatic.logInfo.addTraceEvent("Displayed Advisory Frame ", Log.getCurrentTimeString());
					}
					else {
						Log.println(0,"Patient is not eligible.. not displaying frame");
						HTNStatic.logInfo.addTraceEvent("Patient is not eligible..not displaying frame", Log.getCurrentTimeString());
						HTNStatic.logInfo.version = "NoDspInelg";

						Thread logThread = new Thread( new LogRunnable( HTNStatic.logInfo)) ;
						logThread.start();

					}

				}
			}
		} // end if else on CPRS
	} // end run

	/**
	 * Splits the message on ^ and keeps the third token; for example "BEG^CPRS^123^x" gives "123".
	 * StringTokenizer skips empty fields, so "^^" does not count as a field. With fewer than three
	 * tokens the result is "". The id is also stored in HTNStatic.currentPVInfo, which is created
	 * on first use.
	 */
	private String getProviderId( String message) {

		String providerId = "";
		StringTokenizer st = new StringTokenizer( message , "^");
		int count = 0;

		Log.println(2, "getting providerId..");
		Log.println(2, "parsing message = [" + message + "]");

		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if ( count == 2)  {
				providerId = token;
				Log.println(0,"providerId = " + providerId);
			}
			count++;
		}

		if (HTNStatic.currentPVInfo == null ){
			HTNStatic.currentPVInfo = new PVInfo();
		}

		HTNStatic.currentPVInfo.setProviderID(providerId);

		return providerId;
}


	/**
	 * The third ^ token is the DFN and the fourth is the SSN; other tokens are ignored. Both are
	 * also stored in HTNStatic.currentPtInfo, which is created if null.
	 */
	private String[] getPatientId( String message) {
		String patientId = "";
		String patientDFN = "";
		StringTokenizer st = new StringTokenizer( message , "^");
		int count = 0;

		Log.println(2, "setting patientId..");
		Log.println(2, "parsing message (SSN)= [" + message + "]");

		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			switch (count) {

				case 2: {

					patientDFN = token;
					Log.println(1,"patient DFN = " + patientDFN);
					}
					break;
				case 3:

					// SSN is given in dash-separated parts
					StringTokenizer idSt = new StringTokenizer(token,"-");
					// The SSN's three dash-separated parts are joined, so "AAA-BB-CCCC" becomes
					// "AAABBCCCC". With fewer than three parts, nextToken throws
					// NoSuchElementException, which leaves run.
					patientId = idSt.nextToken() + idSt.nextToken() + idSt.nextToken();
					Log.println(1,"patientId SSN = " + patientId);
					break;

				}
			count++;
		}

		String[] retval = new String[2];
		retval[0] = patientId;
		retval[1] = patientDFN;

		System.out.println(" &&&&& getPatientId patientId " + patientId + " patientDFN " + patientDFN);

		if (HTNStatic.currentPtInfo == null) {
			HTNStatic.currentPtInfo = new PatientInfo();
		}

		HTNStatic.currentPtInfo.setPatientID(patientDFN);
		HTNStatic.currentPtInfo.setPatientSSN(patientId);

		return retval;
	}

	/**
	* Checks the ATHENA_Conditions table for a Display_Shown condition
	* whose valid time includes the current time.
	* The display is not shown if there is one.
	*/
	private boolean shouldDisplay(String patientId) {

			//Normally true; false if already shown.

			boolean returnValue = true;
			// The current time in milliseconds is compared with each row's start and stop times,
			// inclusive at both ends. If the query fails, the method returns true, so the advisory
			// is shown.
			Date todaysDate = new Date();
			long todaysTime = todaysDate.getTime();

			String command = "";
			try {
				command = "TEMPORAL SELECT * from ATHENA_Conditions WHERE SSN = '" + quoteLiteral(patientId)  +  "'" +
						  " and condition = 'Display_Shown' ";
				Log.println(2,"SQL Command = " + command);

				TemporalResult result = HTNStatic.chronusII.processCommand(command);

				if ( result != null ) {

					// Including returnValue in the loop condition stops the loop at the first row
					// whose interval covers now.
					while (result.next() && returnValue) {
						long startTime = result.getDate("start_time").getTime();
						long stopTime = result.getDate("stop_time").getTime();

						Log.println(2,"startTime = " + startTime);
						Log.println(2,"stopTime = " + stopTime);
						Log.println(2,"todaysTime = " + todaysTime);

						if ((todaysTime >= startTime) && (todaysTime <= stopTime)) {
							returnValue = false;
						}

					}
				}
				result.close();
			} catch (Exception e) {Log.printException(e);
								   ChronusIILibrary.printException(e); }

			return returnValue;

	}//end shouldDisplay

	// not currently used
	private boolean isTodayEnrollmentDate(String patientId, String date ) {
		// Returns true only if the patient has an Encounters row and that row's provider appears
		// in providerlist. As a side effect it sets clinic, providerName and apptDate from the
		// first row.
		boolean returnValue = false;
		String command = "";

		try {
				command = "TEMPORAL SELECT * from Encounters WHERE SSN = '" + quoteLiteral(patientId)  +  "'";
				Log.println(2, "SQL Command = " + command);

				TemporalResult result = HTNStatic.chronusII.processCommand(command);
				if ( result.next() ) { // have appointment
					clinic = result.getString("clinic");
					Log.println(1,"clinic = " + clinic);
					providerName = result.getString("provider");
					Log.println(1,"providerName = " + providerName);

					// The appointment time is the first element of the row's valid time, cast to
					// Instant.
					Instant inst = (Instant) result.getValidTime().get( 0 );
					apptDate = inst.getDate();
					Log.println(1,"appt date = " + apptDate.toString() );
					returnValue = true;
					result.close();

						//test to see if provider is on restrict list
						command =  " SELECT * from providerlist WHERE provider = '" + quoteLiteral(providerName) + "' ";
						TemporalResult provResult = HTNStatic.chronusII.processCommand(command);
						if ( provResult.next() ) { // provider is on the list
							returnValue = true;
						}
						else
						{
							Log.println(1,"provider: " + providerName  + " is not on the restricted list" );
							returnValue = false;
						}

						provResult.close();
				} // end if, have appointment
				else
				{
					Log.println(1,"Patient does not have appointment or patient does not have HTN");
					returnValue = false;
					result.close();
				}
		} // end try
		catch (Exception e) {Log.printException(e);
								   ChronusIILibrary.printException(e); }

		return returnValue;
	}//end isTodayEnrollmentDate

	// executed for all cprs patients to insure that this has records in encounter
	private boolean setEncounterData(String patientId ) {

		boolean returnValue = false;
		String command = "";

		try {
			command = "TEMPORAL SELECT * from Encounters WHERE SSN = '" + quoteLiteral(patientId)  +  "'";
			Log.println(2, "SQL Command = " + command);

			TemporalResult result = HTNStatic.chronusII.processCommand(command);
			if ( result.next() ) { // have appointment
				clinic = result.getString("clinic");
				if (clinic == null )
					clinic = "";
				Log.println(1,"clinic = " + clinic);

				providerName = result.getString("provider");
				if (providerName == null )
					providerName = "";
				Log.println(1,"providerName = " + providerName);

				Instant inst = (Instant) result.getValidTime().get( 0 );
				apptDate = inst.getDate();
				Log.println(1,"appt date = " + apptDate.toString() );
				returnValue = true;
				result.close();

			} // end if, have appointment
			else
			{
				Log.println(0,"Patient does not have appointment or patient does not have HTN");
				returnValue = false;
				result.close();
			}
		} // end try
		catch (Exception e) {Log.printException(e);
								   ChronusIILibrary.printException(e); }

		return returnValue;
	}//end setEncounterData

	/**
	 * Returns the studygroup of the Providers row that matches both the id and this host's
	 * station. The result is "Unknown" when there is no row, the studygroup is null, or the query
	 * throws. run compares the result with "Experimental" and "Unknown".
	 */
	private String getProviderStatus( String providerId) {

		String providerStatus = "Unknown";
		String provStation = null;
		try {

			StringBuffer command = new StringBuffer(" SELECT * from Providers WHERE ID = '");
			command.append(quoteLiteral(providerId)).append("'");
			String stationForHost = HTNStatic.stationForHost ;
			command.append(" AND station = '").append(quoteLiteral(stationForHost)).append("'");

			Log.trace(0,"Get Provider Status: " + command.toString());
			TemporalResult result = HTNStatic.chronusII.processCommand(command.toString());
			if ( result.next()) {

				providerStatus = result.getString("studygroup");

				if (providerStatus == null ) {
					providerStatus = "Unknown";
					Log.println(0, "Provider: " + providerId + " not found in Providers with station " + stationForHost);
					return providerStatus;
				}
			}	// end if



			result.close();
		} catch (Exception e) {Log.printException(e);
							   ChronusIILibrary.printException(e); }
		Log.println(0, "providerStatus = " + providerStatus);

		return providerStatus;
	}

	/**
	* Doubles single quotes so the value can be placed inside a quoted SQL literal.
	*/
	private static String quoteLiteral(String value) {
		// A null value is returned as is, so string concatenation then writes the text "null"
		// between the quotes.
		if (value == null) {
			return null;
		}
		// The extra 8 characters leave room for a few doubled quotes; StringBuffer grows if more
		// are needed. For example, it's becomes it''s.
		StringBuffer sb = new StringBuffer(value.length() + 8);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
