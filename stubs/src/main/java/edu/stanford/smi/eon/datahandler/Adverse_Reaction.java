/* Stand-in for the guideline engine's adverse reaction datum (edu.stanford.smi.eon.datahandler, not served). */
package edu.stanford.smi.eon.datahandler;

public interface Adverse_Reaction {
    String getDomain_term();

    String getSubstance();
}
