/* Stand-in for the guideline engine's advisory session interface (edu.stanford.smi.eon.PCAServerModule, not served). */
package edu.stanford.smi.eon.PCAServerModule;

import edu.stanford.smi.eon.ChronusII.ChronusException;

public interface PCASession {
    void setGuideline(String guidelineId);

    void compliance(Compliance_Level level);

    void setCase(String patientId, String date) throws ChronusException;

    void updateData(Patient_Data[] changes);

    Guideline_Service_Record[] computeAdvisories();

    String printData();
}
