/* Stand-in for the guideline engine's interpreter of one guideline (edu.stanford.smi.eon.pca, not served).
 * Computes the advisories from the patient's data and the guideline instance of the knowledge base. */
package edu.stanford.smi.eon.pca;

import edu.stanford.smi.eon.PCAServerModule.Action_Spec_Record;
import edu.stanford.smi.eon.PCAServerModule.Action_To_Choose;
import edu.stanford.smi.eon.PCAServerModule.Add_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Change_Attribute_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Change_Direction;
import edu.stanford.smi.eon.PCAServerModule.Choice_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Compliance_Level;
import edu.stanford.smi.eon.PCAServerModule.Conclusion;
import edu.stanford.smi.eon.PCAServerModule.Criteria_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Decision_Point;
import edu.stanford.smi.eon.PCAServerModule.Delete_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Evaluation_Type;
import edu.stanford.smi.eon.PCAServerModule.Goal;
import edu.stanford.smi.eon.PCAServerModule.Goal_State;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Activity_Evaluations;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Entity;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Service_Record;
import edu.stanford.smi.eon.PCAServerModule.Justification;
import edu.stanford.smi.eon.PCAServerModule.Matched_Data;
import edu.stanford.smi.eon.PCAServerModule.Preference;
import edu.stanford.smi.eon.PCAServerModule.Substitute_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Truth_Value;
import edu.stanford.smi.eon.datahandler.Adverse_Reaction;
import edu.stanford.smi.eon.datahandler.DataElement;
import edu.stanford.smi.eon.datahandler.DataHandler;
import edu.stanford.smi.eon.guidelineinterpreter.GuidelineInterpreter;
import edu.stanford.smi.eon.kbhandler.KBHandler;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The guideline instance names its rules in own slots:
 * eligibility_criteria (Presence_Criterion: domain_term, negated; Numeric_Criterion:
 * numeric_domain_term, comparison, value), goals (BP_Goal: criteria, applies_to; the first whose
 * applies_to matches a problem, else the first without), risk_group_C_conditions and
 * risk_group_B_conditions, drug_classes, first_line_agents, actions_goal_achieved and
 * actions_goal_failed (Action_Spec: text). A drug class holds compelling_indications,
 * relative_indications, contraindications, relative_contraindications (condition classes) and
 * side_effects; Dosage instances hold drug and max_daily_dose.
 */
public class GuidelineManager implements GuidelineInterpreter {
    private final KBHandler kb;
    private final String guidelineId;
    private DataHandler data;

    public GuidelineManager(KBHandler kb, String guidelineId) {
        this.kb = kb;
        this.guidelineId = guidelineId;
    }

    public void setData(DataHandler data) {
        this.data = data;
    }

    public Matched_Data containSubclassOf(String term, String className, Collection items) {
        List matched = new ArrayList();
        if (items != null) {
            for (Iterator i = items.iterator(); i.hasNext();) {
                String item = i.next().toString();
                String itemTerm = data == null ? item : data.termOf(item);
                if (itemTerm != null && kb.isA(itemTerm, className)) {
                    matched.add(item);
                }
            }
        }
        if (matched.isEmpty()) {
            return null;
        }
        return new Matched_Data(term == null || term.isEmpty() ? className : term, (String[]) matched.toArray(new String[0]));
    }

    private Instance guideline() {
        Instance g = kb.getInstance(guidelineId);
        if (g == null) {
            throw new IllegalStateException("No guideline " + guidelineId + " in the knowledge base");
        }
        return g;
    }

    private static Guideline_Entity entity(Instance frame, KBHandler kb) {
        return new Guideline_Entity(frame.getName(), kb.prettyName(frame.getName()));
    }

    /** One record, or two (goal assumed achieved, then failed) when a blood pressure is missing. */
    public Guideline_Service_Record[] evaluate(Compliance_Level compliance) {
        Instance g = guideline();
        Conclusion eligibility = eligibility(g);
        if (eligibility.value.equals("false")) {
            Guideline_Service_Record r = record(g);
            r.subject_classification = new Conclusion[] {eligibility};
            return new Guideline_Service_Record[] {r};
        }
        Conclusion risk = new Conclusion();
        risk.parameter = "Risk Group " + riskGroup(g);
        risk.value = "true";
        Instance goal = goal(g);
        String achieved = goalStatus(goal);
        String[] states = achieved != null ? new String[] {achieved} : new String[] {"achieved", "failed"};
        Guideline_Service_Record[] records = new Guideline_Service_Record[states.length];
        for (int i = 0; i < states.length; i++) {
            Guideline_Service_Record r = record(g);
            r.subject_classification = new Conclusion[] {eligibility, risk};
            Goal_State state = new Goal_State();
            state.goal = new Goal();
            state.goal.criterion = entity(goal, kb);
            state.achieved = states[i];
            r.goals = new Goal_State[] {state};
            r.decision_points = new Decision_Point[] {actions(g, states[i])};
            r.evaluated_choices = drugEvaluations(g, states[i].equals("failed"), compliance);
            records[i] = r;
        }
        return records;
    }

