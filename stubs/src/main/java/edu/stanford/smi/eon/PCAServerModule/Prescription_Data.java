/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Prescription_Data {
    public String drug_name = "";
    public float daily_dose;
    public String daily_dose_unit = "";
    public String sig = "";
    public String start_time = "";
    public Data_Operation_Type operation = Data_Operation_Type.add;
}
