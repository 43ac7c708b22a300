/* Stand-in for the guideline engine's explanation structure of the same name (edu.stanford.smi.eon.WOZ.KB, not served). */
package edu.stanford.smi.eon.WOZ.KB;

/** An argument for a claim: the data, warrants and backings it rests on. */
public class KBArgument {
    public KBClaimStructure claim = new KBClaimStructure();
    public KBDataStructure[] data = new KBDataStructure[0];
    public KBWarrantStructure[] warrants = new KBWarrantStructure[0];
    public KBBackingStructure[] backings = new KBBackingStructure[0];
    public KBQualifierStructure qualifier;
    public KBRebuttalStructure[] rebuttals = new KBRebuttalStructure[0];
    public KBArgument tempGoalArg;
}
