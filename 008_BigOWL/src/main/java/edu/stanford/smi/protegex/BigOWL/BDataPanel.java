package edu.stanford.smi.protegex.BigOWL;

/**
 * Empty class with no members.
 */
public class BDataPanel {
}
