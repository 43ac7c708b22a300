/*
 * Copies patient records from a source ChronusII database into a target one, then builds lookup,
 * classification and advisory tables from the copied data. main reads the connection settings from
 * a properties file, opens both databases and calls convert. convert runs its steps in a fixed
 * order: mapping tables from a Protege knowledge base, the per-table conversions, the
 * classification and advisory queries, the index rebuild, and finally the prescription history
 * load and its overlap adjustment. Most conversions clear their target tables, read the source
 * with one SQL query, skip or default missing fields, and issue one concatenated statement per
 * row, with quotes doubled by escapeQuotes.
 */
package edu.stanford.smi.Athena;

import edu.stanford.smi.eon.ChronusII.ChronusException;
import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.Debug;
import edu.stanford.smi.eon.ChronusII.Granularity;
import edu.stanford.smi.eon.ChronusII.Result;
import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.Slot;

import java.io.FileInputStream;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds the two open database handles for one run. Most steps read sourceDatabase and write
 * targetDatabase. convertADRs also looks up HTN_DRUG_TRANSLATION in the target. The
 * classification, advisory, index and history-adjustment steps work on the target alone.
 */
public class ConvertorII {

	/**
	 * Caps each patient-ordered conversion at this many distinct IDs. Those steps read rows sorted
	 * by SSN and count an ID whenever it differs from the previous row's ID, so a step stops at
	 * the first row of patient 100,001. Each step keeps its own count, so the cap applies per
	 * table rather than to one shared patient list. ADRs and providers are not capped.
	 */
	static final int numberOfPatients = 100000;

	/**
	 * Each numbered group below is one advisory rule for testCase. A patient must have every entry
	 * of conditionsN and none of contraIndicationsN, and the rule then tests for any class in
	 * recommendedDrugTypesN. The codes are compared with ConditionClass.type and DrugClass.type,
	 * and groups 6 to 8 use recommendedDrugTypes5.
	 */
	static private String conditions1[] = { 	"HTN", "CAD"
	};
	static private String contraIndications1[] = { 	"CHF", "DM", "COPD", "DEPRESS"
	};
	static private String recommendedDrugTypes1[] = { "CV100"
	};
	static private String conditions2[] = { "HTN", "CHF"
	};
	static private String contraIndications2[] = { "DM"
	};
	static private String recommendedDrugTypes2[] = { 	"CV800", "CV805"
	};
	static private String conditions3[] = { "HTN", "DM"
	};
	static private String contraIndications3[] = { "CHF"
	};
	static private String recommendedDrugTypes3[] = { "CV800", "CV805"
	};
	static private String conditions4[] = { "HTN", "DM", "CHF"
	};
	/**
	 * Left empty, so testCase adds no NOT EXISTS clause for rule 4.
	 */
	static private String contraIndications4[] = { 
	};
	static private String recommendedDrugTypes4[] = { "CV800", "CV805"
	};
	static private String conditions5[] = { "HTN"
	};
	static private String contraIndications5[] = { 	"CHF", "DM", "CAD"
	};
	static private String recommendedDrugTypes5[] = { 	"CV100", "CV701", "CV704","CV800"
	};
	static private String conditions6[] = { "HTN", "CAD", "DEPRESS"
	};
	static private String contraIndications6[] = { "CHF", "DM", "COPD"
	};
	static private String conditions7[] = { "HTN", "CAD", "COPD"
	};
	static private String contraIndications7[] = { "CHF", "DM", "DEPRESS"
	};
	static private String conditions8[] = { "HTN", "CAD", "COPD", "DEPRESS"
	};
	static private String contraIndications8[] = { "CHF", "DM"
	};

	/**
	 * Opened by main before construction; read by every conversion step.
	 */
	private ChronusIILibrary sourceDatabase;
	/**
	 * Receives every insert, delete, index command and derived-table query.
	 */
	private ChronusIILibrary targetDatabase;
	/**
	 * Static, so all instances share it. loadProject sets it and generateMappingTables reads it;
	 * constructing a second ConvertorII replaces the knowledge base the first one uses.
	 */
	private static KnowledgeBase kb;

	/**
	 * Expects both handles already open. The knowledge base is loaded right away, and a load that
	 * yields no knowledge base ends the JVM inside loadProject instead of throwing.
	 */
	public ConvertorII(ChronusIILibrary sourceDatabase,
			ChronusIILibrary targetDatabase,
			String protegeFileName) {
		this.sourceDatabase = sourceDatabase;
		this.targetDatabase = targetDatabase;
		loadProject(protegeFileName);
	}

	/**
	 * The order matters. generateClassificationTables reads the converted Prescriptions and
	 * Conditions, generateAdvisories reads the classification tables, and
	 * processPrescriptionsHistory adjusts the rows that convertPrescriptionHistory has just
	 * written. createIndexes runs before the two history steps, so history rows are written after
	 * the indexes exist. An exception in any step stops the later steps.
	 */
	public void convert() throws ChronusException, 
	SQLException,
	Exception {

		generateMappingTables();

		convertADRs();
		convertDemographics();
		convertProviders();
		convertStudies();
		convertConditions();
		convertPrescriptions();
		convertVitals();
		convertEncounters();
		generateClassificationTables();
		generateAdvisories();
		createIndexes();
		convertPrescriptionHistory();
		processPrescriptionsHistory();
	}

	/**
	 * Exactly one argument, the properties file, is accepted; any other count prints the usage
	 * text and exits with status 1. Each missing required key is logged at level 0 and exits with
	 * status -1.
	 */
	public static void main(String[] args) {
		String initializationFile = "";
		String targetDatabaseName = "";
		String protegeFileName = "";

		// default debug level is low.
		int debugLevel = 0;

		if (args.length == 1) {
			initializationFile = args[0];
		} else {
			Usage();
		}

		// Any exception while opening or parsing the file, including a missing file, ends the
		// program with status -1.
		Properties properties = new Properties();
		try {
			FileInputStream is =
				new FileInputStream(initializationFile);
			properties.load(is);
		} catch (Exception e) {
			System.err.
			println("Exception loading: " +
					initializationFile);
			System.exit(-1);
		}

		// The two database names, the two user IDs and the Protege file name are required; an
		// empty value counts as missing. CONVERTOR_DEBUG_LEVEL is optional.
		String sourceDatabaseName =
			properties.getProperty("CONVERTOR_SOURCE_DATABASE", "");

		if (sourceDatabaseName.equals("")) {
			Debug.println(0, 
			"CONVERTOR_SOURCE_DATABASE not set in " + 
			"initialization file");
			System.exit(-1);
		}

		targetDatabaseName =
			properties.getProperty("CONVERTOR_TARGET_DATABASE", "");

		if (targetDatabaseName.equals("")) {
			Debug.println(0, 
			"CONVERTOR_TARGET_DATABASE not set in " + 
			"initialization file");
			System.exit(-1);
		}

		String sourceID =
			properties.getProperty("CONVERTOR_SOURCE_USER", "");

		if (sourceID.equals("")) {
			Debug.println(0, 
			"CONVERTOR_SOURCE_USER not set in " + 
			"initialization file");
			System.exit(-1);
		}

		String sourcePassword = "SOURCE_PASSWORD_PLACEHOLDER";

		String targetID =
			properties.getProperty("CONVERTOR_TARGET_USER", "");

		if (targetID.equals("")) {
			Debug.println(0, 
			"CONVERTOR_TARGET_USER not set in " + 
			"initialization file");
			System.exit(-1);
		}

		String targetPassword = "TARGET_PASSWORD_PLACEHOLDER";

		// Defaults to 0. A non-numeric value makes parseInt throw NumberFormatException, and this
		// method does not catch it.
		debugLevel = Integer.parseInt(properties.getProperty("CONVERTOR_DEBUG_LEVEL", "0"));

		protegeFileName = properties.getProperty("CONVERTOR_PROTEGE_FILENAME", "");

		if (protegeFileName.equals("")) {
			Debug.println(0, 
			"CONVERTOR_PROTEGE_FILENAME not set in " +
			"initialization file");
			System.exit(-1);
		}

		// Set before any database work, so opening the databases and every conversion step log at
		// the configured level.
		Debug.setDebugLevel(debugLevel);

		try {
			ChronusIILibrary sourceDatabase = new ChronusIILibrary();
			ChronusIILibrary targetDatabase = new ChronusIILibrary();
			sourceDatabase.resetPrintTime();
			sourceDatabase.openDatabase(sourceDatabaseName, sourceID, 
                                          		sourcePassword);
			targetDatabase.openDatabase(targetDatabaseName, targetID,
                                          		targetPassword);
			// Construction loads the Protege project, so a bad CONVERTOR_PROTEGE_FILENAME stops
			// the run after both databases are already open.
			ConvertorII convertor = new ConvertorII(sourceDatabase,
                                                   	targetDatabase, 
							protegeFileName);
			Debug.println(0, "Converting " + 
			sourceDatabaseName + " into " + targetDatabaseName
			+ ".");
			convertor.convert();
			sourceDatabase.closeDatabase();
			targetDatabase.closeDatabase();
		} catch (Exception e) {
			ChronusIILibrary.printException(e);
		}
	}

