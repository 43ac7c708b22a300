/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Action_Spec_Record {
    public Guideline_Entity action_spec;
    public String text = "";
}