    private Guideline_Service_Record record(Instance g) {
        Guideline_Service_Record r = new Guideline_Service_Record();
        r.guideline_id = entity(g, kb);
        r.patient_id = data.caseId();
        return r;
    }

    private Conclusion eligibility(Instance g) {
        Criteria_Evaluation top = new Criteria_Evaluation();
        top.criterion = entity(g, kb);
        List children = new ArrayList();
        StringBuilder support = new StringBuilder();
        boolean all = true;
        for (Iterator i = kb.values(g, "eligibility_criteria").iterator(); i.hasNext();) {
            Instance c = (Instance) i.next();
            Criteria_Evaluation e = new Criteria_Evaluation();
            e.criterion = entity(c, kb);
            boolean ok = criterion(c);
            e.truth_value = ok ? Truth_Value._true : Truth_Value._false;
            e.support = e.criterion.name + (ok ? " holds" : " does not hold");
            if (!ok) {
                all = false;
                support.append(support.length() == 0 ? "" : "; ").append(e.support);
            }
            children.add(e);
        }
        top.children = (Criteria_Evaluation[]) children.toArray(new Criteria_Evaluation[0]);
        top.truth_value = all ? Truth_Value._true : Truth_Value._false;
        top.support = all ? "All eligibility criteria hold" : support.toString();
        Conclusion c = new Conclusion();
        c.parameter = guidelineId;
        c.value = all ? "true" : "false";
        c.justification = new Justification();
        c.justification.evaluation = top;
        return c;
    }

    private boolean criterion(Instance c) {
        Object numericTerm = kb.value(c, "numeric_domain_term");
        if (numericTerm instanceof Instance) {
            DataElement d = data.doNumericQuery(this, ((Instance) numericTerm).getName(), "most_recent", null, "Numeric_Entry", null);
            if (d == null) {
                return false;
            }
            double v = Double.parseDouble(d.value);
            double limit = ((Number) kb.value(c, "value")).doubleValue();
            String op = String.valueOf(kb.value(c, "comparison"));
            return op.equals("<") ? v < limit : op.equals("<=") ? v <= limit : op.equals(">") ? v > limit : op.equals("=") ? v == limit : v >= limit;
        }
        String term = ((Instance) kb.value(c, "domain_term")).getName();
        boolean present = containSubclassOf("", term, data.currentProblems()) != null;
        return "true".equalsIgnoreCase(String.valueOf(kb.value(c, "negated"))) ? !present : present;
    }

    private boolean hasAny(List conditionClasses) {
        for (Iterator i = conditionClasses.iterator(); i.hasNext();) {
            if (containSubclassOf("", (String) i.next(), data.currentProblems()) != null) {
                return true;
            }
        }
        return false;
    }

    private String riskGroup(Instance g) {
        if (hasAny(kb.classNames(g, "risk_group_C_conditions"))) {
            return "C";
        }
        return hasAny(kb.classNames(g, "risk_group_B_conditions")) ? "B" : "A";
    }

    private Instance goal(Instance g) {
        Instance fallback = null;
        for (Iterator i = kb.values(g, "goals").iterator(); i.hasNext();) {
            Instance goal = (Instance) i.next();
            List appliesTo = kb.classNames(goal, "applies_to");
            if (appliesTo.isEmpty()) {
                fallback = fallback == null ? goal : fallback;
            } else if (hasAny(appliesTo)) {
                return goal;
            }
        }
        return fallback;
    }