	/**
	 * Copies ALLERGY rows into Adverse_Events with no patient cap, writing one event per reaction.
	 * The drug is resolved through HTN_DRUG_TRANSLATION in the target, matched on a column chosen
	 * by the source file number. Rows are skipped when ssn or fileno is missing, when recno is
	 * missing or not numeric, or when the file number is 50 or unrecognised.
	 */
	private void convertADRs()
	throws ChronusException, SQLException {
		Debug.println(0, "Converting ADRs.");

		// Clears both the table and its _V companion, so a rerun starts these tables from empty
		// instead of appending.
		targetDatabase.processCommand("DELETE FROM Adverse_Events");
		targetDatabase.processCommand("DELETE FROM Adverse_Events_V");

		String extractCommand =
			"SELECT ssn, drug, fileno, recno, vaclass, "
			+ " adate, reaction1, reaction2, hist_obs, type, mechanism "
			+ " FROM ALLERGY";
		TemporalResult result = sourceDatabase.processCommand(extractCommand);
		while (result.next()) {
			String id = result.getString("ssn");
			if (id == null) {
				Debug.println(1, "Empty SSN in ALLERGY. Skipping.");
				continue;
			}
			if (id != null) {
				id = id.trim();
			}
			String substance = result.getString("drug");
			if (substance == null) {
				substance = "";
			}
			substance = substance.trim();

			String fileno = result.getString("fileno");
			if (fileno == null) {
				Debug.println(1, "Empty file# in ALLERGY. ssn = " + id + ". Skipping.");
				continue;
			}
			fileno = fileno.trim();

			String recno = result.getString("recno");
			if (recno == null) {
				Debug.println(1, "Empty rec# in ALLERGY. ssn = " + id + ". Skipping.");
				continue;
			}
			recno = recno.trim();
			// recno goes unquoted into the lookup query below, so only digits and dots pass. For
			// example "123" passes, while "12a" and "" are skipped.
			if (! isNumber(recno)) {
				Debug.println(1, "Invalid rec# in ALLERGY. ssn = " + id + ". Skipping.");
				continue;
			}

			String vaclass = result.getString("vaclass");
			if (vaclass == null) {
				vaclass = "";
			}

			// A missing date becomes "-", which is then used as the VALID INSTANT literal.
			String adate = result.getString("adate");
			if (adate == null) {
				adate = "-";
			}

			String reaction1 = result.getString("reaction1");
			if (reaction1 == null) {
				reaction1 = "";
			} else {
				reaction1 = reaction1.trim();
			}

			String reaction2 = result.getString("reaction2");
			if (reaction2 != null) {
				reaction2 = reaction2.trim();
			}

			// The optional columns are turned into finished SQL values here: either a quoted,
			// escaped literal or the bare word NULL. The insert below therefore concatenates them
			// without adding quotes of its own.
			String historical_observed = result.getString("hist_obs");
			if (historical_observed == null) {
				historical_observed = "NULL";
			} else {
				historical_observed = '\'' + escapeQuotes(historical_observed.trim()) + '\'';
			}

			String type = result.getString("type");
			if (type == null) {
				type = "NULL";
			} else  {
				// Codes are spelled out ignoring case: "0" becomes OTHER, "D" becomes DRUG and "F"
				// becomes FOOD. Any other code is kept as read, without trimming, and then quoted.
				if (type.equalsIgnoreCase("0")) {
					type = "OTHER";
				} else if (type.equalsIgnoreCase("D")) {
					type = "DRUG";
				} else if (type.equalsIgnoreCase("F")) {
					type = "FOOD";
				}
				type = '\'' + escapeQuotes(type) + '\'';
			}

			String mechanism = result.getString("mechanism");
			if (mechanism == null) {
				mechanism = "NULL";
			} else {
				mechanism = '\'' + escapeQuotes(mechanism.trim()) + '\'';
			}

			// The file number selects the translation column that recno is matched against. For
			// example, fileno "50.6" with recno "42" queries WHERE N50_6_ID = 42.
			String id_column = "";

			if (fileno.equals("50.416")) {
				id_column = "N50_416_ID";
			} else if (fileno.equals("50.6")) {
				id_column = "N50_6_ID";
			} else if (fileno.equals("50.605")) {
				id_column = "N50_605_ID";
			} else if (fileno.equals("50")) {
				Debug.println(1,
                                      	"File 50 drug encountered. " +
                                        "ssn = " + id + " recno # " + recno +
                                        ". Skipping.");
				continue;
			} else {
				Debug.println(1,
                                      	"Unknown file# (" + fileno + ") in " +
                                        "ALLERGY. ssn = " + id + ". Skipping.");
				continue;
			}

			extractCommand = 
			"SELECT N50_ID, VACLASS FROM HTN_DRUG_TRANSLATION WHERE " +
			id_column + " = " + 
			recno;
			// Only the first matching row is used. The translated VACLASS replaces the source
			// class only when the source had a non-empty class, so a row with no source class
			// keeps an empty class.
			TemporalResult nameResult =
			targetDatabase.processCommand(extractCommand);
			String drugid = null;
			if (nameResult.next()) {
				drugid = nameResult.getString("N50_ID");
				if (! vaclass.equals("")) {
					vaclass = nameResult.getString("VACLASS");
				}
			}
			nameResult.close();

			// With no match the drug id is written as bare NULL. vaclass can become null when the
			// translation row's VACLASS is null, so it is reset to empty below.
			if (drugid == null) {
				drugid = "NULL";
			}

			if (vaclass == null) {
				vaclass = "";
			}

			// Values in order: ssn, substance, drug id, VA class, reaction, historical/observed
			// flag, type, mechanism. The event is valid at the allergy date.
			String insertCommand = 
			"TEMPORAL INSERT INTO Adverse_Events " +
			"VALID INSTANT('" + escapeQuotes(adate) + "') " +
			"VALUES('" + escapeQuotes(id) + "', " + "'" + escapeQuotes(substance) + "', " +
			drugid + ", '" + escapeQuotes(vaclass) + "', '" +
			escapeQuotes(reaction1) + "', " +
			historical_observed + ", " +
			type + ", " +
			mechanism + ")";
			targetDatabase.processCommand(insertCommand);

			// A second reaction produces a second event that repeats every other value. One
			// allergy record can therefore yield two events at the same instant.
			if (reaction2 != null) {
				insertCommand = 
				"TEMPORAL INSERT INTO Adverse_Events " +
				"VALID INSTANT('" + escapeQuotes(adate) + "') " +
				"VALUES('" + escapeQuotes(id) + "', " + "'" + escapeQuotes(substance) + "', " +
				drugid + ", '" + escapeQuotes(vaclass) + "', '" +
				escapeQuotes(reaction2) + "', " +
				historical_observed + ", " +
				type + ", " +
				mechanism + ")";
				targetDatabase.processCommand(insertCommand);
			}
		}

		Debug.println(0, "Done converting ADRs.");
	}

	/**
	 * Fills Advisories from the source HTNDrugCoMorbid table, storing one comment index per
	 * patient. The index is chosen by the first non-null drug column; a patient with all five
	 * columns null gets no row, and the miss is logged.
	 */
	private void convertAdvisories()
	throws ChronusException, SQLException {
		Debug.println(0, "Converting advisories.");

		targetDatabase.processCommand("DELETE FROM Advisories");

		String extractCommand =
			"SELECT patient, dm_drug, chf_drug, htn_drug, htn_cad_drug, " +
	    	" dm_chf_drug FROM HTNDrugCoMorbid";
		TemporalResult result =
			sourceDatabase.processCommand(extractCommand);
		if (result != null) {
			while (result.next()) {
				String id = result.getString("patient");
				if (id != null) {
					id = escapeQuotes(id.trim());
				}

				// The first non-null drug column (2..6) selects the comment pair.
				int selectedField = 2;
				int commentIndex = -1;
				// Columns 2 to 6 are dm_drug, chf_drug, htn_drug, htn_cad_drug and dm_chf_drug, in
				// select order. Each column owns two indexes: value "0" gives the even one and any
				// other value the odd one. Example: dm_drug and chf_drug are null and htn_drug is
				// "1", so the index is (4 - 2) * 2 + 1 = 5.
				while (selectedField <= 6) {
					String s = result.getString(selectedField);
					if (s == null) {
						selectedField++;
						continue;
					} 
					if (s.equals("0")) {
						commentIndex = (selectedField - 2) * 2;
					} else {
						commentIndex = (selectedField - 2) * 2 + 1;
					}
					break;
				}
				if (commentIndex != -1) {
					String insertCommand = 
					"INSERT INTO Advisories VALUES('" + 
					id + "', " + 
					commentIndex + ")";
					Debug.println(2, 
					"insertCommand: " + 
					insertCommand);
					targetDatabase.processCommand(insertCommand);
				} else {
					Debug.println(1, 
					"No comment for patient " +
					id);
				}
			}
		}

		if (result != null) {
			result.close();
		}
		Debug.println(0, "Done converting advisories.");
	}

