/*
 * Carries the same fields as Eligibility, but with the flag kept as a string.
 */
package edu.stanford.smi.Athena.UI;

public class EligibilityInfo {
    String isEligible = "";
    String failedInstanceId = "";
    String comments = "";
}
