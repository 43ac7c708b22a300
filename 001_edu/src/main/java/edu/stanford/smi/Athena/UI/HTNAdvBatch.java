/*
 * Runs a batch that computes guideline advisories for a list of patients, writes one HTML report
 * per patient and can also log each patient's data and advisories to the database. main reads
 * settings from an init file, opens the database session and a PCA session with the knowledge base
 * and guideline, and gets patient ids from a file or a table. For each patient it sets the case,
 * computes strict advisories, writes the report and updates the run statistics row. When logging
 * is requested, fillData and fillAdvisories copy demographics, vitals, labs, medications,
 * problems, adverse reactions, eligibility and advisories into a fresh HTNStatic.logInfo, which is
 * then written to the database. Most state is static and shared across patients, so the fill
 * methods rely on main having set the case, the guideline interpreter and the appointment fields
 * for the current patient first.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.Instant;
import edu.stanford.smi.eon.ChronusII.Now;
import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.ChronusServer.ChronusSession;
import edu.stanford.smi.eon.PCAServerModule.Action_Spec_Record;
import edu.stanford.smi.eon.PCAServerModule.Action_To_Choose;
import edu.stanford.smi.eon.PCAServerModule.Add_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Change_Attribute_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Choice_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Compliance_Level;
import edu.stanford.smi.eon.PCAServerModule.Conclusion;
import edu.stanford.smi.eon.PCAServerModule.Criteria_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Delete_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Evaluation_Type;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Activity_Evaluations;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Service_Record;
import edu.stanford.smi.eon.PCAServerModule.Matched_Data;
import edu.stanford.smi.eon.PCAServerModule.Preference;
import edu.stanford.smi.eon.PCAServerModule.Truth_Value;
import edu.stanford.smi.eon.clients.ClientUtil;
import edu.stanford.smi.eon.datahandler.Adverse_Reaction;
import edu.stanford.smi.eon.datahandler.DataElement;
import edu.stanford.smi.eon.guidelineinterpreter.GuidelineInterpreter;
import edu.stanford.smi.eon.kbhandler.KBHandler;
import edu.stanford.smi.eon.pca.PCASession_Imp;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.ModelUtilities;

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
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.PropertyConfigurator;

/**
 * The batch instance holds only currAdvisoriesInfo and invokedStandalone; sessions, settings,
 * per-patient appointment data and counters are static and live for the whole run.
 */
public class HTNAdvBatch {

	/**
	 * Filled from the init file in main. Report file names are built by plain concatenation with
	 * outputdir, so any trailing separator must be part of the setting.
	 */
	private static String kbURL;
	private static String database;
	private static String outputdir;
	private static String user;
	private static String password;

	private static Compliance_Level complianceLevel = Compliance_Level.permissive;
	/**
	 * Created once in main. Every fill method reads patient data through its dataManager and
	 * kbManager, so those methods give correct results only after setCase has run for the current
	 * patient.
	 */
	private static PCASession_Imp pca = null;
	/**
	 * Taken from pca right after computeAndStoreAdvisories succeeds. The numeric queries and
	 * problem matching in the fill methods pass it, so it must refer to the interpreter of the
	 * latest computation.
	 */
	private static GuidelineInterpreter currentGuidelineManager = null;

	/**
	 * Target of the goal, action and drug fill methods. fillAdvisories points it at one of the
	 * logInfo advisory slots before each round of fills, so those methods write into whichever
	 * slot was selected last.
	 */
	AdvisoriesInfo currAdvisoriesInfo = null;

	/**
	 * Fixed once at startup; isAppointmentDay compares every patient's appointment against this
	 * moment, not against the time the patient is processed.
	 */
	private static Date todaysDate;
	/**
	 * Cleared and set per patient by isAppointmentDay, then copied into the log by fillEncounters;
	 * they stay empty when no encounter row is found.
	 */
	private static String provider = "";
	private static String clinic = "";
	private static String apptDateStr = "";

	/**
	 * Written to the LogStats row. numDownloadedPatients is set once from the list size, and the
	 * others are incremented as patients are processed.
	 */
	private static int numDownloadedPatients = 0;
	private static int numPrecomputedPatients = 0;
	private static int numDownloadedTodayPatients = 0;
	private static int numPrecomputedTodayPatients = 0;
	/**
	 * Incremented only inside fillAdvisories, which main calls only when logging is requested, so
	 * these two counts cover logged appointment-day patients only.
	 */
	private static int numEligibleTodayPatients = 0;
	private static int numNotEligibleTodayPatients = 0;

	/**
	 * Appointment status of the patient being processed, assigned by main each iteration and read
	 * by fillAdvisories for the eligibility counters.
	 */
	private static boolean isApptDay = false;
	/**
	 * Timestamp of the LogStats row inserted by logDownloadedPatients; logStats uses it together
	 * with numDownloadedPatients to find that row again.
	 */
	private static String logtime = "";
	
	/**
	 * Copies the current case's data into HTNStatic.logInfo. The helpers append to its lists, so
	 * logInfo must be a fresh LogInfo for each patient, as main creates before calling this.
	 */
	public void fillData() {
		fillDemographics();
		fillEncounters();
		fillVitals();
		fillLabs();
		fillMeds();
		fillProblems();
		fillAdverseEvents();
	}

	/**
	 * Queries the most recent numeric value of each listed lab and adds one LabInfo per lab that
	 * returns a value, storing the value string and valid time exactly as the query returns them.
	 */
	private void fillLabs() {
		double value = 0;
		NumberFormat nf1 = NumberFormat.getInstance();
		NumberFormat nf0 = NumberFormat.getInstance();
		String valueString = "";
		String timestamp = "";
		String label = "";

		boolean first = true;
		// Each name is passed as the query term; the array order sets the order of lab entries in
		// the log.
		String[] labs = {"Cholesterol",
				"HDL_Cholesterol",
				"LDL_Cholesterol",
				"LDL,DIRECT",
				"Triglycerides",
				"Potassium",
				"Sodium",
				"Creatinine"};
		NumberFormat[] formatter = { nf1, nf1, nf1, nf1,
				nf1, nf1, nf0, nf1};
		Collection[] resultSets = new Collection[12];
		nf1.setMaximumFractionDigits(1);
		nf1.setMinimumFractionDigits(1);
		nf0.setMaximumFractionDigits(0);
		nf0.setMinimumFractionDigits(0);

		DataElement result = null;
		for (int i = 0; i < labs.length; i++) {
			result = null;
			// A failing query is only printed; result stays null and the lab gets no entry, so one
			// bad lab does not stop the others.
			try {
				result = pca.dataManager.doNumericQuery(currentGuidelineManager,
						labs[i],
						"most_recent",
						null,
						"Numeric_Entry",
						null);
			} catch(Exception e) {
				System.out.println("Exception getting most recent value of " + labs[i]);
			}
			
			// Labs with no recorded value are left out rather than logged as empty.
			if( result != null) {
				LabInfo labInfo = new LabInfo();
				labInfo.name = labs[i];
				labInfo.value = result.value;
				labInfo.eventtime = result.valid_time;
				HTNStatic.logInfo.labs.add(labInfo);
			}
		}
	}
	