	/**
	 * Copies diagnosis rows into Conditions as periods that start at firstdate and stay open
	 * ('+'). Rows are read ordered by ssn, so the patient cap and the per-patient baseline row can
	 * be detected by comparing each ssn with the previous one.
	 */
	private void convertConditions()
	throws ChronusException, SQLException {
		String lastPatientID = "";
		int numberOfProcessedPatients = 0;

		Debug.println(0, "Converting conditions.");

		targetDatabase.processCommand("DELETE FROM Conditions");
		targetDatabase.processCommand("DELETE FROM Conditions_V");

		String extractCommand =
		"SELECT ssn, icd9, firstdate, lastdate FROM diagnosis " +
		"ORDER BY ssn";
		TemporalResult result =
		sourceDatabase.processCommand(extractCommand);
		if (result != null) {
			while (result.next()) {
				String id = result.getString("ssn");
				if (id == null) {
					Debug.println(1,
                                      	"Empty SSN in DIAGNOSIS. Skipping.");
					continue;
				}
				id = id.trim();
				// On the first row of each new patient, before the field checks, a baseline
				// condition with code 401.1 is inserted. Every counted patient therefore gets that
				// row even if all their diagnosis rows are skipped later. Reaching the cap ends
				// the whole step, not just the current patient.
				if (! id.equals(lastPatientID)) {
					if (numberOfProcessedPatients == numberOfPatients) {
						break;
					}
					numberOfProcessedPatients++;
					String insertCommand =
			    			"TEMPORAL INSERT INTO Conditions " +
			    			"VALID PERIOD('1900-01-01', '+')  VALUES ('" +
			    			escapeQuotes(id) + "', '401.1', '1900-01-01')";
			    		Debug.println(2, 
			    		"insertCommand: " + insertCommand);
			    		targetDatabase.processCommand(insertCommand);
					lastPatientID = id;
		    }

				String icd9 = result.getString("icd9");
				if (icd9 == null) {
					Debug.println(1,
                                      	"Empty ICD9 in DIAGNOSIS. ssn = " + id +
                                        ". Skipping.");
					continue;
				}

				// A missing firstdate falls back to the same start that the baseline row uses. A
				// missing lastdate becomes bare NULL. Both are prebuilt as SQL values.
				String first = result.getString("firstdate");
				if (first == null) {
					Debug.println(1,
                                      	"firstdate is NULL for patient: " + id);
					first = "'1900-01-01'";
				} else {
					first = "'" + escapeQuotes(first) + "'";
				}

				String last = result.getString("lastdate");
				if (last == null) {
					last = "NULL";
				} else {
					last = "'" + escapeQuotes(last) + "'";
				}

				// lastdate is stored only as a column value; the valid period itself always runs
				// from first to '+'.
				String insertCommand = 
				"TEMPORAL INSERT INTO Conditions " +
				"VALID PERIOD(" + first + ", '+') " +
				" VALUES ('" + escapeQuotes(id) + "', '" + escapeQuotes(icd9) + "', " +
				last + ")";
				Debug.println(2, 
				"insertCommand: " + insertCommand);

				targetDatabase.processCommand(insertCommand);
			}
		}

		if (result != null) {
			result.close();
		}
		Debug.println(0, "Done converting conditions.");
	}

	/**
	 * Copies DEMOGRAPHICS rows into the non-temporal Demographics table as ssn, name, dob, race
	 * and sex. Rows without sex or race are skipped, but the patient has already been counted
	 * toward the cap by then.
	 */
	private void convertDemographics()
	throws ChronusException, SQLException {

		String lastPatientID = "";
		int numberOfProcessedPatients = 0;

		Debug.println(0, "Converting demographics.");

		targetDatabase.processCommand("DELETE FROM Demographics");

		String extractCommand =
			"SELECT SSN, patient, dob, sex, race FROM DEMOGRAPHICS " +
	    	"ORDER BY SSN";

		TemporalResult result =
			sourceDatabase.processCommand(extractCommand);

		if (result != null) {
			while (result.next()) {
				String id = result.getString("SSN");
				if (id == null) {
					Debug.println(1,
                                      	"Empty SSN in DEMOGRAPHICS. Skipping.");
					continue;
				}
				id = id.trim();

				if (! id.equals(lastPatientID)) {
					if (numberOfProcessedPatients == numberOfPatients) {
						break;
					}
					numberOfProcessedPatients++;
					lastPatientID = id;
				}
				String name = result.getString("patient");
				if (name == null) {
					name = "";
				}
				name = name.trim();
				// Quotes in the name are replaced by underscores instead of being doubled, which
				// is why name goes into the insert without escapeQuotes. For example, O'Neil is
				// stored as O_Neil.
				name = name.replace('\'','_');

				String dob = result.getString("dob");
				String dobstring;
				if (dob == null) {
					dobstring = "NULL";
					Debug.println(1,
                                      	"Empty DOB field in DEMOGRAPHICS. ssn = "
                                        + id);
				} else {
					// A birth date whose text starts with "20" is moved back a century by
					// replacing those two characters with "19" and keeping the rest unchanged.
					// Only the prefix is examined.
					if (dob.startsWith("20")) {
						Debug.println(1,
                                      		"21st century date in " +
                                                "DEMOGRAPHICS. ssn = " + id);
						// XXX This can be improved to check if date is valid
						// first.
						dob = "19" + dob.substring(2);
					}
					dobstring = "'" + escapeQuotes(dob) + "'";
				}

				String sex = result.getString("sex");
				if (sex == null) {
					Debug.println(1,
                                      	"Empty gender field in DEMOGRAPHICS. " +
                                      	"ssn = " + id + ". Skipping.");
					continue;
				}

				String race = result.getString("race");
				if (race == null) {
					Debug.println(1,
                                      	"Empty race field in DEMOGRAPHICS. " +
                                      	"ssn = " + id + " .Skipping.");
					continue;
				}

				// dobstring is already either a quoted literal or bare NULL, so it is concatenated
				// as is.
				String insertCommand = 
				"INSERT INTO Demographics " +
				"VALUES" +
				" ('" + escapeQuotes(id) + "', '" +
				name + "', " + dobstring +
				", '" + escapeQuotes(race) + "', '" + escapeQuotes(sex) + "')";
					Debug.println(2, 
					"insertCommand: " + insertCommand);
									targetDatabase.processCommand(insertCommand);
			}
		}
		if (result != null) {
			result.close();
		}
		Debug.println(0,
                    	"Done converting demographics." + ' ' +
                    	numberOfProcessedPatients +
                    	" patient(s) in this run.");
	}

	/**
	 * Copies every Providers row with no patient cap. study_group "1" maps to Experimental. Any
	 * other non-null value, such as "0" or "2", maps to Control, and a null study_group skips the
	 * row.
	 */
	private void convertProviders()
	throws ChronusException, SQLException {

		Debug.println(0, "Converting providers.");

		targetDatabase.processCommand("DELETE FROM Providers");

		String extractCommand =
			"SELECT SSN, name, study_group FROM Providers";

		TemporalResult result =
			sourceDatabase.processCommand(extractCommand);
		if (result != null) {
			while (result.next()) {
				String id = result.getString("SSN");
				if (id == null) {
					Debug.println(1,"Empty SSN in PROVIDERS. Skipping.");
					continue;
				}
				id = id.trim();

				String name = result.getString("name");
				if (name == null) {
					name = "";
				}
				name = name.trim();
				name = name.replace('\'','_');

				String studygroup = result.getString("study_group");
				if (studygroup == null) {
					Debug.println(1,
                                      	"Empty studygroup in PROVIDERS. " +
                                        "SSN = " + id + ". Skipping");
					continue;
				}

				if (studygroup.equals("1")) {
					studygroup = "Experimental";
				} else {
					studygroup = "Control";
				}

				String insertCommand = 
				"INSERT INTO Providers VALUES ('" +
				escapeQuotes(id) + "', " +
				"'" + name + "', '" + studygroup + "')";
				Debug.println(2, 
				"insertCommand: " + insertCommand);
				targetDatabase.processCommand(insertCommand);
			}
		}

		if (result != null) {
			result.close();
		}
		Debug.println(0, "Done converting providers.");
	}

