/* Stand-in for the guideline engine's explanation structure of the same name (edu.stanford.smi.eon.WOZ.KB, not served). */
package edu.stanford.smi.eon.WOZ.KB;

public class KBClaimStructure {
    public KBParameter[] concreteParameters = new KBParameter[0];
}
