/*
 * Holds an eligibility flag, the id of the failed instance and comments.
 */
package edu.stanford.smi.Athena.UI;

class Eligibility {
    boolean isEligible;
    String failedInstanceId = "";
    String comments = "";
}
