/*
 * Builds the hypertension advisory screen for one patient, and each call to build() replaces the
 * previous screen. build() runs the guideline session in HTNStatic.pca, then turns the returned
 * service records into either an eligibility list or one or two advisory views. Each view writes
 * its goal, actions and drugs into whichever LogInfo advisory set currAdvisoriesInfo points to at
 * that moment. Supporting guideline text is read from the knowledge base while supportingMaterials
 * is still empty and is kept afterwards. The panel shares state with the summary, HTML and
 * eligibility panels through HTNStatic, and updates them after its own components are in place.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.PCAServerModule.Action_To_Choose;
import edu.stanford.smi.eon.PCAServerModule.Compliance_Level;
import edu.stanford.smi.eon.PCAServerModule.Conclusion;
import edu.stanford.smi.eon.PCAServerModule.Criteria_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Service_Record;
import edu.stanford.smi.eon.PCAServerModule.PCASession_i;
import edu.stanford.smi.eon.PCAServerModule.Patient_Data;
import edu.stanford.smi.eon.PCAServerModule.Preference;
import edu.stanford.smi.eon.PCAServerModule.Truth_Value;
import edu.stanford.smi.eon.datahandler.DataElement;
import edu.stanford.smi.eon.guidelineinterpreter.GuidelineInterpreter;
import edu.stanford.smi.eon.pca.PCASession_Imp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * The advisory screen. build() sets the case on HTNStatic.pca (with the data entered on the
 * summary sheet), computes the advisories and shows eligibility, risk group and BP goal, the
 * preferred actions, the drug recommendations and a feedback area. It fills HTNStatic.logInfo and
 * updates the summary, HTML and eligibility panels where they exist.
 */
public class HTNAdvisoryPanel extends JPanel {

    public static final Color LIGHTGREY_FOR_BACKGROUND = new Color(236, 236, 236);
    static final Color BACKGROUND = new Color(0xec, 0xf4, 0xff);
    static final Color TITLE = new Color(99, 0, 66);

    /**
     * The comments box shown in the bottom panel; the same instance is re-added on each build, so
     * its text survives a recompute.
     */
    public JTextArea feedBackTA = new JTextArea(3, 50);
    /**
     * Reset at the start of each build and set from the eligibility rows; it stays false after a
     * build that failed to compute.
     */
    public boolean isEligible = false;
    /** Listeners added to the current screen's components (ListenerInfo), removed on the next build. */
    public Vector listenersList = new Vector();
    /** The logged advisory set that the drug table is filling. */
    public AdvisoriesInfo currAdvisoriesInfo = new AdvisoriesInfo();
    /**
     * Patient of the previous build; a different id on the next build resets
     * HTNStatic.noPopupSelected.
     */
    public String currentPatientId = "";
    /**
     * Goal BP of the last advisory view built, as text, and empty after a failed or ineligible
     * build. With two views these hold the goal-not-met record's values, because that view is
     * built second.
     */
    public String goalSystolic = "";
    public String goalDiastolic = "";
    /** Guideline text by "drug+degree+condition" (SupportingMaterial). */
    public Hashtable supportingMaterials = new Hashtable();

    JDialog statusDialog;
    boolean demo;
    /**
     * When true, the Summary Sheet button is left out of the bottom panel.
     */
    boolean isProtege;
    /**
     * Chooses the permissive compliance level and the permissive log slots; otherwise the strict
     * ones.
     */
    boolean isPermissive;
    boolean loadPrecomputed;

    /**
     * Stores the mode flags and stacks children vertically; the text area wraps at word boundaries
     * so long comments stay within its 50 columns.
     */
    public HTNAdvisoryPanel(JDialog _statusDialog, boolean _demo, boolean _isProtege, boolean _isPermissive, boolean _loadPrecomputed) {
        statusDialog = _statusDialog;
        demo = _demo;
        isProtege = _isProtege;
        isPermissive = _isPermissive;
        loadPrecomputed = _loadPrecomputed;
        setBackground(BACKGROUND);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        feedBackTA.setLineWrap(true);
        feedBackTA.setWrapStyleWord(true);
    }