    /** "achieved" when every measured value is under its target, "failed" if one is not, null if one is missing. */
    private String goalStatus(Instance goal) {
        boolean achieved = true;
        for (Iterator i = kb.values(goal, "criteria").iterator(); i.hasNext();) {
            Instance c = (Instance) i.next();
            String term = ((Instance) kb.value(c, "numeric_domain_term")).getName();
            DataElement d = data.doNumericQuery(this, term, "most_recent", null, "Numeric_Entry", null);
            if (d == null) {
                return null;
            }
            if (Double.parseDouble(d.value) >= ((Number) kb.value(c, "value")).doubleValue()) {
                achieved = false;
            }
        }
        return achieved ? "achieved" : "failed";
    }

    private Decision_Point actions(Instance g, String state) {
        Decision_Point dp = new Decision_Point();
        List choices = new ArrayList();
        for (String slot : new String[] {"actions_goal_achieved", "actions_goal_failed"}) {
            boolean preferred = slot.endsWith(state);
            for (Iterator i = kb.values(g, slot).iterator(); i.hasNext();) {
                Instance spec = (Instance) i.next();
                Action_To_Choose choice = new Action_To_Choose();
                choice.action_step = entity(spec, kb);
                choice.preference = preferred ? Preference.prefered : Preference.not_prefered;
                Action_Spec_Record rec = new Action_Spec_Record();
                rec.action_spec = entity(spec, kb);
                Object text = kb.value(spec, "text");
                rec.text = text == null ? rec.action_spec.name : text.toString();
                choice.action_specifications = new Action_Spec_Record[] {rec};
                choices.add(choice);
            }
        }
        dp.action_choices = (Action_To_Choose[]) choices.toArray(new Action_To_Choose[0]);
        return dp;
    }

    private Matched_Data[] matches(Instance drugClass, String slot, Collection patientData) {
        List result = new ArrayList();
        for (Iterator i = kb.classNames(drugClass, slot).iterator(); i.hasNext();) {
            Matched_Data m = containSubclassOf("", (String) i.next(), patientData);
            if (m != null) {
                result.add(m);
            }
        }
        return (Matched_Data[]) result.toArray(new Matched_Data[0]);
    }

    /** The problems plus, for a drug class, the reactions the patient had to one of its drugs. */
    private Collection findings(Cls drugClass) {
        List findings = new ArrayList(data.currentProblems());
        for (Iterator i = kb.findInstances("Adverse_Reaction", data.getCaseSelector()).iterator(); i.hasNext();) {
            Adverse_Reaction r = (Adverse_Reaction) i.next();
            if (r.getSubstance() != null && kb.isA(r.getSubstance(), drugClass.getName()) && r.getDomain_term() != null) {
                findings.add(r.getDomain_term());
            }
        }
        return findings;
    }

    private Add_Evaluation addEvaluation(Instance g, Cls drugClass, boolean firstLine) {
        Collection findings = findings(drugClass);
        Add_Evaluation a = new Add_Evaluation();
        a.activity_to_start = drugClass.getName();
        a.name = kb.prettyName(drugClass.getName());
        Object description = kb.value(drugClass, "description");
        a.description = description == null ? a.name : description.toString();
        a.guideline_id = entity(g, kb);
        a.prior_use = Truth_Value._false;
        a.compelling_indications = matches(drugClass, "compelling_indications", findings);
        a.relative_indications = matches(drugClass, "relative_indications", findings);
        a.contraindications = matches(drugClass, "contraindications", findings);
        a.relative_contraindications = matches(drugClass, "relative_contraindications", findings);
        List effects = kb.classNames(drugClass, "side_effects");
        List sideEffects = new ArrayList();
        for (Iterator i = effects.iterator(); i.hasNext();) {
            sideEffects.add(new Matched_Data((String) i.next(), new String[] {a.name}));
        }
        a.side_effects = (Matched_Data[]) sideEffects.toArray(new Matched_Data[0]);
        a.preference = firstLine || a.compelling_indications.length > 0 ? Preference.prefered : Preference.neutral;
        return a;
    }

    private Delete_Evaluation deleteEvaluation(Instance g, String drug, Cls drugClass) {
        Collection findings = findings(drugClass);
        Delete_Evaluation d = new Delete_Evaluation();
        d.activity_to_delete = drug;
        d.name = drug;
        d.guideline_id = entity(g, kb);
        d.compelling_indications = matches(drugClass, "compelling_indications", findings);
        d.relative_indications = matches(drugClass, "relative_indications", findings);
        d.contraindications = matches(drugClass, "contraindications", findings);
        d.relative_contraindications = matches(drugClass, "relative_contraindications", findings);
        return d;
    }

