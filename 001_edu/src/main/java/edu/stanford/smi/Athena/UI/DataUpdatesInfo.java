/*
 * Holds one logged data change; ComorbsDialog fills group, action, name and value.
 */
package edu.stanford.smi.Athena.UI;

public class DataUpdatesInfo {
	String group = "";
	String action = "";
	String name = "";
	String value = "";
	String eventtime = "";
}
