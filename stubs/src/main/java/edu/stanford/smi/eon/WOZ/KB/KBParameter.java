/* Stand-in for the guideline engine's explanation structure of the same name (edu.stanford.smi.eon.WOZ.KB, not served). */
package edu.stanford.smi.eon.WOZ.KB;

public class KBParameter {
    public String term = "";
    public String value = "";

    public KBParameter() {}

    public KBParameter(String term, String value) {
        this.term = term;
        this.value = value;
    }
}