	/**
	 * Copies current prescriptions into Prescriptions, each valid at its issue date, keeping only
	 * the latest active or suspended issue per ssn and rxno.
	 */
	private void convertPrescriptions()
	throws ChronusException, SQLException{

		String lastPatientID = "";
		int numberOfProcessedPatients = 0;

		Debug.println(0, "Converting prescriptions.");

		targetDatabase.processCommand("DELETE FROM Prescriptions");
		targetDatabase.processCommand("DELETE FROM Prescriptions_V");

		// The NOT EXISTS keeps, for each ssn and rxno, only the active or suspended rows with no
		// later active or suspended issue. Rows tied on that latest issue_date all survive, and
		// distinct removes exact duplicates. The join with drugs supplies the drug name.
		String extractCommand =
			"SELECT distinct ssn, rxno, issue_date, provider, natdrugid, " +
			"name, qty, sig, division, dispense_date, " +
	    	" expdate, lastfill_date, days_supply, dosage, status, station, fill_type " +
	    	" FROM prescriptions p1, drugs WHERE id = natdrugid " +
	    	"       AND (status = 'ACTIVE' OR status = 'SUSPENDED') " +
    	   	"       AND NOT EXISTS (SELECT * FROM prescriptions p2" +
                        	"                        WHERE p1.ssn = p2.ssn and " +
                        	"p1.rxno = p2.rxno " +
                        	"                        AND (p2.status = 'ACTIVE' or " +
                        	"p2.status = 'SUSPENDED')" +
                        	"                        AND (p2.issue_date > " +
                        	"p1.issue_date))" +
	    	"  ORDER BY ssn";


		TemporalResult result =
			sourceDatabase.processCommand(extractCommand);
			if (result != null) {
				while (result.next()) {
					String status = result.getString("status");
					if (status == null) {
						status = "";
					} else {
						status = status.trim();
					}
					// Applies the status filter again in Java, ignoring case and surrounding
					// blanks.
					if (! status.equalsIgnoreCase("active") &&
							! status.equalsIgnoreCase("suspended")) {
						continue;
					}
					String id = result.getString("ssn");
					if (id == null) {
						Debug.println(1,
                                      	"Empty SSN in PRESCRIPTIONS. Skipping.");
						continue;
					}
					if (id != null) {
						id = id.trim();
					}
					if (! id.equals(lastPatientID)) {
						if (numberOfProcessedPatients == numberOfPatients) {
							break;
						}
						numberOfProcessedPatients++;
						lastPatientID = id;
					}

					String rxno = result.getString("rxno");
					if (rxno == null) {
						Debug.println(1,
                                      	"Empty rxno in PRESCRIPTIONS. Skipping.");
						continue;
					}

					String issuedate = result.getString("issue_date");
					if (issuedate == null) {
						Debug.println(1,
                                      	"Empty issuedate in " +
                                        "PRESCRIPTIONS. rxno = " + rxno + ". Skipping.");
						continue;
					}

					// A missing provider is logged but the row is kept with an empty provider.
					// Quotes are replaced by underscores rather than escaped.
					String provider = result.getString("provider");
					if (provider == null) {
						Debug.println(1,
                                      	"Empty provider in PRESCRIPTIONS. " +
                                        "rxno = " + rxno + ". Skipping.");
						provider = "";
					}
					provider = provider.replace('\'','_');
					provider = provider.trim();

					// A drug id of 0 drops the row, whatever produced the 0.
					int drugid = result.getInt("natdrugid");
					//  Should go through program files and look up
					//  correct drug id
					if (drugid == 0) {
						Debug.println(1,
                                      	"Invalid drugid for prescription. " +
                                        "rxno = " + rxno + ". Skipping.");
						continue;
					} 

					String name = result.getString("name");
					if (name == null) {
						Debug.println(1,
                                      	"Empty name in " + sourceDatabase +
                                        "DRUGS. drugid = " + drugid +
                                        ". Skipping.");
						continue;
					} 
					name = name.trim();

					// A zero quantity is only logged. The row is kept, and its daily dose works
					// out to 0.
					int qty = result.getInt("qty");
					if (qty == 0) {
						Debug.println(1,
                                      	"Empty quantity in PRESCRIPTIONS. " +
                                        "rxno = " + rxno + ". Skipping.");
						// XXX This is a questionable call.
						// In these cases we may need to set the quantity to one.
					}

					String sig = result.getString("sig");
					if (sig == null) {
						Debug.println(1,
                                      	"Empty sig in PRESCRIPTIONS. rxno = " +
                                        rxno +  ".Skipping.");
						sig = "";
					}
					sig = sig.replace('\'','_');
					sig = sig.trim();

					String division = result.getString("division");
					if (division == null) {
						division = "";
					}

					// A missing dispense date drops the row. A missing expiration date below
					// becomes bare NULL instead.
					String dispensedate = result.getString("dispense_date");
					if (dispensedate == null) {
						Debug.println(1,
                                      	"Empty dispense_date in " +
                                        "PRESCRIPTIONS. rxno = " + rxno);
						continue;
					}
					dispensedate = "'" + escapeQuotes(dispensedate) + "'";

					String expdate = result.getString("expdate");
					if (expdate == null) {
						expdate = "NULL";
					} else {
						expdate = "'" + escapeQuotes(expdate) + "'";
					}

					String lastfilldate = result.getString("lastfill_date");
					if (lastfilldate == null) {
						Debug.println(1,
                                      	"Empty lastfilldate in " +
                                        "PRESCRIPTION. rxno = " + rxno +
                                        ". Skipping.");
						continue;
					}

					// A zero days_supply drops the row, which also keeps the daily-dose division
					// from dividing by zero.
					int dayssupply = result.getInt("days_supply");
					if (dayssupply == 0) {
		                Debug.println(1,
	                                      	"Empty dayssupply in PRESCRIPTIONS. " +
	                                      	"rxno = " + rxno + ". Skipping.");
						continue;
					}

					float dosage = result.getFloat("dosage");
					if (dosage == 0) {
						Debug.println(1,
                                      	"Empty dosage in PRESCRIPTIONS. " +
                                      	"rxno = " + rxno + ", drug id = " + drugid);
						// XXX Questionable call
					}

					// Daily dose is quantity divided by days supplied, times the dose per unit.
					// For example, qty 60, days_supply 30 and dosage 2.5 give 60 / 30 * 2.5 = 5.0.
					// A zero dosage gives 0 directly. The result is written as a quoted string.
					float daily_dosage;
					if (dosage == 0) {
						daily_dosage = 0;
					} else {
						daily_dosage = ((float)qty) /
						((float)dayssupply) * dosage;
					}

					// A missing station becomes an empty quoted literal, not NULL.
					String station = result.getString("station");
					if (station == null) {
						station = "''";
					} else {
						station = station.trim();
						station = "'" + escapeQuotes(station) + "'";
					}

				    String fill_type = result.getString("fill_type");
				    if (fill_type == null) {
					    Debug.println(0,
					                  	"Empty fill_type in PRESCRIPTIONS. rxno = " +
					                  	rxno + ". Skipping.");
					    continue;
				    }
				    fill_type = "'" + escapeQuotes(fill_type) + "'";

					// Valid at the issue date. The two '' literals fill columns that are not taken
					// from the source, and lastfill_date follows them.
					String insertCommand = 
					"TEMPORAL INSERT INTO Prescriptions " +
					"VALID INSTANT('" + escapeQuotes(issuedate) + "') " +
					" VALUES ('" + escapeQuotes(id) + "', '" + escapeQuotes(rxno) + "', " +
					dispensedate + 
					", '" + provider + '\'' + ", " +
					drugid + ", '" + escapeQuotes(name) + "', " + qty +
					", '" + sig +
					"', '" + escapeQuotes(division) +
					"', " + expdate + 
					", " + "'', " +
					"'', " +
					"'" + escapeQuotes(lastfilldate) + "', " +
					dayssupply + ", '" +
					daily_dosage + "', " + station + ", " + fill_type + ")";
					Debug.println(2, 
					"insertCommand: " + insertCommand);

					targetDatabase.processCommand(insertCommand);
				}
			}

			if (result != null) {
				result.close();
			}
			Debug.println(0,
                                   "Done converting prescriptions.");
		}

