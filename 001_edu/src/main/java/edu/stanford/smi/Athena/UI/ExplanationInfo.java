/*
 * Carries explanation data in public fields: an action and an object that default to null, unlike
 * the empty-string fields, plus patient data, goal pressures, protocol references and text, a
 * missing-value assumption, and a claim with its qualifier. goal may point to another
 * ExplanationInfo, so explanations can chain.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.WOZ.KB.KBArgument;

public class ExplanationInfo {

    public String action;
    public String object;
    public String patientId = "";
    public String patientData = "";
    public String patientDataType = "";
    public String goalSystolic = "";
    public String goalDiastolic = "";
    public String protocolId = "";
    public String protocolInstanceId = "";
    public String protocolKnowledge = "";
    public String protocolTextTitle = "";
    public String protocolTextTag = "";
    public String missingValueAssumption = "";
	public String claim        = "";
	public String qualifier    = "";
	public ExplanationInfo 
		          goal         = null;
	public KBArgument 
		          tempGoalArg  = null;

}
