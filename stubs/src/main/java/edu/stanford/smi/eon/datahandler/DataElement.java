/* Stand-in for the guideline engine's query answer (edu.stanford.smi.eon.datahandler, not served). */
package edu.stanford.smi.eon.datahandler;

public class DataElement {
    public String value;
    public String valid_time;

    public DataElement(String value, String valid_time) {
        this.value = value;
        this.valid_time = valid_time;
    }
}
