/*
 * Holds one lab result as strings; eventtime defaults to the text "NULL".
 */
package edu.stanford.smi.Athena.UI;

public class LabInfo {
    String name = "";
    String value = "";
    String units = "";
    String eventtime = "NULL";
}
