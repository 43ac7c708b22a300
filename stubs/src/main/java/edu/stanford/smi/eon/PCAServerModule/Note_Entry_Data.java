/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Note_Entry_Data {
    public String domain_term = "";
    public String value = "";
    public Entry_Type entry_type = Entry_Type.problem;
    public Data_Operation_Type operation = Data_Operation_Type.add;
}
