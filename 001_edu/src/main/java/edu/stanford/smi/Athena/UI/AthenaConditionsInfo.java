package edu.stanford.smi.Athena.UI;

/**
 * Unset times hold the text "NULL", not Java null; condition and description default to empty.
 */
public class AthenaConditionsInfo
{
    /**
     * String containing the ICD9 or group of ICD9's for the condition
     */
    String condition = "";

    /**
     * String containing the description of the condition
     */
    String description = "";

    /**
     * Start time of the OrgForm as a Yentadate string
     */
    String start_time = "NULL";

    /**
     * Stop time of the OrgForm as a Yentadate string
     */
    String stop_time = "NULL";

} // End AthenaConditionsInfo class
