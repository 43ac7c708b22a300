/* Stand-in for the guideline engine's patient data handler (edu.stanford.smi.eon.datahandler, not served).
 * Reads one patient's rows from the temporal database and names them with the knowledge base's terms. */
package edu.stanford.smi.eon.datahandler;

import edu.stanford.smi.eon.ChronusII.ChronusException;
import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.Granularity;
import edu.stanford.smi.eon.ChronusII.Instant;
import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.PCAServerModule.Data_Operation_Type;
import edu.stanford.smi.eon.PCAServerModule.Note_Entry_Data;
import edu.stanford.smi.eon.PCAServerModule.Numeric_Data;
import edu.stanford.smi.eon.PCAServerModule.Patient_Data;
import edu.stanford.smi.eon.PCAServerModule.Prescription_Data;
import edu.stanford.smi.eon.guidelineinterpreter.GuidelineInterpreter;
import edu.stanford.smi.eon.kbhandler.KBHandler;
import edu.stanford.smi.eon.time.Absolute_Time_Point;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Database names become knowledge-base terms through the instances of Lab_Dictionary_Translation
 * (vitals and labs), Drug_Dictionary_Translation (drugs) and Patient_History_Translation (problem
 * codes): Source_String_in_DB to Target_Class_in_KB.
 */
public class DataHandler {
    private final ChronusIILibrary db;
    private final KBHandler kb;
    private final Map<String, String> numericTerms;
    private final Map<String, String> drugTerms;
    private final Map<String, String> problemTerms;

    private String caseId;
    private Date caseDate = new Date();
    private final Map<String, String> demographics = new HashMap<>();
    private final List<Entry> numeric = new ArrayList<>();
    private final List<String> problems = new ArrayList<>();
    private final Map<String, Float> medications = new LinkedHashMap<>();
    private final List<Reaction> reactions = new ArrayList<>();

    public DataHandler(ChronusIILibrary db, KBHandler kb) {
        this.db = db;
        this.kb = kb;
        numericTerms = translations("Lab_Dictionary_Translation");
        drugTerms = translations("Drug_Dictionary_Translation");
        problemTerms = translations("Patient_History_Translation");
    }

    private Map<String, String> translations(String className) {
        Map<String, String> map = new HashMap<>();
        Cls cls = kb.getCls(className);
        if (cls != null) {
            for (Iterator i = cls.getInstances().iterator(); i.hasNext();) {
                Instance inst = (Instance) i.next();
                Object source = kb.value(inst, "Source_String_in_DB");
                Object target = kb.value(inst, "Target_Class_in_KB");
                if (source != null && target instanceof Instance) {
                    map.put(source.toString().trim().toUpperCase(Locale.ROOT), ((Instance) target).getName());
                }
            }
        }
        return map;
    }

    /** Loads the patient's data valid at the date ("yyyy-m-d", else today). */
    public void setCase(String patientId, String date) throws ChronusException {
        caseId = patientId;
        caseDate = endOfDay(date);
        demographics.clear();
        numeric.clear();
        problems.clear();
        medications.clear();
        reactions.clear();
        Timestamp at = new Timestamp(caseDate.getTime());

        TemporalResult r = db.query("SELECT name, DOB, race, sex FROM Demographics WHERE SSN = ?", patientId);
        if (r.next()) {
            demographics.put("Name", r.getString("name"));
            demographics.put("DOB", r.getString("DOB"));
            demographics.put("Race", String.valueOf(r.getString("race")));
            demographics.put("Sex", String.valueOf(r.getString("sex")));
        }
        r = db.query("SELECT t.measurement, t.value, t.units, v.beginning, v.finish FROM Vitals t JOIN Vitals_V v ON t.validID = v.validID"
                + " WHERE t.SSN = ? AND v.beginning <= ? ORDER BY v.beginning", patientId, at);
        readNumeric(r, "measurement");
        r = db.query("SELECT t.lab, t.value, t.units, v.beginning, v.finish FROM Studies t JOIN Studies_V v ON t.validID = v.validID"
                + " WHERE t.SSN = ? AND v.beginning <= ? ORDER BY v.beginning", patientId, at);
        readNumeric(r, "lab");
        r = db.query("SELECT DISTINCT t.ICD9_1 FROM Conditions t JOIN Conditions_V v ON t.validID = v.validID"
                + " WHERE t.SSN = ? AND v.beginning <= ? AND v.finish >= ? ORDER BY t.ICD9_1", patientId, at, at);
        while (r.next()) {
            problems.add(r.getString("ICD9_1").trim());
        }
        r = db.query("SELECT t.ingredient, t.daily_dose, v.beginning, v.finish FROM Prescriptions t JOIN Prescriptions_V v ON t.validID = v.validID"
                + " WHERE t.SSN = ? AND v.beginning <= ? ORDER BY v.beginning", patientId, at);
        while (r.next()) {
            medications.put(term(drugTerms, r.getString("ingredient").trim()), r.getFloat("daily_dose"));
        }
        r = db.query("SELECT substance, reaction FROM Adverse_Events WHERE SSN = ?", patientId);
        while (r.next()) {
            reactions.add(new Reaction(term(drugTerms, r.getString("substance")), r.getString("reaction")));
        }
    }

    private void readNumeric(TemporalResult r, String column) {
        while (r.next()) {
            String term = term(numericTerms, r.getString(column).trim());
            try {
                double value = Double.parseDouble(r.getString("value").trim());
                numeric.add(new Entry(term, value, ((Instant) r.getValidTime().get(0)).getDate()));
            } catch (NumberFormatException e) {
                // a text result is no numeric datum
            }
        }
    }

