/*
 * Holds an action plus compare and actual values and comments for two drugs, all strings
 * defaulting to empty.
 */
package edu.stanford.smi.Athena.UI;

class DrugAdvisory {
    String action = "";
    String drug1Compare = "";
    String drug1Actual = "";
    String drug2Compare = "";
    String drug2Actual = "";
    String comments1 = "";
    String comments2 = "";
}
