/* Stand-in for the guideline engine's explanation structure of the same name (edu.stanford.smi.eon.WOZ.KB, not served). */
package edu.stanford.smi.eon.WOZ.KB;

/** A part of an argument: what to do to get its parameters, their names, and their values once known. */
public class KBBackingStructure {
    public KBActionObject do_this;
    public String[] metaParameterNames = new String[0];
    public KBParameter[] concreteParameters = new KBParameter[0];
}
