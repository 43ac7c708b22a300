/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Numeric_Data {
    public String domain_term = "";
    public String value = "";
    public String unit = "";
    public String valid_time = "";
    public Data_Operation_Type operation = Data_Operation_Type.add;
}
