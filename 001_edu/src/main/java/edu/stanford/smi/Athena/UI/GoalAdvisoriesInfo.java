/*
 * Holds a goal with systolic and diastolic targets, whether it is satisfied, a risk group
 * defaulting to one space, an assumption and a type.
 */
package edu.stanford.smi.Athena.UI;

public class GoalAdvisoriesInfo {

    String goal = "";
    int goalSystolic;
    int goalDiastolic;
    String goalSatisfied = "";
    String riskgroup = " ";
    String assumed = "";
    String type = "";
}
