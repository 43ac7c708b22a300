/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Matched_Data {
    public String guideline_term = "";
    public String[] data = new String[0];

    public Matched_Data() {}

    public Matched_Data(String guideline_term, String[] data) {
        this.guideline_term = guideline_term;
        this.data = data;
    }
}
