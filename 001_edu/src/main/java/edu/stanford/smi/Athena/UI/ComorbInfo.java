package edu.stanford.smi.Athena.UI;

/**
 * Comorbitity/Condition class, a container for mapping/associating ICD9 codes to condition names
 */
public class ComorbInfo
{
    /**
     * String containing the name of the condition
     */
    String conditionClass = "";

    /**
     * String containing the ICD9 or group of ICD9's for the condition
     */
    String icd9list = "";
    
} // End ComorbInfo class
