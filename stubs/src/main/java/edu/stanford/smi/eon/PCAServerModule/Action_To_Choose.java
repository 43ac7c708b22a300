/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Action_To_Choose {
    public Action_Spec_Record[] action_specifications = new Action_Spec_Record[0];
    public Guideline_Entity action_step;
    public Preference preference = Preference.neutral;
}
