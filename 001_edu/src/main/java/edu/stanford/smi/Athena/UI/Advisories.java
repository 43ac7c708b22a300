package edu.stanford.smi.Athena.UI;

import java.util.Vector;

/**
 * One side's advisories in a comparison: the goal, the action and the drug advisories.
 */
class Advisories {
    /**
     * Every field starts non-null, so an empty side still has a goal and two empty lists.
     */
    GoalAdvisory goalAdvisory = new GoalAdvisory();
    Vector actionAdvisories = new Vector();
    Vector drugAdvisories = new Vector();
}
