/*
 * Groups an action, name and comments with an IconsTexts reason and an ExplanationInfo.
 */
package edu.stanford.smi.Athena.UI;

public class Drug {
    String action = "";
    String name = "";
    String comments = "";
    IconsTexts reason;
    ExplanationInfo explInfo;
}
