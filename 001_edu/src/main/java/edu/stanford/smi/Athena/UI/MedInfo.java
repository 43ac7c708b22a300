/*
 * Medication record holder whose eventtime defaults to the text "NULL".
 */
package edu.stanford.smi.Athena.UI;

public class MedInfo {
	String drugname="";
	String dosage="";
	String eventtime="NULL";
}
