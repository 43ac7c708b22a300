/*
 * Holds provider, login provider id, clinic and an appointment date that defaults to the text
 * NULL.
 */
package edu.stanford.smi.Athena.UI;

public class EncountersInfo {
    String provider = "";
    String loginProviderId = "";
    String apptDate = "NULL";
    String clinic = "";

}
