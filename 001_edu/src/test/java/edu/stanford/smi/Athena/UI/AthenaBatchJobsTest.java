/*
 * Runs end-to-end tests of the batch advisory job and the comparison job. Once, before any test,
 * runBatchThenCompare makes a private copy of the shipped seed SQL and settings, removes one
 * patient's encounters, writes a list of four patients, and runs HTNAdvBatch followed by
 * HTNCompare in this JVM. The tests themselves only read the report files and log tables those
 * runs produced. rows queries through the static HTNStatic.chronusII, so the tests rely on the
 * jobs having run first. AthenaClientTest also reuses setUpHome and rows.
 */
package edu.stanford.smi.Athena.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.stanford.smi.eon.ChronusII.TemporalResult;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The batch and compare jobs on the shipped seed rows and knowledge base. */
public class AthenaBatchJobsTest {
    /**
     * The path is relative to the working directory; the jobs receive "eon" as their folder, so
     * reports, logs and settings all end up below it.
     */
    static File eon = new File("eon");

    /** A fresh copy of the shipped database and settings in the test folder. */
    static void setUpHome(String database) throws Exception {
        // The shipped home folder is expected two levels above the working directory, so the tests
        // have to run from the module folder.
        File home = new File("../../home");
        new File("db").mkdirs();
        new File(eon, "advisories").mkdirs();
        new File(eon, "log").mkdirs();
        // Deleting the database file first means no data from an earlier run carries over into
        // this one.
        new File("db", database + ".mv.db").delete();
        Files.copy(new File(home, "db/athena.sql").toPath(), new File("db", database + ".sql").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The copied settings name the per-test database and point every "=eon/kb/" path at the
        // shipped knowledge base by absolute path with forward slashes, e.g. "=eon/kb/x.pprj"
        // becomes "=/abs/home/eon/kb/x.pprj".
        String ini = new String(Files.readAllBytes(new File(home, "eon/athena.ini").toPath()), "UTF-8")
                .replace("DATABASE=athena", "DATABASE=" + database)
                .replace("=eon/kb/", "=" + new File(home, "eon/kb").getCanonicalPath().replace('\\', '/') + "/");
        try (FileWriter w = new FileWriter(new File(eon, "athena.ini"))) {
            w.write(ini);
        }
    }

    /**
     * Collects the named column of each result row, trimmed, in result order; the tests compare
     * the list's toString, e.g. "[yes]" for a single row.
     */
    static List<String> rows(String sql, String column) throws Exception {
        List<String> rows = new ArrayList<>();
        TemporalResult r = HTNStatic.chronusII.processCommand(sql);
        while (r.next()) {
            rows.add(r.getString(column).trim());
        }
        return rows;
    }

    @BeforeClass
    public static void runBatchThenCompare() throws Exception {
        setUpHome("batchtest");
        // 100000003 has no appointment
        Files.write(new File("db", "batchtest.sql").toPath(), "DELETE FROM Encounters WHERE SSN = '100000003';\n".getBytes("UTF-8"),
                java.nio.file.StandardOpenOption.APPEND);
        // Four patients, one per line; the statistics test expects all four to be counted.
        try (FileWriter w = new FileWriter(new File(eon, "patients.txt"))) {
            w.write("100000001\n100000002\n100000003\n100000004\n");
        }
        // The two jobs run one after the other on this thread, before any test, with the same
        // folder, settings file and patient list.
        HTNAdvBatch.main(new String[] {"eon", "athena.ini", "file", "patients.txt", "all"});
        HTNCompare.main(new String[] {"eon", "athena.ini", "file", "patients.txt"});
    }

    @Test
    public void batchWritesReportsAndLogsEligibleAndIneligiblePatients() throws Exception {
        // A report is named after the patient number with Strict.html appended.
        String report = new String(Files.readAllBytes(new File(eon, "advisories/100000001Strict.html").toPath()), "UTF-8");
        assertTrue(report.contains("Increase the dose of Lisinopril"));
        assertTrue(new File(eon, "advisories/100000004Strict.html").exists());
        // Patient 100000004 still gets a report file but is logged as ineligible because it fails
        // the diagnosis criterion.
        assertEquals("[no]", rows("SELECT isEligible FROM LogEligibility WHERE ssn = '100000004'", "isEligible").toString());
        assertEquals("[Elig_Hypertension_Diagnosis]", rows("SELECT failedInstanceId FROM LogEligibility WHERE ssn = '100000004'", "failedInstanceId").toString());
        assertEquals("[yes]", rows("SELECT isEligible FROM LogEligibility WHERE ssn = '100000001'", "isEligible").toString());
        // The count covers all four listed patients, including the ineligible one and the one
        // without an appointment.
        assertEquals("[4]", rows("SELECT numPrecomputedPatients FROM LogStats", "numPrecomputedPatients").toString());
    }

    @Test
    public void aPatientWithoutAppointmentIsLoggedWithoutTheProviderOfThePatientBefore() throws Exception {
        assertEquals("[DOE,JANE]", rows("SELECT provider FROM LogEncounters WHERE ssn = '100000002'", "provider").toString());
        // The result is compared as a list because one row with an empty provider would also print
        // as "[]", just like no rows; asList("") tells the two apart.
        assertEquals(java.util.Arrays.asList(""), rows("SELECT provider FROM LogEncounters WHERE ssn = '100000003'", "provider"));
    }

    @Test
    public void goalIsFailedAboveTheTargetAndAchievedBelowIt() throws Exception {
        // 150/92 with diabetes against 130/80; 128/78 against 140/90
        assertEquals("[130 80 no C]", rows("SELECT goalSystolic || ' ' || goalDiastolic || ' ' || goalSatisfied || ' ' || riskgroup AS g"
                + " FROM LogGoalAdvisories WHERE ssn = '100000001'", "g").toString());
        // Patient 100000003 meets its 140/90 goal, so the drug advisory logs no recommendation.
        assertEquals("[140 90 yes B]", rows("SELECT goalSystolic || ' ' || goalDiastolic || ' ' || goalSatisfied || ' ' || riskgroup AS g"
                + " FROM LogGoalAdvisories WHERE ssn = '100000003'", "g").toString());
        assertEquals("[no drug rec]", rows("SELECT action FROM LogDrugAdvisories WHERE ssn = '100000003'", "action").toString());
    }

    @Test
    public void contraindicatedDrugsAreNotProposed() throws Exception {
        // asthma rules out beta blockers, an angioedema on lisinopril ACE inhibitors
        List<String> drugs = rows("SELECT drug1 FROM LogDrugAdvisories WHERE ssn = '100000002'", "drug1");
        assertEquals("[Thiazide_Diuretics]", drugs.toString());
        List<String> all = rows("SELECT action || ' ' || drug1 AS a FROM LogDrugAdvisories WHERE ssn = '100000001'", "a");
        // The whole list serves as the failure message, so a failed check shows every action that
        // was logged.
        assertTrue(all.toString(), all.contains("increase dosage Lisinopril") && all.contains("add Thiazide_Diuretics"));
        assertFalse(all.contains("add ACE_Inhibitors"));
    }

    @Test
    public void compareWritesItsReportAndLogsComparisons() throws Exception {
        // The report name begins with the database name; exactly one is expected, so a compare
        // report left in eon/log by an earlier run of this database would make the check fail.
        File[] reports = new File(eon, "log").listFiles((d, n) -> n.startsWith("batchtest-") && n.endsWith("-Compare.html"));
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
        assertTrue(report.contains("[Common   ] add Thiazide_Diuretics"));
        assertTrue(report.contains("[Physician] add CV200"));
        assertTrue(rows("SELECT statement FROM LogComparisons WHERE ssn = '100000001' AND call = 'Athena'", "statement")
                .contains("add Angiotensin_Receptor_Blockers"));
        // The eligibility of 100000002 is logged as agreed by both sides.
        assertEquals("[Common]", rows("SELECT call FROM LogComparisons WHERE ssn = '100000002' AND type = 'Eligibility'", "call").toString());
    }
}
