/*
 * Collects one patient session's data, trace events and guideline advisories in memory, then
 * writes them as SQL INSERT statements through HTNStatic.chronusII. The fill methods read from
 * HTNStatic.pca_i and from the guideline output, and append records to the vectors and advisory
 * sets of HTNStatic.logInfo. logToDatabase later walks those same collections and issues one
 * insert per record, with the version string choosing which tables are written. Every row shares
 * logtime and ssn, and in the time fields that are checked, the text "NULL" becomes SQL NULL. A
 * failed insert is logged and the remaining inserts still run.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.PCAServerModule.Action_Spec_Record;
import edu.stanford.smi.eon.PCAServerModule.Action_To_Choose;
import edu.stanford.smi.eon.PCAServerModule.Add_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Change_Attribute_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Choice_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Conclusion;
import edu.stanford.smi.eon.PCAServerModule.Criteria_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Delete_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Evaluation_Type;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Activity_Evaluations;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Service_Record;
import edu.stanford.smi.eon.PCAServerModule.Matched_Data;
import edu.stanford.smi.eon.PCAServerModule.Preference;
import edu.stanford.smi.eon.PCAServerModule.Truth_Value;
import edu.stanford.smi.eon.datahandler.Adverse_Reaction;
import edu.stanford.smi.eon.datahandler.DataElement;
import edu.stanford.smi.eon.datahandler.Numeric_Entry;
import edu.stanford.smi.eon.time.Absolute_Time_Point;
import edu.stanford.smi.protege.model.Cls;

import gov.va.med.dss.athena.kb.NameValuePair;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

/**
 * The fill methods write through the shared HTNStatic.logInfo reference, and the log methods read
 * this instance's own fields, so the two phases meet only when this object is that shared
 * instance.
 */
public class LogInfo {
    boolean isNotValid = true;

    /**
     * Chooses in logToDatabase which tables are written ("no_display", "NoDspInelg", "precompute",
     * "display", compared ignoring case) and fills the version column of most rows. It must be
     * non-null, because logToDatabase calls compareToIgnoreCase on it.
     */
    String version = "unknown";
    /**
     * Written into the version column of LogDataUpdates rows only, in place of version.
     */
    String updateVersion = "";
    /**
     * Shared key of every row written. logAthenaConditions also parses it with the pattern y-M-d
     * H:m:s.S to derive a stop time, so it must follow that layout for stop_time to be computed.
     */
    public String logtime = "";
    String ssn = "";
    /**
     * TraceInfo records in the order addTraceEvent appended them; logTrace inserts them in that
     * same order.
     */
    Vector trace;

    /**
     * Stays null unless set from outside; logAthenaConditions skips its insert while it is null,
     * and init does not reset it.
     */
    AthenaConditionsInfo aConditions = null;
    DemographicsInfo demographics = null;
    EncountersInfo encounters = null;
    /**
     * Record lists, each drained by its matching log method with one INSERT per element. Elements
     * are cast on read, so each vector must hold only its own record type.
     */
    Vector vitals;
    Vector adrs;
    Vector medications;
    Vector labs;
    Vector comorbs;
    Vector otherProbs;
    Vector dataUpdates;
    Vector eligibility;

    /**
     * One set for each pairing of strictness (strict or permissive) with assumption state (none,
     * satisfied, not satisfied). fillAdvisories sets isFilled on a set when it writes into it, and
     * logToDatabase writes only filled sets.
     */
    AdvisoriesInfo strictNoAssumption;
    AdvisoriesInfo permissiveNoAssumption;
    AdvisoriesInfo strictSatisfied;
    AdvisoriesInfo permissiveSatisfied;
    AdvisoriesInfo strictNotSatisfied;
    AdvisoriesInfo permissiveNotSatisfied;

    /**
     * An empty string means no LogFeedback row is written.
     */
    String feedbackText = "";

    /**
     * Copied by fillEncounters into HTNStatic.logInfo.encounters. apptDateStr becomes SQL NULL
     * only when it equals "NULL"; any other value, including the empty string, is quoted as given.
     */
    String provider = "";
    String clinic = "";
    String apptDateStr = "";

    /**
     * Starts with empty collections through init, so the log methods can iterate them before
     * anything has been filled.
     */
    public LogInfo(String _version) {
	init(_version);
    }

