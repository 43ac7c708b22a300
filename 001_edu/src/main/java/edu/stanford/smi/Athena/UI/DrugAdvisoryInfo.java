/*
 * Holds string fields about two drugs, including dosage, an assumption, a type, feedback and
 * further information, all defaulting to empty.
 */
package edu.stanford.smi.Athena.UI;

public class DrugAdvisoryInfo {
    String action = "";
    String drug1 = "";
    String drug2 = "";
    String dosage = "";
    String comments1 = "";
    String comments2 = "";
    String assumed = "";
    String type = "";
    String feedback = "";
    String moreInfo = "";
}
