/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Guideline_Service_Record {
    public Guideline_Entity guideline_id;
    public String patient_id = "";
    public Conclusion[] subject_classification = new Conclusion[0];
    public Goal_State[] goals = new Goal_State[0];
    public Decision_Point[] decision_points = new Decision_Point[0];
    public Guideline_Activity_Evaluations[] evaluated_choices = new Guideline_Activity_Evaluations[0];
}