    private Cls drugClassOf(String drug, List drugClasses) {
        for (Iterator i = drugClasses.iterator(); i.hasNext();) {
            String c = (String) i.next();
            if (kb.isA(drug, c)) {
                return kb.getCls(c);
            }
        }
        return null;
    }

    private Instance dosage(String drug) {
        Cls dosage = kb.getCls("Dosage");
        if (dosage != null) {
            for (Iterator i = dosage.getInstances().iterator(); i.hasNext();) {
                Instance d = (Instance) i.next();
                Object target = kb.value(d, "drug");
                if (target instanceof Instance && ((Instance) target).getName().equals(drug)) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * A drug taken whose class is contraindicated is to be substituted (any goal). When the goal
     * failed: a drug under its maximum dose is to be increased, and each class not taken and not
     * contraindicated (nor, in strict compliance, relatively contraindicated) may be added.
     */
    private Guideline_Activity_Evaluations[] drugEvaluations(Instance g, boolean failed, Compliance_Level compliance) {
        List drugClasses = kb.classNames(g, "drug_classes");
        List firstLine = kb.classNames(g, "first_line_agents");
        Collection taken = data.currentActivities("Medication", null);
        List adds = new ArrayList();
        for (Iterator i = drugClasses.iterator(); i.hasNext();) {
            String name = (String) i.next();
            Cls c = kb.getCls(name);
            boolean inUse = false;
            for (Iterator t = taken.iterator(); t.hasNext();) {
                inUse |= kb.isA((String) t.next(), name);
            }
            if (inUse) {
                continue;
            }
            Add_Evaluation a = addEvaluation(g, c, firstLine.contains(name));
            boolean excluded = a.contraindications.length > 0
                    || (compliance == Compliance_Level.strict && a.relative_contraindications.length > 0);
            if (!excluded) {
                adds.add(a);
            }
        }
        List substitutes = new ArrayList();
        List changes = new ArrayList();
        for (Iterator t = taken.iterator(); t.hasNext();) {
            String drug = (String) t.next();
            Cls c = drugClassOf(drug, drugClasses);
            if (c == null) {
                continue;
            }
            Delete_Evaluation d = deleteEvaluation(g, drug, c);
            if (d.contraindications.length > 0) {
                Substitute_Evaluation s = new Substitute_Evaluation();
                s.activities_to_replace = new Delete_Evaluation[] {d};
                s.activities_to_start = (Add_Evaluation[]) adds.toArray(new Add_Evaluation[0]);
                Choice_Evaluation ce = new Choice_Evaluation();
                ce.substitute_eval(s);
                substitutes.add(ce);
            } else if (failed) {
                Instance dose = dosage(drug);
                Object max = kb.value(dose, "max_daily_dose");
                float current = ((Number) data.attributeValue("Medication", drug, "daily_dose")).floatValue();
                if (max instanceof Number && current < ((Number) max).floatValue()) {
                    Change_Attribute_Evaluation ch = new Change_Attribute_Evaluation();
                    ch.name = drug;
                    ch.level = String.valueOf(max);
                    ch.change_direction = Change_Direction.increase;
                    ch.messages = new String[] {"Dose " + current + " is below the maximum " + max};
                    Choice_Evaluation ce = new Choice_Evaluation();
                    ce.change_attribute_eval(ch);
                    changes.add(ce);
                }
            }
        }
        List groups = new ArrayList();
        group(groups, g, Evaluation_Type.substitute, substitutes);
        group(groups, g, Evaluation_Type.change_attribute, changes);
        if (failed) {
            List addChoices = new ArrayList();
            for (Iterator i = adds.iterator(); i.hasNext();) {
                Choice_Evaluation ce = new Choice_Evaluation();
                ce.add_eval((Add_Evaluation) i.next());
                addChoices.add(ce);
            }
            group(groups, g, Evaluation_Type.add, addChoices);
        }
        return (Guideline_Activity_Evaluations[]) groups.toArray(new Guideline_Activity_Evaluations[0]);
    }

    private void group(List groups, Instance g, Evaluation_Type type, List evaluations) {
        if (!evaluations.isEmpty()) {
            Guideline_Activity_Evaluations e = new Guideline_Activity_Evaluations();
            e.activity_act = entity(g, kb);
            e.evaluation_type = type;
            e.evaluations = (Choice_Evaluation[]) evaluations.toArray(new Choice_Evaluation[0]);
            groups.add(e);
        }
    }
}
