/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Decision_Point {
    public Action_To_Choose[] action_choices = new Action_To_Choose[0];
}
