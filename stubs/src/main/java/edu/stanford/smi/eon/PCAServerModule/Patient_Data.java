/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

/** One change to a patient's data: exactly one of the three branches is set. */
public class Patient_Data {
    private Numeric_Data numeric;
    private Note_Entry_Data note;
    private Prescription_Data prescription;

    public void numeric(Numeric_Data v) { numeric = v; note = null; prescription = null; }
    public void note_data(Note_Entry_Data v) { note = v; numeric = null; prescription = null; }
    public void prescription(Prescription_Data v) { prescription = v; numeric = null; note = null; }

    public Numeric_Data numeric() { return numeric; }
    public Note_Entry_Data note_data() { return note; }
    public Prescription_Data prescription() { return prescription; }
}