		/**
		 * Copies every prescription issued after the cutoff date in the query into
		 * Prescriptions_History, whatever its status. Each row is valid from its last fill date
		 * for days_supply. processPrescriptionsHistory later moves overlapping periods in these
		 * rows.
		 */
		private void convertPrescriptionHistory()
		throws ChronusException, SQLException{

			String lastPatientID = "";
			int numberOfProcessedPatients = 0;

			Debug.println(0, 
			"Converting prescription history.");

			targetDatabase.processCommand("DELETE FROM Prescriptions_History");
			targetDatabase.processCommand("DELETE FROM Prescriptions_History_V");

			// Unlike convertPrescriptions, this query has no status filter and no latest-issue
			// filter, so every refill of an rxno after the cutoff is copied.
			String extractCommand =
			"SELECT ssn, rxno, issue_date, provider, natdrugid, " +
			"name, qty, sig, division, dispense_date, " +
	    	" expdate, lastfill_date, days_supply, dosage, status, station, fill_type " +
	    	" FROM prescriptions, drugs WHERE id = natdrugid AND " +
	    	"       issue_date > '1998-12-31'" +
	    	" ORDER BY ssn";


			TemporalResult result =
				sourceDatabase.processCommand(extractCommand);
				if (result != null) {
					while (result.next()) {
						String status = result.getString("status");
						if (status == null) {
							status = "";
						} else {
							status = status.trim();
						}
						if (! status.equalsIgnoreCase("active") &&
								status.equalsIgnoreCase("suspended")) {
						}
						String id = result.getString("ssn");
						if (id == null) {
							Debug.println(1,
                                      	"Empty SSN in PRESCRIPTIONS. Skipping.");
							continue;
						}
						if (id != null) {
							id = id.trim();
						}
						if (! id.equals(lastPatientID)) {
							if (numberOfProcessedPatients == numberOfPatients) {
								break;
							}
							numberOfProcessedPatients++;
							lastPatientID = id;
						}

						String rxno = result.getString("rxno");
						if (rxno == null) {
							Debug.println(1,
                                      	"Empty rxno in " + sourceDatabase +
                                        "PRESCRIPTIONS. Skipping.");
							continue;
						}

						String provider = result.getString("provider");
						if (provider == null) {
							Debug.println(1,
                                      	"Empty provider in " + sourceDatabase +
                                        ".PRESCRIPTIONS. rxno = " + rxno + ". Skipping.");
							provider = "";
						}
						provider = provider.replace('\'','_');
						provider = provider.trim();

						int drugid = result.getInt("natdrugid");
						//  Should go through program files and look up
						//  correct drug id
						if (drugid == 0) {
							Debug.println(1,
                                      	"Invalid drugid in " + sourceDatabase +
                                        ".PRESCRIPTIONS. rxno = " + rxno + ". Skipping.");
							continue;
						} 

						String name = result.getString("name");
						if (name == null) {
							Debug.println(1,
                                      	"Empty name in " + sourceDatabase +
                                        "DRUGS. drugid = " + drugid +
                                        ". Skipping.");
							continue;
						} 
						name = name.trim();

						int qty = result.getInt("qty");
						if (qty == 0) {
							Debug.println(1,
                                      	"Empty quantity in " + sourceDatabase +
                                        ".PRESCRIPTIONS. rxno = " + rxno);
						}

						// Sig and division are not carried into history rows; both are written as
						// empty strings.
						String sig = "";
						String division = "";

						String dispensedate = result.getString("dispense_date");
						if (dispensedate == null) {
							Debug.println(1,
                                      	"Empty dispense_date in " +
                                        "PRESCRIPTIONS. rxno = " + rxno);
							continue;
						} else {
							dispensedate = "'" + escapeQuotes(dispensedate) + "'";
						}

						String expdate = result.getString("expdate");
						if (expdate == null) {
							expdate = "NULL";
						} else {
							expdate = "'" + escapeQuotes(expdate) + "'";
						}

						String lastfilldate = result.getString("lastfill_date");
						if (lastfilldate == null) {
							Debug.println(1,
                                      	"Empty lastfilldate in " +
                                        "PRESCRIPTIONS. rxno = " + rxno +
                                        ". Skipping.");
							continue;
						}

						// A zero days_supply drops the row, which also keeps the daily-dose
						// division from dividing by zero.
						int dayssupply = result.getInt("days_supply");
						if (dayssupply == 0) {
							Debug.println(1,
                                      	"Empty dayssupply in PRESCRIPTIONS. " +
                                      	"rxno = " + rxno);
							continue;
						}

						float dosage = result.getFloat("dosage");
						float daily_dosage;
						if (dosage == 0) {
							daily_dosage = 0;
						} else {
							daily_dosage =
								((float)qty)/((float)dayssupply) * dosage;
						}

						// add number of days that are covered by this script.
						Date endDateTimestamp = Granularity.datetime2Date(lastfilldate);
						// The period ends at lastfilldate advanced by dayssupply through
						// Granularity.add. java.sql.Date.toString then formats it as yyyy-mm-dd
						// for the VALID PERIOD literal.
						endDateTimestamp = Granularity.add(endDateTimestamp, 5, dayssupply);
						String endDate = (new java.sql.Date(endDateTimestamp.getTime())).toString();

						String station = result.getString("station");
					if (station == null) {
							station = "''";
						} else {
							station = station.trim();
							station = "'" + escapeQuotes(station) + "'";
						}

						String fill_type = result.getString("fill_type");
						if (fill_type == null) {
							Debug.println(0,
                                      	"Empty fill_type in PRESCRIPTIONS. rxno = " +
                                      	rxno + ". Skipping.");
							continue;
						}
						fill_type = "'" + escapeQuotes(fill_type) + "'";

						// Same column layout as Prescriptions, but valid over a period from the
						// last fill to the computed end instead of at the issue instant.
						String insertCommand = 
						"TEMPORAL INSERT INTO Prescriptions_History " +
						"VALID PERIOD('" + escapeQuotes(lastfilldate) + "', '" + endDate + "') " +
						" VALUES ('" + escapeQuotes(id) + "', '" + escapeQuotes(rxno) + "', " +
						dispensedate + 
						", '" + provider + '\'' + ", " +
						drugid + ", '" + escapeQuotes(name) + "', " + qty +
						", '" + sig +
						"', '" + division +
						"', " + expdate + 
						", " + "'', " +
						"'', " +
						"'" + escapeQuotes(lastfilldate) + "', " +
						dayssupply + ", '" +
						daily_dosage + "', " + station + ", " + fill_type + ")";
							Debug.println(2, 
								"insertCommand: " + insertCommand);

								targetDatabase.processCommand(insertCommand);
					}
				}

				if (result != null) {
					result.close();
				}
				Debug.println(0, "Done converting prescription history.");
			}

/**
 * Splits each source Vitals reading into one or two measurement rows, each valid at the reading's
 * date, under the same per-table patient cap.
 */
private void convertVitals()
throws ChronusException, SQLException {
	String lastPatientID = "";
	int numberOfProcessedPatients = 0;

	Debug.println(0, "Converting vitals.");

	targetDatabase.processCommand("DELETE FROM Vitals");
	targetDatabase.processCommand("DELETE FROM Vitals_V");

	String extractCommand =
	"SELECT ssn, vdate, vital, value1, unit1, " +
	" value2, unit2 FROM Vitals ORDER BY ssn"; 
	TemporalResult result =
	sourceDatabase.processCommand(extractCommand);
	if (result != null) {
		while (result.next()) {
			String id = result.getString("ssn");
			if (id == null) {
				Debug.println(1,
                                      	"Empty SSN in VITALS. Skipping.");

				continue;
			}
			id = id.trim();

			if (! id.equals(lastPatientID)) {
				if (numberOfProcessedPatients == numberOfPatients) {
					break;
				}
				numberOfProcessedPatients++;
				lastPatientID = id;
			}
			String date = result.getString("vdate");
			if (date == null) {
				Debug.println(1,
                                      	"Empty date in VITALS. ssn = " + id + ". Skipping.");

				continue;
			}

			String vital = result.getString("vital");
			if (vital == null) {
				Debug.println(1,
                                      	"Empty vital in VITALS. ssn = " + id + ". Skipping.");

				continue;
			}
			vital = vital.trim();

			String value1 = result.getString("value1");
			if (value1 == null) {
				Debug.println(1,
                                      	"Empty value1 in VITALS. ssn = " + id + ". Skipping.");

				continue;
			}

			String units1 = result.getString("unit1");
			if (units1 == null) {
				Debug.println(1,
                                      	"Empty units1 in VITALS. ssn = " + id + ". Skipping.");

				continue;
			}

													String value2 = result.getString("value2");
													// Only pulse readings may lack value2 and unit2,
													// since they produce a single row. Any other vital
													// missing either one is skipped.
													if (value2 == null && ! vital.equalsIgnoreCase("pulse")) {
														Debug.println(1,
                                      	"Empty value2 in VITALS. ssn = " + id + ". Skipping.");

														continue;
					}

				    String units2 = result.getString("unit2");
				    if (units2 == null && ! vital.equalsIgnoreCase("pulse")) {
					    Debug.println(1,
					                  	"Empty units2 in VITALS. ssn = " + id +
					                  	". Skipping.");
					    continue;
				    }

					String measurement1, measurement2;

				    // Maps the vital name, ignoring case, to measurement names: "blood presure" to
				    // systolic and diastolic, "weight/height" to weight and height, and "pulse" to
				    // pulse alone. An empty measurement2 marks the single-row case, and any other
				    // name is logged and skipped.
				    if (vital.equalsIgnoreCase("blood presure")) {
					measurement1 = "Systolic_Blood_Pressure";
					measurement2 = "Diastolic_Blood_Pressure";
					} else if (vital.equalsIgnoreCase("weight/height")) {
						measurement1 = "weight";
						measurement2 = "height";
					} else if (vital.equalsIgnoreCase("pulse")) {
						measurement1 = "pulse";
						measurement2 = "";
					} else {
				Debug.println(1,
                                      	"Don't know about this.[" + vital +
                                        "]");
						continue;
					}

					// measurement1 is stored with unit1 and value1. The optional second row uses
					// measurement2 with unit2 and value2.
					String insertCommand = 
					"TEMPORAL INSERT INTO Vitals " +
					"VALID INSTANT('" + escapeQuotes(date) + "') " +
					" VALUES ('" + escapeQuotes(id) + "', '" + measurement1 +
					"', '" + escapeQuotes(units1) + "', '" + escapeQuotes(value1) + "')";
					Debug.println(2, 
					"insertCommand: " + insertCommand);

					targetDatabase.processCommand(insertCommand);

					if (! measurement2.equals("")) {
						insertCommand = 
						"TEMPORAL INSERT INTO Vitals " +
						"VALID INSTANT('" + escapeQuotes(date) + "') " +
						" VALUES ('" + escapeQuotes(id) + "', '" + measurement2 +
						"', '" + escapeQuotes(units2) + "', '" + escapeQuotes(value2) + "')";
						Debug.println(2, 
						"insertCommand: " + insertCommand);

						targetDatabase.processCommand(insertCommand);
					}
			}
		}

		if (result != null) {
			result.close();
		}
		Debug.println(0, "Done converting vitals.");
	}

/**
 * Copies Encounter rows into Encounters, each valid at its appointment time. Clinic and provider
 * default to empty and have quotes replaced by underscores; only a missing ssn or apptdatetime
 * drops a row.
 */
private void convertEncounters()
throws ChronusException, SQLException {
	String lastPatientID = "";
	int numberOfProcessedPatients = 0;

	Debug.println(0, "Converting encounters.");

	targetDatabase.processCommand("DELETE FROM Encounters");
	targetDatabase.processCommand("DELETE FROM Encounters_V");

	String extractCommand =
	"SELECT ssn, apptdatetime, clinic, provider " +
	" FROM Encounter ORDER BY ssn";
	TemporalResult result =
	sourceDatabase.processCommand(extractCommand);
	if (result != null) {
		while (result.next()) {
			String id = result.getString("ssn");
			if (id == null) {
				Debug.println(1,
                                      	"Empty SSN in ENCOUNTER. Skipping.");
				continue;
			}
			id = id.trim();

			if (! id.equals(lastPatientID)) {
				if (numberOfProcessedPatients == numberOfPatients) {
					break;
				}
				numberOfProcessedPatients++;
				lastPatientID = id;
			}
			String apptdatetime = result.getString("apptdatetime");
			if (apptdatetime == null) {
				Debug.println(1,
                                      	"Empty apptdatetime in ENCOUNTER. ssn = " +
                                        id + ". Skipping.");
				continue;
			}

			String clinic = result.getString("clinic");
			if (clinic == null) {
				clinic = "";
			}
			clinic = clinic.replace('\'','_');
			clinic = clinic.trim();

			String provider = result.getString("provider");
			if (provider != null) {
				provider = provider.trim();
				provider = provider.replace('\'','_');
			} else {
				provider = "";
			}

			String insertCommand = 
			"TEMPORAL INSERT INTO Encounters " +
			"VALID INSTANT('" + escapeQuotes(apptdatetime) + "') " +
			" VALUES ('" + escapeQuotes(id) + "', '" + clinic +
			"', '" + provider + "')";

			Debug.println(2, 
			"insertCommand: " + insertCommand);

			targetDatabase.processCommand(insertCommand);
		}
	}

	if (result != null) {
		result.close();
	}
	Debug.println(0, "Done converting encounters.");
}

/**
 * Copies lab results into Studies, each valid at its lab date. The inner join with LAB_LIMITS
 * drops labs that have no limits entry before Java sees them. A null lab, value, date or units
 * then skips the row.
 */
private void convertStudies()
throws ChronusException, SQLException {
	String lastPatientID = "";
	int numberOfProcessedPatients = 0;

	Debug.println(0, "Converting studies.");

	targetDatabase.processCommand("DELETE FROM Studies");
	targetDatabase.processCommand("DELETE FROM Studies_V");

	String extractCommand =
	"SELECT SSN, LABS.lab, value, labdate, units " +
	" FROM LABS, LAB_LIMITS  WHERE LABS.lab = LAB_LIMITS.lab " +
	" ORDER BY SSN";
	TemporalResult result =
	sourceDatabase.processCommand(extractCommand);
	if (result != null) {
		while (result.next()) {
			String id = result.getString("SSN");
			if (id == null) {
				Debug.println(1,
                                      	"Empty SSN in LABS. Skipping.");
				continue;
			}
			id = id.trim();

			if (! id.equals(lastPatientID)) {
				if (numberOfProcessedPatients == numberOfPatients) {
					break;
				}
				numberOfProcessedPatients++;
				lastPatientID = id;
			}
			String lab = result.getString("lab");
			if (lab == null) {
				Debug.println(1,
                                      	"Empty lab in LABS. ssn = " + id + ". Skipping.");
				continue;
			}

			String value = result.getString("value");
			if (value == null) {
				Debug.println(1,
                                      	"Empty lab value in LABS. ssn = " + id + ". Skipping.");
				continue;
			}

			String labdate = result.getString("labdate");
			if (labdate == null) {
				Debug.println(1,
                                      	"Empty lab date in LABS. ssn = " + id + ". Skipping.");
				continue;
			}

			String units = result.getString("units");
			if (units == null) {
				Debug.println(1,
                                      	"Empty units in LABS. ssn = " + id + ". Skipping.");
				continue;
			}

			String insertCommand = 
			"TEMPORAL INSERT INTO Studies " +
			"VALID INSTANT('" + escapeQuotes(labdate) + "') " +
			" VALUES ('" + escapeQuotes(id) + "', '" + escapeQuotes(lab) +
			"', '" + escapeQuotes(value) + "', '" + escapeQuotes(units) + "')";

			Debug.println(2, 
			"insertCommand: " + insertCommand);

			targetDatabase.processCommand(insertCommand);
		}
	}

	if (result != null) {
		result.close();
	}
	Debug.println(0, "Done converting studies.");
}

/**
 * Rebuilds two lookup tables in the target from data already converted. DrugClass gets each
 * distinct SSN and VA class from Prescriptions joined to Drugs. ConditionClass gets each distinct
 * SSN and comorbidity name from Conditions matched on ICD9_1 against COMORBID_BUILDER. Because of
 * DISTINCT, a patient has at most one row per type.
 */
private void generateClassificationTables()
throws ChronusException, SQLException {
	String query = "DELETE FROM DrugClass";
	targetDatabase.processCommand(query);
	query = "DELETE FROM ConditionClass";
	targetDatabase.processCommand(query);

	query = "INSERT INTO DrugClass(SSN, type) " +
	" SELECT DISTINCT P.SSN, D.VAClass " +
	" FROM Prescriptions P, Drugs D " +
	" WHERE P.drugid = D.ID";
	targetDatabase.processCommand(query);
	query = "INSERT INTO ConditionClass(SSN, type)" +
	" SELECT DISTINCT C.SSN, B.name " +
	" FROM Conditions C, COMORBID_BUILDER B " +
	" WHERE C.ICD9_1 = B.ICD9CODE";
	targetDatabase.processCommand(query);

	Debug.println(0, "Done generating classification tables.");
}

/**
 * Inserts one Advisories row carrying commentIndex for each patient who has every listed condition
 * and none of the contraindications. The patient must also have at least one recommended drug
 * class when adhere is true, or none of them when it is false. Empty condition or drug lists
 * throw, because the query needs a first condition and a non-empty OR list.
 */
private void testCase(int commentIndex, 
	boolean adhere, 
	String conditions[], 
	String contraIndications[], 
	String recommendedDrugTypes[]) 
throws ChronusException,
						Exception {

	if (conditions.length == 0) {
		throw new 
			Exception("ConvertorII: must have at least one condition");
	}
	if (recommendedDrugTypes.length == 0) {
		throw new 
			Exception("ConvertorII: must have at least one drug");
	}

	String query = 
	"INSERT INTO Advisories(SSN, CommentIndex) " +
	" SELECT C.SSN, " + commentIndex + " FROM ConditionClass C " +
	" WHERE ";

	// The first condition drives the outer scan of ConditionClass; since that table holds one row
	// per SSN and type, each patient is matched at most once. Each further condition adds an
	// EXISTS on the same SSN. For conditions1 this gives C.type = 'HTN' AND EXISTS (... type =
	// 'CAD').
	query +=
	" (C.type = '" + conditions[0] + "')";
	for (int i = 1; i < conditions.length; i++) {
		query +=
			" AND EXISTS (SELECT * FROM ConditionClass " +
			"             WHERE ConditionClass.SSN = C.SSN AND " +
			"             ConditionClass.type = '" + 
			conditions[i] + "')";
	}

	// The contraindications are ORed inside one NOT EXISTS, so any one of them excludes the
	// patient. An empty list adds nothing, as in rule 4.
	if (contraIndications.length > 0) {
		query += 
			" AND NOT EXISTS (SELECT * FROM ConditionClass" +
			"                 WHERE ConditionClass.SSN = C.SSN AND " +
			"                 (";
		for (int i = 0; i < contraIndications.length; i++) {
			if (i != 0) {
				query += 
					" OR ";
			}
			query += 
				"               ConditionClass.type = '" + 
				contraIndications[i] + "'";
		}
		query += 
			"                 )" +
			"                )";
	}
	// adhere selects EXISTS, and its negation NOT EXISTS, over the ORed drug classes. For rule 0
	// (conditions1, not adhering) the query ends with AND NOT EXISTS (... DrugClass.type =
	// 'CV100').
	query += " AND ";
	if (! adhere) {
		query += " NOT ";
	}
	query +=
		" EXISTS (SELECT * FROM DrugClass" +
		"         WHERE DrugClass.SSN = C.SSN AND " +
		"         (";

	for (int i = 0; i < recommendedDrugTypes.length; i++) {
		if (i != 0) {
			query +=
				"  OR ";
		}
		query +=
			"        DrugClass.type = '" + 
			recommendedDrugTypes[i] + "'";
	}
	query +=
		"         )" +
		"        )";

	Debug.println(1, "Query: " + query);

	// Runs as a single INSERT ... SELECT in the target, so no rows pass through Java.
	targetDatabase.processCommand(query);
}

/**
 * Runs each rule twice: the non-adhering case with an even index, then the adhering case with the
 * next odd one. Rules 5 to 8 share indexes 8 and 9 and drug list 5. For a patient with HTN, the
 * condition sets don't overlap: CHF without DM is rule 2, DM without CHF is rule 3, both is rule
 * 4. Neither without CAD is rule 5; CAD alone with COPD and DEPRESS combinations gives rules 1, 6,
 * 7 and 8. So each such patient gets exactly one row per call.
 */
private void generateAdvisories() 
throws ChronusException, 
						SQLException,
						Exception {
	boolean adhere = true;
	boolean notAdhere = false;

	testCase(0, notAdhere, conditions1, contraIndications1,
		recommendedDrugTypes1);
	testCase(1, adhere, conditions1, contraIndications1,
		recommendedDrugTypes1);
	testCase(2, notAdhere, conditions2, contraIndications2,
		recommendedDrugTypes2);
	testCase(3, adhere, conditions2, contraIndications2,
		recommendedDrugTypes2);
	testCase(4, notAdhere, conditions3, contraIndications3,
		recommendedDrugTypes3);
	testCase(5, adhere, conditions3, contraIndications3,
		recommendedDrugTypes3);
	testCase(6, notAdhere, conditions4, contraIndications4,
		recommendedDrugTypes4);
	testCase(7, adhere, conditions4, contraIndications4,
		recommendedDrugTypes4);
	testCase(8, notAdhere, conditions5, contraIndications5,
		recommendedDrugTypes5);
	testCase(9, adhere, conditions5, contraIndications5,
		recommendedDrugTypes5);
	testCase(8, notAdhere, conditions6, contraIndications6,
		recommendedDrugTypes5);
	testCase(9, adhere, conditions6, contraIndications6,
		recommendedDrugTypes5);
	testCase(8, notAdhere, conditions7, contraIndications7,
		recommendedDrugTypes5);
	testCase(9, adhere, conditions7, contraIndications7,
		recommendedDrugTypes5);
	testCase(8, notAdhere, conditions8, contraIndications8,
		recommendedDrugTypes5);
	testCase(9, adhere, conditions8, contraIndications8,
		recommendedDrugTypes5);

	Debug.println(0, "Done generating advisory tables.");
}

/**
 * Exits with status 1, which differs from the -1 used for configuration errors.
 */
private static void Usage() {
	System.err.println("Usage: ConvertorII <initialization_file>");
	System.exit(1);
}

private void printClassName(Object obj) {
	System.out.println("The class of " + obj  +
			" is " + obj.getClass().getName());
}

/**
 * Builds the Protege project from the file, collecting load messages into error_messages, and
 * keeps its knowledge base in the static kb. Failure is judged only by a null knowledge base,
 * which exits with status -1.
 */
private void loadProject(String fileToUse) {
	Collection error_messages = new Vector();

	Debug.println(1, "Loading project " + fileToUse);
	Project project = new Project(fileToUse, error_messages);

	Debug.println(1, "Getting knowledge base.");
	kb = project.getKnowledgeBase();
	if (kb == null) {
		Debug.println(0,
                  	"Failed to load knowledge base");
		System.exit(-1);
	}
}

/**
 * Frames whose name starts with ':' count as system frames, and generateMappingTables skips them.
 * The name must be non-empty, or substring throws.
 */
private static boolean isSystemFrame(Frame frameToTest) {
	return frameToTest.getName().substring(0,1).equals(":");
}

// Doubles single quotes so the value can be placed inside a quoted SQL literal.
private static String escapeQuotes(String value) {
	if (value == null) {
		return null;
	}
	// Example: O'Neil becomes O''Neil. A null input returns null, which string concatenation in
	// the callers would then write as the text null.
	StringBuffer buffer = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
		char c = value.charAt(i);
		if (c == '\'') {
			buffer.append('\'');
		}
		buffer.append(c);
	}
	return buffer.toString();
}

