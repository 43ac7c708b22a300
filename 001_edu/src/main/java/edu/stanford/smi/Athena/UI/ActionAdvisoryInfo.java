/*
 * Holds one action step with its instance id and type, all empty by default.
 */
package edu.stanford.smi.Athena.UI;

public class ActionAdvisoryInfo {
    String actionstep = "";
    String instanceId = "";
    String type = "";
}
