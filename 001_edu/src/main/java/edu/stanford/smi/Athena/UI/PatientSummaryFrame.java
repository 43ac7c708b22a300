/*
 * Builds a 630 by 550 window holding a new PatientSummaryPanel and stores that panel in
 * HTNStatic.summaryPanel, so other code, such as PatientDataRunnable, updates the panel being
 * shown.
 */
package edu.stanford.smi.Athena.UI;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;

public class PatientSummaryFrame extends JFrame {

    boolean isProtege = false;

    public PatientSummaryFrame(boolean _isProtege) {

        isProtege = _isProtege;

        setSize(new Dimension(630, 550));
        setTitle("Patient Summary");
        getContentPane().setLayout(new BorderLayout());
        HTNStatic.summaryPanel = new PatientSummaryPanel(isProtege);
        getContentPane().add(HTNStatic.summaryPanel, BorderLayout.CENTER);
        validate();

    }
}
