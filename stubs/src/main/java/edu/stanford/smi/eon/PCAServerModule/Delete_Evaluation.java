/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Delete_Evaluation {
    public String activity_to_delete = "";
    public String name = "";
    public Guideline_Entity guideline_id;
    public String[] messages = new String[0];
    public Matched_Data[] compelling_indications = new Matched_Data[0];
    public Matched_Data[] relative_indications = new Matched_Data[0];
    public Matched_Data[] contraindications = new Matched_Data[0];
    public Matched_Data[] relative_contraindications = new Matched_Data[0];
    public Matched_Data[] side_effects = new Matched_Data[0];
}
