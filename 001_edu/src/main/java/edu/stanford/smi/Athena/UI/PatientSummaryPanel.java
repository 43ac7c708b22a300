/*
 * Shows and edits the current patient's data outside the advisory screen. update(), called by the
 * advisory panel after each build, empties the five tables and refills them from HTNStatic.logInfo
 * when its ssn matches; a new patient id also drops the queued changes in patientDataList. Each
 * table model is handed both to its scroll pane and to its three dialogs. recompute() calls the
 * advisory panel's build() with the stored patient, clinic, date and provider; that build sends
 * the queue to the session when this is the registered summary panel, then calls update() here
 * again.
 */
package edu.stanford.smi.Athena.UI;


import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The "Summary Sheet": the current patient's vitals, medications, labs, comorbidities and other
 * problems, each in a data panel whose +, - and = buttons open the matching dialog. The dialogs
 * queue each change in patientDataList; "Recompute Advisory" hands the queued changes to the
 * guideline session with the advisory panel's next build.
 */
public class PatientSummaryPanel extends JPanel {

    /** Changes entered for the current patient, in the order entered (Patient_Data). */
    public static Vector patientDataList = new Vector();

    boolean isProtege;
    /**
     * The column names fix the column order that update() follows when adding rows.
     */
    DefaultTableModel vitalsModel = new DefaultTableModel(new Object[] {"Vital sign", "Value", "Date"}, 0);
    DefaultTableModel medsModel = new DefaultTableModel(new Object[] {"Drug", "Daily dose"}, 0);
    DefaultTableModel labsModel = new DefaultTableModel(new Object[] {"Lab", "Value", "Date"}, 0);
    DefaultTableModel comorbsModel = new DefaultTableModel(new Object[] {"Condition", "ICD9 codes"}, 0);
    DefaultTableModel otherProbsModel = new DefaultTableModel(new Object[] {"ICD9 code", "Description"}, 0);
    JLabel patientLabel = new JLabel(" ");

    String patientId = "";
    String clinic = "";
    Date apptDate;
    String providerName = "";
    String providerStatus = "";