	/**
	 * Same pattern as fillLabs for height, weight and blood pressure: the latest numeric value of
	 * each measurement, one VitalInfo per measurement that returns a value.
	 */
	private void fillVitals() {
		double value = 0;
		NumberFormat nf1 = NumberFormat.getInstance();
		NumberFormat nf0 = NumberFormat.getInstance();
		String valueString = "";
		String timestamp = "";
		String label = "";

		boolean first = true;
		// Names are query terms and set the order of vital entries in the log.
		String[] vitals = {"Height",
				"Weight",
				"DB_Diastolic_BP",
				"DB_Systolic_BP"};
		NumberFormat[] formatter = { nf0, nf0, nf0, nf0};
		Collection[] resultSets = new Collection[12];
		nf1.setMaximumFractionDigits(1);
		nf1.setMinimumFractionDigits(1);
		nf0.setMaximumFractionDigits(0);
		nf0.setMinimumFractionDigits(0);

		DataElement result = null;
		for (int i = 0; i < vitals.length; i++) {
			result = null;
			// A query exception is printed and the measurement is skipped, as in fillLabs.
			try {
				result = pca.dataManager.doNumericQuery(currentGuidelineManager,
						vitals[i],
						"most_recent",
						null,
						"Numeric_Entry",
						null);
			} catch(Exception e) {
				System.out.println("Exception getting most recent value of " + vitals[i]);
			}
			
			if( result != null) {
				VitalInfo vitalInfo = new VitalInfo();
				vitalInfo.measurement = vitals[i];
				vitalInfo.value = result.value;
				vitalInfo.eventtime = result.valid_time;
				HTNStatic.logInfo.vitals.add(vitalInfo);
			}
		}
	}
	
	/**
	 * Race and sex come from the case demographics; age comes from a numeric query with no time
	 * qualifier and stays "unknown" when that query throws or returns null.
	 */
	private void fillDemographics() {
		String race = pca.dataManager.getDemographics("Race");
		String sex = pca.dataManager.getDemographics("Sex");
		String ageInYears = "unknown";
		try {
			DataElement age = pca.dataManager.doNumericQuery(currentGuidelineManager, "Age", null, null, null, null);
			if( age != null ) {
				ageInYears = age.value;
			}
		}
		catch(Exception e) {
			System.out.println("Fail to query for Age");
		}
		
		// A race given as the text "null" is logged as "unknown race"; sex gets no such
		// substitution.
		if( "null".equals(race) )
			race = "unknown race";

		HTNStatic.logInfo.demographics.age = ageInYears;
		HTNStatic.logInfo.demographics.race = race;
		HTNStatic.logInfo.demographics.sex = sex;
	}
	
	/**
	 * Copies the appointment fields left by isAppointmentDay for this patient; they are empty
	 * strings when no encounter row was found.
	 */
	private void fillEncounters() {
		HTNStatic.logInfo.encounters.provider = provider;
		HTNStatic.logInfo.encounters.clinic = clinic;
		HTNStatic.logInfo.encounters.apptDate = apptDateStr;
	}

	/**
	 * Walks two levels of subclasses under Medical_Conditions_Class. For each second-level class
	 * it asks the interpreter which current problems fall under it and logs the class name with
	 * those codes joined by ", ". A second pass logs every current problem not matched under any
	 * class, with its description.
	 */
	private void fillProblems() {
		Collection problemsDisplayed = new ArrayList();
		boolean first = true;
		Collection currentProblems = pca.dataManager.currentProblems();
		for (Iterator i = pca.kbManager.getCls("Medical_Conditions_Class").getDirectSubclasses().iterator(); i.hasNext();) {
			Cls problemCategory = (Cls) i.next();			
			for (Iterator x = problemCategory.getDirectSubclasses().iterator(); x.hasNext();) {
				Cls problemClass = (Cls) x.next();
				// Reset for every class so each code list starts without a leading separator; for
				// matched data ["A","B"] the list becomes "A, B".
				first = true;
				String problemClassName = problemClass.getName();
				// A null result means no current problem falls under this class, and the class
				// gets no entry.
				Matched_Data problems = currentGuidelineManager.containSubclassOf("", problemClass.getName(), currentProblems);
				String icd9list = "";
				if (problems != null) {
					for (int j=0; j < problems.data.length; j++) {
						String problem = problems.data[j];
						// Records codes already logged under a class. A code matched by several
						// classes appears under each of them, but is left out of the
						// other-problems pass.
						problemsDisplayed.add(problem);
						if (first) {
							icd9list = problem;
							first = false;
						}
						else {
							icd9list = icd9list + ", " + problem;
						}
					}
					
					ComorbInfo comorbInfo = new ComorbInfo();
					comorbInfo.conditionClass = problemClassName;
					comorbInfo.icd9list = icd9list;
					HTNStatic.logInfo.comorbs.add(comorbInfo);				
				}
			}
		}	

		// Second pass: problems that no class matched are logged individually.
		for (Iterator problemIterator = currentProblems.iterator(); problemIterator.hasNext();) {
			String problem = (String)problemIterator.next();
			if (!problemsDisplayed.contains(problem)) {
				String icd9description = "";
				// A missing description is logged as an empty string.
				if ((icd9description = pca.dataManager.ICD9Description(problem)) == null)
					icd9description = "";
				
				OtherProbInfo otherProbInfo = new OtherProbInfo();
				otherProbInfo.icd9code = problem;
				otherProbInfo.description = icd9description;
				HTNStatic.logInfo.otherProbs.add(otherProbInfo);		
			}
		}
	}

	/**
	 * Logs each current Medication activity with its daily_dose attribute.
	 */
	private void fillMeds() {
		for (Iterator i=pca.dataManager.currentActivities("Medication", null).iterator(); i.hasNext();) {
			String med = (String)i.next();
			
			MedInfo medInfo = new MedInfo();
			medInfo.drugname = med;
			// attributeValue must return a non-null value for each medication, because toString is
			// called on it directly.
			medInfo.dosage = pca.dataManager.attributeValue("Medication",med,"daily_dose").toString();
			HTNStatic.logInfo.medications.add(medInfo);			
		}
	}