/**
 * True for any non-empty string made only of digits and dots, in any number and position. "12.5"
 * and "." pass, while "" and "-3" fail.
 */
private static boolean isNumber(String value) {
	if (value.length() == 0) {
		return false;
	}
	for (int i = 0; i < value.length(); i++) {
		char c = value.charAt(i);
		if ((c < '0' || c > '9') && c != '.') {
			return false;
		}
	}
	return true;
}

// Generate translation tables and add them to the database.
// For each translation dictionary class in the knowledge base
//		Go over all of its instances and add them.
//		Example:
//			INSERT INTO DrugMapping VALUES('acedocoumarol')
private void generateMappingTables()
throws	SQLException,
				ChronusException {
	Collection instances;
	Iterator instanceIterator;
	String insertCommand;

	// DrugMapping Table
	Cls drugDictionaryClass = kb.getCls("Drug_Dictionary_Translation");
	// A missing drug dictionary class exits before anything is deleted. The lab and
	// patient-history checks below come after the deletes and the DrugMapping load, so exiting
	// there leaves those tables partly rebuilt.
	if (drugDictionaryClass == null) {
		Debug.println(0,
                  	"No drug dictionary class in knowledge base");
		System.exit(-1);
	}

	// All three mapping tables are cleared here, before any of them is refilled.
	targetDatabase.processCommand("DELETE FROM DrugMapping");
	targetDatabase.processCommand("DELETE FROM LabMapping");
	targetDatabase.processCommand("DELETE FROM PatientHistoryMapping");

	instances = kb.getInstances(drugDictionaryClass);
	instanceIterator = instances.iterator();
	while (instanceIterator.hasNext())  {
		Instance currentInstance = (Instance) instanceIterator.next();
		if (isSystemFrame(currentInstance)) {
			continue;
		}
		// Source_String_in_DB is read as a String. Instances without it are logged and skipped,
		// and each written row holds only that string.
		Slot slot = kb.getSlot("Source_String_in_DB");
		String sourceString = (String) 
			((Frame) currentInstance).getOwnSlotValue(slot);
		if (sourceString == null) {
			Debug.println(0,
                  	"Source_String_in_DB slot missing in " + 
                  	"Drug_Dictionary_Translation. Skipping.");
			continue;
		}
		insertCommand = 
			"INSERT INTO DrugMapping " +
			"VALUES('" + escapeQuotes(sourceString) + "')";
		targetDatabase.processCommand(insertCommand);

	}

	// LabMapping Table
	Cls labDictionaryClass = kb.getCls("Lab_Dictionary_Translation");
	if (labDictionaryClass == null) {
		Debug.println(0,
                  	"No lab dictionary class in knowledge base");
		System.exit(-1);
	}
	instances = kb.getInstances(labDictionaryClass);
	instanceIterator = instances.iterator();
	while (instanceIterator.hasNext())  {
		Instance currentInstance = (Instance) instanceIterator.next();
		if (isSystemFrame(currentInstance)) {
			continue;
		}
		Slot slot = kb.getSlot("Source_String_in_DB");
		String sourceString = (String) 
			((Frame) currentInstance).getOwnSlotValue(slot);
		if (sourceString == null) {
			Debug.println(0,
                  	"Source_String_in_DB slot missing for " +
                  	"Lab_Dictionary_Translation. Skipping.");
			continue;
		}
		// A lab mapping needs the source string, target unit and target class. If either of the
		// last two is missing, the instance is skipped. The class is stored by name.
		slot = kb.getSlot("Target_Unit");
		String targetUnit = (String) 
			((Frame) currentInstance).getOwnSlotValue(slot);
		if (targetUnit == null) {
			Debug.println(0,
                  	"Target_Unit not present for " + sourceString +
                    ". Skipping.");
			continue;
		}
		slot = kb.getSlot("Target_Class_in_KB");
		Cls targetClass = (Cls) 
			((Frame) currentInstance).getOwnSlotValue(slot);
		if (targetClass == null) {
			Debug.println(0,
                  	"Target_Class_in_KB not present for " + sourceString +
                  	". Skipping.");
			continue;
		}
		String targetClassName = targetClass.getName();

		insertCommand = 
			"INSERT INTO LabMapping " +
			"VALUES('" + escapeQuotes(sourceString) + "', '" + escapeQuotes(targetClassName) + 
			"', '" + escapeQuotes(targetUnit) + "')";
		targetDatabase.processCommand(insertCommand);

	}

	// Same pattern as the lab table, but each row stores only the source string and target class
	// name, with no unit.
	Cls patientHistoryClass = kb.getCls("Patient_History_Translation");
	if (patientHistoryClass == null) {
		Debug.println(0,
                  	"No patient history class in knowledge base");
		System.exit(-1);
	}
	instances = kb.getInstances(patientHistoryClass);
	instanceIterator = instances.iterator();
	while (instanceIterator.hasNext())  {
		Instance currentInstance = (Instance) instanceIterator.next();
		if (isSystemFrame(currentInstance)) {
			continue;
		}
		Slot slot = kb.getSlot("Source_String_in_DB");
		String sourceString = (String) 
			((Frame) currentInstance).getOwnSlotValue(slot);
		if (sourceString == null) {
			Debug.println(0,
                  	"Source_String_in_DB slot missing in " +
                  	"Patient_History_Translation. Skipping.");
			continue;
		}
		slot = kb.getSlot("Target_Class_in_KB");
		Cls targetClass = (Cls) 
			((Frame) currentInstance).getOwnSlotValue(slot);
		if (targetClass == null) {
			Debug.println(0,
                  	"Target_Class_in_KB slot missing for " + sourceString +
                  	". Skipping.");
			continue;
		}
		String targetClassName = targetClass.getName();

		insertCommand = 
			"INSERT INTO PatientHistoryMapping " +
			"VALUES('" + escapeQuotes(sourceString) + "', '" + escapeQuotes(targetClassName) + 
			"')";
		targetDatabase.processCommand(insertCommand);
	}
}

