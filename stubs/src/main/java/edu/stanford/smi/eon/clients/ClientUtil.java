/* Stand-in for the guideline engine's client report writer (edu.stanford.smi.eon.clients, not served). */
package edu.stanford.smi.eon.clients;

import edu.stanford.smi.eon.PCAServerModule.Action_To_Choose;
import edu.stanford.smi.eon.PCAServerModule.Add_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Change_Attribute_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Choice_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Compliance_Level;
import edu.stanford.smi.eon.PCAServerModule.Conclusion;
import edu.stanford.smi.eon.PCAServerModule.Criteria_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Delete_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Service_Record;
import edu.stanford.smi.eon.PCAServerModule.Matched_Data;
import edu.stanford.smi.eon.PCAServerModule.Preference;

import java.io.PrintWriter;

/** Writes advisories as an HTML page. */
public class ClientUtil {

    public static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void printHeader(PrintWriter out, String patientId) {
        out.println("<html><head><title>Advisories for " + html(patientId) + "</title></head><body>");
        out.println("<h2>Advisories for patient " + html(patientId) + "</h2>");
    }

    public static void printFooter(PrintWriter out) {
        out.println("</body></html>");
    }

    private static String matched(String label, Matched_Data[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        StringBuilder b = new StringBuilder(" " + label + ": ");
        for (int i = 0; i < data.length; i++) {
            b.append(i > 0 ? "; " : "").append(html(data[i].guideline_term)).append(" (").append(html(String.join(", ", data[i].data))).append(')');
        }
        return b.append('.').toString();
    }

    public static void showResult(Guideline_Service_Record r, PrintWriter out, Compliance_Level level) {
        out.println("<h3>Guideline " + html(r.guideline_id == null ? "" : r.guideline_id.name) + " (" + level + ")</h3>");
        for (int i = 0; i < r.subject_classification.length; i++) {
            Conclusion c = r.subject_classification[i];
            if (c.justification != null) {
                Criteria_Evaluation e = c.justification.evaluation;
                out.println("<p>Eligible: <b>" + html(c.value) + "</b> - " + html(e.support) + "</p><ul>");
                for (int j = 0; j < e.children.length; j++) {
                    out.println("<li>" + html(e.children[j].criterion.name) + ": " + e.children[j].truth_value + "</li>");
                }
                out.println("</ul>");
            } else {
                out.println("<p>" + html(c.parameter) + "</p>");
            }
        }
        for (int i = 0; i < r.goals.length; i++) {
            out.println("<p>Goal: " + html(r.goals[i].goal.criterion.name) + " - <b>" + r.goals[i].achieved + "</b></p>");
        }
        for (int i = 0; i < r.decision_points.length; i++) {
            out.println("<p>Actions:</p><ul>");
            for (int j = 0; j < r.decision_points[i].action_choices.length; j++) {
                Action_To_Choose a = r.decision_points[i].action_choices[j];
                if (a.preference.value() == Preference.prefered.value()) {
                    for (int k = 0; k < a.action_specifications.length; k++) {
                        out.println("<li>" + html(a.action_specifications[k].text) + "</li>");
                    }
                }
            }
            out.println("</ul>");
        }
        out.println("<p>Drug recommendations:</p><ul>");
        for (int i = 0; i < r.evaluated_choices.length; i++) {
            for (int j = 0; j < r.evaluated_choices[i].evaluations.length; j++) {
                Choice_Evaluation e = r.evaluated_choices[i].evaluations[j];
                switch (e.discriminator().value()) {
                case 0: {
                    Add_Evaluation a = e.add_eval();
                    out.println("<li>Add " + html(a.name) + (a.preference.value() == Preference.prefered.value() ? " (preferred)" : "") + "."
                            + matched("Compelling indications", a.compelling_indications) + matched("Relative indications", a.relative_indications)
                            + matched("Relative contraindications", a.relative_contraindications) + "</li>");
                    break;
                }
                case 1: {
                    Delete_Evaluation d = e.delete_eval();
                    out.println("<li>Stop " + html(d.name) + "." + matched("Contraindications", d.contraindications) + "</li>");
                    break;
                }
                case 2: {
                    Change_Attribute_Evaluation c = e.change_attribute_eval();
                    out.println("<li>" + (c.change_direction.value() == 0 ? "Increase" : "Decrease") + " the dose of " + html(c.name) + " (up to " + html(c.level) + ")</li>");
                    break;
                }
                default:
                    for (int d = 0; d < e.substitute_eval().activities_to_replace.length; d++) {
                        Delete_Evaluation del = e.substitute_eval().activities_to_replace[d];
                        out.println("<li>Substitute " + html(del.name) + "." + matched("Contraindications", del.contraindications) + " Candidates:");
                        for (int a = 0; a < e.substitute_eval().activities_to_start.length; a++) {
                            out.println((a > 0 ? ", " : " ") + html(e.substitute_eval().activities_to_start[a].name));
                        }
                        out.println("</li>");
                    }
                }
            }
        }
        out.println("</ul>");
    }
}
