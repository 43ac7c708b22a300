/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Substitute_Evaluation {
    public Delete_Evaluation[] activities_to_replace = new Delete_Evaluation[0];
    public Add_Evaluation[] activities_to_start = new Add_Evaluation[0];
}