/**
 * Runs a command on the target and discards any exception, so createIndexes can drop indexes that
 * may not exist yet. The declared ChronusException never escapes, because the catch takes every
 * Exception.
 */
private void tryCommand(String command) throws ChronusException {
	try {
		targetDatabase.processCommand(command);
	} catch (Exception e) {
	}
}

/**
 * Moves overlapping Prescriptions_History periods of the same patient, ingredient and daily dose
 * so that the later one starts where the earlier one ends and keeps the earlier one's length added
 * on. Each matched pair triggers one update of the second period's _V row.
 */
private void processPrescriptionsHistory()
throws ChronusException, 
					SQLException {

	Debug.println(0,
			"Adjusting prescription history graph.");

	// This pairs history periods of the same patient, ingredient and daily dose where the second
	// period starts at the same time as the first or inside it. Identical periods match once, with
	// the lower validID first.
	String query =
		"SELECT p1V.validID validID1, p1V.beginning beginning1, p1V.finish finish1, " +
		"             p2V.validID validID2, p2V.beginning beginning2, p2V.finish finish2 " +
		"FROM Prescriptions_History p1, Prescriptions_History p2, " +
		"      Prescriptions_History_V p1V, Prescriptions_History_V p2V " +
		" WHERE p1.ssn = p2.ssn and p1.ingredient = p2.ingredient and " +
		"       p1.daily_dose = p2.daily_dose and " +
		"       p1.validID = p1V.validID and p2.validID = p2V.validID and p1V.validID != p2V.validID and " +
		"       (((p1V.beginning = p2V.beginning) and (p1V.finish = p2V.finish) and (p1V.validID < p2V.validID)) or " +
		"        ((p1V.beginning = p2V.beginning) and (p1V.finish < p2V.finish)) or " +
		"        ((p1V.beginning < p2V.beginning) and (p1V.finish > p2V.beginning))) " +
		"ORDER By p1V.beginning";
	Debug.println(1, "Query: " + query);
	TemporalResult result = 
		targetDatabase.processCommand(query);

	while (result.next()) {
		int validID1 = result.getInt("validID1");
		int validID2 = result.getInt("validID2");
		String beginning1 = result.getString("beginning1");
		String finish1 = result.getString("finish1");
		String beginning2 = result.getString("beginning2");
		String finish2 = result.getString("finish2");

		// Shift the overlapping period so that it starts where the first one ends.
		int daysDuration =
			Granularity.duration(beginning1, finish1, 2);
		String shiftedBeginning = escapeQuotes(finish1);
		Date shiftedFinishTimestamp =
			Granularity.add(finish2, 5, daysDuration);
		String shiftedFinish =
			(new java.sql.Date(shiftedFinishTimestamp.getTime())).toString();

		// Only the second period's _V row changes; the first period and both data rows are left as
		// they are.
		String update = 
  	"UPDATE Prescriptions_History_V " +
  	"        SET    Beginning = '" + shiftedBeginning + "', " +
  	"              Finish = '" + shiftedFinish + "'" +
  	"       WHERE validID = " + validID2;
		Debug.println(1, "Update: " + update);
		targetDatabase.processCommand(update);
	}

	Debug.println(0, "Done adjusting prescription history graph.");
}

