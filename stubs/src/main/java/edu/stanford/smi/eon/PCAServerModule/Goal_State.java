/* Stand-in for the guideline engine's value type of the same name (edu.stanford.smi.eon, not served). */
package edu.stanford.smi.eon.PCAServerModule;

/** achieved holds the text "achieved" or "failed" (callers compare its toString()). */
public class Goal_State {
    public Goal goal;
    public Object achieved = "unknown";
}