	/**
	 * Finds the Adverse_Reaction instances selected by the current case and logs the reaction term
	 * and substance of each.
	 */
	private void fillAdverseEvents() {
		Collection adverseEvents = pca.kbManager.findInstances("Adverse_Reaction",pca.dataManager.getCaseSelector());
		for (Iterator i=adverseEvents.iterator(); i.hasNext();){
			Adverse_Reaction value = (Adverse_Reaction) i.next();

			AdrsInfo adverseEvent = new AdrsInfo();
			String symptom = value.getDomain_term();
			// A missing domain term is logged as an empty reaction; the substance is copied as is.
			if (symptom == null) {
				adverseEvent.reaction = "";
			}
			else {
				adverseEvent.reaction = symptom;
			}
			adverseEvent.substance = value.getSubstance();
			HTNStatic.logInfo.adrs.add(adverseEvent);
		}
	}

	/**
	 * Decides eligibility from the first record's classification whose parameter matches the
	 * guideline id, then, only for an eligible patient, fills the advisory slots. One record fills
	 * the no-assumption slot. Two or more fill the satisfied slot from record 0 and the
	 * not-satisfied slot from record 1, and any further records are not read. isPermissive picks
	 * the permissive or strict set; main always passes false.
	 */
	public void fillAdvisories(Guideline_Service_Record[] dssOutput,
			boolean isPermissive) {

		// A null result returns before anything is written, so the log gets neither eligibility
		// rows nor advisories.
		if (dssOutput == null) {
			System.out.println("Null dssOutput!");
			return;
		}
		
		// setup isEligible, stays true if no subject classification
		boolean isEligible = true;
		String eligJustification = "";

		// Eligibility
		HTNStatic.logInfo.eligibility = new Vector();

		// Only record 0 is examined for eligibility, even when several records are present.
		if (dssOutput[0].subject_classification != null) {
			for (int i=0; i < dssOutput[0].subject_classification.length; i++) {
				if (dssOutput[0].subject_classification[i] != null) {
					Conclusion classification = dssOutput[0].subject_classification[i];
					// Only the classification named after the guideline id (compared ignoring
					// case) decides eligibility; others, such as risk groups, are handled in
					// fillGoalAdvisories.
					if (classification.parameter.compareToIgnoreCase(HTNStatic.guidelineID) == 0) {
						// Only the value "false" (any case) makes the patient ineligible; any
						// other value counts as eligible.
						if (classification.value.compareToIgnoreCase("false") == 0) {
							isEligible = false;
							if (isApptDay) {
								numNotEligibleTodayPatients++;
							}
							
							// record criteria in first level of children that failed 
							Criteria_Evaluation[] criteriaEvalChildren = classification.justification.evaluation.children;
							for (int j=0; j < criteriaEvalChildren.length; j++) {
								Criteria_Evaluation childEval = criteriaEvalChildren[j];
								if (childEval.truth_value.value() == Truth_Value._false.value()) {
									EligibilityInfo eligInfo = new EligibilityInfo();
									eligInfo.isEligible = "no";
									eligInfo.failedInstanceId = childEval.criterion.entity_id;
									eligInfo.comments= childEval.criterion.name;
									HTNStatic.logInfo.eligibility.add(eligInfo);
								}
							}
							eligJustification = classification.justification.evaluation.support;
						}
						else {
							// Each matching classification increments the counter again, so a
							// duplicate classification would count the patient twice.
							isEligible = true;
							if (isApptDay) {
								numEligibleTodayPatients++;
							}

							EligibilityInfo eligInfo = new EligibilityInfo();
							eligInfo.isEligible = "yes";
							eligInfo.failedInstanceId = "";
							eligInfo.comments= "";
							HTNStatic.logInfo.eligibility.add(eligInfo);
						}
					}
				}
			}
		}

		// Stays true when no classification matches the guideline id, so such a patient's
		// advisories are still filled.
		if (isEligible) {
			if (dssOutput.length == 1) {
				// only one output record present
				if (isPermissive)
					currAdvisoriesInfo = HTNStatic.logInfo.permissiveNoAssumption;
				else
					currAdvisoriesInfo = HTNStatic.logInfo.strictNoAssumption;
				
				// Marks that this slot received data for the patient.
				currAdvisoriesInfo.isFilled = true;
				
				fillGoalAdvisories(dssOutput[0], false);
				fillChoiceAdvisories(dssOutput[0]);
			}
			else if (dssOutput.length > 1) {

				// Assumption goal satisfied version
				if (isPermissive)
					currAdvisoriesInfo = HTNStatic.logInfo.permissiveSatisfied;
				else
					currAdvisoriesInfo = HTNStatic.logInfo.strictSatisfied;
				
				currAdvisoriesInfo.isFilled = true;
				
				// Record 0 fills the satisfied slot; both goal calls pass true for the assumption
				// flag.
				fillGoalAdvisories(dssOutput[0], true);
				fillChoiceAdvisories(dssOutput[0]);

				// Assumption goal not satisfied version
				if (isPermissive)
					currAdvisoriesInfo = HTNStatic.logInfo.permissiveNotSatisfied;
				else
					currAdvisoriesInfo = HTNStatic.logInfo.strictNotSatisfied;
				
				currAdvisoriesInfo.isFilled = true;

				// Record 1 fills the not-satisfied slot.
				fillGoalAdvisories(dssOutput[1], true);
				fillChoiceAdvisories(dssOutput[1]);
			}
		}
	}

