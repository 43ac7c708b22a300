/*
 * Holds an icd9code and a description as package-visible strings, both empty by default.
 */
package edu.stanford.smi.Athena.UI;

public class OtherProbInfo
{
    String icd9code = "";
    String description = "";

    public OtherProbInfo() {};
}
