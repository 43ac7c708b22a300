/*
 * Shows a Swing window that lists patients and their demographics, and computes guideline
 * advisories or eligibility for the patient whose SSN is in the form. The patient list comes
 * either from a temporal database query or from file names in the advisories output directory,
 * depending on HTNStatic.useDB. Both buttons read the SSN field, look up the patient's latest
 * encounter with getEncounterData, and pass it to panels held in HTNStatic. Each panel places its
 * results either in tabs of HTNStatic.htnOutputPane or in separate frames, depending on isProtege.
 * main must run first: it reads the init properties, sets up logging, the database session, the
 * PCA session, the knowledge base and the advisory and summary frames, and then opens this window
 * in non-Protege mode.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.Instant;
import edu.stanford.smi.eon.ChronusII.Now;
import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.ChronusServer.ChronusSession;
import edu.stanford.smi.eon.PCAServerModule.Compliance_Level;
import edu.stanford.smi.eon.PCAServerModule.PCAServer_i;
import edu.stanford.smi.eon.WOZ.Wizard;
import edu.stanford.smi.eon.kbhandler.KBHandler;
import edu.stanford.smi.protege.model.Project;

import gov.va.med.dss.athena.kb.LocalKBHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Main Class to run the advisory application
 */
public class HTNPatients extends JFrame {

    /**
     * Non-modal dialog shown only while a computation runs; the button handlers set its label
     * text, pack it and place it next to the clicked button.
     */
    JDialog statusDialog = new JDialog(this, "status", false);
    JLabel statusLabel = new JLabel();
    JTabbedPane patientsTP = new JTabbedPane();

    JTextField nameField = new JTextField(20);
    JTextField ssnField = new JTextField(12);
    JTextField dobField = new JTextField(12);
    JTextField raceField = new JTextField(12);
    JTextField sexField = new JTextField(12);
    JTextField dateField = new JTextField(12);

    /**
     * Chooses where results go: when true, into tabs 0 to 2 of HTNStatic.htnOutputPane; when
     * false, into HTNStatic.advisoryFrame and HTNStatic.summaryFrame.
     */
    boolean isProtege = true;
    public HTNPatients (boolean isProtege){
        this.isProtege = isProtege;

        getContentPane().setLayout(new BorderLayout());

        setTitle("Patients");
        setBackground(new Color(0xFF, 0xFF, 0xEE));
        setSize(new Dimension(525, 625));

        // The colour is registered before updateUI so that the tabbed pane picks up the new
        // selected-tab colour when its UI is rebuilt.
        UIManager.put("TabbedPane.selected", new Color (0xECF4FF));
        patientsTP.validate();
        patientsTP.updateUI();

        // The summary panel must exist before the tabs are built; it becomes tab index 1, which
        // both button handlers select with setSelectedIndex(1).
        HTNStatic.summaryPanel = new PatientSummaryPanel(true);

        JPanel panel1 = buildPatientsListPanel();
        JPanel demoPanel = buildDemographicsPanel();

        JSplitPane listPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panel1, demoPanel);
        listPane.setContinuousLayout(true);
        listPane.setPreferredSize(new Dimension(500, 600));

        patientsTP.add(listPane, "Patients List");
        patientsTP.add(HTNStatic.summaryPanel, "Summary Sheet");


        // Add patients tab panel onto this frame
        getContentPane().add(patientsTP,"Center");