	/**
	 * Reads the risk group, goal name, blood pressure targets and goal status from one result
	 * record into currAdvisoriesInfo.goalAdvisories. With several goals, each one overwrites the
	 * same fields, so the last goal's values remain.
	 */
	public void fillGoalAdvisories(Guideline_Service_Record dssSingleOutput, boolean isBPassumed) {
		// subject classification
		if (dssSingleOutput.subject_classification != null) {
			for (int i=0; i < dssSingleOutput.subject_classification.length; i++) {
				if (dssSingleOutput.subject_classification[i] != null) {
					Conclusion classification = dssSingleOutput.subject_classification[i];
					if (classification.parameter.startsWith("Risk Group")) {
						// Index 11 is the first character after "Risk Group " (11 characters), so
						// "Risk Group B" gives "B"; the parameter must be at least 12 characters
						// long.
						currAdvisoriesInfo.goalAdvisories.riskgroup = "" + classification.parameter.charAt(11);
					}
				}
			}
		}
		
		// get goal strings
		if (dssSingleOutput.goals != null) {
			for (int i=0; i < dssSingleOutput.goals.length; i++) {
				currAdvisoriesInfo.goalAdvisories.goal = dssSingleOutput.goals[i].goal.criterion.name;

				String criterionInstanceId = dssSingleOutput.goals[i].goal.criterion.entity_id;
				// The goal's criterion is loaded from the knowledge base by its entity id; its
				// "criteria" slot holds one instance per blood pressure target.
				Instance criterionInstance = HTNStatic.kb.getInstance(criterionInstanceId);

				Collection instCollection = ModelUtilities.getOwnSlotValues(criterionInstance, "criteria");
				Instance[] instances = (Instance[]) instCollection.toArray(new Instance[0]);
				for (int j=0; j<instances.length;j++) {
					Instance inst = instances[j];
					Cls type = (Cls)ModelUtilities.getOwnSlotValue(inst, "numeric_domain_term");
					String bpName = type.getName();
					// The slot value must be a Float, since it is cast directly.
					Float value = (Float)ModelUtilities.getOwnSlotValue(inst, "value");
					String valueStr = value.toString();
					// integer part of the goal value
					int index = valueStr.indexOf('.');
					if (bpName.compareToIgnoreCase("Treatment_Systolic_BP") == 0) {
						currAdvisoriesInfo.goalAdvisories.goalSystolic = Integer.parseInt(valueStr.substring(0,index));
					}
					else {
						currAdvisoriesInfo.goalAdvisories.goalDiastolic = Integer.parseInt(valueStr.substring(0,index));
					}
				}
				
				// Matched exactly and case-sensitively; a status other than "failed" or "achieved"
				// leaves goalSatisfied unchanged.
				String status = dssSingleOutput.goals[i].achieved.toString();
				
				if (status.compareTo("failed") == 0) {
                                    currAdvisoriesInfo.goalAdvisories.goalSatisfied = "no";
                                }
				else if (status.compareTo("achieved") == 0) {
                                    currAdvisoriesInfo.goalAdvisories.goalSatisfied = "yes";
                                }
			}
		}
		else {
			String message = "No Guideline Goal specified";
		}
	}

	/**
	 * Appends to two separate lists, actionAdvisories and drugAdvisories, of the currently
	 * selected slot.
	 */
	public void fillChoiceAdvisories(Guideline_Service_Record dssSingleOutput) {
		// get action choices
		fillActionAdivisories(dssSingleOutput);

		// get drug evaluations
		fillDrugAdvisories(dssSingleOutput);
	}


	/**
	 * For every decision point, only choices marked preferred are logged, with one entry per
	 * action specification holding its text and entity id.
	 */
	public void fillActionAdivisories(Guideline_Service_Record dssSingleOutput) {
		if (dssSingleOutput.decision_points != null) {

			for (int i=0; i < dssSingleOutput.decision_points.length; i++) {
				// action_choices of each decision point are assumed non-null; only decision_points
				// itself is checked.
				for (int j=0; j < dssSingleOutput.decision_points[i].action_choices.length; j++) {
					Action_To_Choose actionToChoose = dssSingleOutput.decision_points[i].action_choices[j];
					if (actionToChoose.preference.value() == (Preference.prefered.value())) {
						// Prefix added to every logged action step text.
						String action = "  ";
						String instanceId = "";
						Action_Spec_Record[] actionSpecs = actionToChoose.action_specifications;
						for (int k=0; k < actionSpecs.length; k++) {
							ActionAdvisoryInfo actionInfo = new ActionAdvisoryInfo();
							actionInfo.actionstep = action + actionSpecs[k].text;
							actionInfo.instanceId = actionSpecs[k].action_spec.entity_id;
							currAdvisoriesInfo.actionAdvisories.add(actionInfo);
						}
					}
				}	
			}
		}
	}

