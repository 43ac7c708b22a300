package edu.stanford.smi.Athena.UI;

import java.util.Vector;

/**
 * One set of advisories (goal, actions, drugs) as logged; isFilled tells whether it was computed.
 */
public class AdvisoriesInfo {
    /**
     * Stays false until advisoryView fills this set, so unfilled sets can be told apart.
     */
    boolean isFilled = false;
    GoalAdvisoriesInfo goalAdvisories = new GoalAdvisoriesInfo();
    Vector actionAdvisories = new Vector();
    Vector drugAdvisories = new Vector();
}