    /** The knowledge-base term of a database name, else the name itself. */
    private static String term(Map<String, String> terms, String name) {
        String term = name == null ? null : terms.get(name.trim().toUpperCase(Locale.ROOT));
        return term != null ? term : name;
    }

    private static Date endOfDay(String date) {
        Calendar cal = Calendar.getInstance();
        try {
            String[] p = date.trim().split("-");
            cal.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length())).trim()));
        } catch (RuntimeException e) {
            // no date given: today
        }
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    public String caseId() {
        return caseId;
    }

    /** Applies data entered for the case: numeric values, problems, prescriptions. */
    public void update(Patient_Data data) {
        if (data.numeric() != null) {
            Numeric_Data n = data.numeric();
            Date parsed;
            try {
                parsed = Granularity.datetime2Date(n.valid_time);
            } catch (RuntimeException e) {
                parsed = caseDate; // no date, or not in the database's form
            }
            final Date time = parsed;
            if (n.operation == Data_Operation_Type.delete) {
                numeric.removeIf(e -> e.term.equals(n.domain_term) && (n.value == null || n.value.isEmpty() || sameValue(e.value, n.value)));
            } else {
                if (n.operation == Data_Operation_Type.modify) {
                    numeric.removeIf(e -> e.term.equals(n.domain_term) && e.time.equals(time));
                }
                try {
                    numeric.add(new Entry(n.domain_term, Double.parseDouble(n.value.trim()), time));
                    numeric.sort((a, b) -> a.time.compareTo(b.time));
                } catch (NumberFormatException e) {
                    // no number entered
                }
            }
        } else if (data.note_data() != null) {
            Note_Entry_Data n = data.note_data();
            problems.remove(n.domain_term);
            if (n.operation != Data_Operation_Type.delete && !n.domain_term.isEmpty()) {
                problems.add(n.domain_term);
            }
        } else if (data.prescription() != null) {
            Prescription_Data p = data.prescription();
            medications.remove(p.drug_name);
            if (p.operation != Data_Operation_Type.delete && !p.drug_name.isEmpty()) {
                medications.put(p.drug_name, p.daily_dose);
            }
        }
    }

    private static boolean sameValue(double a, String b) {
        try {
            return a == Double.parseDouble(b.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The knowledge-base class of a datum: a class name as is, else its translation. */
    public String termOf(String datum) {
        if (kb.getCls(datum) != null) {
            return datum;
        }
        String key = datum.trim().toUpperCase(Locale.ROOT);
        String t = problemTerms.get(key);
        if (t == null) {
            t = drugTerms.get(key);
        }
        return t;
    }

    /** The entries of the term and its subclasses, oldest first; null when there are none. */
    public Collection getNumericEvents(String term) {
        List result = new ArrayList();
        for (Entry e : numeric) {
            if (kb.isA(e.term, term)) {
                result.add(e);
            }
        }
        return result.isEmpty() ? null : result;
    }

    /** The most recent value of the term (or "Age" in years); null when there is none. */
    public DataElement doNumericQuery(GuidelineInterpreter gi, String term, Object aggregation, Object from, Object type, Object to) {
        if (term.equals("Age")) {
            String dob = demographics.get("DOB");
            if (dob == null) {
                return null;
            }
            Calendar birth = Calendar.getInstance();
            birth.setTime(Granularity.datetime2Date(dob));
            Calendar now = Calendar.getInstance();
            now.setTime(caseDate);
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return new DataElement(String.valueOf(age), new Timestamp(caseDate.getTime()).toString());
        }
        Collection events = getNumericEvents(term);
        if (events == null) {
            return null;
        }
        Entry last = (Entry) new ArrayList(events).get(events.size() - 1);
        return new DataElement(number(last.value), last.stringValue());
    }

    private static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    public String getDemographics(String attribute) {
        return demographics.get(attribute);
    }

    public Collection currentProblems() {
        return new ArrayList(problems);
    }

    public String ICD9Description(String code) {
        try {
            TemporalResult r = db.query("SELECT description FROM ICD9 WHERE ICD9CODE = ?", code);
            return r.next() ? r.getString("description") : null;
        } catch (ChronusException e) {
            return null;
        }
    }

    /** The drugs taken, all of them or those of the class named. */
    public Collection currentActivities(String activityClass, String subClass) {
        List result = new ArrayList();
        for (String drug : medications.keySet()) {
            if (subClass == null || kb.isA(drug, subClass)) {
                result.add(drug);
            }
        }
        return result;
    }

    /** daily_dose of a drug taken, as a Float. */
    public Object attributeValue(String activityClass, String activity, String attribute) {
        Float dose = medications.get(activity);
        return dose == null ? Float.valueOf(0) : dose;
    }

    public Object getCaseSelector() {
        return this;
    }

    /** The case's data of a class: Adverse_Reaction records. */
    public Collection instancesOf(String className) {
        return className.equals("Adverse_Reaction") ? new ArrayList(reactions) : new ArrayList();
    }

    /** A numeric datum. */
    private static class Entry implements Numeric_Entry, Absolute_Time_Point {
        final String term;
        final double value;
        final Date time;

        Entry(String term, double value, Date time) {
            this.term = term;
            this.value = value;
            this.time = time;
        }

        public Object getValue() {
            return Double.valueOf(value);
        }

        public Object getValid_time() {
            return this;
        }

        public String stringValue() {
            String s = new Timestamp(time.getTime()).toString();
            return s.substring(0, 19);
        }
    }

    private static class Reaction implements Adverse_Reaction {
        final String substance;
        final String reaction;

        Reaction(String substance, String reaction) {
            this.substance = substance;
            this.reaction = reaction;
        }

        public String getDomain_term() {
            return reaction;
        }

        public String getSubstance() {
            return substance;
        }
    }
}