	/**
	 * Turns each evaluated drug choice into a DrugAdvisoryInfo. The discriminator picks add (0),
	 * delete (1), change dosage (2) or substitute (3), and other kinds are ignored. Comment text
	 * is a run of segments such as " Compelling Indications [ T1, T2 ];", built from
	 * getGuidelineTerm after mkStringMatchedDataList shows the list is non-empty.
	 * evaluated_choices must be non-null, since its length is read directly.
	 */
	public void fillDrugAdvisories(Guideline_Service_Record dssSingleOutput) {
		Guideline_Activity_Evaluations evaluations = null;
	    String evalComment = "";
  	    String comments = "";
	    boolean hasComment = false;
	    
	    if (dssSingleOutput.evaluated_choices.length > 0) {
	    	for (int i=0; i < dssSingleOutput.evaluated_choices.length; i++) {
	    		evaluations = dssSingleOutput.evaluated_choices[i];
	    		Evaluation_Type evalType = evaluations.evaluation_type;
	    		for (int j=0; j < evaluations.evaluations.length; j++) {
	    			// Reset for each evaluation so text and flags never carry over; evalComment is
	    			// reassigned before each test and needs no reset.
	    			hasComment = false;
	    			comments = "";
	    			Choice_Evaluation evaluation = evaluations.evaluations[j];
	    			switch (evaluation.discriminator().value()) {
	    			// An add is considered only when the drug has no prior use. An entry is
	    			// written only when indications or a preferred mark set hasComment, so an add
	    			// with only contraindications produces no entry.
	    			case 0: {
	    				// add
	    				Add_Evaluation addEval = evaluation.add_eval();

	    				if (addEval.prior_use.value() == Truth_Value._false.value()) {
	    					evalComment = mkStringMatchedDataList(addEval.compelling_indications);
	    					if (!evalComment.equals("")) {
	    						comments = comments + " " + "Compelling Indications " + "[ " + getGuidelineTerm(addEval.compelling_indications) + " ];";
	    						hasComment = true;
	    					}

	    					evalComment = mkStringMatchedDataList(addEval.relative_indications);
	    					if (!evalComment.equals("")) {
	    						comments = comments + " " + "Relative Indications " + "[ " + getGuidelineTerm(addEval.relative_indications) + " ];";
	    						hasComment = true;
	    					}

	    					evalComment = mkStringMatchedDataList(addEval.contraindications);
	    					// Contraindication text is added to the comment but does not create an
	    					// entry by itself.
	    					if (!evalComment.equals("")) {
	    						comments = comments + " " + "Contraindications " + "[ " + getGuidelineTerm(addEval.contraindications) + " ];";
	    					}

	    					evalComment = mkStringMatchedDataList(addEval.relative_contraindications);
	    					if (!evalComment.equals("")) {
	    						comments = comments + " " + "Relative Contraindications " + "[ " + getGuidelineTerm(addEval.relative_contraindications) + " ];";
	    					}

	    					// A preferred add always yields an entry, with its description in the
	    					// comment.
	    					if (addEval.preference.value() == Preference.prefered.value()) {
	    						comments = comments + " " + "Preferred " + "[ " + addEval.description + " ];";
	    						hasComment = true;
	    					}

	    					if (hasComment) {
	    						DrugAdvisoryInfo drugInfo = new DrugAdvisoryInfo(); 
	    						drugInfo.action = "add";
	    						drugInfo.drug1 = addEval.activity_to_start;
	    						drugInfo.comments1 = comments;
	    						currAdvisoriesInfo.drugAdvisories.add(drugInfo);
	    					}
	    				}
	    				break;
	    			}

	    			// For a delete, any of the four matched lists makes the entry; with none, the
	    			// delete is not logged.
	    			case 1: {
	    				// delete
	    				Delete_Evaluation delEval = evaluation.delete_eval();

	    				evalComment = mkStringMatchedDataList(delEval.contraindications);
	    				if (!evalComment.equals("")) {
	    					// Assignment rather than append works because comments was reset to
	    					// empty for this evaluation.
	    					comments = " Contraindications " + "[ " + getGuidelineTerm(delEval.contraindications) + " ];";
	    					hasComment = true;
	    				}

	    				evalComment = mkStringMatchedDataList(delEval.relative_contraindications);
	    				if (!evalComment.equals("")) {
	    					comments = comments + " " + "Relative Contraindications " + "[ " + getGuidelineTerm(delEval.relative_contraindications) + " ];";
	    					hasComment = true;
	    				}

	    				evalComment = mkStringMatchedDataList(delEval.compelling_indications);
	    				if (!evalComment.equals("")) {
	    					comments = comments + " " + "Compelling Indications " + "[ " + getGuidelineTerm(delEval.compelling_indications) + " ];";
	    					hasComment = true;
	    				}

	    				evalComment = mkStringMatchedDataList(delEval.relative_indications);
	    				if (!evalComment.equals("")) {
	    					comments = comments + " " + "Relative Indications " + "[ " + getGuidelineTerm(delEval.relative_indications) + " ];";
	    					hasComment = true;
	    				}

	    				if (hasComment) {
	    					DrugAdvisoryInfo drugInfo = new DrugAdvisoryInfo(); 
	    					drugInfo.action = "delete";
	    					drugInfo.drug1 = delEval.name;
	    					drugInfo.comments1 = comments;
	    					currAdvisoriesInfo.drugAdvisories.add(drugInfo);
	    				}
	    				break;
	    			}

	    			// No comment text is attached. Direction value 0 is logged as "increase
	    			// dosage" and every other value as "decrease dosage".
	    			case 2: {
	    				// change dosage
	    				Change_Attribute_Evaluation changeEval = evaluation.change_attribute_eval();

	    				if (changeEval.change_direction.value() == 0) {
	    					DrugAdvisoryInfo drugInfo = new DrugAdvisoryInfo(); 
	    					drugInfo.action = "increase dosage";
	    					drugInfo.drug1 = changeEval.name;
	    					drugInfo.comments1 = "";
	    					currAdvisoriesInfo.drugAdvisories.add(drugInfo);
	    				}
	    				else {
	    					DrugAdvisoryInfo drugInfo = new DrugAdvisoryInfo(); 
	    					drugInfo.action = "decrease dosage";
	    					drugInfo.drug1 = changeEval.name;
	    					drugInfo.comments1 = "";
	    					currAdvisoriesInfo.drugAdvisories.add(drugInfo);
	    				}
	    				break;
	    			}

	    			// Produces one entry per pair of replaced and started drug, so 2 to replace
	    			// and 3 to start give 6 entries, each repeating the replaced drug's comments.
	    			// Entries are written even when both comment texts are empty.
	    			case 3:
	    				// substitute
	    				for (int del=0; del < evaluation.substitute_eval().activities_to_replace.length; del++) {
	    					for (int add=0; add < evaluation.substitute_eval().activities_to_start.length; add++) {
	    						DrugAdvisoryInfo drugInfo = new DrugAdvisoryInfo(); 

	    						Delete_Evaluation delEval2 = evaluation.substitute_eval().activities_to_replace[del]; 

	    						drugInfo.action = "substitute";
	    						drugInfo.drug1 = delEval2.name;
	    						// Cleared so the replaced drug's text does not include text from
	    						// the previous pair.
	    						comments = "";

	    						evalComment = mkStringMatchedDataList(delEval2.contraindications);
	    						if (!evalComment.equals("")) {
	    							comments = comments + " " + "Contraindications " + "[ " + getGuidelineTerm(delEval2.contraindications) + " ];";
	    						}

	    						evalComment = mkStringMatchedDataList(delEval2.relative_contraindications);
	    						if (!evalComment.equals("")) {
	    							comments = comments + " " + "Relative Contraindications " + "[ " + getGuidelineTerm(delEval2.relative_contraindications) + " ];";
	    						}

	    						evalComment = mkStringMatchedDataList(delEval2.compelling_indications);
	    						if (!evalComment.equals("")) {
	    							comments = comments + " " + "Compelling Indications " + "[ " + getGuidelineTerm(delEval2.compelling_indications) + " ];";
	    						}

	    						evalComment = mkStringMatchedDataList(delEval2.relative_indications);
	    						if (!evalComment.equals("")) {
	    							comments = comments + " " + "Relative Indications " + "[ " + getGuidelineTerm(delEval2.relative_indications) + " ];";
	    						}

	    						drugInfo.comments1 = comments;

	    						Add_Evaluation addEval = evaluation.substitute_eval().activities_to_start[add];

	    						// Cleared again so comments2 holds only the started drug's
	    						// findings.
	    						evalComment = "";
	    						comments = "";
	    						drugInfo.drug2 = addEval.activity_to_start;
	    						evalComment = mkStringMatchedDataList(addEval.compelling_indications);
	    						if (!evalComment.equals("")) {
	    							comments = comments + " " + "Compelling Indications " + "[ " + getGuidelineTerm(addEval.compelling_indications) + " ];";
	    						}

	    						evalComment = mkStringMatchedDataList(addEval.relative_indications);
	    						if (!evalComment.equals("")) {
	    							comments = comments + " " + "Relative Indications " + "[ " + getGuidelineTerm(addEval.relative_indications) + " ]";
	    						}

	    						evalComment = mkStringMatchedDataList(addEval.contraindications);
	    						if (!evalComment.equals("")) {
	    							comments = comments + " " + "Contraindications " + "[ " + getGuidelineTerm(addEval.contraindications) + " ];";
	    						}

	    						evalComment = mkStringMatchedDataList(addEval.relative_contraindications);
	    						if (!evalComment.equals("")) {
	    							comments = comments + " " + "Relative Contraindications " + "[ " + getGuidelineTerm(addEval.relative_contraindications) + " ];";
	    						}

	    						// Side effects are reported only for the started drug of a
	    						// substitution.
	    						evalComment = mkStringMatchedDataList(addEval.side_effects);
	    						if (!evalComment.equals("")) {
	    							comments = comments + " " + "Side Effects " + "[ " + getGuidelineTerm(addEval.side_effects) + " ];";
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
	 * Builds " term(d1, d2) " for each matched entry, e.g. term X with data a and b gives " X(a,
	 * b) ". Callers only test it against "", which holds exactly when the array is null or empty;
	 * an entry with no data still gives " X() ".
	 */
	private static String mkStringMatchedDataList(Matched_Data[] matchedDataList) {
		String result = "";
		if (matchedDataList != null) {
			for (int i = 0; i < matchedDataList.length; i++) {
				result += " " + matchedDataList[i].guideline_term + "(";
				for (int j = 0; j < matchedDataList[i].data.length; j++) {
					if (j>0) {
						result += ", ";
					}
					result += matchedDataList[i].data[j];
				}
				result += ") ";
			}
		}
		return result;	
	}
	
	/**
	 * Joins the guideline terms with ", ", e.g. terms T1 and T2 give "T1, T2"; a null array gives
	 * "".
	 */
	private String getGuidelineTerm(Matched_Data[] matchedDataList) {
		String result = "";
		if (matchedDataList != null) {
			for (int i = 0; i < matchedDataList.length; i++) {
				if (i>0) {
					result += ", ";
				}
				result += matchedDataList[i].guideline_term;
			}
		}
		return result;	
	}
	
	/**
	 * Reads one patient id per line, taken verbatim with no trimming, so blank lines become empty
	 * ids. The process exits with -1 when the file cannot be opened or read, and with 1 when it
	 * holds no lines.
	 */
	private static Vector getPatientsListFromFile(String patientFile) {

		Vector patientsList = new Vector();

		BufferedReader reader = null;
		// Open the patient file 
		try {
			Log.println(0, "Opening patient file: "+ patientFile);
			reader = new BufferedReader(new FileReader(patientFile));
		} catch (FileNotFoundException e) {
			Log.println(0, "Error opening patient file ");
			Log.printException(e);
			System.exit(-1);
		}

		// Each line of the patient file holds one patient id
		String line = "";
		try {
			line = reader.readLine();
		} catch (IOException ioe) {
			Log.println(0, "Error reading patient file ");
			Log.printException(ioe);
			System.exit(-1);
		}

		// An empty file ends the run before any session work on patients, with a different exit
		// code from read errors.
		if( line == null ) {
			Log.println(0, "No patient ids found in file:" + patientFile );
			System.exit(1);
		}

		while (line != null) {

			String patientId = line; 
			patientsList.add(patientId);

			try {
				line = reader.readLine();
			} catch (IOException ioe) {
				Log.println(0, "Error reading patient file ");
				Log.printException(ioe);
				System.exit(-1);
			}
		} //while

		return patientsList;

	} // end get patients list from file

	/**
	 * Selects the SSN column of every row of the named table. On an exception it logs and returns
	 * whatever ids were read so far, possibly none, and main carries on with that list.
	 */
	private static Vector getPatientsListFromDB(String dbName) {

		Vector patientsList = new Vector();
		TemporalResult result = null;

		// query for patient ids only
		String command = "SELECT SSN from " + dbName;
		Log.println(2, "SQL command = " + command);
		try {
			Log.println(2, "processing command");
			result = HTNStatic.chronusII.processCommand(command);
			Log.println(2, "getting results");
			while(result.next()) {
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
	 * Looks up the patient's encounter and reports whether its date falls on the run's day, or the
	 * next day when the run started after noon. Only the first row is read, and it also sets
	 * provider, clinic and apptDateStr. Returns false when no row is found or the query fails.
	 */
	private static boolean isAppointmentDay(String patientId) {

		// Local result only; main stores the returned value in the static field of the same name.
		boolean isApptDay = false;
		TemporalResult result = null;

		// get appt date
		String quotedId = (patientId == null) ? null : patientId.replace("'", "''");
		String command = "TEMPORAL SELECT provider, clinic from Encounters WHERE SSN = '"+ quotedId+ "'";
		Log.println(2, "SQL Command = " + command);

		Date apptDate = null;
		provider = "";
		clinic = "";
		apptDateStr = "";
		try {
			result = HTNStatic.chronusII.processCommand(command);
			// Only the first row is read. provider, clinic and apptDateStr are static, are
			// cleared above and are set only when a row is found.
			if (result.next()) {
				provider = result.getString("provider");
				clinic = result.getString("clinic");
				// The appointment date is the first instant in the row's valid-time list.
				Instant inst = (Instant) result.getValidTime().get(0);
				apptDate = inst.getDate();
				Log.println(2, "appt date = " + apptDate.toString());
				
				result.close();			
			}
		} catch (Exception e) {
			Log.printException(e);
			ChronusIILibrary.printException(e);
		}

		// determine if appt day 
		if (apptDate != null) {
			Calendar apptCal = Calendar.getInstance();
			apptCal.setTime(apptDate);
			// apptDateStr is set only when a date was found, in the default locale's date format.
			apptDateStr = DateFormat.getDateInstance().format(apptCal.getTime());
			Log.println(2, "apptCal = " + apptDateStr);
			Log.println(2, "apptCal.YEAR = " + apptCal.get(Calendar.YEAR));
			Log.println(2, "apptCal.MONTH = " + apptCal.get(Calendar.MONTH));
			Log.println(2, "apptCal.DAY_OF_MONTH = " + apptCal.get(Calendar.DAY_OF_MONTH));

			Calendar todaysCal = Calendar.getInstance();
			todaysCal.setTime(todaysDate);
			Log.println(2, "todaysCal = " + DateFormat.getDateInstance().format(todaysCal.getTime()));
			Log.println(2, "todaysCal.YEAR = " + todaysCal.get(Calendar.YEAR));
			Log.println(2, "todaysCal.MONTH = " + todaysCal.get(Calendar.MONTH));
			Log.println(2, "todaysCal.DAY_OF_MONTH = " + todaysCal.get(Calendar.DAY_OF_MONTH));

			// in the afternoon, compare against tomorrow's date
			if (todaysCal.get(Calendar.AM_PM) == Calendar.AM) {
				Log.println(2, "todaysCal AM_PM = AM");
			}
			else {
				Log.println(2, "todaysCal AM_PM = PM");
				todaysCal.add(Calendar.DATE, 1);
				Log.println(2, "todaysCal = " + DateFormat.getDateInstance().format(todaysCal.getTime()));
				Log.println(2, "todaysCal.YEAR = " + todaysCal.get(Calendar.YEAR));
				Log.println(2, "todaysCal.MONTH = " + todaysCal.get(Calendar.MONTH));
				Log.println(2, "todaysCal.DAY_OF_MONTH = " + todaysCal.get(Calendar.DAY_OF_MONTH));
			}

			// Compares year, month and day fields only, so the time of the appointment does not
			// matter.
			if (apptCal.get(Calendar.YEAR) == todaysCal.get(Calendar.YEAR) &&
					apptCal.get(Calendar.MONTH) == todaysCal.get(Calendar.MONTH) &&
					apptCal.get(Calendar.DAY_OF_MONTH) == todaysCal.get(Calendar.DAY_OF_MONTH)) {
				isApptDay = true;
			}
		}

		Log.println(2, "isApptDay = " + isApptDay);
		Log.println(2, "\n");

		return isApptDay;

	}

	/**
	 * Inserts the run's LogStats row with the current time and download count, and keeps the time
	 * in logtime so logStats can update the same row. It must run before the first logStats call.
	 */
	private static void logDownloadedPatients() {
		// stats
		Log.println(0, "# of Downloaded_Patients = " + numDownloadedPatients);

		Now.setNow();
		logtime = Now.getNowString();
		
		TemporalResult result = null;
		String command = "INSERT INTO LogStats (logtime, numDownloadedPatients) " +  
			"VALUES ( '" + logtime + "', " + 
			numDownloadedPatients + " )";
		Log.trace(2, "SQL Command: " + command);

		// process command
		try {			
			result = HTNStatic.chronusII.processCommand(command);
			result.close();
		} catch(Exception e) {
			Log.printException(e);
			Log.traceError(0,"Error - SQL Command: " + command);
			ChronusIILibrary.printException(e);
		}
	}

	/**
	 * Updates the run's LogStats row, found by logtime and download count, with the current
	 * counters. main calls it after each patient and after a failed setCase, so the row shows
	 * progress so far. Patients skipped because of a report file or computation failure trigger no
	 * update until the next patient.
	 */
	private static void logStats() {

		// stats
		TemporalResult result = null;
		String command = "UPDATE LogStats SET " +
		"numPrecomputedPatients = '" + numPrecomputedPatients + "', " +
		"numDownloadedTodayPatients = '" + numDownloadedTodayPatients + "', " +
		"numPrecomputedTodayPatients = '" + numPrecomputedTodayPatients + "', " +
		"numEligibleTodayPatients = '" + numEligibleTodayPatients + "', " +
		"numNotEligibleTodayPatients = '" + numNotEligibleTodayPatients + "' " +
		"WHERE logtime = '" + logtime + "'" +
		" AND " + "numDownloadedPatients = '" + numDownloadedPatients + "'";
		
		Log.trace(2, "SQL Command: " + command);

		// process command
		try {			
			result = HTNStatic.chronusII.processCommand(command);
			result.close();
		} catch(Exception e) {
			Log.printException(e);
			Log.traceError(0,"Error - SQL Command: " + command);
			ChronusIILibrary.printException(e);
		}
	}
	
	/**
	 * Arguments are the home directory, the init file name, "file" or a table source, the table
	 * name or patient file, and the logging mode (all, none or selective). The init file and
	 * patient file paths are resolved under the home directory.
	 */
	public static void main(String[] args) {

		HTNAdvBatch htnAdvBatch = new HTNAdvBatch();
		htnAdvBatch.invokedStandalone = true;

		String caseData = null;
		Guideline_Service_Record[] dssOutput = null;
		PrintWriter itsWriter = null;

		// required args
		if (args.length != 5) {
			System.out.println("HTNAdvBatch: eon home, init file, db|file, db table name | patient list file, logToDB[all|none|selective]");
			return;
		}

		// logging
		String initfile = args[0] + File.separator + args[1];
		System.out.println(" HTNAdvBatch: initFile " + initfile);

		PropertyConfigurator.configure(initfile);

		// get properties settings
		Properties settings = new Properties();
		try {
			FileInputStream sf = new java.io.FileInputStream(initfile);
			settings.load(sf);
		}
		catch (Exception ex) {
			Log.printException(ex);
			System.exit(-1);
		}

		// output to file
		String logToFile = settings.getProperty("LOG_TO_FILE", "no");
		String logFile = "";
		String hostname = "";
		// get host address for adding to the log name
		try {
			hostname = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException uhe) {
			System.out.println("Error: during getting local host address");
			uhe.printStackTrace();
		}

		// get today's date for adding to the log name
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-M-d");
		// Fixed for the whole run; isAppointmentDay relies on it.
		todaysDate = new Date();
		String todaysDateStr = formatter.format(todaysDate);

		if (logToFile.compareToIgnoreCase("no") != 0) {
			logFile = logToFile + File.separator + hostname + "-" + todaysDateStr + "-Batch.log";
			try {
				PrintStream ps = new PrintStream(new FileOutputStream(logFile,true));
				Log.setLogFile(ps);
			} catch (IOException e){
				System.out.println("Unable to open " + logFile);
				e.printStackTrace();
			}
		}
		// debug level
		int logLevel = Integer.parseInt(settings.getProperty("UI_DEBUG_LEVEL", "0"));
		Log.setLevel(logLevel);
		Log.println(0, "Starting HTNAdvisoryBatch..." + "Date" + " = " + todaysDateStr);

		// Get timestamp for the advisory log
		Now.setNow();
		String timeNow = Now.getNowString();

		// read URL for server KB
		kbURL = settings.getProperty("SERVERKB", "");

		// read database URLs
		database = settings.getProperty("DATABASE", "");

		// read default output directory
		outputdir = settings.getProperty("PCAOUTPUTDIR", "");

		// database credentials
		String user = Security.getDBUserName();
		String password = Security.getDBPassword();

		// name of default guideline
		HTNStatic.guidelineID = settings.getProperty("GUIDELINEID");
		
		// Initialize the ChronusII database .
		Log.println(0,"Initializing DB..." + database);
		// A database session is created only if none exists yet; failing to open it ends the
		// process.
		if( HTNStatic.chronusII == null ) {
			try{
				HTNStatic.chronusII = new ChronusSession(initfile);
				HTNStatic.chronusII.openDatabase(database, user, password);
			} catch(Exception e) {
				Log.printException(e);
				System.exit(-1);
			}
		}

		// Start the session on the pcaserver
		try {
			Log.println(0, "Opening PCA session");
			pca = new PCASession_Imp(database, user, password, initfile);
			KBHandler kbHandler = new KBHandler(kbURL);
			pca.initPCASesion(kbHandler);	 
			HTNStatic.kb = kbHandler.getKB();
		} catch (Throwable e) {
			Log.println(0, "Error opening PCA session");
			Log.printException(e);
			System.exit(-1);
		}

		try {
			Log.println(0, "Setting guideline");
			// The guideline is set once and used for every patient.
			pca.setGuideline(HTNStatic.guidelineID);
		} catch (Throwable e) {
			Log.println(0, "Error setting guideline");
			Log.printException(e);
			System.exit(-1);
		}

		
		// get patient list depending on the option given
		Log.println(0, "Fetching patients list...");
		Vector patientsList = null;

		String db_fileStr = args[2];
		// "file" in any case reads ids from the file; any other value treats args[3] as a table
		// name.
		if (db_fileStr.compareToIgnoreCase("file") == 0) {
			String patientFile = args[0] + File.separator + args[3];
			patientsList = getPatientsListFromFile(patientFile);
		}
		else {
			patientsList = getPatientsListFromDB(args[3]);	
		}

		// get patients at the start of the batch run for stats 
		numDownloadedPatients = patientsList.size();
		logDownloadedPatients();
		Log.println(0, "Computing Advisories for " + numDownloadedPatients + " patients");

		for (int i = 0; i < numDownloadedPatients; i++) {

			// check database connection
			try {
				Log.println(1, "checking chronus server connection");
				// The connection is checked before every patient; a failure ends the whole run.
				HTNStatic.chronusII.checkDatabaseConnection();
			} catch(Exception e) {
				Log.printException(e);
				ChronusIILibrary.printException(e);
				Log.println(0, "Appication exiting...");
				System.exit(-1);
			}

			String patientId = (String) patientsList.elementAt(i);
			Log.println(0, "Patient [" + (i+1) + "/" + numDownloadedPatients + "]" + " SSN = " + patientId);

			System.out.println(" &&& Start patient: " + patientId);
			

			// determine if the patient has an appointment today
			isApptDay = isAppointmentDay(patientId);
			if (isApptDay) {
				numDownloadedTodayPatients++;
			}

			// Set  a case for the given ssn
			try {
				Log.println(1, "Setting case: SSN" + patientId);
				// On failure the stats row is updated and the patient is skipped with no report
				// file.
				pca.setCase(patientId, todaysDateStr);
			} catch (Throwable e) {
				Log.println(0, "Error setting case");
				Log.printException(e);
				logStats();
				continue;
			}

			// get case data
			caseData = pca.printData();

			// Open output file
			String fileName = outputdir + patientId + "Strict.html";
			File outputFile = new File(fileName);
			try{
				itsWriter = new PrintWriter(new FileWriter(outputFile), true);
			} catch (Throwable e) {
				Log.println(0, "Error writing to " + outputFile);
				Log.printException(e);
				continue;
			}

			// print output header
			ClientUtil.printHeader(itsWriter, pca.patient_id());

			Log.println(1, "Computing Strict Advisories");
			// Strict compliance and a reset of earlier advisories come before the computation, so
			// the report shows only this patient's strict advisories.
			pca.compliance(Compliance_Level.strict);
			pca.resetAdvisories();

			try {
				System.out.println(" &&&&&& before computeAndStoreAdvisories ");
				// On an exception the file is closed holding only the header, and the patient is
				// skipped with no counter change.
				dssOutput = pca.computeAndStoreAdvisories(outputdir);
				System.out.println(" &&&&&& after computeAndStoreAdvisories ");
			} catch (Exception e) {
				System.out.println(" $$$&&& In catch clause reached ");
				System.out.println(" &&&&&& In catch clause, before continue ");
				itsWriter.close();
				continue;
			}
			// Fetched only after a successful computation, so the fill methods query the
			// interpreter that produced dssOutput.
			currentGuidelineManager = (GuidelineInterpreter) pca.getCurrentGuidelineManager();

			// increment precomputed patients since we had no exceptions
			numPrecomputedPatients++;

			// show results on the report file
			if(dssOutput != null ) {
				// Every returned record is shown, each in strict mode.
				for(int j =0; j <dssOutput.length;j++) {
					ClientUtil.showResult(dssOutput[j], itsWriter, Compliance_Level.strict);
				}
			}
			itsWriter.println("<hr>");
			itsWriter.print(caseData);
			itsWriter.println("<hr>");
			ClientUtil.printFooter(itsWriter); 

			itsWriter.close();
			// "all" logs every patient and "selective" logs only appointment-day patients; any
			// other value, such as "none", logs nobody.
			String shouldLogToDB = args[4];   // all, none, selective (if appt)
			// increment patients precomputed today
			if (isApptDay) {
				numPrecomputedTodayPatients++;
			}
			// do logging if requested
			if (shouldLogToDB.compareToIgnoreCase("all") == 0 ||
					(shouldLogToDB.compareToIgnoreCase("selective") == 0 && isApptDay)) {
				// logging				
				Log.println(1, "Logging advisories");
				// A fresh LogInfo per patient, so the lists filled below start empty.
				HTNStatic.logInfo = new LogInfo("precompute");
				
				htnAdvBatch.fillData();
				// false selects the strict advisory slots, matching the strict computation above.
				htnAdvBatch.fillAdvisories(dssOutput, false);
				// Time and id are set after the fills and before the write to the database.
				HTNStatic.logInfo.logtime = timeNow;
				HTNStatic.logInfo.ssn = patientId;
				HTNStatic.logInfo.logToDatabase();
			}
			// Runs for every patient that reached this point, whether logged or not.
			logStats();
		}  // end patients

		// Closes the PCA session
		pca.finishSession();
		Log.println(0, "All Advisories Computed");

		// stats - these get logged as patients are downloaded and precomputed
		Log.println(0, "# of Downloaded_Patients = " + numDownloadedPatients);
		Log.println(0, "# of Precomputed_Patients = " + numPrecomputedPatients);
		Log.println(0, "# of Downloaded_Today_Patients = " + numDownloadedTodayPatients);
		Log.println(0, "# of Precomputed_Today_Patients = " + numPrecomputedTodayPatients);
		Log.println(0, "# of Eligible_Today_Patients = " + numEligibleTodayPatients);
		Log.println(0, "# of Not_Eligible_Today_Patients = " + numNotEligibleTodayPatients);

		Log.println(0, "Logged Statistics");

	} // main

	/**
	 * Set to true by main before any other step.
	 */
	private boolean invokedStandalone = false;


}  // end class