        // title at the top of the window
        JLabel patientCount = new JLabel("Patients' Information",JLabel.CENTER);
        patientCount.setFont(new Font("Times-Roman",Font.BOLD,18));
        patientCount.setBackground(new Color(0xFF,0xFF,0xEE));
        JPanel typePanel = new JPanel(new BorderLayout());
        typePanel.add(patientCount, "Center");
        typePanel.setBackground(new Color(0xFF,0xFF,0xEE));
        getContentPane().add(typePanel, "North");

    }

    private JPanel buildPatientsListPanel(){
        JPanel patientsListPanel = new JPanel();
        patientsListPanel.setBackground(new Color(0xEC, 0xF4, 0xFF));
        JList patientsList = populatePatientsList();
        patientsList.setVisibleRowCount(25);
        patientsListPanel.setLayout(new FlowLayout());
        patientsListPanel.add(new JScrollPane(patientsList));

        // Copies the chosen patient's demographics into the form and clears the results of the
        // previous patient, so old advisories are never shown next to a new patient.
        patientsList.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                JList list = (JList) e.getSource();
                PatientData data = (PatientData)list.getSelectedValue();
                nameField.setText(data.name);
                ssnField.setText(data.SSN);
                SimpleDateFormat formatter = new SimpleDateFormat ("M-d-yyyy");
                // When DOB is null the DOB field keeps the text from the previous selection.
                if (data.DOB != null){
                    dobField.setText(formatter.format(data.DOB));
                }
                raceField.setText(data.race);
                sexField.setText(data.sex);
                // In Protege mode, blank panels replace the advisory, HTML and eligibility tabs;
                // otherwise the separate advisory and summary frames are hidden.
                if (isProtege){
                    JPanel dummyAdv = new JPanel();
                    dummyAdv.setBackground(new Color (0xFF, 0xFF, 0xEE));
                    JPanel dummyAdvHtml = new JPanel();
                    dummyAdvHtml.setBackground(new Color(0xFF, 0xFF, 0xEE));
                    JPanel dummyElig = new JPanel();
                    dummyElig.setBackground(new Color(0xFF, 0xFF, 0xEE));
                    HTNStatic.htnOutputPane.setComponentAt(0, dummyAdv);
                    HTNStatic.htnOutputPane.setComponentAt(1, dummyAdvHtml);
                    HTNStatic.htnOutputPane.setComponentAt(2, dummyElig);
                } else {
                    HTNStatic.advisoryFrame.hide();
                    HTNStatic.summaryFrame.hide();
                }
            }
        });
        return patientsListPanel;
    }


    private JPanel buildDemographicsPanel (){
        JPanel demoPanel = new JPanel();
        demoPanel.setLayout(new BorderLayout());
        demoPanel.setBackground(new Color(0xEC, 0xF4, 0xFF));
        JLabel nameLabel = new JLabel("Patient Name");
        nameLabel.setForeground(new Color(0x63, 0x00, 0x42));
        nameLabel.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 11));
        JLabel ssnLabel = new JLabel("SSN");
        ssnLabel.setForeground(new Color(0x63, 0x00, 0x42));
        ssnLabel.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 11));
        JLabel dobLabel = new JLabel("DOB");
        dobLabel.setForeground(new Color(0x63, 0x00, 0x42));
        dobLabel.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 11));
        JLabel raceLabel = new JLabel("Race");
        raceLabel.setForeground(new Color(0x63, 0x00, 0x42));
        raceLabel.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 11));
        JLabel sexLabel = new JLabel("Gender");
        sexLabel.setForeground(new Color(0x63, 0x00, 0x42));
        sexLabel.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 11));
        JLabel dateLabel = new JLabel("Date");
        dateLabel.setForeground(new Color(0x63, 0x00, 0x42));
        dateLabel.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 11));

        nameField.setForeground(new Color(0x00, 0x00, 0x80));
        nameField.setFont(new Font("Times-Roman", Font.BOLD, 11));
        ssnField.setForeground(new Color(0x00, 0x00, 0x80));
        ssnField.setFont(new Font("Times-Roman", Font.BOLD, 11));
        dobField.setForeground(new Color(0x00, 0x00, 0x80));
        dobField.setFont(new Font("Times-Roman", Font.BOLD, 11));
        raceField.setForeground(new Color(0x00, 0x00, 0x80));
        raceField.setFont(new Font("Times-Roman", Font.BOLD, 11));
        sexField.setForeground(new Color(0x00, 0x00, 0x80));
        sexField.setFont(new Font("Times-Roman", Font.BOLD, 11));
        dateField.setForeground(new Color(0x00, 0x00, 0x80));
        dateField.setFont(new Font("Times-Roman", Font.BOLD, 11));

        // The Date field defaults to today's date in M-d-yyyy form, for example 3-7-2004.
        SimpleDateFormat formatter = new SimpleDateFormat ("M-d-yyyy");
        java.util.Date date = new java.util.Date();
        dateField.setText(formatter.format(date));

        statusDialog.setSize(100,100);
        statusDialog.setBackground(new Color(0x10, 0xFF, 0xF8));
        Container dialogContentPane = statusDialog.getContentPane();
        dialogContentPane.setLayout(new BorderLayout());
        dialogContentPane.add(statusLabel,"Center");

        JButton advisoryButton = new JButton("Compute Advisory");
        advisoryButton.setBackground(new Color(0, 0x30, 0x10));
        advisoryButton.setForeground(new Color(255, 255, 255));
        // Runs on the event thread: it shows the status dialog, starts a new LogInfo stamped with
        // a fresh Now, fetches the encounter, builds the advisory and then shows it.
        advisoryButton.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e){
                statusLabel.setText("Computing Advisory...");
                statusDialog.pack();
                statusDialog.setLocationRelativeTo((JButton)(e.getSource()));
                statusDialog.setVisible(true);
                HTNStatic.logInfo = new LogInfo("display");
                // set logging time
                Now.setNow();    // refresh the now variable, for logging purpose
                HTNStatic.logInfo.logtime = Now.getNowString();
                String todaysDate = dateField.getText();
                SimpleDateFormat formatter =
                    new SimpleDateFormat ("M-d-yyyy");
                ParsePosition pos = new ParsePosition(0);
                formatter.parse(todaysDate,pos);
                PatientData data = getEncounterData(ssnField.getText());
                HTNStatic.logInfo.ssn = ssnField.getText();
                HTNStatic.logInfo.addTraceEvent("Selected Patient, SSN = " + HTNStatic.logInfo.ssn,
                                                Log.getCurrentTimeString());
                // The SSN comes from the text field rather than the list selection, so the
                // advisory is built for whatever SSN the form shows. When no encounter row exists,
                // clinic and provider are empty and apptDate is null.
                HTNStatic.advisoryPanel.build(ssnField.getText(), data.clinic, data.apptDate, data.providerName, "Experimental");
                statusLabel.setText("Done updating advisories");
                statusDialog.setVisible(false);
                if (isProtege){
                    HTNStatic.htnOutputPane.setComponentAt(0, HTNStatic.advisoryPanel);
                    HTNStatic.htnOutputPane.setComponentAt(1, HTNStatic.advHtmlPanel);
                    patientsTP.setSelectedIndex(1);
                    HTNStatic.htnOutputPane.setSelectedIndex(0);
                } else {
                    // Clearing the content pane before adding the panel stops repeated clicks from
                    // stacking copies of the advisory in the frame.
                    HTNStatic.advisoryFrame.getContentPane().removeAll();
                    HTNStatic.advisoryFrame.getContentPane().add(new JScrollPane(HTNStatic.advisoryPanel), "Center");
                    HTNStatic.advisoryFrame.setVisible(true);
                }
            }
        });

        JButton eligButton = new JButton ("Compute Eligibility");
        eligButton.setBackground(new Color(0, 0x30, 0x10));
        eligButton.setForeground(new Color(255, 255, 255));

        eligButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                statusLabel.setText("Computing Eligibility...");
                statusDialog.pack();
                statusDialog.setLocationRelativeTo((JButton)(e.getSource()));
                statusDialog.setVisible(true);
                PatientData data = getEncounterData(ssnField.getText());
                // The eligibility panel always goes into output tab 2, so this handler depends on
                // htnOutputPane, which is only used in Protege mode.
                HTNStatic.eligPanel.update(ssnField.getText(), data.clinic, data.apptDate, data.providerName);
                HTNStatic.htnOutputPane.setComponentAt(2, HTNStatic.eligPanel);
                statusLabel.setText("Done computing eligibility");
                statusDialog.setVisible(false);
                patientsTP.setSelectedIndex(1);
                HTNStatic.htnOutputPane.setSelectedIndex(2);
            }
        });

        // Eligibility can only be computed when isProtege is true.
        if (isProtege == false)
            eligButton.setEnabled(false);

        // GridBagLayout replaces the BorderLayout set at the start of the method.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        demoPanel.setLayout(gbl);
        demoPanel.setBackground(new Color(0xEC, 0xF4, 0xFF));
        gbc.insets = new Insets(5,5,5,5);

        // The same constraints object is reused for every row, so gridwidth is reset to 1 before
        // each label; the field then uses REMAINDER to end the row.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        demoPanel.add(nameLabel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
        gbc.fill = GridBagConstraints.NONE;
        demoPanel.add(nameField, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        demoPanel.add(ssnLabel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
        gbc.fill = GridBagConstraints.NONE;
        demoPanel.add(ssnField, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        demoPanel.add(dobLabel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
        gbc.fill = GridBagConstraints.NONE;
        demoPanel.add(dobField, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        demoPanel.add(raceLabel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
        gbc.fill = GridBagConstraints.NONE;
        demoPanel.add(raceField, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        demoPanel.add(sexLabel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
        gbc.fill = GridBagConstraints.NONE;
        demoPanel.add(sexField, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        demoPanel.add(dateLabel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
        gbc.fill = GridBagConstraints.NONE;
        demoPanel.add(dateField, gbc);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.add(advisoryButton);
        buttonsPanel.add(eligButton);

        // The insets are changed only after all field rows are added, so the tighter spacing
        // applies to the button row alone.
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0,10,4,2);
        demoPanel.add(buttonsPanel, gbc);
        return demoPanel;
    }

    /**
     * Returns the first Encounters row for the SSN. Without a database, or when no row matches,
     * the result keeps its defaults: empty clinic and provider, and a null apptDate.
     */
    private PatientData getEncounterData(String patientId){
        PatientData data = new PatientData();

        if (HTNStatic.useDB){
            String command = "";
            try {
                // double embedded quotes so the id stays inside the string literal
                String quotedId = (patientId == null) ? null : patientId.replace("'", "''");
                // For example, the id 12'3 becomes '12''3' in the query.
                command = "TEMPORAL SELECT * from Encounters WHERE SSN = '" + quotedId + "'";
                Log.println(2, "SQL Command = " + command);

                TemporalResult result = HTNStatic.chronusII.processCommand(command);
                if (result.next()){
                    data.clinic = result.getString("clinic");
                    // A null column is stored as an empty string so that later string use and
                    // logging see text.
                    if (data.clinic==null)
                        data.clinic = "";
                    Log.println(2, "clinic = " + data.clinic);

                    data.providerName = result.getString("provider");
                    if (data.providerName == null)
                        data.providerName = "";
                    Log.println(2, "providerName = " + data.providerName);

                    // The appointment date is taken from the first valid-time element of the row,
                    // which is cast to Instant.
                    Instant inst = (Instant) result.getValidTime().get(0);
                    data.apptDate = inst.getDate();
                    Log.println(2, "appt date = " + data.apptDate.toString());
                    result.close();
                }
            }catch(Exception e){
                Log.printException(e);
                ChronusIILibrary.printException(e);
            }
        }
        return data;
    }


    public JList populatePatientsList(){

        JList patientsList = null;
        Vector list = new Vector();

        if (HTNStatic.useDB){

            // Rows arrive with SSNs in descending order, and the list shows them in that order.
            String command = "SELECT SSN, name, DOB, race, sex from Demographics ORDER BY SSN DESC";
            Log.trace(2, "SQL Command: " + command);
            try {
                TemporalResult result = HTNStatic.chronusII.processCommand(command);
                if (result != null){
                    int count = 0;
                    // Only SSN, name, DOB, race and sex are filled here; the encounter fields are
                    // read later, per patient, by getEncounterData.
                    while (result.next()){
                        PatientData data = new PatientData();
                        data.SSN = result.getString("SSN");
                        data.name = result.getString("name");
                        data.DOB =  result.getDate("DOB");
                        data.race = result.getString("race");
                        data.sex = result.getString("sex");
                        list.add(data);
                    }
                }
                result.close();
            }catch(Exception e){
                Log.printException(e);
                ChronusIILibrary.printException(e);
            }
        } else {
            // Without a database the list is built from the advisory output files. File.list
            // returns null when the path is not a readable directory, and the loop's null check
            // then yields an empty list.
            File advisoriesDir = new File(HTNStatic.advisoriesDir);
            String[] fileNames = advisoriesDir.list();
            for (int i=0; fileNames != null && i<fileNames.length; i++){
                String fileName = fileNames[i];
                // The patient id is the part of the file name before the first "Strict". For
                // example, "123456789Strict.html" gives "123456789". Files without "Strict" are
                // skipped, and their other fields stay blank.
                int index = fileName.indexOf("Strict");
                if (index != -1) {
                    PatientData data = new PatientData();
                    data.SSN = fileName.substring(0, fileName.indexOf("Strict"));
                    list.add(data);
                }
            }
        }
        // JList shows each entry through PatientData.toString.
        patientsList = new JList(list);
        return patientsList;
    }

    /**
     * Holds one patient's demographics and encounter details. Strings default to empty and dates
     * to null, so a partly filled record is still safe to display.
     */
    private class PatientData {
        String SSN = "";
        String name = "";
        java.util.Date DOB = null;
        String race = "";
        String sex = "";
        String providerName = "";
        String clinic = "";
        java.util.Date apptDate = null;

        public PatientData(){}

        public String toString(){
            // The list shows only the SSN, padded with spaces on both sides.
            return "          " + SSN + "    ";
        }
    }

    /** ******************************************************************* */
    /** arg[0] = EonHome                                                    */
    /** arg[1] = AthenaHome                                                 */
    /** arg[2] = initFile    e.g. init.properties                           */
    /** arg[3] = date        e.g. 1-1-2000                                  */
    /** ******************************************************************* */
    public static void main(String[] args)  {

        // With fewer than four arguments main logs the usage and returns without opening any
        // window.
        if (args.length < 4){
            Log.println(0, "Advisory needs four parameters: eonHome, athenaHome, eonInitFile, date");
            return;
        }

        HTNStatic.eonHome = args[0];
        HTNStatic.athenaHome = args[1];
        // Paths are joined with the file separator.
        String eonInitFile = HTNStatic.eonHome + File.separator + args[2];
        // In the shown code the date argument is used only in the start-up log message.
        String todaysDate = args[3];

        Properties properties = new Properties();
        try {
            FileInputStream initializationFileStream = new FileInputStream(eonInitFile);
            properties.load(initializationFileStream);
        } catch (Exception e){
            Log.println(0, "Exception during loading of initialization file: ");
            Log.println(0, e.toString());
            // A missing or unreadable init file ends the process with status 1, because every
            // later step depends on these properties.
            System.exit(1);
        }

        // set the output logging level from the init file
        int logLevel = Integer.parseInt(properties.getProperty("UI_DEBUG_LEVEL", "0"));
        Log.setLevel(logLevel);

        // open a log file, if specified
        String logToFile = properties.getProperty("LOG_TO_FILE", "no");
        // The test is case-sensitive, so any value other than exactly "no", including "No", turns
        // on logging to htn.log. The file is opened in append mode.
        if (logToFile.compareTo("no") != 0) {
            String logFile = HTNStatic.athenaHome + File.separator + "htn.log";
            try {
                PrintStream ps = new PrintStream(new FileOutputStream(logFile, true));
                Log.setLogFile(ps);
            } catch (IOException e) {
                System.out.println("Unable to open " + logFile);
                e.printStackTrace();
            }
        }

        Log.println(0, "Starting HTNPatients...Date = " + todaysDate);

        // read in variables from eon init file
        String kbURL = properties.getProperty ("SERVERKB", "");
        String database = properties.getProperty ("DATABASE", "");
        // Database credentials come from Security, not from the init file.
        String user = Security.getDBUserName();
        String password = Security.getDBPassword();
        HTNStatic.advisoriesDir = properties.getProperty("PCAOUTPUTDIR", "");
        HTNStatic.eligDir = properties.getProperty("YENTAOUTPUTDIR", "");
        HTNStatic.bc_htn = properties.getProperty("PROTOCOL_DOMAIN", "Cancer");
        String pcaServer = (String) properties.getProperty("PCA_CORBA_SERVER", "no");
        properties.getProperty("STRICT", "no");
        // GUIDELINEID has no default, so it is null when the key is absent.
        HTNStatic.guidelineID = properties.getProperty("GUIDELINEID");

        Log.println(0, "Initializing DB...");
        // A session that already exists is reused. A failure to open one is only logged, and
        // start-up continues.
        if (HTNStatic.chronusII == null) {
            try {
                HTNStatic.chronusII = new ChronusSession(eonInitFile);
                HTNStatic.chronusII.openDatabase(database, user, password);
            } catch (Exception e) {
                Log.printException(e);
            }
        }
        Log.println(0, "Completed Initialization of DB");

        // Initialize PCAServer
        Log.println(0, "Initializing PCA...");
        PCAServer_i PCAImp = new PCAServer_i();
        try {
            //hack to get PCA's knowledge base
            PCAImp.kbManager = new KBHandler(kbURL);

            // The knowledge base handles are stored in HTNStatic for use by the panels, together
            // with a LocalKBHandler wrapper and the Protege project.
            HTNStatic.kbHandler = PCAImp.kbManager;
            HTNStatic.kb = PCAImp.kbManager.getKB();
            HTNStatic.kbInterface = new LocalKBHandler(HTNStatic.kb);
            HTNStatic.project = HTNStatic.kb.getProject();
        } catch (Exception se) {
            Log.println(0, "Error: in creating PCA Server");
            Log.printException(se);
        }

        try {
            Log.println(0, "opening a PCA session...");
            // The PCA session uses the same database, credentials and init file as the
            // ChronusSession above.
            HTNStatic.pca =
                PCAImp.open_pca_session(
                    database,
                    user,
                    password,
                    eonInitFile);

        } catch (Throwable e) {
            Log.println(0, "Error: in opening a PCA session");

            Log.printException(e);
        }

        // Errors here are caught as Throwable and logged, so start-up continues even if opening
        // the PCA session failed.
        try {
            HTNStatic.pca.setGuideline(
                HTNStatic.guidelineID);

            // Compliance is always set to permissive here, whatever the PERMISSIVE property says.
            HTNStatic.pca.compliance(
                Compliance_Level.permissive);
        } catch (Throwable e) {
            Log.println(0, "Error: in setting Guideline");

            Log.printException(e);
        }


        Log.println(0, "Completed Initialization of PCA Server");


            String explanationFlag = properties.getProperty("EXPLANATION", "");
            // Case-insensitive, so "YES" also creates the Wizard.
            if (explanationFlag.equalsIgnoreCase("yes")) {
            // Initialize wizard
            Log.println(0, " Initializing WOZ...");
            HTNStatic.wizard = new Wizard(eonInitFile);
            } else {
                // No explanation; print out an appropriate message;
                Log.println(0, " No explanation requested");
            }

        // load the KB directly from the project
        if (pcaServer.equals("yes")) {
            Collection error_messages = new Vector();
            Log.println(0, "Loading project " + kbURL);
            // When PCA_CORBA_SERVER is exactly "yes", HTNStatic.kb is replaced by a knowledge base
            // loaded straight from the project at SERVERKB. HTNStatic.kbInterface and
            // HTNStatic.project still refer to the ones set earlier. Load errors are collected
            // into error_messages.
            Project project = new Project(kbURL, error_messages);
            Log.println(0, "Getting knowledge base");
                HTNStatic.kb = project.getKnowledgeBase();
        }

        // Build the advisory and summary windows
        HTNStatic.summaryFrame = new PatientSummaryFrame(true);
        String isPermissive = properties.getProperty("PERMISSIVE", "no");
        // A PERMISSIVE value of "no", in any case, selects false as the first constructor
        // argument; any other value, including an empty one, selects true.
        if (isPermissive.equalsIgnoreCase("no")) {
            HTNStatic.advisoryFrame = new HTNAdvisoryFrame(false, true);
        } else {
            HTNStatic.advisoryFrame = new HTNAdvisoryFrame(true, true);
        }

        properties.getProperty("DEMO", "");

        // main always opens the window with isProtege false, so the eligibility button is disabled
        // and advisories appear in HTNStatic.advisoryFrame.
        HTNPatients patientsFrame = new HTNPatients(false);
        patientsFrame.show();
    }

}
