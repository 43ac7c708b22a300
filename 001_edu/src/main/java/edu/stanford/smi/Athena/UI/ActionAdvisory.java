package edu.stanford.smi.Athena.UI;

/**
 * An action advisory in a comparison. number is the message number, 9999 when unknown.
 */
class ActionAdvisory {
    /**
     * Defaults are empty strings, not null, until a caller sets them.
     */
    String action = "";
    String actionId = "";
    int number = 9999;
}
