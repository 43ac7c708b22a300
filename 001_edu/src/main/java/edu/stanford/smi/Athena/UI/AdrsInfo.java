package edu.stanford.smi.Athena.UI;

/**
 * An adverse reaction: the substance and the reaction, both empty by default.
 */
public class AdrsInfo {
    /**
     * Package-private fields: only classes in this package read or set them.
     */
    String substance = "";
    String reaction = "";
}