    /**
     * Lays out a title row holding the Recompute button, then the five data panels, all inside one
     * scroll pane.
     */
    public PatientSummaryPanel(boolean _isProtege) {
        isProtege = _isProtege;
        setLayout(new BorderLayout());
        setBackground(new Color(255, 255, 238));
        patientLabel.setFont(new Font("Times-Roman", Font.BOLD, 14));
        patientLabel.setForeground(new Color(99, 0, 66));

        JPanel top = new JPanel(new BorderLayout());
        top.setBackground(new Color(255, 255, 238));
        top.add(patientLabel, BorderLayout.CENTER);
        JButton recompute = new JButton("Recompute Advisory");
        recompute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                recompute();
            }
        });
        top.add(recompute, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);

        // Zero rows and one column stack any number of panels at equal height with 4-pixel gaps.
        JPanel panels = new JPanel(new GridLayout(0, 1, 4, 4));
        panels.setBackground(new Color(255, 255, 238));
        panels.add(new DataPanel("Vital Signs", scroll(vitalsModel), new VitalsDialog("Add", vitalsModel),
                new VitalsDialog("Delete", vitalsModel), new VitalsDialog("Modify", vitalsModel)));
        panels.add(new DataPanel("Medications", scroll(medsModel), new MedsDialog("Add", medsModel),
                new MedsDialog("Delete", medsModel), new MedsDialog("Modify", medsModel)));
        panels.add(new DataPanel("Laboratory Tests", scroll(labsModel), new LabsDialog("Add", labsModel),
                new LabsDialog("Delete", labsModel), new LabsDialog("Modify", labsModel)));
        panels.add(new DataPanel("Comorbidities", scroll(comorbsModel), new ComorbsDialog("Add", comorbsModel),
                new ComorbsDialog("Delete", comorbsModel), new ComorbsDialog("Modify", comorbsModel)));
        panels.add(new DataPanel("Other Problems", scroll(otherProbsModel), new OtherProbsDialog("Add", otherProbsModel),
                new OtherProbsDialog("Delete", otherProbsModel), new OtherProbsDialog("Modify", otherProbsModel)));
        add(new JScrollPane(panels), BorderLayout.CENTER);
    }

    /**
     * Each table is sized to show a few rows, 64 pixels high, in its own scroll pane.
     */
    private static JScrollPane scroll(DefaultTableModel model) {
        JTable table = new JTable(model);
        table.setBackground(new Color(255, 255, 238));
        table.setPreferredScrollableViewportSize(new Dimension(440, 64));
        return new JScrollPane(table);
    }

    /** Builds the advisory again for the same patient, with the data entered since. */
    void recompute() {
        // Does nothing until update() has stored a patient, or while no advisory panel is
        // registered.
        if (patientId.equals("") || HTNStatic.advisoryPanel == null) {
            return;
        }
        HTNStatic.logInfo.addTraceEvent("Button pressed: Recompute Advisory", Log.getCurrentTimeString());
        HTNStatic.advisoryPanel.build(patientId, clinic, apptDate, providerName, providerStatus);
    }

    /**
     * Setting the row count to zero drops every row but keeps the columns.
     */
    private static void clear(DefaultTableModel model) {
        model.setRowCount(0);
    }

    /** Shows the current case's data, as the advisory build gathered it for the log. */
    public void update(String _patientId, String patientName, String _clinic, Date _apptDate, String _providerName, String _providerStatus) {
        // Queued changes belong to one patient, so a different id discards them before anything
        // else happens.
        if (!_patientId.equals(patientId)) {
            patientDataList.clear();
        }
        patientId = _patientId;
        // A null clinic or provider becomes empty text so the label does not read "null".
        clinic = _clinic == null ? "" : _clinic;
        apptDate = _apptDate;
        providerName = _providerName == null ? "" : _providerName;
        providerStatus = _providerStatus;
        String appt = apptDate == null ? "" : new SimpleDateFormat("M-d-yyyy h:mm a").format(apptDate);
        patientLabel.setText(" Patient " + patientId + " " + patientName.trim() + "   " + clinic + " " + appt + "   " + providerName);
        clear(vitalsModel);
        clear(medsModel);
        clear(labsModel);
        clear(comorbsModel);
        clear(otherProbsModel);
        LogInfo info = HTNStatic.logInfo;
        // The tables stay empty when no log exists or when it describes another patient.
        if (info == null || !patientId.equals(info.ssn)) {
            return;
        }
        // Rows follow the log's order, and each info record supplies its values in header order.
        for (int i = 0; i < info.vitals.size(); i++) {
            VitalInfo v = (VitalInfo) info.vitals.elementAt(i);
            vitalsModel.addRow(new Object[] {v.measurement, v.value, v.eventtime});
        }
        for (int i = 0; i < info.medications.size(); i++) {
            MedInfo m = (MedInfo) info.medications.elementAt(i);
            medsModel.addRow(new Object[] {m.drugname, m.dosage});
        }
        for (int i = 0; i < info.labs.size(); i++) {
            LabInfo l = (LabInfo) info.labs.elementAt(i);
            labsModel.addRow(new Object[] {l.name, l.value, l.eventtime});
        }
        for (int i = 0; i < info.comorbs.size(); i++) {
            ComorbInfo c = (ComorbInfo) info.comorbs.elementAt(i);
            comorbsModel.addRow(new Object[] {c.conditionClass, c.icd9list});
        }
        for (int i = 0; i < info.otherProbs.size(); i++) {
            OtherProbInfo o = (OtherProbInfo) info.otherProbs.elementAt(i);
            otherProbsModel.addRow(new Object[] {o.icd9code, o.description});
        }
    }
}
