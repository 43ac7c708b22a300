/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

public class Preference {
    public static final Preference prefered = new Preference(0, "prefered");
    public static final Preference neutral = new Preference(1, "neutral");
    public static final Preference not_prefered = new Preference(2, "not_prefered");

    private final int value;
    private final String text;

    private Preference(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int value() { return value; }

    public String toString() { return text; }
}
