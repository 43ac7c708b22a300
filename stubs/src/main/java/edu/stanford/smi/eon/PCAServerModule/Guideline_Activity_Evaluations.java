/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Guideline_Activity_Evaluations {
    public Guideline_Entity activity_act;
    public Evaluation_Type evaluation_type = Evaluation_Type.add;
    public Choice_Evaluation[] evaluations = new Choice_Evaluation[0];
}
