/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Conclusion {
    public String parameter = "";
    public String value = "";
    public Justification justification;
}
