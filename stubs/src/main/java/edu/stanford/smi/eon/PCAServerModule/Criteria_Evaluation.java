/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Criteria_Evaluation {
    public Guideline_Entity criterion;
    public Truth_Value truth_value = Truth_Value.unknown;
    public String support = "";
    public Criteria_Evaluation[] children = new Criteria_Evaluation[0];
}