// Creates the indexes. We first try to drop the indexes.
// This is necessary so that the script can be run multiple times.
private void createIndexes()
throws	SQLException,
				ChronusException {

	// Drops and recreates every index in a fixed list so a rerun does not collide with existing
	// names. A failed create throws and ends convert before the history steps run.
	Debug.println(0,
                  	"Creating indexes.");

	// Failures of the drop commands are ignored.

	tryCommand("drop index conditions_v.conditions_vindex");
	tryCommand("drop index vitals_v.vitals_vindex");
	tryCommand("drop index encounters_v.encounters_vindex");
	tryCommand("drop index studies_v.studies_vindex");
	tryCommand("drop index adverse_events_v.adverse_events_vindex");
	tryCommand("drop index prescriptions_v.prescriptions_vindex");
	tryCommand("drop index prescriptions_history_v.prescriptions_history_vindex");

	// This group covers the non-temporal tables, the mapping and derived tables, and tables such
	// as names, drugs and national_symptom_table, which this class never loads.
	tryCommand("drop index names.names_index");
	tryCommand("drop index providers.providers_index");
	tryCommand("drop index drugs.drugs_index");
	tryCommand("drop index conditions.conditions_index");
	tryCommand("drop index vitals.vitals_index");
	tryCommand("drop index demographics.demographics_index");
	tryCommand("drop index encounters.encounters_index");
	tryCommand("drop index studies.studies_index");
	tryCommand("drop index adverse_events.adverse_events_index");
	tryCommand("drop index prescriptions.prescriptions_index");
	tryCommand("drop index prescriptions_history.prescriptions_history_index");
	tryCommand("drop index advisories.advisories_index");
	tryCommand("drop index labmapping.labmapping_index");
	tryCommand("drop index patienthistorymapping.patienthistorymapping_index");
	tryCommand("drop index conditionclass.conditionclass_index");
	tryCommand("drop index drugclass.drugclass_index");
	tryCommand("drop index national_symptom_table.national_symptom_table_index");

	// The next list of create commands should succeed. If one of them
	// does not work, it means that something is wrong with the index
	// creation.

	targetDatabase.processCommand("create clustered index conditions_vindex on conditions_v (validid)");
	targetDatabase.processCommand("create clustered index vitals_vindex on vitals_v (validid)");
	targetDatabase.processCommand("create clustered index encounters_vindex on encounters_v (validid)");
	targetDatabase.processCommand("create clustered index studies_vindex on studies_v (validid)");
	targetDatabase.processCommand("create clustered index adverse_events_vindex on adverse_events_v (validid)");
	targetDatabase.processCommand("create clustered index prescriptions_vindex on prescriptions_v (validid)");
	targetDatabase.processCommand("create clustered index prescriptions_history_vindex on prescriptions_history_v (validid)");

	// Unique indexes fail to build if names, providers, patienthistorymapping or
	// national_symptom_table hold duplicate keys. Unlike the drops, that failure propagates.
	targetDatabase.processCommand("create unique index names_index on names (ssn)");
	targetDatabase.processCommand("create unique index providers_index on providers (id)");
	targetDatabase.processCommand("create clustered index drugs_index on drugs (id)");
	targetDatabase.processCommand("create clustered index conditions_index on conditions (ssn)");
	targetDatabase.processCommand("create clustered index vitals_index on vitals (ssn)");
	targetDatabase.processCommand("create clustered index demographics_index on demographics (ssn)");
	targetDatabase.processCommand("create clustered index encounters_index on encounters (ssn)");
	targetDatabase.processCommand("create clustered index studies_index on studies (ssn)");
	targetDatabase.processCommand("create clustered index adverse_events_index on adverse_events (ssn)");
	targetDatabase.processCommand("create clustered index prescriptions_index on prescriptions (ssn)");
	targetDatabase.processCommand("create clustered index prescriptions_history_index on prescriptions_history (ssn)");
	targetDatabase.processCommand("create clustered index advisories_index on advisories (ssn)");
	targetDatabase.processCommand("create clustered index labmapping_index on labmapping (source_name)");
	targetDatabase.processCommand("create unique index patienthistorymapping_index on patienthistorymapping (source_string)");
	targetDatabase.processCommand("create clustered index conditionclass_index on conditionclass (ssn)");
	targetDatabase.processCommand("create clustered index drugclass_index on drugclass (ssn)");
	targetDatabase.processCommand("create unique index national_symptom_table_index on national_symptom_table (symptom_ID)");

	Debug.println(0,
                  	"Done creating indexes.");
}
}
