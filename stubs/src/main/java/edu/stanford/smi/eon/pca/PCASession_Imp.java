/* Stand-in for the guideline engine's patient-care advisory session (edu.stanford.smi.eon.pca, not served). */
package edu.stanford.smi.eon.pca;

import edu.stanford.smi.eon.ChronusII.ChronusException;
import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.PCAServerModule.Compliance_Level;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Service_Record;
import edu.stanford.smi.eon.PCAServerModule.Patient_Data;
import edu.stanford.smi.eon.clients.ClientUtil;
import edu.stanford.smi.eon.datahandler.DataHandler;
import edu.stanford.smi.eon.kbhandler.KBHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A session: initPCASesion(kb), setGuideline(id), setCase(patient, date), then
 * computeAndStoreAdvisories. Advisories are computed from the case's data and the guideline's
 * rules in the knowledge base; the last ones stay stored until resetAdvisories.
 */
public class PCASession_Imp {
    public KBHandler kbManager;
    public DataHandler dataManager;
    /** The interpreters of the guidelines set, by guideline id; "None" is the current one. */
    public Map guidelineManagers = new HashMap();

    protected final ChronusIILibrary database = new ChronusIILibrary();
    private GuidelineManager current;
    private Compliance_Level compliance = Compliance_Level.strict;
    private Guideline_Service_Record[] advisories;

    public PCASession_Imp(String databaseName, String user, String password, String initFile) throws ChronusException {
        database.openDatabase(databaseName, user, password);
    }

    public void initPCASesion(KBHandler kb) {
        kbManager = kb;
        dataManager = new DataHandler(database, kb);
    }

    public void setGuideline(String guidelineId) {
        if (kbManager.getInstance(guidelineId) == null) {
            throw new IllegalArgumentException("No guideline " + guidelineId + " in the knowledge base");
        }
        current = new GuidelineManager(kbManager, guidelineId);
        current.setData(dataManager);
        guidelineManagers.put(guidelineId, current);
        guidelineManagers.put("None", current);
    }

    public void compliance(Compliance_Level level) {
        compliance = level;
    }

    public void setCase(String patientId, String date) throws ChronusException {
        dataManager.setCase(patientId, date);
        advisories = null;
    }

    /** Applies data entered for the current case. */
    public void updateData(Patient_Data[] changes) {
        for (int i = 0; i < changes.length; i++) {
            dataManager.update(changes[i]);
        }
        advisories = null;
    }

    public String patient_id() {
        return dataManager.caseId();
    }

    public Object getCurrentGuidelineManager() {
        return current;
    }

    public void resetAdvisories() {
        advisories = null;
    }

    /** Computes the advisories of the current case (the folder is where a caller writes reports). */
    public Guideline_Service_Record[] computeAndStoreAdvisories(String outputDir) {
        if (current == null || dataManager.caseId() == null) {
            throw new IllegalStateException("No guideline or no case set");
        }
        advisories = current.evaluate(compliance);
        return advisories;
    }

    public Guideline_Service_Record[] computeAdvisories() {
        return computeAndStoreAdvisories(null);
    }

    /** The case's data as HTML. */
    public String printData() {
        StringBuilder b = new StringBuilder("<h3>Patient data</h3>\n<table border=1>\n");
        row(b, "Name", dataManager.getDemographics("Name"));
        row(b, "Sex", dataManager.getDemographics("Sex"));
        row(b, "Race", dataManager.getDemographics("Race"));
        row(b, "Date of birth", dataManager.getDemographics("DOB"));
        row(b, "Problems", String.join(", ", dataManager.currentProblems()));
        StringBuilder meds = new StringBuilder();
        for (Iterator i = dataManager.currentActivities("Medication", null).iterator(); i.hasNext();) {
            String d = (String) i.next();
            meds.append(meds.length() == 0 ? "" : ", ").append(d).append(' ').append(dataManager.attributeValue("Medication", d, "daily_dose"));
        }
        row(b, "Medications (daily dose)", meds.toString());
        for (String t : new String[] {"Treatment_Systolic_BP", "Treatment_Diastolic_BP", "Creatinine", "Potassium"}) {
            edu.stanford.smi.eon.datahandler.DataElement d = dataManager.doNumericQuery(current, t, "most_recent", null, "Numeric_Entry", null);
            row(b, kbManager.prettyName(t), d == null ? "" : d.value + " (" + d.valid_time + ")");
        }
        return b.append("</table>\n").toString();
    }

    private static void row(StringBuilder b, String name, String value) {
        b.append("<tr><td>").append(ClientUtil.html(name)).append("</td><td>").append(ClientUtil.html(value == null ? "" : value)).append("</td></tr>\n");
    }

    public void finishSession() {
        try {
            database.closeDatabase();
        } catch (ChronusException e) {
            ChronusIILibrary.printException(e);
        }
    }
}
