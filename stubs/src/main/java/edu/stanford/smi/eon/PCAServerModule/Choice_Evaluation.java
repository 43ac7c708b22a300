/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

/** A union of the four evaluation kinds; discriminator() tells which branch is set. */
public class Choice_Evaluation {
    private Evaluation_Type discriminator;
    private Object value;

    public Evaluation_Type discriminator() { return discriminator; }

    public Add_Evaluation add_eval() { return (Add_Evaluation) value; }
    public Delete_Evaluation delete_eval() { return (Delete_Evaluation) value; }
    public Change_Attribute_Evaluation change_attribute_eval() { return (Change_Attribute_Evaluation) value; }
    public Substitute_Evaluation substitute_eval() { return (Substitute_Evaluation) value; }

    public void add_eval(Add_Evaluation v) { discriminator = Evaluation_Type.add; value = v; }
    public void delete_eval(Delete_Evaluation v) { discriminator = Evaluation_Type.delete; value = v; }
    public void change_attribute_eval(Change_Attribute_Evaluation v) { discriminator = Evaluation_Type.change_attribute; value = v; }
    public void substitute_eval(Substitute_Evaluation v) { discriminator = Evaluation_Type.substitute; value = v; }
}
