/* Stand-in for the guideline engine's explanation display type (edu.stanford.smi.eon.WOZ, not served); the code only names it. */
package edu.stanford.smi.eon.WOZ;

public interface WOZui {
}