    /** A guideline passage behind a drug recommendation. */
    public class SupportingMaterial {
        /**
         * summary reads class, degree phrase, condition and description; url is the guideline id,
         * "#" and the drug class.
         */
        public String summary = "";
        public String url = "";
    }

    /** Shows the guideline's messages about a drug. */
    public class DrugInfoButton extends JButton {
        public ActionListener buttonAL;

        public DrugInfoButton(final String name, final String type, final String[] messages) {
            super("Info");
            setBackground(new Color(228, 252, 255));
            buttonAL = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Joins the messages one per line, so an empty array gives an empty dialog;
                    // the press is logged before the modal dialog blocks.
                    StringBuffer text = new StringBuffer();
                    for (int i = 0; i < messages.length; i++) {
                        text.append(messages[i]).append('\n');
                    }
                    HTNStatic.logInfo.addTraceEvent("Button pressed: info " + type + " " + name, Log.getCurrentTimeString());
                    JOptionPane.showMessageDialog(HTNAdvisoryPanel.this, text.toString(), name, JOptionPane.INFORMATION_MESSAGE);
                }
            };
            addActionListener(buttonAL);
        }
    }

    /** Asks for feedback on a recommendation; the answer goes to the advisory logged with it. */
    public class FeedbackButton extends JButton {
        public ActionListener buttonAL;

        public FeedbackButton(final String name, final String type, final FeedbackPanel fbPanel) {
            super("Feedback");
            setBackground(new Color(228, 252, 255));
            buttonAL = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Modal OK/Cancel dialog around fbPanel; Cancel or closing the dialog records
                    // nothing.
                    int answer = JOptionPane.showConfirmDialog(HTNAdvisoryPanel.this, fbPanel,
                            "Feedback on " + type + " " + name, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
                    if (answer == JOptionPane.OK_OPTION) {
                        // Whoever creates the button must attach the logged DrugAdvisoryInfo under
                        // client property "druginfo"; without it the feedback is kept only in the
                        // trace event.
                        DrugAdvisoryInfo info = (DrugAdvisoryInfo) getClientProperty("druginfo");
                        if (info != null) {
                            info.feedback = fbPanel.getFeedbackString();
                        }
                        HTNStatic.logInfo.addTraceEvent("Feedback on " + type + " " + name + ": " + fbPanel.getFeedbackString(), Log.getCurrentTimeString());
                    }
                }
            };
            addActionListener(buttonAL);
        }
    }

    /**
     * Detaches each listener recorded in listenersList from its source, so the components dropped
     * by removeAll() no longer call back into this panel. Only button/ActionListener and
     * component/MouseListener pairs are detached; any other pair is skipped, and the list is
     * emptied either way.
     */
    private void removeListeners() {
        for (int i = 0; i < listenersList.size(); i++) {
            ListenerInfo li = (ListenerInfo) listenersList.elementAt(i);
            if (li.source instanceof AbstractButton && li.listener instanceof ActionListener) {
                ((AbstractButton) li.source).removeActionListener((ActionListener) li.listener);
            } else if (li.source instanceof Component && li.listener instanceof MouseListener) {
                ((Component) li.source).removeMouseListener((MouseListener) li.listener);
            }
        }
        listenersList.clear();
    }

    /**
     * Recomputes and redraws everything for patientId, in a fixed order: clear the old screen and
     * state, point the log at the patient, compute the advisories, reset and refill the log
     * record, add the components, and update the other panels. A failure while computing shows
     * only a title and returns early, leaving errorInComputing true and the other panels
     * untouched.
     */
    public void build(String patientId, String clinic, Date apptDate, String providerName, String providerStatus) {
        removeListeners();
        removeAll();
        HTNStatic.errorInComputing = false;
        isEligible = false;
        goalSystolic = "";
        goalDiastolic = "";
        // Keeps the "do not show again" choice across recomputes for the same patient and clears
        // it for a new one.
        if (!patientId.equals(currentPatientId)) {
            HTNStatic.noPopupSelected = false;
        }
        currentPatientId = patientId;
        // The log record is created on the first build and reused afterwards; its patient fields
        // are overwritten each time.
        if (HTNStatic.logInfo == null) {
            HTNStatic.logInfo = new LogInfo("display");
        }
        HTNStatic.logInfo.ssn = patientId;
        HTNStatic.logInfo.provider = providerName;
        HTNStatic.logInfo.clinic = clinic;
        // Appointment shown as month-day-year with 12-hour time, or empty when no date is given.
        String appt = apptDate == null ? "" : new SimpleDateFormat("M-d-yyyy h:mm a").format(apptDate);
        HTNStatic.logInfo.apptDateStr = appt;

        Guideline_Service_Record[] dssOutput;
        try {
            // The case is set for today's date in year-month-day form; compliance is chosen before
            // the case is set.
            String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
            HTNStatic.pca.compliance(isPermissive ? Compliance_Level.permissive : Compliance_Level.strict);
            HTNStatic.pca.setCase(patientId, today);
            // Entered data is sent only when the summary sheet shows this same patient; otherwise
            // the queued changes belong to another patient and are dropped.
            if (HTNStatic.summaryPanel != null && HTNStatic.summaryPanel.patientId.equals(patientId)) {
                HTNStatic.pca.updateData((Patient_Data[]) PatientSummaryPanel.patientDataList.toArray(new Patient_Data[0]));
            } else {
                PatientSummaryPanel.patientDataList.clear();
            }
            // One record means no assumption about the BP goal; two are read below as goal met and
            // goal not met.
            dssOutput = HTNStatic.pca.computeAdvisories();
            // pca_i keeps its earlier value when the session is not a PCASession_i.
            if (HTNStatic.pca instanceof PCASession_i) {
                HTNStatic.pca_i = (PCASession_i) HTNStatic.pca;
            }
            HTNStatic.currentGuidelineManager = (GuidelineInterpreter) ((PCASession_Imp) HTNStatic.pca).getCurrentGuidelineManager();
        } catch (Throwable e) {
            Log.printException(e);
            HTNStatic.errorInComputing = true;
            HTNStatic.logInfo.addTraceEvent("Error computing advisories: " + e, Log.getCurrentTimeString());
            add(title("The advisory could not be computed for patient " + patientId));
            revalidate();
            repaint();
            return;
        }

        // a recomputation replaces what an earlier build of the same record gathered
        LogInfo info = HTNStatic.logInfo;
        info.vitals = new Vector();
        info.labs = new Vector();
        info.medications = new Vector();
        info.comorbs = new Vector();
        info.otherProbs = new Vector();
        info.adrs = new Vector();
        info.strictNoAssumption = new AdvisoriesInfo();
        info.permissiveNoAssumption = new AdvisoriesInfo();
        info.strictSatisfied = new AdvisoriesInfo();
        info.permissiveSatisfied = new AdvisoriesInfo();
        info.strictNotSatisfied = new AdvisoriesInfo();
        info.permissiveNotSatisfied = new AdvisoriesInfo();
        // The name is set after fillData, so the value set here wins over anything fillData put
        // there.
        info.fillData();
        info.demographics.name = patientName(patientId);
        // Loaded on the first build and reused afterwards; if no drug classes are found the map
        // stays empty and loading is tried again on the next build.
        if (supportingMaterials.isEmpty()) {
            loadSupportingMaterials();
        }
        // A fresh vector, so rows from an earlier build are not kept alongside the new ones.
        HTNStatic.logInfo.eligibility = new Vector();
        isEligible = eligibilityRows(dssOutput[0], HTNStatic.logInfo.eligibility);

        add(title("Patient " + patientId + "   " + HTNStatic.logInfo.demographics.name + "   " + clinic + " " + appt + "   " + providerName));

        // Three outcomes: an ineligible patient gets a list of failed criteria, one record gives
        // one view, and two records give two tabs.
        if (!isEligible) {
            add(title("The patient is not eligible for the hypertension guideline:"));
            Vector reasons = new Vector();
            for (int i = 0; i < HTNStatic.logInfo.eligibility.size(); i++) {
                EligibilityInfo e = (EligibilityInfo) HTNStatic.logInfo.eligibility.elementAt(i);
                // "yes" rows carry no comments, so only failed criteria are listed.
                if (e.isEligible.equals("no")) {
                    reasons.add("  " + e.comments);
                }
            }
            add(new JScrollPane(new JList(reasons)));
        } else if (dssOutput.length == 1) {
            // currAdvisoriesInfo must point at the target log slot before advisoryView runs,
            // because that call fills whatever set it points to.
            currAdvisoriesInfo = isPermissive ? HTNStatic.logInfo.permissiveNoAssumption : HTNStatic.logInfo.strictNoAssumption;
            add(advisoryView(dssOutput[0], false));
        } else {
            JTabbedPane tabs = new JTabbedPane();
            // The two tabs are built in turn, so the set is switched between calls; afterwards
            // currAdvisoriesInfo stays on the goal-not-met set.
            currAdvisoriesInfo = isPermissive ? HTNStatic.logInfo.permissiveSatisfied : HTNStatic.logInfo.strictSatisfied;
            tabs.add("If the BP goal is met", advisoryView(dssOutput[0], true));
            currAdvisoriesInfo = isPermissive ? HTNStatic.logInfo.permissiveNotSatisfied : HTNStatic.logInfo.strictNotSatisfied;
            tabs.add("If the BP goal is not met", advisoryView(dssOutput[1], true));
            add(tabs);
        }
        add(bottomPanel());

        // The other panels are updated only after logInfo has been filled, because the summary
        // sheet copies its tables from it.
        if (HTNStatic.summaryPanel != null) {
            HTNStatic.summaryPanel.update(patientId, HTNStatic.logInfo.demographics.name, clinic, apptDate, providerName, providerStatus);
        }
        if (HTNStatic.advHtmlPanel != null) {
            // Hands the HTML tab the session's printData() output and both records, if there are
            // two.
            HTNStatic.advHtmlPanel.updateTab(patientId, HTNStatic.pca.printData(), dssOutput, isPermissive);
        }
        if (HTNStatic.eligPanel != null) {
            HTNStatic.eligPanel.update(patientId, clinic, apptDate, providerName);
        }
        revalidate();
        repaint();
    }

    /**
     * Each row gives the drug-class slot that names the conditions, the token used in
     * supportingMaterials keys, and the phrase used in the summary text.
     */
    static final String[][] DEGREES = {{"compelling_indications", "compelling", "compelling indication"},
        {"relative_indications", "relative", "relative indication"}, {"contraindications", "contra", "contraindication"},
        {"relative_contraindications", "relative_contra", "relative contraindication"}};

    /**
     * The guideline's text on each drug class and condition, under "drug+degree+condition" for the
     * class and for each of its drugs.
     */
    private void loadSupportingMaterials() {
        String guideline = HTNStatic.guidelineID;
        Vector classes = new Vector();
        java.util.Collection drugClasses = HTNStatic.kbInterface.getInstanceSlotValues(guideline, "drug_classes");
        if (drugClasses == null) {
            return;
        }
        // Each drug class's text is stored under the class itself and under every subclass the
        // knowledge base returns, all sharing one SupportingMaterial. For class C with subclass D
        // and condition K under compelling_indications, the keys are "C+compelling+K" and
        // "D+compelling+K".
        for (java.util.Iterator i = drugClasses.iterator(); i.hasNext();) {
            String drugClass = (String) i.next();
            Vector drugs = new Vector();
            drugs.add(drugClass);
            java.util.Collection subclasses = HTNStatic.kbInterface.getSubclasses(drugClass);
            if (subclasses != null) {
                drugs.addAll(subclasses);
            }
            String description = HTNStatic.kbInterface.getModelUtilitiesOwnSlotValue(drugClass, "description");
            for (int d = 0; d < DEGREES.length; d++) {
                java.util.Collection conditions = HTNStatic.kbInterface.getInstanceSlotValues(drugClass, DEGREES[d][0]);
                // A missing condition list yields a null iterator, which ends the loop at once.
                for (java.util.Iterator c = conditions == null ? null : conditions.iterator(); c != null && c.hasNext();) {
                    String condition = (String) c.next();
                    SupportingMaterial m = new SupportingMaterial();
                    m.summary = HTNStatic.kbInterface.getPrettyName(drugClass) + ": " + DEGREES[d][2] + " "
                            + HTNStatic.kbInterface.getPrettyName(condition) + ". " + (description == null ? "" : description);
                    m.url = guideline + "#" + drugClass;
                    for (int k = 0; k < drugs.size(); k++) {
                        // A later class that writes the same key replaces the earlier entry.
                        supportingMaterials.put(drugs.get(k) + "+" + DEGREES[d][1] + "+" + condition, m);
                    }
                }
            }
        }
    }

    /**
     * Reads the demographics name from the session's data manager; returns empty when pca_i is
     * unset or the name is null.
     */
    private static String patientName(String patientId) {
        if (HTNStatic.pca_i != null && HTNStatic.pca_i.dataManager.getDemographics("Name") != null) {
            return HTNStatic.pca_i.dataManager.getDemographics("Name");
        }
        return "";
    }

    /**
     * Adds the eligibility rows of the guideline's classification to rows: a "no" row for each
     * failed criterion of an ineligible patient, else a "yes" row; true when the patient is eligible.
     */
    static boolean eligibilityRows(Guideline_Service_Record record, Vector rows) {
        boolean eligible = true;
        // Only conclusions whose parameter matches the guideline id, ignoring case, count; if none
        // match, the result stays true and no rows are added.
        for (int i = 0; i < record.subject_classification.length; i++) {
            Conclusion c = record.subject_classification[i];
            if (c.parameter.compareToIgnoreCase(HTNStatic.guidelineID) != 0) {
                continue;
            }
            // Any false conclusion makes the result false. Example: with three child criteria of
            // which one evaluated false, one "no" row is added carrying that criterion's entity id
            // and name.
            if (c.value.compareToIgnoreCase("false") == 0) {
                eligible = false;
                Criteria_Evaluation[] children = c.justification.evaluation.children;
                for (int j = 0; j < children.length; j++) {
                    if (children[j].truth_value.value() == Truth_Value._false.value()) {
                        EligibilityInfo info = new EligibilityInfo();
                        info.isEligible = "no";
                        info.failedInstanceId = children[j].criterion.entity_id;
                        info.comments = children[j].criterion.name;
                        rows.add(info);
                    }
                }
            } else {
                // Any value other than "false" counts as eligible and adds a single "yes" row.
                EligibilityInfo info = new EligibilityInfo();
                info.isEligible = "yes";
                rows.add(info);
            }
        }
        return eligible;
    }

    private static JLabel title(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font("Times-Roman", Font.BOLD, 14));
        label.setForeground(TITLE);
        // Left alignment keeps the labels lined up with the left-aligned scroll panes in the
        // vertical BoxLayout.
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        return label;
    }

    /** Goal, actions and drug table of one record; fills currAdvisoriesInfo. */
    private JPanel advisoryView(Guideline_Service_Record record, boolean assumed) {
        // Marks the set filled and makes it logInfo's current set before the two fill calls; the
        // goal values are then read back from the same set.
        currAdvisoriesInfo.isFilled = true;
        HTNStatic.logInfo.currAdvisoriesInfo = currAdvisoriesInfo;
        HTNStatic.logInfo.fillGoalAdvisories(record, assumed);
        HTNStatic.logInfo.fillActionAdivisories(record);
        GoalAdvisoriesInfo goal = currAdvisoriesInfo.goalAdvisories;
        goalSystolic = String.valueOf(goal.goalSystolic);
        goalDiastolic = String.valueOf(goal.goalDiastolic);

        JPanel view = new JPanel();
        view.setLayout(new BoxLayout(view, BoxLayout.Y_AXIS));
        view.setBackground(BACKGROUND);
        String bp = "";
        // The latest BP is shown only when a PCASession_i is present and both most-recent values
        // exist; the date is the first ten characters of the valid time.
        if (HTNStatic.pca_i != null) {
            DataElement s = HTNStatic.pca_i.dataManager.doNumericQuery(HTNStatic.currentGuidelineManager, "Treatment_Systolic_BP", "most_recent", null, "Numeric_Entry", null);
            DataElement d = HTNStatic.pca_i.dataManager.doNumericQuery(HTNStatic.currentGuidelineManager, "Treatment_Diastolic_BP", "most_recent", null, "Numeric_Entry", null);
            if (s != null && d != null) {
                bp = "   Latest BP " + s.value + "/" + d.value + " (" + s.valid_time.substring(0, 10) + ")";
            }
        }
        // goalSatisfied of "yes" shows as achieved and "no" as not achieved; any other value adds
        // nothing.
        view.add(title("Risk group " + goal.riskgroup.trim() + "   BP goal " + goal.goalSystolic + "/" + goal.goalDiastolic
                + (goal.goalSatisfied.equals("yes") ? " achieved" : goal.goalSatisfied.equals("no") ? " not achieved" : "") + bp));

        Vector actions = new Vector();
        // Only preferred choices are listed, across all decision points, with one line per action
        // specification.
        for (int i = 0; i < record.decision_points.length; i++) {
            for (int j = 0; j < record.decision_points[i].action_choices.length; j++) {
                Action_To_Choose choice = record.decision_points[i].action_choices[j];
                if (choice.preference.value() == Preference.prefered.value()) {
                    for (int k = 0; k < choice.action_specifications.length; k++) {
                        actions.add(" " + choice.action_specifications[k].text);
                    }
                }
            }
        }
        view.add(title("Recommended actions:"));
        JList actionList = ComponentFactory.createList(actions, new DefaultRenderer());
        JScrollPane actionScroll = new JScrollPane(actionList);
        actionScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        view.add(actionScroll);

        Vector drugsList = new Vector();
        Vector infoList = new Vector();
        Vector fbList = new Vector();
        // getDrugs(record) runs before anything reads drugsList, and the colour array it returns
        // becomes the renderer's row colours.
        DrugsTableModel model = new DrugsTableModel(this, drugsList, infoList, fbList);
        Color[] rowColors = model.getDrugs(record);
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setRowColors(rowColors);
        JTable table = ComponentFactory.createTable(model, null, renderer);
        // The drugs vector is attached to the table as client property "drugs" for code that holds
        // only the table.
        table.putClientProperty("drugs", drugsList);
        table.setRowHeight(22);
        // Preferred widths for the first four columns; getColumn fails if the model has fewer than
        // four.
        int[] widths = {260, 90, 260, 90};
        for (int i = 0; i < widths.length; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
        view.add(title(drugsList.isEmpty() ? "No change of drug therapy is recommended." : "Drug recommendations:"));
        if (!drugsList.isEmpty()) {
            JScrollPane tableScroll = new JScrollPane(table);
            // Height grows with the rows: 40 plus 22 per row, matching the row height, so three
            // drugs give 106 pixels.
            tableScroll.setPreferredSize(new Dimension(700, 40 + 22 * drugsList.size()));
            tableScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
            view.add(tableScroll);
        }
        return view;
    }

    private JPanel bottomPanel() {
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.setBackground(BACKGROUND);
        bottom.setAlignmentX(Component.LEFT_ALIGNMENT);
        bottom.setBorder(BorderFactory.createTitledBorder("Comments"));
        bottom.add(new JScrollPane(feedBackTA), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.setBackground(BACKGROUND);
        // The Summary Sheet button appears only when isProtege is false and the summary panel sits
        // in the summary frame; pressing it just shows that frame.
        if (!isProtege && HTNStatic.summaryFrame != null && HTNStatic.summaryPanel.getTopLevelAncestor() == HTNStatic.summaryFrame) {
            JButton summary = new JButton("Summary Sheet");
            summary.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    HTNStatic.logInfo.addTraceEvent("Button pressed: Summary Sheet", Log.getCurrentTimeString());
                    HTNStatic.summaryFrame.setVisible(true);
                }
            });
            buttons.add(summary);
        }
        // The checkbox starts from the shared noPopupSelected flag and writes each change back to
        // it, so the choice carries into the next build for the same patient.
        final JCheckBox noPopup = new JCheckBox("Do not show this advisory again for " + HTNStatic.displayDelayInDays + " days", HTNStatic.noPopupSelected);
        noPopup.setBackground(BACKGROUND);
        noPopup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                HTNStatic.noPopupSelected = noPopup.isSelected();
            }
        });
        buttons.add(noPopup);
        bottom.add(buttons, BorderLayout.SOUTH);
        return bottom;
    }
}
