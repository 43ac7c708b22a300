/*
 * Holds one feedback text string, empty by default.
 */
package edu.stanford.smi.Athena.UI;

public class FeedbackInfo {
    String feedbackText = "";
}
