/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Change_Attribute_Evaluation {
    public String name = "";
    public String level = "";
    public String[] messages = new String[0];
    public Change_Direction change_direction = Change_Direction.increase;
}
