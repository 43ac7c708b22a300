/*
 * Holds one patient's appointment and provider details and, when run, passes them to
 * HTNStatic.summaryPanel.update. The patient name argument is dropped and a single space is passed
 * in its place.
 */
package edu.stanford.smi.Athena.UI;

import java.util.Date;

public class PatientDataRunnable implements Runnable {

    String patientId = "";
    String clinic;
    Date apptDate;
    String providerName;
    String providerStatus;

    public PatientDataRunnable(String _patientId, String patientName, String _clinic,
                               java.util.Date _apptDate, String _providerName, String _providerStatus) {
        patientId = _patientId;
        clinic = _clinic;
        apptDate = _apptDate;
        providerName = _providerName;
        providerStatus = _providerStatus;
    }

    public void run() {
        HTNStatic.summaryPanel.update(patientId, " ", clinic, apptDate, providerName, providerStatus);
    }
}
