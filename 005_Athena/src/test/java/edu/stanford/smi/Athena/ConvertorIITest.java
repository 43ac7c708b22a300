/*
 * Runs the ConvertorII conversion twice on a sample extract and checks the temporal target
 * database through ChronusIILibrary queries. A local db folder is reset first: old database files
 * are deleted and the SQL scripts for both databases copied in. A convertor.ini is then written
 * whose relative path is made absolute. Running main twice checks that a rerun does not add rows a
 * second time.
 */
package edu.stanford.smi.Athena;

import static org.junit.Assert.assertEquals;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.TemporalResult;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The convertor fills the temporal target database from the source extract. */
public class ConvertorIITest {
    /**
     * Collects one column of every row of a query result in order; with an ORDER BY query the
     * list's toString gives a stable string to compare.
     */
    static List<String> rows(ChronusIILibrary db, String sql, String column) throws Exception {
        List<String> rows = new ArrayList<>();
        TemporalResult r = db.processCommand(sql);
        while (r.next()) {
            rows.add(r.getString(column));
        }
        return rows;
    }

    @Test
    public void convertsTheExtractAndRerunsWithoutDoubling() throws Exception {
        File home = new File("../../home");
        new File("db").mkdirs();
        for (String db : new String[] {"extract", "converted"}) {
            // Deleting the database files makes each run start from the scripts; copying replaces
            // scripts left from an earlier run.
            new File("db", db + ".mv.db").delete();
            Files.copy(new File(home, "db/" + db + ".sql").toPath(), new File("db", db + ".sql").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The ini names a folder relative to home; rewriting it to a canonical path with forward
        // slashes keeps it valid from the working directory the copy is written to.
        String ini = new String(Files.readAllBytes(new File(home, "convertor.ini").toPath()), "UTF-8").replace("=../../001_edu",
                "=" + new File(home, "../../001_edu").getCanonicalPath().replace('\\', '/'));
        try (FileWriter w = new FileWriter("convertor.ini")) {
            w.write(ini);
        }
        ConvertorII.main(new String[] {"convertor.ini"});
        // The second run goes over the same extract, so the exact lists and counts below also
        // check that nothing is inserted twice.
        ConvertorII.main(new String[] {"convertor.ini"});

        ChronusIILibrary target = new ChronusIILibrary();
        target.openDatabase("converted", "sa", "TARGET_PASSWORD_PLACEHOLDER");
        // the latest active R1 (60 tablets of 50 mg for 30 days); the discontinued R2 is left out
        assertEquals("[200000001 R1 ATENOLOL 100.0, 200000002 R3 HYDROCHLOROTHIAZIDE 25.0]", rows(target,
                "SELECT SSN || ' ' || rxno || ' ' || ingredient || ' ' || daily_dose AS p FROM Prescriptions ORDER BY SSN", "p").toString());
        assertEquals("[Diastolic_Blood_Pressure 94, Systolic_Blood_Pressure 152, height 175, pulse 72, weight 80]", rows(target,
                "SELECT measurement || ' ' || value AS v FROM Vitals ORDER BY measurement", "v").toString());
        // TEMPORAL SELECT returns rows with valid times; only the first row and the first instant
        // of its valid time are checked.
        TemporalResult r = target.processCommand("TEMPORAL SELECT clinic FROM Encounters WHERE SSN = '200000002'");
        r.next();
        assertEquals("O_BRIEN CLINIC", r.getString("clinic"));
        assertEquals("2026-12-15", new java.sql.Date(((edu.stanford.smi.eon.ChronusII.Instant) r.getValidTime().get(0)).getDate().getTime()).toString());
        // Eight mapping rows after two runs, so the drug mapping is not filled twice.
        assertEquals("[8]", rows(target, "SELECT COUNT(*) AS n FROM DrugMapping", "n").toString());
        assertEquals("[200000001 CAD, 200000001 DM, 200000001 HTN, 200000002 CHF, 200000002 HTN, 200000003 HTN]", rows(target,
                "SELECT SSN || ' ' || type AS c FROM ConditionClass ORDER BY SSN, type", "c").toString());
        target.closeDatabase();
    }
}
