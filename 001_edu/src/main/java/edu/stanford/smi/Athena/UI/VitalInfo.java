/*
 * Holds a measurement with its units, value and event time, all as strings.
 */
package edu.stanford.smi.Athena.UI;

public class VitalInfo {

    String measurement = "";
    String units = "";
    String value = "";
    String eventtime = "NULL";
}
