/*
 * Holds one trace event's text, time and category.
 */
package edu.stanford.smi.Athena.UI;

public class TraceInfo {

    String event = "";
    String eventtime = "NULL";
    String category;
}
