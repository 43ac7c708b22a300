/* Stand-in for the guideline engine's explanation structure of the same name (edu.stanford.smi.eon.WOZ.KB, not served). */
package edu.stanford.smi.eon.WOZ.KB;

public interface KBRebuttalStructure {
}
