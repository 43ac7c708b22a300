/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Guideline_Entity {
    public String entity_id = "";
    public String name = "";

    public Guideline_Entity() {}

    public Guideline_Entity(String entity_id, String name) {
        this.entity_id = entity_id;
        this.name = name;
    }
}
