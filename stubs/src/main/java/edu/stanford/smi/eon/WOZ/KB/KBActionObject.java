/* Stand-in for the guideline engine's explanation structure of the same name (edu.stanford.smi.eon.WOZ.KB, not served). */
package edu.stanford.smi.eon.WOZ.KB;

public class KBActionObject {
    public String action = "";
    public String object = "";

    public KBActionObject() {}

    public KBActionObject(String action, String object) {
        this.action = action;
        this.object = object;
    }
}
