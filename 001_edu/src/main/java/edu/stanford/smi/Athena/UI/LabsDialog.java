/*
 * A Swing dialog that adds, deletes or modifies one lab result, chosen by the mode passed to the
 * constructor. The constructor builds three parts: a title, a split pane with a lab-name tree
 * beside name, value and date fields, and the action buttons. The action button changes the
 * caller's table model and appends a Numeric_Data change to PatientSummaryPanel.patientDataList.
 * It also logs the change in HTNStatic.logInfo.dataUpdates, then hides the dialog. For delete and
 * modify, setFields must be called first so rowIndex and the fields describe an existing row. The
 * name tree is static and is built once, from the knowledge-base class "Laboratory_Tests" and its
 * subclasses.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.PCAServerModule.Numeric_Data;
import edu.stanford.smi.eon.PCAServerModule.Patient_Data;
import edu.stanford.smi.protege.model.Project;

import gov.va.med.dss.athena.kb.LocalKBHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class LabsDialog extends JDialog {

    public static final String ADD = "Add";
    public static final String DELETE = "Delete";
    public static final String MODIFY = "Modify";

    /**
     * Three columns, in the order name, value, date; rowData is refilled and reused on every Add
     * click.
     */
    private int cols = 3;
    private Object[] rowData = new Object[cols];

    public DefaultTableModel labsModel;
    private ChronusIILibrary chronusII;

    /**
     * Expected to be ADD, DELETE or MODIFY; any other value leaves the title blank and gives an
     * action button with no text and no listener.
     */
    String mode = "";

    JSplitPane treeFieldsPane;
    JScrollPane treeSP = new JScrollPane();

    JTextField nameField = new JTextField(20);
    JTextField valueField = new JTextField(20);
    JTextField dateField = new JTextField(20);

    // shared by all dialogs; only built if it doesn't exist yet
    static JTree nameTree = null;

    JButton actButton = new JButton();
    JButton cancelButton = new JButton();

    /**
     * Table row that the delete and modify actions act on; it stays 0 unless setFields is called.
     */
    int rowIndex;

    Integer currentMedId;

    /**
     * buildTreeFieldsPane calls buildFieldsPanel, so the shared name tree is built, if needed,
     * during construction. HTNStatic.kbInterface must already be set at that point.
     */
    public LabsDialog(String _mode, DefaultTableModel _labsModel) {
        super();

        mode = _mode;
        labsModel = _labsModel;

        setTitle("Labs");
        setSize(600, 300);
        setBackground(new Color(0xFF, 0xFF, 0xEE));

        getContentPane().setLayout(new BorderLayout());

        getContentPane().add(buildTitlePanel(), BorderLayout.NORTH);
        getContentPane().add(buildTreeFieldsPane(), BorderLayout.CENTER);
        getContentPane().add(buildButtonsPanel(), BorderLayout.SOUTH);

    }

    public JPanel buildTitlePanel() {
        JPanel titlePanel = new JPanel(new BorderLayout());

        JLabel titleLabel = new JLabel();

        if (mode.equals(ADD)) {
            titleLabel.setText("Add Lab");
        } else if (mode.equals(DELETE)) {
            titleLabel.setText("Delete Lab");
        } else if (mode.equals(MODIFY)) {
            titleLabel.setText("Modify Lab");
        }
        titleLabel.setHorizontalAlignment(JLabel.CENTER);
        titleLabel.setFont(new Font("Times-Roman", Font.BOLD, 18));
        titlePanel.add(titleLabel, BorderLayout.CENTER);

        return titlePanel;
    }

    /**
     * The left side starts as an empty scroll pane; the name tree appears there only after the
     * name Select button is pressed.
     */
    public JSplitPane buildTreeFieldsPane() {

        JPanel fieldsPanel = buildFieldsPanel();

        treeFieldsPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeSP, fieldsPanel);
        treeFieldsPane.setOneTouchExpandable(true);
        treeFieldsPane.setContinuousLayout(true);
        treeFieldsPane.setDividerLocation(200);

        return treeFieldsPane;
    }

    public JPanel buildFieldsPanel() {

        JPanel fieldsPanel = new JPanel();

        JLabel nameLabel = new JLabel("Name");
        nameLabel.setForeground(new Color(99, 0, 66));
        JLabel valueLabel = new JLabel("Value");
        valueLabel.setForeground(new Color(99, 0, 66));
        JLabel dateLabel = new JLabel("Date");
        dateLabel.setForeground(new Color(99, 0, 66));

        nameField.setForeground(new Color(0, 0, 128));
        nameField.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));
        valueField.setForeground(new Color(0, 0, 128));
        valueField.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));
        dateField.setForeground(new Color(0, 0, 128));
        dateField.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));

        // nameSelectButton
        if (nameTree == null) {  // we need to build it the first time
            // Because nameTree is static, it is built once from the knowledge base and reused by
            // every later dialog. A Swing component has only one parent, so showing it in one
            // dialog takes it out of any other.
            nameTree = buildNameTree();
        }
        JButton nameSelectButton = new JButton("Select");
        nameSelectButton.setBackground(new Color(0, 0x30, 0x10));
        nameSelectButton.setForeground(new Color(255, 255, 255));
        nameSelectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Moves the shared tree into this dialog's left pane, refreshes the split pane's
                // look and resets the divider, which the viewport change could otherwise leave out
                // of place.
                treeSP.setViewportView(nameTree);
                treeFieldsPane.updateUI();
                treeFieldsPane.setDividerLocation(200);
            }
        });

        // The date field defaults to today in M-d-yyyy, the same pattern the add and modify
        // actions parse. Months and days below ten have no leading zero.
        JLabel dateFormatLabel = new JLabel("M-d-yyyy");
        SimpleDateFormat formatter = new SimpleDateFormat("M-d-yyyy");
        dateField.setText(formatter.format(new Date()));


        // dateSelectButton
        JButton dateSelectButton = new JButton("Select");
        dateSelectButton.setBackground(new Color(0, 0x30, 0x10));
        dateSelectButton.setForeground(new Color(255, 255, 255));

        // In delete mode only the two Select buttons are disabled; the text fields stay editable.
        if (mode.equals(DELETE)) {
            nameSelectButton.setEnabled(false);
            dateSelectButton.setEnabled(false);
        }

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        fieldsPanel.setLayout(gbl);

        // GridBag rows end at each component added with REMAINDER, giving three rows: name label,
        // field and Select button; value label and field; date label, field and format hint.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(10, 0, 10, 0);
        fieldsPanel.add(nameLabel, gbc);
        fieldsPanel.add(nameField, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.NONE;
        fieldsPanel.add(nameSelectButton, gbc);
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        fieldsPanel.add(valueLabel, gbc);
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        fieldsPanel.add(valueField, gbc);
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        fieldsPanel.add(dateLabel, gbc);
        fieldsPanel.add(dateField, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.NONE;
        fieldsPanel.add(dateFormatLabel, gbc);

        return fieldsPanel;
    }

    public JPanel buildButtonsPanel() {
        JPanel buttonsPanel = new JPanel();

        JButton admButton = new JButton();
        admButton.setBackground(new Color(0, 0x30, 0x10));
        admButton.setForeground(new Color(255, 255, 255));
        if (mode.equals(ADD)) {
            admButton.setText("Add Lab");
            admButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // insert row in table that is displayed
                    rowData[0] = nameField.getText();
                    rowData[1] = valueField.getText();
                    rowData[2] = dateField.getText();

                    labsModel.addRow(rowData);

                    // add it to list
                    Patient_Data patientData = new Patient_Data();
                    Numeric_Data labData = new Numeric_Data();
                    labData.operation = edu.stanford.smi.eon.PCAServerModule.Data_Operation_Type.add;

                    labData.domain_term = nameField.getText();
                    if (labData.domain_term == null) {
                        labData.domain_term = "";
                    }
                    labData.value = valueField.getText();
                    if (labData.value == null) {
                        labData.value = "";
                    }
                    labData.unit = "";

                    // Spaces around the typed date are trimmed before it is parsed as M-d-yyyy.
                    String labDate = dateField.getText();
                    labDate = labDate.trim();
                    // convert M-d-yyyy input to yyyy-MM-dd; unparseable dates become ""
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("M-d-yyyy");
                        ParsePosition pos = new ParsePosition(0);

                        // The ParsePosition form of parse returns null instead of throwing when
                        // the text does not match. Formatting that null then throws, and the catch
                        // turns that into an empty valid_time.
                        Date date = formatter.parse(labDate, pos);
                        formatter = new SimpleDateFormat("yyyy-MM-dd");
                        labData.valid_time = formatter.format(date);

                    } catch (Exception eAdd) {
                        labData.valid_time = "";
                    }

                    patientData.numeric(labData);
                    // The change goes onto the shared static list in PatientSummaryPanel, not into
                    // this dialog, so it outlives the dialog.
                    PatientSummaryPanel.patientDataList.add(patientData);

                    // log the update
                    DataUpdatesInfo dataInfo = new DataUpdatesInfo();
                    dataInfo.group = "labs";
                    dataInfo.action = "add";
                    dataInfo.name = nameField.getText();
                    dataInfo.value = valueField.getText();
                    dataInfo.eventtime = dateField.getText();
                    HTNStatic.logInfo.dataUpdates.add(dataInfo);

                    // Clearing the selection lets the same lab leaf be chosen again later. A
                    // listener on tree selection fires only when the selection changes.
                    nameTree.clearSelection();
                    setVisible(false);
                }
            });

        } else if (mode.equals(DELETE)) {
            admButton.setText("Delete Lab");
            admButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // The row is removed first, and the message is then built from the field text.
                    // The fields therefore need the deleted row's values from setFields.
                    labsModel.removeRow(rowIndex);

                    // add it to list
                    Patient_Data patientData = new Patient_Data();
                    Numeric_Data labData = new Numeric_Data();
                    labData.operation = edu.stanford.smi.eon.PCAServerModule.Data_Operation_Type.delete;

                    labData.domain_term = nameField.getText();
                    if (labData.domain_term == null) {
                        labData.domain_term = "";
                    }
                    labData.value = valueField.getText();
                    if (labData.value == null) {
                        labData.value = "";
                    }
                    labData.unit = "";
                    // Here valid_time gets the date text as it is, without the yyyy-MM-dd
                    // conversion done by add and modify.
                    labData.valid_time = dateField.getText();

                    patientData.numeric(labData);
                    PatientSummaryPanel.patientDataList.add(patientData);

                    // log the update
                    DataUpdatesInfo dataInfo = new DataUpdatesInfo();
                    dataInfo.group = "labs";
                    dataInfo.action = "delete";
                    dataInfo.name = nameField.getText();
                    dataInfo.value = valueField.getText();
                    dataInfo.eventtime = dateField.getText();
                    HTNStatic.logInfo.dataUpdates.add(dataInfo);

                    setVisible(false);
                }
            });
        } else if (mode.equals(MODIFY)) // MODIFY
        {
            admButton.setText("Modify Lab");
            admButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // Writes the edited text back into columns 0 to 2 of the row at rowIndex. The
                    // table keeps the M-d-yyyy date while the change message carries yyyy-MM-dd.
                    labsModel.setValueAt(nameField.getText(), rowIndex, 0);
                    labsModel.setValueAt(valueField.getText(), rowIndex, 1);
                    labsModel.setValueAt(dateField.getText(), rowIndex, 2);

                    // add it to list
                    Patient_Data patientData = new Patient_Data();
                    Numeric_Data labData = new Numeric_Data();
                    labData.operation = edu.stanford.smi.eon.PCAServerModule.Data_Operation_Type.modify;

                    labData.domain_term = nameField.getText();
                    if (labData.domain_term == null) {
                        labData.domain_term = "";
                    }
                    labData.value = valueField.getText();
                    if (labData.value == null) {
                        labData.value = "";
                    }
                    labData.unit = "";

                    String labDate = dateField.getText();
                    labDate = labDate.trim();

                    // convert M-d-yyyy input to yyyy-MM-dd; unparseable dates become ""
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("M-d-yyyy");
                        ParsePosition pos = new ParsePosition(0);

                        Date date = formatter.parse(labDate, pos);
                        formatter = new SimpleDateFormat("yyyy-MM-dd");
                        labData.valid_time = formatter.format(date);

                    } catch (Exception eMod) {
                        labData.valid_time = "";
                    }

                    patientData.numeric(labData);

                    PatientSummaryPanel.patientDataList.add(patientData);

                    // log the update
                    DataUpdatesInfo dataInfo = new DataUpdatesInfo();
                    dataInfo.group = "labs";
                    dataInfo.action = "modify";
                    dataInfo.name = nameField.getText();
                    dataInfo.value = valueField.getText();
                    dataInfo.eventtime = dateField.getText();
                    HTNStatic.logInfo.dataUpdates.add(dataInfo);

                    nameTree.clearSelection();
                    setVisible(false);
                }
            });
        }

        buttonsPanel.add(admButton);

        // cancel button
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setBackground(new Color(0, 0x30, 0x10));
        cancelButton.setForeground(new Color(255, 255, 255));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear();

                nameTree.clearSelection();
                setVisible(false);
            }
        });
        buttonsPanel.add(cancelButton);

        return buttonsPanel;
    }

    /**
     * Call before showing a delete or modify dialog. It also replaces the table model given to the
     * constructor, so later actions use _labsModel.
     */
    public void setFields(int _rowIndex, DefaultTableModel _labsModel, String _name, String _value, String _date) {
        rowIndex = _rowIndex;
        labsModel = _labsModel;
        nameField.setText(_name);
        valueField.setText(_value);
        dateField.setText(_date);
    }

    /**
     * The body is empty, so Cancel leaves the field text as it was.
     */
    public void clear() {
    }

    /**
     * The root is labelled "Labs" and its children come from the knowledge base. If
     * "Laboratory_Tests" does not exist, the miss is logged and the tree holds only the root.
     */
    private JTree buildNameTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Labs");
        JTree tree = new JTree(new DefaultTreeModel(root));

        if (!HTNStatic.kbInterface.doesClassExist("Laboratory_Tests")) {
            Log.println(0, "Class not found in kb - Laboratory_Tests ");
        } else {
            buildRestOfNameTree(root, "Laboratory_Tests");
        }

        tree.setShowsRootHandles(true);
        // Expanding row 0, the root, shows the first level of lab classes when the tree first
        // appears.
        tree.expandRow(0);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                TreePath path = e.getPath();
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                // Only leaves, classes with no subclasses, are copied into the name field. Since
                // the tree is shared, the target dialog is found as the window that currently
                // contains it.
                if (node.isLeaf()) {
                    ((LabsDialog) SwingUtilities.getWindowAncestor(tree)).nameField.setText(node.toString());
                }
            }
        });
        return tree;
    }

    /**
     * Depth-first: each direct subclass becomes a child node and is then expanded the same way,
     * until a class has no subclasses. Reassigning currentClass here affects only this call's
     * loop.
     */
    private void buildRestOfNameTree(DefaultMutableTreeNode parent, String currentClass) {
        Collection classes = HTNStatic.kbInterface.getDirectSubclasses(currentClass);

        Iterator classIterator = classes.iterator();
        while (classIterator.hasNext()) {
            currentClass = (String) classIterator.next();

            DefaultMutableTreeNode child = new DefaultMutableTreeNode(currentClass);
            parent.add(child);
            buildRestOfNameTree(child, currentClass);
        }
        return;
    }

    /**
     * Stand-alone launcher that shows an Add dialog against a loaded knowledge base.
     */
    public static void main(String[] args) {
        ChronusIILibrary chronusII = null;
        // If args is empty, args[0] throws, and the catch logs the message and carries on without
        // a database.
        try {
            chronusII = new ChronusIILibrary();
            chronusII.openDatabase(args[0]);
        } catch (Exception e) {
            Log.println(0, e.getMessage());
        }

        Collection error_messages = new Vector();
        // The project file comes from the second argument, or from the built-in project path when
        // that argument is absent.
        String fileToUse = (args.length > 1) ? args[1] : "eon/kb/athena_hypertension.pprj";
        Log.println(0, "Loading project " + fileToUse);
        Project project = new Project(fileToUse, error_messages);
        Log.println(0, "Getting knowledge base");

        // kbInterface must be set before the dialog is created, because the constructor builds the
        // name tree from it.
        HTNStatic.kbInterface = new LocalKBHandler(project.getKnowledgeBase());
        DefaultTableModel labsModel = new DefaultTableModel();
        LabsDialog dd = new LabsDialog(ADD, labsModel);

        dd.setVisible(true);

    }
}
