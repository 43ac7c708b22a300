/*
 * Edits a two-column table of conditions (ICD9 code, description) in one mode fixed at
 * construction: Add, Delete or Modify. The code field is filled by choosing a leaf in a tree built
 * from the subclasses of Medical_Conditions_Class in the knowledge base. The description is then
 * looked up with an SQL query through HTNStatic.chronusII. The action button changes the table
 * model, appends a Note_Entry_Data with the matching operation to
 * PatientSummaryPanel.patientDataList, logs a DataUpdatesInfo to HTNStatic.logInfo.dataUpdates and
 * hides the dialog. Delete and Modify need setFields to be called first to pick the row.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.PCAServerModule.Data_Operation_Type;
import edu.stanford.smi.eon.PCAServerModule.Note_Entry_Data;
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
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class OtherProbsDialog extends JDialog {

    public static final String ADD = "Add";
    public static final String DELETE = "Delete";
    public static final String MODIFY = "Modify";

    /**
     * The two slots match the table columns: slot 0 holds the code and slot 1 the description. The
     * same array is refilled on each Add.
     */
    private int cols = 2;
    private Object[] rowData = new Object[cols];

    public DefaultTableModel otherProbsModel;

    /**
     * Compared with equals against ADD, DELETE and MODIFY, so it must not be null. A value
     * matching none leaves the title blank and gives the action button no text and no listener.
     */
    String mode = "";

    JSplitPane treeFieldsPane;

    JScrollPane treeSP = new JScrollPane();

    JTextField icd9codeField = new JTextField(20),
            descriptionField = new JTextField(20);

    /**
     * Static, so it is built once, by the first dialog whose fields panel is built, and every
     * later dialog shows that same tree.
     */
    static JTree icd9codeTree = null;

    JButton actButton = new JButton(),
            cancelButton = new JButton();

    /**
     * The table row that Delete removes and Modify overwrites; only setFields sets it.
     */
    int rowIndex;

    Integer currentMedId;

    /**
     * The panels are built in this order so treeFieldsPane and the tree exist before the Select
     * button can be pressed.
     */
    public OtherProbsDialog(String _mode, DefaultTableModel _otherProbsModel) {
        this.mode = _mode;
        this.otherProbsModel = _otherProbsModel;

        setTitle("Other Problems");

        setSize(600, 300);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buildTitlePanel(), BorderLayout.NORTH);
        getContentPane().add(buildTreeFieldsPane(), BorderLayout.CENTER);
        getContentPane().add(buildButtonsPanel(), BorderLayout.SOUTH);
    }

    public JPanel buildTitlePanel() {
        JPanel titlePanel = new JPanel(new BorderLayout());

        JLabel titleLabel = new JLabel();

        if (mode.equals(ADD)) {
            titleLabel.setText("Add Condition");
        } else if (mode.equals(DELETE)) {
            titleLabel.setText("Delete Condition");
        } else if (mode.equals(MODIFY)) {
            titleLabel.setText("Modify Condition");
        }
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setFont(new java.awt.Font("Times-Roman", Font.BOLD, 18));
        titlePanel.add(titleLabel, BorderLayout.CENTER);

        return titlePanel;
    }

    /**
     * The left side starts as an empty scroll pane and only receives the tree when Select is
     * pressed; the divider sits 200 pixels from the left.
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

        JLabel icd9codeLabel = new JLabel("ICD9 Code");
        icd9codeLabel.setForeground(new Color(99, 0, 66));
        JLabel descriptionLabel = new JLabel("Description");
        descriptionLabel.setForeground(new Color(99, 0, 66));

        icd9codeField.setForeground(new Color(0, 0, 128));
        icd9codeField.setFont(new java.awt.Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));
        descriptionField.setForeground(new Color(0, 0, 128));
        descriptionField.setFont(new java.awt.Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));

        // A null check rather than a fresh build keeps one tree for all dialogs, so the knowledge
        // base is walked only once.
        if (icd9codeTree == null) {
            icd9codeTree = buildIcd9codeTree();
        }

        JButton icd9codeSelectButton = new JButton("Select");
        icd9codeSelectButton.setBackground(new Color(0, 48, 16));
        icd9codeSelectButton.setForeground(new Color(255, 255, 255));
        icd9codeSelectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Showing the tree swaps the viewport contents, and resetting the divider to 200
                // keeps the tree visible after the relayout.
                treeSP.setViewportView(icd9codeTree);
                treeFieldsPane.updateUI();
                treeFieldsPane.setDividerLocation(200);
            }
        });

        // In Delete mode the fields keep the values passed to setFields, because disabling Select
        // stops a new code from being chosen.
        if (mode.equals(DELETE)) {
            icd9codeSelectButton.setEnabled(false);
        }

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        fieldsPanel.setLayout(gbl);

        // GridBagConstraints.REMAINDER ends a row. Row one is the code label, the code field and
        // Select; row two is the description label and a description field that fills the rest
        // horizontally.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(10, 0, 10, 0);
        fieldsPanel.add(icd9codeLabel, gbc);
        fieldsPanel.add(icd9codeField, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.NONE;
        fieldsPanel.add(icd9codeSelectButton, gbc);
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        fieldsPanel.add(descriptionLabel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        fieldsPanel.add(descriptionField, gbc);

        return fieldsPanel;
    }

    public JPanel buildButtonsPanel() {

        JPanel buttonsPanel = new JPanel();

        JButton admButton = new JButton();
        admButton.setBackground(new Color(0, 48, 16));
        admButton.setForeground(new Color(255, 255, 255));
        // Only the branch for the current mode attaches a listener, so each dialog's action button
        // does exactly one kind of edit.
        if (mode.equals(ADD)) {
            admButton.setText("Add Condition");
            admButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    rowData[0] = icd9codeField.getText();
                    rowData[1] = descriptionField.getText();
                    otherProbsModel.addRow(rowData);

                    // Add data operation
                    Patient_Data patientData = new Patient_Data();
                    Note_Entry_Data otherProbData = new Note_Entry_Data();
                    otherProbData.operation = Data_Operation_Type.add;
                    otherProbData.domain_term = icd9codeField.getText();
                    // Null text is replaced with an empty string so the note entry never carries
                    // null in domain_term or value; the same guard is repeated in the Delete and
                    // Modify branches.
                    if (otherProbData.domain_term == null)
                        otherProbData.domain_term = "";
                    otherProbData.value = descriptionField.getText();
                    if (otherProbData.value == null)
                        otherProbData.value = "";
                    patientData.note_data(otherProbData);
                    // The note entry goes into a shared static list that PatientSummaryPanel owns;
                    // this dialog only appends to it.
                    PatientSummaryPanel.patientDataList.add(patientData);

                    // Log data entry
                    DataUpdatesInfo dataInfo = new DataUpdatesInfo();
                    dataInfo.group = "other_comorbs";
                    dataInfo.action = "add";
                    dataInfo.name = icd9codeField.getText();
                    dataInfo.value = descriptionField.getText();
                    HTNStatic.logInfo.dataUpdates.add(dataInfo);
                    // The tree is shared between dialogs. Clearing the selection lets a later pick
                    // of the same leaf fire valueChanged again, since the listener only runs when
                    // the selection changes.
                    icd9codeTree.clearSelection();
                    setVisible(false);
                }
            });
        } else if (mode.equals(DELETE)) {
            admButton.setText("Delete Condition");
            admButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // This removes the row at rowIndex, whatever text the fields now hold; the
                    // fields only feed the note entry and the log.
                    otherProbsModel.removeRow(rowIndex);

                    Patient_Data patientData = new Patient_Data();
                    Note_Entry_Data otherProbData = new Note_Entry_Data();
                    otherProbData.operation = Data_Operation_Type.delete;
                    otherProbData.domain_term = icd9codeField.getText();
                    if (otherProbData.domain_term == null)
                        otherProbData.domain_term = "";
                    otherProbData.value = descriptionField.getText();
                    if (otherProbData.value == null)
                        otherProbData.value = "";
                    patientData.note_data(otherProbData);
                    PatientSummaryPanel.patientDataList.add(patientData);

                    // Log data entry
                    DataUpdatesInfo dataInfo = new DataUpdatesInfo();
                    dataInfo.group = "other_comorbs";
                    dataInfo.action = "delete";
                    dataInfo.name = icd9codeField.getText();
                    dataInfo.value = descriptionField.getText();
                    HTNStatic.logInfo.dataUpdates.add(dataInfo);
                    setVisible(false);
                }
            });
        } else if (mode.equals(MODIFY)) {
            admButton.setText("Modify Condition");
            admButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The row at rowIndex is overwritten in place, column 0 with the code and
                    // column 1 with the description.
                    otherProbsModel.setValueAt(icd9codeField.getText(), rowIndex, 0);
                    otherProbsModel.setValueAt(descriptionField.getText(), rowIndex, 1);

                    Patient_Data patientData = new Patient_Data();
                    Note_Entry_Data otherProbData = new Note_Entry_Data();
                    otherProbData.operation = Data_Operation_Type.modify;
                    otherProbData.domain_term = icd9codeField.getText();
                    if (otherProbData.domain_term == null)
                        otherProbData.domain_term = "";
                    otherProbData.value = descriptionField.getText();
                    if (otherProbData.value == null)
                        otherProbData.value = "";
                    patientData.note_data(otherProbData);
                    PatientSummaryPanel.patientDataList.add(patientData);

                    // Log data entry
                    DataUpdatesInfo dataInfo = new DataUpdatesInfo();
                    dataInfo.group = "other_comorbs";
                    dataInfo.action = "modify";
                    dataInfo.name = icd9codeField.getText();
                    dataInfo.value = descriptionField.getText();
                    HTNStatic.logInfo.dataUpdates.add(dataInfo);
                    icd9codeTree.clearSelection();
                    setVisible(false);
                }
            });
        }
        buttonsPanel.add(admButton);

        JButton cancelButton = new JButton("Cancel");
        cancelButton.setBackground(new Color(0, 48, 16));
        cancelButton.setForeground(new Color(255, 255, 255));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel leaves the table, the data list and the log untouched; it only resets the
                // shared tree selection and hides the dialog.
                icd9codeTree.clearSelection();
                clear();
                setVisible(false);
            }
        });
        buttonsPanel.add(cancelButton);

        return buttonsPanel;
    }

    /**
     * Returns a single space when the query gives no row, returns null, or throws. Otherwise it
     * returns the description column of the first row. For example, a code O'X becomes the literal
     * 'O''X'. A null code puts the text null between the quotes.
     */
    public String getDescription(String icd9code) {

        String description = " ";
        // Quote characters are doubled so the code stays inside the SQL literal
        String safeCode = icd9code == null ? null : icd9code.replace("'", "''");
        String command = "SELECT DISTINCT description from ICD9 WHERE ICD9CODE = '" + safeCode + "' ";
        try {
            TemporalResult result = HTNStatic.chronusII.processCommand(command);
            if (result != null) {
                if (result.next()) {
                    description = result.getString("description");
                }
                // The result is closed only when it exists and no exception was thrown before this
                // line.
                result.close();
            }
        } catch (Exception e) {
            ChronusIILibrary.printException(e);
        }
        return description;
    }

    /**
     * Must run before a Delete or Modify dialog is shown, since it sets the target row and fills
     * both fields. It also replaces the table model given to the constructor.
     */
    public void setFields(int _rowIndex, DefaultTableModel _otherProbsModel, String _icd9code, String _description) {
        rowIndex = _rowIndex;
        otherProbsModel = _otherProbsModel;
        icd9codeField.setText(_icd9code);
        descriptionField.setText(_description);
    }

    /**
     * Called by Cancel after the tree selection is cleared and before the dialog is hidden.
     */
    public void clear() {
    }

    // BUILD ICD-9 CODE TREE
    private JTree buildIcd9codeTree() {

        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Medical Conditions");

        JTree tree = new JTree(new DefaultTreeModel(root));

        // If the class is missing, the tree keeps only its root node and a message is logged.
        if (!HTNStatic.kbInterface.doesClassExist("Medical_Conditions_Class")) {
            Log.println(0, "Class not found in kb - Medical_Conditions_Class ");
        } else {
            buildRestOfIcd9codeTree(root, "Medical_Conditions_Class");
        }
        tree.setShowsRootHandles(true);
        // Row 0 is the root, so only the first level of subclasses is shown at first.
        tree.expandRow(0);// Expand the root

        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                TreePath path = e.getPath();
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                // Only leaves, meaning classes with no direct subclasses, count as codes. Picking
                // an inner node leaves the fields unchanged.
                if (node.isLeaf()) {
                    // The dialog is found from the window now holding the tree, not captured when
                    // the tree is built. Because the tree is static, the dialog showing it may be
                    // a later instance than the one that built it.
                    OtherProbsDialog dialog = (OtherProbsDialog) SwingUtilities.getWindowAncestor(tree);
                    dialog.icd9codeField.setText(node.toString());
                    dialog.descriptionField.setText(getDescription(node.toString()));
                }
            }
        });

        return tree;
    }

    // BUILD THE REST OF ICD-9 CODE TREE
    private void buildRestOfIcd9codeTree(DefaultMutableTreeNode parent, String currentClass) {

        // Depth-first walk: each direct subclass name becomes a child node, and the walk then
        // recurses into that subclass. The leaf node text is the class name, which the selection
        // listener uses as the ICD9 code.
        Collection classes = HTNStatic.kbInterface.getDirectSubclasses(currentClass);
        Iterator classIterator = classes.iterator();
        while (classIterator.hasNext()) {
            currentClass = (String) classIterator.next();
            DefaultMutableTreeNode child = new DefaultMutableTreeNode(currentClass);
            parent.add(child);
            buildRestOfIcd9codeTree(child, currentClass);
        }
    }

    /**
     * Standalone start: args[0] is the database to open for description lookups, and the optional
     * args[1] picks the knowledge-base project. It then shows an empty Add dialog.
     */
    public static void main(String[] args) {

        ChronusIILibrary chronusII = null;
        try {
            chronusII = new ChronusIILibrary();
            // If opening fails, or args[0] is missing, the exception is caught, its message is
            // logged and startup goes on with whatever chronusII holds.
            chronusII.openDatabase(args[0]);
        } catch (Exception e) {
            Log.println(0, e.getMessage());
        }
        HTNStatic.chronusII = chronusII;

        java.util.Collection error_messages = new java.util.Vector();

        String fileToUse = (args.length > 1) ? args[1] : "eon/kb/athena_hypertension.pprj";
        Log.println(0, "Loading project " + fileToUse);
        Project project = new Project(fileToUse, error_messages);
        Log.println(0, "Getting knowledge base");
        // The dialog reads HTNStatic.kbInterface while building its tree, so this assignment has
        // to come before the dialog is created.
        HTNStatic.kbInterface = new LocalKBHandler(project.getKnowledgeBase());


        DefaultTableModel otherProbsModel = new DefaultTableModel();
        OtherProbsDialog dd = new OtherProbsDialog(OtherProbsDialog.ADD, otherProbsModel);
        dd.setVisible(true);
    }
}
