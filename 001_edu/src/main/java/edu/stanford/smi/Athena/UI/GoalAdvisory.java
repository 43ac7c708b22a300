/*
 * Holds a one-character risk group defaulting to a space, integer goal pressures defaulting to
 * zero, and whether the goal is satisfied.
 */
package edu.stanford.smi.Athena.UI;

class GoalAdvisory {
    char riskGroup = ' ';
    int goalSystolic;
    int goalDiastolic;
    String goalSatisfied = "";
}
