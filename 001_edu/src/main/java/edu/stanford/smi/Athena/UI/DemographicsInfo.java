/*
 * Holds demographic fields as strings; dob defaults to the text NULL, the rest to empty.
 */
package edu.stanford.smi.Athena.UI;

public class DemographicsInfo {
    String name = "";
    String dob = "NULL";
    String age = "";
    String race = "";
    String sex = "";
}