    /**
     * Passing the text "NULL" as _eventtime makes logTrace write SQL NULL for the event time; any
     * other value is quoted.
     */
    public void addTraceEvent(String _event, String _eventtime) {
	TraceInfo traceInfo = new TraceInfo();
	traceInfo.event = _event;
	traceInfo.eventtime = _eventtime;
	trace.add(traceInfo);
    }
    /**
     * Replaces every record vector, the demographics and encounters holders and all six advisory
     * sets with fresh empty ones, and clears feedbackText. logtime, ssn, updateVersion,
     * aConditions and the provider, clinic and appointment fields keep their values across calls.
     */
    public void init(String _version) {
	version = _version;
	trace = new Vector();
	demographics = new DemographicsInfo();
	encounters = new EncountersInfo();
	adrs = new Vector();
	vitals = new Vector();
	medications = new Vector();
	labs = new Vector();
	comorbs = new Vector();
	otherProbs = new Vector();
	dataUpdates = new Vector();
	eligibility = new Vector();
	strictNoAssumption = new AdvisoriesInfo();
	permissiveNoAssumption = new AdvisoriesInfo();
	strictSatisfied = new AdvisoriesInfo();
	permissiveSatisfied = new AdvisoriesInfo();
	strictNotSatisfied = new AdvisoriesInfo();
	permissiveNotSatisfied = new AdvisoriesInfo();
	feedbackText = "";
    }
    public void fetchPatientData() {
	fetchDemographics();
	fetchAdrs();
	fetchVitals();
	fetchMedications();
	fetchLabs();
	fetchComorbs();
	fetchOtherProbs();
    }
    public void fetchDemographics() {
    }
    public void fetchAdrs() {
    }
    public void fetchVitals() {
    }
    public void fetchMedications() {
    }
    public void fetchLabs() {
    }
    public void fetchComorbs() {
    }
    public void fetchOtherProbs() {
    }
    /**
     * Branches on version. "no_display" writes only trace rows and "NoDspInelg" writes trace plus
     * eligibility rows, each returning early. Any other version writes trace and conditions, then
     * the patient tables depending on the check below, then data updates, eligibility, the filled
     * advisory sets and feedback. Matching ignores case, so "Display" acts like "display".
     */
    public void logToDatabase() {
	Log.println(0, "Starting to log data + advisories to the database");

	if(version.compareToIgnoreCase("no_display")==0) {
	    logTrace();
	    Log.println(0, "Completed logging data + advisories to the database");
	    return;
	}
	else if(version.compareToIgnoreCase("NoDspInelg")==0) {
	    logTrace();
	    logEligibility();
	    Log.println(0, "Completed logging data + advisories to the database");
	    return;
	}

	logTrace();
	logAthenaConditions();

//	log data w/advisories only if version is "precompute" or "display"
	if(version.compareToIgnoreCase("precompute")==0 || version.compareToIgnoreCase("display")==0) {
	    logDemographics();
	    logEncounters();
	    logAdrs();
	    logVitals();
	    logMedications();
	    logLabs();
	    logComorbs();
	    logOtherProbs();
	}
	logDataUpdates();
	logEligibility();
	// Sets are written in a fixed order, strict before permissive within each assumption state. An
	// unfilled set writes nothing, not even the no drug rec placeholder from logDrugAdvisories.
	if(strictNoAssumption.isFilled)
	    logAdvisories(strictNoAssumption, "yes", "none");
	if(permissiveNoAssumption.isFilled)
	    logAdvisories(permissiveNoAssumption, "no", "none");
	if(strictSatisfied.isFilled)
	    logAdvisories(strictSatisfied, "yes", "satisfied");
	if(permissiveSatisfied.isFilled)
	    logAdvisories(permissiveSatisfied, "no", "satisfied");
	if(strictNotSatisfied.isFilled)
	    logAdvisories(strictNotSatisfied, "yes", "not satisfied");
	if(permissiveNotSatisfied.isFilled)
	    logAdvisories(permissiveNotSatisfied, "no", "not satisfied");
	logFeedback();

	Log.println(0, "Completed logging data + advisories to the database");
    }
    /**
     * Each row also carries the host name and login provider id from HTNStatic. Each command is
     * run and its result closed separately, so one failed insert leaves earlier rows in place and
     * later ones are still attempted.
     */
    public void logTrace() {
	String command;
	for(int i=0;i<trace.size();i++) {
	    TraceInfo traceInfo = (TraceInfo) trace.elementAt(i);
	    // Text values pass through sqlText, which doubles single quotes, so a value such as it's
	    // is written as it''s inside the quoted literal.
	    command = "INSERT INTO LogTrace (logtime, ssn, clientComputer, loginProviderId, "
		+ "event, eventtime) VALUES ( " + "'" 
		+ sqlText(logtime) + "', '" 
		+ sqlText(ssn) + "', '" 
		+ sqlText(HTNStatic.hostname) + "', '"
		+ sqlText(HTNStatic.loginProviderId) + "', '"
		+ sqlText(traceInfo.event) + "', " ;
	    // Only the exact text "NULL" becomes SQL NULL; an empty event time is still written as a
	    // quoted string.
	    if(traceInfo.eventtime.compareTo("NULL")==0)
		command += "NULL )";
	    else
		command += " " + "'" + sqlText(traceInfo.eventtime) + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged trace information");
    }
    /**
     * The stop time is the log time moved forward by HTNStatic.displayDelayInDays calendar days,
     * keeping the time of day. For example, day 7 of a 31-day month with a delay of 30 gives day 6
     * of the next month, printed with a four-digit year and a two-digit month and day.
     */
    public void logAthenaConditions() {
	if(aConditions == null) {
	    Log.println(1, "No AthenaConditions to log");
	    return;
	}
	// calculate start/stop time
	try {
	    aConditions.start_time = logtime;
	    Log.println(2, "start_time = " + aConditions.start_time);
	    Calendar cal = new GregorianCalendar();
	    SimpleDateFormat formatter = new SimpleDateFormat ("y-M-d H:m:s.S");
	    ParsePosition pos = new ParsePosition(0);
	    // parse with a ParsePosition returns null instead of throwing when the text does not
	    // match, and setTime(null) then throws. The catch logs that failure and leaves stop_time
	    // with whatever it held before this call.
	    Date strtDate = formatter.parse(aConditions.start_time, pos);
	    cal.setTime(strtDate);
	    // Calendar.add rolls the month and year as needed, so the delay may cross month or year
	    // boundaries; a negative delay moves the stop time earlier.
	    cal.add(Calendar.DAY_OF_MONTH, HTNStatic.displayDelayInDays);
	    Date stopDate = cal.getTime();

	    // The output pattern pads year, month and day but not hours, minutes, seconds or
	    // milliseconds; a time of 9:05:00.0 prints as 9:5:0.0.
	    formatter = new SimpleDateFormat ("yyyy-MM-dd H:m:s.S");
	    aConditions.stop_time = formatter.format(stopDate);
	    Log.println(2, "stop stop_time = " + aConditions.stop_time);
	} catch (Exception e) {
	    Log.printException(e);
	    // Print a message explaining what went wrong
	    ChronusIILibrary.printException(e);
	}
	// Reassigned from logtime, so the inserted start_time is always the log time, whatever the
	// block above did.
	aConditions.start_time = logtime;
	String command = 
"INSERT INTO ATHENA_Conditions (condition, description, start_time, stop_time, SSN) VALUES ( '"
	    + sqlText(aConditions.condition) + "', '" 
	    + sqlText(aConditions.description) + "', " ;
	// Either time equal to the text "NULL" is written as SQL NULL. stop_time comes from the
	// computation above or, if that failed, from its earlier value.
	if(aConditions.start_time.compareTo("NULL")==0)
	    command += "NULL, ";
	else
	    command += " " + "'" + sqlText(aConditions.start_time) + "', ";
	if(aConditions.stop_time.compareTo("NULL")==0)
	    command += "NULL, ";
	else
	    command += " " + "'" + sqlText(aConditions.stop_time) + "', ";
	command += " " + "'" + sqlText(ssn) + " ')";
	Log.trace(2, "SQL Command: " + command);
	try {
	    TemporalResult tr = 
		HTNStatic.chronusII.processCommand(command);
	    tr.close();
	} catch (Exception e) {
	    Log.printException(e);
	    Log.traceError(0, "Error - SQL Command: " + command);
	    // Print a message explaining what went wrong
	    ChronusIILibrary.printException(e);
	}
	Log.println(1, "Logged athenaConditions information");
    }
    /**
     * Unlike most text columns, name has its single quotes replaced by ^ instead of doubled, so
     * the stored name contains no quote. dob becomes SQL NULL only when it is the text "NULL".
     */
    public void logDemographics() {
	if(demographics == null) {
	    Log.println(1, "No demographics to log");
	    return;
	}
	String command = "INSERT INTO LogDemographics (logtime, ssn, version, name, dob, race, sex, age ) VALUES ( "
	    + "'" + sqlText(logtime) + "', "
	    + "'" + sqlText(ssn) + "', " 
	    + "'" + sqlText(version) + "', " 
	    + "'" + demographics.name.replace('\'', '^') + "', " ;
	// Both branches end by appending the opening quote of the race literal, which is why the race
	// value that follows is added without one.
	if(demographics.dob.compareTo("NULL")==0)
	    command += "NULL, " + "'";
	else
	    command += " " + "'" + sqlText(demographics.dob) + "', " + "'";
	command += sqlText(demographics.race) + "', " 
	    + "'" + sqlText(demographics.sex) + "', " 
	    + "'" + sqlText(demographics.age) + " ')";
	Log.trace(2, "SQL Command: " + command);
	try {
	    TemporalResult tr = 
		HTNStatic.chronusII.processCommand(command);
	    tr.close();
	} catch (Exception e) {
	    Log.printException(e);
	    Log.traceError(0, "Error - SQL Command: " + command);
	    ChronusIILibrary.printException(e);
	}
	Log.println(1, "Logged demographics information");
    }
    /**
     * Writes one row per call from the single encounters holder. provider has its quotes replaced
     * by ^, loginProviderId and clinic go through sqlText, and apptDate maps "NULL" to SQL NULL.
     */
    public void logEncounters() {
	if(encounters == null) {
	    Log.println(1, "No encounters to log");
	    return;
	}
	String command = "INSERT INTO LogEncounters (logtime, ssn, clientComputer, version, "
	    + "provider, loginProviderID, clinic, apptDate ) VALUES ( " + "'" 
	    + sqlText(logtime) + "', " + "'" 
	    + sqlText(ssn) + "', " + "'" 
	    + sqlText(HTNStatic.hostname) + "', " + "'" 
	    + sqlText(version) + "', " 
	    + "'" + encounters.provider.replace('\'', '^') + "', " 
	    + "'" + sqlText(encounters.loginProviderId) + "', " 
	    + "'" + sqlText(encounters.clinic) + "', ";
	if(encounters.apptDate.compareTo("NULL")==0)
	    command += "NULL )";
	else
	    command += " " + "'" + sqlText(encounters.apptDate) + " ')";
	Log.trace(2, "SQL Command: " + command);
	try {
	    TemporalResult tr = 
		HTNStatic.chronusII.processCommand(command);
	    tr.close();
	} catch (Exception e) {
	    Log.printException(e);
	    Log.traceError(0, "Error - SQL Command: " + command);
	    ChronusIILibrary.printException(e);
	}
	Log.println(1, "Logged encounters information");
    }
    /**
     * One row per VitalInfo in list order. value is already text here, because fillVitals formats
     * the number before storing it. eventtime must be non-null, since compareTo is called on it.
     */
    public void logVitals() {
	String command;
	for(int i=0;i<vitals.size();i++) {
	    VitalInfo vitalInfo = (VitalInfo) vitals.elementAt(i);
	    command = "INSERT INTO LogVitals (logtime, ssn, version, measurement, units, "
		+ "value, eventtime) VALUES ( " + "'"
		+ sqlText(logtime) + "', " + "'" 
		+ sqlText(ssn) + "', " + "'" 
		+ sqlText(version) + "', " + "'" 
		+ sqlText(vitalInfo.measurement) + "', " + "'" 
		+ sqlText(vitalInfo.units) + "', " + "'" 
		+ sqlText(vitalInfo.value) + "', " ;
	    if(vitalInfo.eventtime.compareTo("NULL")==0)
		command += "NULL )";
	    else
		command += " " + "'" + sqlText(vitalInfo.eventtime) + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged vitals information");
    }
    /**
     * One LogAdverseEvents row per AdrsInfo. The table has no time column, so no "NULL" mapping
     * applies.
     */
    public void logAdrs() {
	String command;
	for(int i=0;i<adrs.size();i++) {
	    AdrsInfo adrsInfo = (AdrsInfo) adrs.elementAt(i);
	    command = "INSERT INTO LogAdverseEvents (logtime, ssn, version, substance, "
		+ "reaction) VALUES ( " + "'"
		+ sqlText(logtime) + "', " + "'" 
		+ sqlText(ssn) + "', " + "'" 
		+ sqlText(version) + "', " + "'" 
		+ sqlText(adrsInfo.substance) + "', " + "'" 
		+ sqlText(adrsInfo.reaction) + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged adrs information");
    }
    /**
     * One row per MedInfo in list order. eventtime is compared against "NULL" with compareTo, so
     * it must be non-null.
     */
    public void logMedications() {
	String command;
	for(int i=0;i<medications.size();i++) {
	    MedInfo medInfo = (MedInfo) medications.elementAt(i);
	    command = "INSERT INTO LogPrescriptions (logtime, ssn, version, drugname, "
		+ "dosage, eventtime) VALUES ( " + "'"
		+ sqlText(logtime) + "', " + "'" 
		+ sqlText(ssn) + "', " + "'" 
		+ sqlText(version) + "', " + "'" 
		+ sqlText(medInfo.drugname) + "', " + "'" 
		+ sqlText(medInfo.dosage) + "', " ;
	    if(medInfo.eventtime.compareTo("NULL")==0)
		command += "NULL )";
	    else
		command += " " + "'" + sqlText(medInfo.eventtime) + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged medications information");
    }
    /**
     * The lab name goes into the lab column. Rows that fillLabs made for a lab with an empty
     * result list carry empty value and time strings, which are stored as quoted text rather than
     * SQL NULL.
     */
    public void logLabs() {
	String command;
	for(int i=0;i<labs.size();i++) {
	    LabInfo labInfo = (LabInfo) labs.elementAt(i);
	    command = "INSERT INTO LogStudies (logtime, ssn, version, lab, value, units, "
		+ "eventtime) VALUES ( " + "'"
		+ sqlText(logtime) + "', " + "'" 
		+ sqlText(ssn) + "', " + "'" 
		+ sqlText(version) + "', " + "'" 
		+ sqlText(labInfo.name) + "', " + "'" 
		+ sqlText(labInfo.value) + "', " + "'" 
		+ sqlText(labInfo.units) + "', " ; 
	    if(labInfo.eventtime.compareTo("NULL")==0)
		command += "NULL )";
	    else
		command += " " + "'" + sqlText(labInfo.eventtime) + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged labs information");
    }
    /**
     * icd9list holds the comma-separated codes that fillProblems joined for one condition class,
     * written as a single text value.
     */
    public void logComorbs() {
	String command;
	for(int i=0;i<comorbs.size();i++) {
	    ComorbInfo comorbInfo = (ComorbInfo) comorbs.elementAt(i);
	    command = "INSERT INTO LogComorbidities (logtime, ssn, version, conditionclass, icd9list) VALUES ( " + "'"
		+ sqlText(logtime) + "', " + "'" 
		+ sqlText(ssn) + "', " + "'" 
		+ sqlText(version) + "', " + "'" 
		+ sqlText(comorbInfo.conditionClass) + "', " + "'" 
		+ sqlText(comorbInfo.icd9list) + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged comorbs information");
    }
    /**
     * description has its single quotes replaced by ^, while icd9code goes through sqlText. A
     * description that fillProblems could not look up arrives as an empty string.
     */
    public void logOtherProbs() {
	String command;
	for(int i=0;i<otherProbs.size();i++) {
	    OtherProbInfo otherProbInfo = (OtherProbInfo) otherProbs.elementAt(i);
	    command = "INSERT INTO LogOtherConditions (logtime, ssn, version, icd9code, description) VALUES ( " + "'"
		+ sqlText(logtime) + "', " + "'" 
		+ sqlText(ssn) + "', " + "'" 
		+ sqlText(version) + "', " + "'" 
		+ sqlText(otherProbInfo.icd9code) + "', " + "'" 
		+ otherProbInfo.description.replace('\'', '^') + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged otherProbs information");
    }
    /**
     * Uses updateVersion, not version, for the version column. eventtime is quoted with no "NULL"
     * check, so here the text "NULL" is stored as a string.
     */
    public void logDataUpdates() {
	String command;
	for(int i=0;i<dataUpdates.size();i++) {
	    DataUpdatesInfo dataUpdate = (DataUpdatesInfo) dataUpdates.elementAt(i);
	    command = "INSERT INTO LogDataUpdates (logtime, ssn, version, type, name, "
		+ "action, value, eventtime) VALUES ( " + "'"
		+ sqlText(logtime) + "', " + "'" 
		+ sqlText(ssn) + "', " + "'" 
		+ sqlText(updateVersion) + "', " + "'" 
		+ sqlText(dataUpdate.group) + "', " + "'" 
		+ sqlText(dataUpdate.name) + "', " + "'" 
		+ sqlText(dataUpdate.action) + "', " + "'" 
		+ sqlText(dataUpdate.value) + "', " + "'" 
		+ sqlText(dataUpdate.eventtime) + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged vitals information");
    }
    /**
     * Writes one advisory set in three steps: one goal row, then one row per action advisory, then
     * drug rows or the placeholder. isStrict and isAssumed are copied into every row of the set.
     */
    public void logAdvisories(AdvisoriesInfo advisoriesInfo, String isStrict, String isAssumed) {
	logGoalAdvisories(advisoriesInfo, isStrict, isAssumed);
	logActionAdvisories(advisoriesInfo, isStrict, isAssumed);
	logDrugAdvisories(advisoriesInfo, isStrict, isAssumed);
    }
    /**
     * Rows come from fillAdvisories: one "no" row per failed criterion, or a single "yes" row with
     * empty id and comments. comments has its quotes replaced by ^.
     */
    public void logEligibility() {
	String command;
	for(int i=0;i<eligibility.size();i++) {
	    EligibilityInfo eligInfo = (EligibilityInfo) eligibility.elementAt(i);
	    command = "INSERT INTO LogEligibility (logtime, ssn, version, isEligible, "
		+ "failedInstanceId, comments) VALUES ( " + "'"
		+ sqlText(logtime) + "', " + "'" 
		+ sqlText(ssn) + "', " + "'" 
		+ sqlText(version) + "', " + "'" 
		+ sqlText(eligInfo.isEligible) + "', " + "'" 
		+ sqlText(eligInfo.failedInstanceId) + "', " + "'" 
		+ eligInfo.comments.replace('\'', '^') + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged eligibility information");
    }
    /**
     * goalSystolic and goalDiastolic are appended unquoted as numbers, and only the first
     * character of riskgroup is stored. riskgroup must be non-empty: charAt(0) runs while the
     * command is built, outside the try, so an empty value throws out of this method and out of
     * logToDatabase.
     */
    public void logGoalAdvisories(AdvisoriesInfo advisoriesInfo, String isStrict, String isAssumed) {
	String command = 
"INSERT INTO LogGoalAdvisories (logtime, ssn, version, isStrict, isAssumed, goal, goalSystolic, goalDiastolic, goalSatisfied, riskgroup) VALUES ( '" 
	    + sqlText(logtime) + "', '" 
	    + sqlText(ssn) + "', '" 
	    + sqlText(version) + "', '" 
	    + sqlText(isStrict) + "', '"
	    + sqlText(isAssumed) + "', '" 
	    + sqlText(advisoriesInfo.goalAdvisories.goal) + "', " 
	    + advisoriesInfo.goalAdvisories.goalSystolic 
	    + ", " + advisoriesInfo.goalAdvisories.goalDiastolic + ", '" 
	    + sqlText(advisoriesInfo.goalAdvisories.goalSatisfied) + "', '" 
	    + advisoriesInfo.goalAdvisories.riskgroup.charAt(0) + "'"
	    + ")";
	Log.trace(2, "SQL Command: " + command);
	try {
	    TemporalResult tr = 
		HTNStatic.chronusII.processCommand(command);
	    tr.close();
	} catch (Exception e) {
	    Log.printException(e);
	    Log.traceError(0, "Error - SQL Command: " + command);
	    ChronusIILibrary.printException(e);
	}
	Log.println(1, "Logged goalAdvisories information");
    }

    /**
     * actionstep keeps the two leading spaces that fillActionAdivisories adds and has its quotes
     * replaced by ^. instanceId is the entity id taken from the action specification or from the
     * action step.
     */
    public void logActionAdvisories(AdvisoriesInfo advisoriesInfo, String isStrict, String isAssumed) {
	String command;
	for(int i=0;i<advisoriesInfo.actionAdvisories.size();i++) {
	    ActionAdvisoryInfo actionAdvisoryInfo = (ActionAdvisoryInfo) advisoriesInfo.actionAdvisories.elementAt(i);
	    command = "INSERT INTO LogActionAdvisories (logtime, ssn, version, type, isStrict, isAssumed, "
		+ "actionstep, instanceid) VALUES ( " + "'"
		+ sqlText(logtime) + "', " + "'" 
		+ sqlText(ssn) + "', " + "'" 
		+ sqlText(version) + "', " + "'" 
		+ sqlText(actionAdvisoryInfo.type) + "', " + "'" 
		+ sqlText(isStrict) + "', " + "'" 
		+ sqlText(isAssumed) + "', " + "'" 
		+ actionAdvisoryInfo.actionstep.replace('\'', '^') + "', " + "'" 
		+ sqlText(actionAdvisoryInfo.instanceId) + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged actionAdvisories information");
    }
    /**
     * An empty drug list still produces one insert whose action is no drug rec, so every written
     * set attempts at least one drug row. Otherwise there is one row per advisory: drug names and
     * dosage go through sqlText, and the four free-text columns have quotes replaced by ^.
     */
    public void logDrugAdvisories(AdvisoriesInfo advisoriesInfo, String isStrict, String isAssumed) {
	String command;
	// we want to store "no drug rec" in db if there aren't any drug recs
	if(advisoriesInfo.drugAdvisories.size()==0) {
	    command = "INSERT INTO LogDrugAdvisories (logtime, ssn, version, isStrict, isAssumed, action) VALUES ( " 
		+ "'" + sqlText(logtime) + "', " + "'" + sqlText(ssn) + "', " + "'" + sqlText(version) + "', " + "'" + sqlText(isStrict) + "', '"
		+ sqlText(isAssumed) + "', '" + "no drug rec" + "')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	// Does not run when the list is empty, so the placeholder and real drug rows never mix within
	// one set.
	for(int i=0;i<advisoriesInfo.drugAdvisories.size();i++) {
	    DrugAdvisoryInfo drugAdvisoryInfo = (DrugAdvisoryInfo) advisoriesInfo.drugAdvisories.elementAt(i);
	    command = "INSERT INTO LogDrugAdvisories (logtime, ssn, version, isStrict, isAssumed, action, "
		+ "drug1, "		
		+ "drug2, "		
		+ "dosage, "		
		+ "comments1, "		
		+ "comments2, "				
		+ "moreInfo, "		
		+ "feedback) VALUES ( " + "'"
		+ sqlText(logtime) + "', " + "'" 
		+ sqlText(ssn) + "', " + "'" 
		+ sqlText(version) + "', " + "'" 
		+ sqlText(isStrict) + "', " + "'" 
		+ sqlText(isAssumed) + "', " + "'" 
		+ sqlText(drugAdvisoryInfo.action) + "', " + "'" 
		+ sqlText(drugAdvisoryInfo.drug1) + "', " + "'" 
		+ sqlText(drugAdvisoryInfo.drug2) + "', " + "'" 
		+ sqlText(drugAdvisoryInfo.dosage) + "', " + "'" 
		+ drugAdvisoryInfo.comments1.replace('\'', '^') + "', " + "'" 
		+ drugAdvisoryInfo.comments2.replace('\'', '^') + "', " + "'" 
		+ drugAdvisoryInfo.moreInfo.replace('\'', '^') + "', " + "'" 
		+ drugAdvisoryInfo.feedback.replace('\'', '^') + " ')";
	    Log.trace(2, "SQL Command: " + command);
	    try {
		TemporalResult tr = 
		    HTNStatic.chronusII.processCommand(command);
		tr.close();
	    } catch (Exception e) {
		Log.printException(e);
		Log.traceError(0, "Error - SQL Command: " + command);
		ChronusIILibrary.printException(e);
	    }
	}
	Log.println(1, "Logged logDrugAdvisories information");
    }
    /**
     * Writes at most one row. Quotes are replaced by ^ only in the command; feedbackText itself is
     * unchanged.
     */
    public void logFeedback() {
	if(feedbackText.equals("")) { // also could be ".length()==0"
	    Log.println(1, "No feedback to log");
	    return;
	}
	String command = "INSERT INTO LogFeedback (logtime, ssn, version, feedbacktext) VALUES ( "
		+ "'" + sqlText(logtime) + "', "
		+ "'" + sqlText(ssn) + "', "
		+ "'" + sqlText(version) + "', "
		+ "'" + feedbackText.replace('\'', '^') + " ')";
	Log.trace(2, "SQL Command: " + command);
	try {
	    TemporalResult tr = 
		HTNStatic.chronusII.processCommand(command);
	    tr.close();
	} catch (Exception e) {
	    Log.printException(e);
	    Log.traceError(0, "Error - SQL Command: " + command);
	    ChronusIILibrary.printException(e);
	}
	Log.println(1, "Logged feedback information");
    }


    /**
     * Target set for fillGoalAdvisories, fillActionAdivisories and fillDrugAdvisories.
     * fillAdvisories points it at one of the six sets of HTNStatic.logInfo before each fill, so
     * calling those methods directly while it is null throws.
     */
    AdvisoriesInfo currAdvisoriesInfo = null;

    public String dfn;
    /**
     * Appends to HTNStatic.logInfo rather than to this instance. A second call adds the vitals,
     * labs, medications and problem records again, because nothing here clears those vectors.
     */
    public void fillData() {
	if(HTNStatic.pca_i == null) {
	    // we probably aren't ready yet
	    return;
	}

	fillDemographics();
	fillEncounters();
	fillVitals();
	fillLabs();
	fillMeds();
	fillProblems();
	fillAdverseEvents();
    }



    /**
     * Queries eight fixed lab names and records one LabInfo per lab whose query returns a non-null
     * collection, even an empty one. The value and time are those of the last element the iterator
     * yields.
     */
    private void fillLabs () {
	double value = 0.0;
	NumberFormat nf1 = NumberFormat.getInstance();
	NumberFormat nf0 = NumberFormat.getInstance();
	String valueString = "";
	String timestamp = "";
	String label = "";
	boolean first = true;
	String labs[] = {"Cholesterol",
			 "HDL_Cholesterol",
			 "LDL_Cholesterol",
			 "LDL,DIRECT",
			 "Triglycerides",
			 "Potassium",
			 "Sodium",
			 "Creatinine"};
	// Formats are matched to labs by position, so both arrays must stay the same length; Sodium is
	// the only lab shown as a whole number.
	NumberFormat formatter[] = {nf1, nf1, nf1, nf1,
				    nf1, nf1, nf0, nf1};
	Collection resultSets [] = new Collection [12];
	LabInfo labInfo;
	Numeric_Entry entry;
	// nf1 always shows one fraction digit and nf0 none, so 4.0 becomes "4.0" and 138.6 becomes
	// "139". Both come from the default locale, so grouping and decimal separators follow that
	// locale.
	nf1.setMaximumFractionDigits(1);
	nf1.setMinimumFractionDigits(1);
	nf0.setMaximumFractionDigits(0);
	nf0.setMinimumFractionDigits(0);
	for (int x = 0; x < labs.length; x++) {
            first = true;
            valueString = "";
            timestamp = "";
            Collection resultSet = HTNStatic.pca_i.dataManager.getNumericEvents(labs[x]);
            if (resultSet != null) {
                // keep the last entry of each lab
                for (Iterator i = resultSet.iterator(); i.hasNext();) {
                    entry = (Numeric_Entry) i.next();
                    // Each pass overwrites the previous value, so only the final entry remains; an
                    // empty collection leaves both strings empty.
                    valueString = formatter[x].format(entry.getValue());
                    timestamp = ((Absolute_Time_Point) entry.getValid_time()).stringValue();
                }
                labInfo = new LabInfo();
                labInfo.name = labs[x];
                labInfo.value = valueString;
                labInfo.eventtime = timestamp;
                HTNStatic.logInfo.labs.add(labInfo);
            }
        } 
    }


    /**
     * Follows the same pattern as fillLabs for four measurements, all formatted as whole numbers,
     * so a weight of 180.4 is stored as "180".
     */
    private void fillVitals() {
	double value = 0.0;
	NumberFormat nf1 = NumberFormat.getInstance();
	NumberFormat nf0 = NumberFormat.getInstance();
	String valueString = "";
	String timestamp = "";
	String label = "";
	boolean first = true;
	String vitals[] = {"Height",
			   "Weight", "DB_Diastolic_BP", "DB_Systolic_BP"};
	NumberFormat formatter[] = {nf0, nf0, nf0, nf0};

	Collection resultSets [] = new Collection [12];
	VitalInfo vitalInfo;
	Numeric_Entry entry;
	nf1.setMaximumFractionDigits(1);
	nf1.setMinimumFractionDigits(1);
	nf0.setMaximumFractionDigits(0);
	nf0.setMinimumFractionDigits(0);
	for (int x = 0; x < vitals.length; x++) {
            first = true;
            valueString = "";
            timestamp = "";
            Collection resultSet = HTNStatic.pca_i.dataManager.getNumericEvents(vitals[x]);
            if (resultSet != null) {
                // keep the last entry of each measurement
                for (Iterator i = resultSet.iterator(); i.hasNext();) {
                    entry = (Numeric_Entry) i.next();
                    valueString = formatter[x].format(entry.getValue());
                    timestamp = ((Absolute_Time_Point) entry.getValid_time()).stringValue();
                }
                vitalInfo = new VitalInfo();
                vitalInfo.measurement = vitals[x];
                vitalInfo.value = valueString;
                vitalInfo.eventtime = timestamp;
                HTNStatic.logInfo.vitals.add(vitalInfo);
            }
        } 
    }  
    /**
     * Sets only age, race and sex; the name and dob of the demographics holder are left as they
     * are.
     */
    private void fillDemographics() {
	String race = HTNStatic.pca_i.dataManager.getDemographics ("Race");
	String sex = HTNStatic.pca_i.dataManager.getDemographics ("Sex");
	String age = "unknown";
	// age stays "unknown" when the query throws or returns null. The failure is printed to
	// standard output, not through Log.
	try {             
	    DataElement temp1 = HTNStatic.pca_i.dataManager.doNumericQuery (HTNStatic.currentGuidelineManager,
									    "Age", null, null, null, null);
	    if (temp1 != null) {
		age = temp1.value;
	    }
	} catch (Exception e) {
	    System.out.println ("Fail to query for Age");
	}
	// A race reported as the text "null" is replaced so that the stored value reads unknown race.
	if ("null".equals(race)) race = "unknown race";

	HTNStatic.logInfo.demographics.age = age;
	HTNStatic.logInfo.demographics.race = race;
	HTNStatic.logInfo.demographics.sex = sex;
    }
    /**
     * Copies this instance's provider, clinic and appointment fields, which must already be set,
     * into the shared encounters holder.
     */
    private void fillEncounters() {
	HTNStatic.logInfo.encounters.provider = provider;
	HTNStatic.logInfo.encounters.clinic = clinic;
	HTNStatic.logInfo.encounters.apptDate = apptDateStr;
    }

    /**
     * Walks two levels below Medical_Conditions_Class, first categories and then condition
     * classes, skipping the class named Syndrome, and records one ComorbInfo per class with
     * matches. Each current problem that no class matched then becomes an OtherProbInfo.
     */
    private void fillProblems() {
        java.util.Collection currentProblems;
	currentProblems = HTNStatic.pca_i.dataManager.currentProblems ();
	Collection problemsDisplayed = new ArrayList ();
	boolean first = true;
	ComorbInfo comorbInfo;
	OtherProbInfo otherProbInfo;
	// So first we want to log all the classified probs
	for (Iterator i = 
		 HTNStatic.pca_i.kbManager.getCls("Medical_Conditions_Class").getDirectSubclasses().
		 iterator(); i.hasNext() ;) {
            Cls problemCategory = (Cls) i.next();
            for (Iterator x = problemCategory.getDirectSubclasses().iterator(); 
		 x.hasNext(); ) {
                Cls problemClass = (Cls) x.next();
                first = true;
                String problemClassName = problemClass.getName();
		if(problemClassName.compareTo("Syndrome")==0)
		    continue;
                // problems.data lists the current problem codes that fall under this class. A
                // non-null result with no data still yields a ComorbInfo with an empty list.
                Matched_Data problems = 
		    HTNStatic.currentGuidelineManager.containSubclassOf("", 
									problemClassName, currentProblems);
                // Codes are joined with a comma and a space, so matches A and B give "A, B". first
                // is reset for each class, so every list starts without a separator.
                String icd9list = "";
                if (problems != null) {
                    for (int j = 0; j < problems.data.length; j++) {
                        String problem = (String)problems.data[j];
                        // A code matched by several classes is added more than once; that is
                        // harmless, because the list is only used for the contains checks below.
                        problemsDisplayed.add (problem);
                        if (first) {
                            icd9list = problem;
                            first = false;
                        } else 
			    icd9list = icd9list + ", " + problem;
                    }
		    comorbInfo = new ComorbInfo();
		    comorbInfo.conditionClass = problemClassName;
		    comorbInfo.icd9list = icd9list;
		    HTNStatic.logInfo.comorbs.add(comorbInfo);
                }
           }
        }
	// some problems and diagnosis do not belong to any medical 
	// condition class, so log these separately
	String icd9description;
	for(Iterator i = currentProblems.iterator(); i.hasNext();) {
            String problem = (String) i.next();
	    // ArrayList.contains uses equals, so codes are compared by string value.
	    if(!problemsDisplayed.contains(problem)) {
		icd9description = 
		    HTNStatic.pca_i.dataManager.ICD9Description(problem);
                // A code with no known description is stored with an empty description instead of
                // null, because logOtherProbs calls replace on it.
                if (icd9description == null)
                    icd9description = "";
		otherProbInfo = new OtherProbInfo();
		otherProbInfo.icd9code = problem;
		otherProbInfo.description = icd9description;
		HTNStatic.logInfo.otherProbs.add(otherProbInfo);
	    }
	}
    }

    /**
     * Records every current activity under Medication, with no subclass filter. Its daily_dose is
     * converted with toString, which requires attributeValue to return non-null.
     */
    private void fillMeds() {
	// prescriptions
	String baseClass = "Medication";
	String subClass = null;
	MedInfo medInfo;
	// This will log all the current prescriptions including HTN drugs.
	for (Iterator i = HTNStatic.pca_i.dataManager.currentActivities (baseClass, 
									 subClass).iterator();
	     i.hasNext();) {
	    String med = (String) i.next();
	    medInfo = new MedInfo();
	    medInfo.drugname = med;
	    medInfo.dosage = 
		HTNStatic.pca_i.dataManager.
		attributeValue(baseClass, med, 
			       "daily_dose").toString();
	    HTNStatic.logInfo.medications.add(medInfo);
	}
    }
    /**
     * Finds Adverse_Reaction instances for the current case selector and records one AdrsInfo for
     * each. A missing domain term becomes an empty reaction; the substance is copied as returned.
     */
    private void fillAdverseEvents() {
	AdrsInfo adverseEvent;
        Collection adverseEvents = HTNStatic.pca_i.kbManager.  
            findInstances("Adverse_Reaction", HTNStatic.pca_i.dataManager.getCaseSelector() );
        for (Iterator event = adverseEvents.iterator(); event.hasNext(); ) {
            Adverse_Reaction value = (Adverse_Reaction) event.next();
	    adverseEvent = new AdrsInfo();
	    String symptom = value.getDomain_term();
            if (symptom == null) {
		adverseEvent.reaction = "";
            } else {
		adverseEvent.reaction = symptom;
            }
	    adverseEvent.substance = value.getSubstance();
	    HTNStatic.logInfo.adrs.add(adverseEvent);
        }
    }

    // isPermissive selects the permissive or the strict advisory sets
    public void fillAdvisories(Guideline_Service_Record [] dssOutput, boolean isPermissive) {
	// isEligible starts as true, so when no classification names HTNStatic.guidelineID the
	// advisories are still filled and no eligibility row is recorded.
	boolean isEligible = true;
	String eligJustification = "";
	EligibilityInfo eligInfo;

	// dssOutput must hold at least one record, because dssOutput[0] is read below without a length
	// check.
	if(dssOutput == null) {
	    System.out.println("Null dssOutput!");   
	    return;
	}

	//First verify whether the case is eligible or not
	HTNStatic.logInfo.eligibility = new Vector();
	// Each call replaces the eligibility vector, so after a strict call and then a permissive call
	// only the later call's rows remain. Only dssOutput[0] is examined.
	if (dssOutput[0].subject_classification != null ) {
	    for (int i=0; i<dssOutput[0].subject_classification.length; i++) {
		if (dssOutput[0].subject_classification[i] != null) {
		    Conclusion classification = dssOutput[0].subject_classification[i];
		    if (classification.parameter.compareToIgnoreCase(HTNStatic.guidelineID)==0) {
			// A value of "false" marks the case ineligible and records one "no" row per child
			// criterion whose truth value is false, using the criterion's entity id and name.
			if (classification.value.compareToIgnoreCase("false")==0) {  // guideline not applicable
			    isEligible = false;
			    Criteria_Evaluation [] g_criterion = classification.justification.evaluation.children;
			    for (int j=0; j<g_criterion.length; j++) {
				Criteria_Evaluation child = g_criterion[j];
				if (child.truth_value.value() == Truth_Value._false.value()) {
				    eligInfo = new EligibilityInfo();
				    eligInfo.isEligible = "no";
				    eligInfo.failedInstanceId = child.criterion.entity_id;
				    eligInfo.comments = child.criterion.name;
				    HTNStatic.logInfo.eligibility.add(eligInfo);
				}
			    }
			    eligJustification = classification.justification.evaluation.support;

			}
			else {
			    isEligible = true; 
			    // just add an empty one to show them we are actually 
			    // going forward with the evaluation
			    eligInfo = new EligibilityInfo();
			    eligInfo.isEligible = "yes";
			    eligInfo.failedInstanceId = "";
			    eligInfo.comments = "";
			    HTNStatic.logInfo.eligibility.add(eligInfo);
			}
		    }
		}
	    }        
	}

	// When the case is ineligible, no advisory set is touched and currAdvisoriesInfo keeps its
	// previous target.
	if (isEligible) {  // only proceed if it is eligible

	    // Records after the second are ignored. currAdvisoriesInfo must be assigned before each
	    // pair of fill calls, because those calls write through it.
	    if (dssOutput.length == 1) {
		// one row: no assumption
		if(isPermissive)
		    currAdvisoriesInfo = HTNStatic.logInfo.permissiveNoAssumption;
		else
		    currAdvisoriesInfo = HTNStatic.logInfo.strictNoAssumption;
		currAdvisoriesInfo.isFilled = true;
		fillGoalAdvisories(dssOutput[0], false);
		fillChoiceAdvisories(dssOutput[0]);
	    } else if (dssOutput.length > 1) {
		// more than one row: the first is the "satisfied" assumption,
		// the second the "not satisfied" one

		Log.println(0, "building the assumption #1 panel");
		if(isPermissive)
		    currAdvisoriesInfo = HTNStatic.logInfo.permissiveSatisfied;
		else
		    currAdvisoriesInfo = HTNStatic.logInfo.strictSatisfied;
		currAdvisoriesInfo.isFilled = true;
		fillGoalAdvisories(dssOutput[0], true);
		fillChoiceAdvisories(dssOutput[0]);

		if(isPermissive)
		    currAdvisoriesInfo = HTNStatic.logInfo.permissiveNotSatisfied;
		else
		    currAdvisoriesInfo = HTNStatic.logInfo.strictNotSatisfied;
		currAdvisoriesInfo.isFilled = true;
		fillGoalAdvisories(dssOutput[1], true);
		fillChoiceAdvisories(dssOutput[1]);
	    }


	}
    }

    /**
     * Stores the character at index 11 of a parameter starting with Risk Group, the one after
     * "Risk Group ", so "Risk Group B" gives "B". A later match overwrites an earlier one, and a
     * parameter shorter than twelve characters throws.
     */
    public void fillGoalAdvisories(Guideline_Service_Record dssSingleOutput, boolean isBPassumed) {
	if (dssSingleOutput.subject_classification != null ) {
	    for (int i=0; i<dssSingleOutput.subject_classification.length; i++) {
		if (dssSingleOutput.subject_classification[i] != null) {
		    Conclusion classification = dssSingleOutput.subject_classification[i];
		    if (classification.parameter.startsWith ("Risk Group"))
			currAdvisoriesInfo.goalAdvisories.riskgroup = "" + classification.parameter.charAt(11);
		}
	    }        
	}

	String message = "";
	if (dssSingleOutput.goals != null) {
	    // look up the target BP values of each goal criterion
	    for (int i=0; i<dssSingleOutput.goals.length; i++) {
		// With several goals, each one overwrites goal and the BP targets, so the last goal's
		// values are the ones logged.
		currAdvisoriesInfo.goalAdvisories.goal = dssSingleOutput.goals[i].goal.criterion.name;
		String criterionInstanceId = dssSingleOutput.goals[i].goal.criterion.entity_id;
		Collection c = HTNStatic.kbInterface.getNumericNameValuePairs(criterionInstanceId);
		NameValuePair[] pairs = (NameValuePair[])c.toArray(new NameValuePair[0]);
                for (int j = 0; j < pairs.length; j++) {
                    NameValuePair inst = pairs[j];
                    String bpName = inst.name;
                    String valueStr = inst.value;
                    // keep only the integer part of the BP target
                    int index = valueStr.indexOf('.');
                    if(bpName.compareToIgnoreCase("Treatment_Systolic_BP")==0) {
                        currAdvisoriesInfo.goalAdvisories.goalSystolic = Integer.parseInt(valueStr.substring(0, index)); 
                    } else {
                        currAdvisoriesInfo.goalAdvisories.goalDiastolic = Integer.parseInt(valueStr.substring(0, index)); 
                    }
                }

		// Only failed and achieved change goalSatisfied; any other status leaves the earlier value
		// in place.
		String status = dssSingleOutput.goals[i].achieved.toString();
		if (status.compareTo("failed")==0) { // not achieved
		    currAdvisoriesInfo.goalAdvisories.goalSatisfied = "no";
		}
		else if (status.compareTo("achieved")==0) { // achieved
		    currAdvisoriesInfo.goalAdvisories.goalSatisfied = "yes";
		}
	    }
	} else {
	    message = "No Guideline Goal specified";
	}
    }
    /**
     * Fills action advisories before drug advisories, both into currAdvisoriesInfo.
     */
    public void fillChoiceAdvisories(Guideline_Service_Record dssSingleOutput) {
	fillActionAdivisories(dssSingleOutput);
	fillDrugAdvisories(dssSingleOutput);
    }
    /**
     * Records only preferred choices, one ActionAdvisoryInfo each. The texts of all action
     * specifications are appended after a two-space prefix with no separator, so texts X and Y
     * give "  XY". When specifications exist, the instance id comes from the first one.
     */
    public void fillActionAdivisories(Guideline_Service_Record dssSingleOutput) {
	if (dssSingleOutput.decision_points != null) {
	    for (int i = 0; i < dssSingleOutput.decision_points.length; i++){
		for (int j = 0; j < dssSingleOutput.decision_points[i].action_choices.length; j++){
		    Action_To_Choose choice = dssSingleOutput.decision_points[i].action_choices[j];
		    if (choice.preference.value() == Preference.prefered.value()) {
			String actionstep = "  ";
			String instanceId = "";
			Action_Spec_Record[] action_specs = choice.action_specifications;
			for(int k=0;k<action_specs.length;k++) {
			    actionstep += action_specs[k].text;
			    instanceId = action_specs[0].action_spec.entity_id; // only tagging with first one
			}
			if(actionstep.equals("  ")) { // this is the "not specified" case
			    // Reached when every specification text is empty or there are no specifications;
			    // the action step's name and id are used instead.
			    actionstep = "  " + choice.action_step.name;
			    instanceId = choice.action_step.entity_id;
			}
			ActionAdvisoryInfo actionInfo = new ActionAdvisoryInfo();
			actionInfo.actionstep = actionstep;
			actionInfo.instanceId = instanceId;
			currAdvisoriesInfo.actionAdvisories.add(actionInfo);
		    }
		}
	    }
	}
    }
    /**
     * Turns each evaluated choice into DrugAdvisoryInfo rows according to its discriminator and
     * ignores unknown discriminators. Each comment section has the form " Compelling Indications [
     * t1, t2 ];", with the terms supplied by getGuidelineTerm.
     */
    public void fillDrugAdvisories(Guideline_Service_Record dssSingleOutput) {
	DrugAdvisoryInfo drugInfo;
	String evaluation_comment = "";
	String comments = "";
	boolean hasComment = false;


	// evaluated_choices must be non-null; the length test only skips the loop when the array is
	// empty.
	if (dssSingleOutput.evaluated_choices.length > 0) {
	    for (int i = 0; i < dssSingleOutput.evaluated_choices.length; i++){
		Guideline_Activity_Evaluations step_evaluations = dssSingleOutput.evaluated_choices[i];	
		Evaluation_Type evaluation_type = step_evaluations.evaluation_type;
		for (int j = 0; j < step_evaluations.evaluations.length; j++){
		    // hasComment and comments are reset for each evaluation, so text from one drug never
		    // carries into the next.
		    hasComment = false;
		    comments = "";
		    Choice_Evaluation evaluation = step_evaluations.evaluations[j];
		    switch(evaluation.discriminator().value()) {
		    case 0: // add
			// Add evaluations are recorded only when prior_use is false. Only the indication
			// sections and a preferred mark set hasComment, so contraindications alone produce no
			// row, though their text is included when a row is made.
			if (evaluation.add_eval().prior_use.value() == Truth_Value._false.value()) {
			    evaluation_comment = mkStringMatchedDataList(evaluation.add_eval().compelling_indications);
			    // mkStringMatchedDataList serves only as an emptiness test here: its result is
			    // non-empty exactly when the array is non-null and has at least one entry.
			    if (!evaluation_comment.equals("")) {
				comments = comments + " Compelling Indications " + "[ " +
				    getGuidelineTerm(evaluation.add_eval().compelling_indications) + " ];";
				hasComment = true;
			    }
			    evaluation_comment = mkStringMatchedDataList(evaluation.add_eval().relative_indications);
			    if (!evaluation_comment.equals("")) {
				comments = comments + " Relative Indications " + "[ " +
				    getGuidelineTerm(evaluation.add_eval().relative_indications) + " ];";
				hasComment = true;
			    }
			    evaluation_comment = mkStringMatchedDataList(evaluation.add_eval().contraindications);
			    if (!evaluation_comment.equals("")) {
				comments = comments + " Contraindications " + "[ " +
				    getGuidelineTerm(evaluation.add_eval().contraindications)+ " ];";
			    }
			    evaluation_comment = mkStringMatchedDataList(evaluation.add_eval().relative_contraindications);
			    if (!evaluation_comment.equals("")) {
				comments = comments +" Relative Contraindications " + "[ " +
				    getGuidelineTerm(evaluation.add_eval().relative_contraindications) + " ];";
			    }	
			    if (evaluation.add_eval().preference.value() == 
				Preference.prefered.value()) {
				comments = comments + " Preferred " + "[ " + 
				    evaluation.add_eval().description + " ];";
				hasComment = true;
			    }
			    if(hasComment) {
				drugInfo = new DrugAdvisoryInfo();
				drugInfo.action = "add";
				drugInfo.drug1 = evaluation.add_eval().activity_to_start;
				drugInfo.comments1 = comments;
				currAdvisoriesInfo.drugAdvisories.add(drugInfo);
			    }
			}
			break;
		    case 1: // delete
			// A delete row is made when any of the four sections is present, and contraindications
			// are listed first.
			evaluation_comment = mkStringMatchedDataList(evaluation.delete_eval().contraindications);
			if (!evaluation_comment.equals("")) {
			    comments = comments + " Contraindications " + "[ " +
				getGuidelineTerm(evaluation.delete_eval().contraindications) + " ];";
			    hasComment = true;
			}
			evaluation_comment = mkStringMatchedDataList(evaluation.delete_eval().relative_contraindications);
			if (!evaluation_comment.equals("")) {
			    comments = comments + " Relative Contraindications " + "[ " +
				getGuidelineTerm(evaluation.delete_eval().relative_contraindications) + " ];";
			    hasComment = true;
			}
			evaluation_comment = mkStringMatchedDataList(evaluation.delete_eval().compelling_indications);
			if (!evaluation_comment.equals("")) {
			    comments = comments + " Compelling Indications " + "[ " +
				getGuidelineTerm(evaluation.delete_eval().compelling_indications) + " ];";
			    hasComment = true;
			}
			evaluation_comment = mkStringMatchedDataList(evaluation.delete_eval().relative_indications);
			if (!evaluation_comment.equals("")) {
			    comments = comments + " Relative Indications " + "[ " +
				getGuidelineTerm(evaluation.delete_eval().relative_indications) + " ];";
			    hasComment = true;
			}
			if(hasComment) {
			    drugInfo = new DrugAdvisoryInfo();
			    drugInfo.action = "delete";
			    drugInfo.drug1 = evaluation.delete_eval().name;
			    drugInfo.comments1 = comments;
			    currAdvisoriesInfo.drugAdvisories.add(drugInfo);
			}
			break;
		    case 2: // change attribute
			{
			    drugInfo = new DrugAdvisoryInfo();
			    Change_Attribute_Evaluation change = 
				evaluation.change_attribute_eval();
			    // A direction value of 0 means increase and any other value means decrease. A
			    // change row is always recorded, with empty comments1.
			    if(change.change_direction.value()==0) { // increase
				drugInfo.action = "increase dosage";
				drugInfo.drug1 = change.name;
			    }
			    else { // decrease
				drugInfo.action = "decrease dosage";
				drugInfo.drug1 = change.name;
			    }
			    drugInfo.comments1 = "";
			    currAdvisoriesInfo.drugAdvisories.add(drugInfo);
			}
			break;
		    case 3: // substitute
			// Produces one row per pair of replaced and started activity, so 2 to replace and 3 to
			// start give 6 rows. drug1 and comments1 describe the replaced activity, drug2 and
			// comments2 the started one, and no hasComment check applies.
			for(int del=0;del<evaluation.substitute_eval().activities_to_replace.length;del++) {
			    for(int add=0;add<evaluation.substitute_eval().activities_to_start.length;add++) {
				drugInfo = new DrugAdvisoryInfo();
				Delete_Evaluation delEval = evaluation.substitute_eval().activities_to_replace[del];
				drugInfo.action = "substitute";
				drugInfo.drug1 = delEval.name;
				comments = "";
				evaluation_comment = mkStringMatchedDataList(delEval.contraindications);
				if (!evaluation_comment.equals("")) {
				    comments = comments + " Contraindications " + "[ " +
					getGuidelineTerm(delEval.contraindications) + " ];";
				}
				evaluation_comment = mkStringMatchedDataList(delEval.relative_contraindications);
				if (!evaluation_comment.equals("")) {
				    comments = comments +" Relative Contraindications " + "[ " +
					getGuidelineTerm(delEval.relative_contraindications) + " ];";
				}
				evaluation_comment = mkStringMatchedDataList(delEval.compelling_indications);
				if (!evaluation_comment.equals("")) {
				    comments = comments +" Compelling Indications " + "[ " +
					getGuidelineTerm(delEval.compelling_indications) + " ];";
				}
				evaluation_comment = mkStringMatchedDataList(delEval.relative_indications);
				if (!evaluation_comment.equals("")) {
				    comments = comments + " Relative Indications " + "[ " +
					getGuidelineTerm(delEval.relative_indications) + " ];";
				}
				drugInfo.comments1 = comments;
				Add_Evaluation addEval = evaluation.substitute_eval().activities_to_start[add];
				evaluation_comment = "";
				comments = "";
				drugInfo.drug2 = addEval.activity_to_start;
				evaluation_comment = mkStringMatchedDataList(addEval.compelling_indications);
				if (!evaluation_comment.equals("")) {
				    comments = comments +" Compelling Indications " + "[ " + 
					getGuidelineTerm(addEval.compelling_indications) + " ];";
				}
				evaluation_comment = mkStringMatchedDataList(addEval.relative_indications);
				if (!evaluation_comment.equals("")) {
				    comments = comments + " Relative Indications " + "[ " +
					getGuidelineTerm(addEval.relative_indications) + " ]";
				}
				evaluation_comment = mkStringMatchedDataList(addEval.contraindications);
				if (!evaluation_comment.equals("")) {
				    comments = comments + " Contraindications " + "[ " +
					getGuidelineTerm(addEval.contraindications) + " ];";
				}
				evaluation_comment = mkStringMatchedDataList(addEval.relative_contraindications);
				if (!evaluation_comment.equals("")) {
				    comments = comments +" Relative Contraindications " + "[ " +
					getGuidelineTerm(addEval.relative_contraindications) + " ];";
				}	
				drugInfo.comments2 = comments;
				currAdvisoriesInfo.drugAdvisories.add(drugInfo);
			    }
			}
			break;
		    default:
			break;
		    }
		}
	    }
	}
    } 
    /**
     * Renders each entry as " term(d1, d2) ", so entries t with a, b and u with c give " t(a, b)
     * u(c) ". A null array gives the empty string.
     */
    private static String mkStringMatchedDataList(Matched_Data [] matched_data_list){
	String result = "";
	int i, j;
	if (matched_data_list != null) {
	    for (i = 0; i < matched_data_list.length; i++) {
		result += " " + matched_data_list[i].guideline_term + "(";
		for (j = 0; j < matched_data_list[i].data.length; j++) {
		    if (j > 0) {
			result += ", ";
		    }
		    result += matched_data_list[i].data[j];
		}
		result += ") ";
	    }
	}
	return result;
    } 
    /**
     * Joins only the guideline terms with a comma and a space, so t and u give "t, u"; the matched
     * data is ignored. A null or empty array gives the empty string.
     */
    private String getGuidelineTerm(Matched_Data[] matched_data_list) {
	String result = "";
	if (matched_data_list != null) {
	    for (int i = 0; i < matched_data_list.length; i++) {
		if (i > 0) {
		    result = result + ", ";
		}
		result = result + matched_data_list[i].guideline_term;
	    }
	}
	return result;
    }
    /**
     * Converts any value with String.valueOf, so null becomes the text null, then doubles every
     * single quote for use inside a quoted SQL literal.
     */
    private static String sqlText(Object value) {
	return String.valueOf(value).replace("'", "''");
    }
}
