/*
 * Shows a dialog that adds, deletes or modifies one comorbidity row in a table model, with the
 * behavior fixed by the mode string given to the constructor. The mode picks the title and the
 * single listener on the action button. Each action edits the table, appends a problem entry to
 * PatientSummaryPanel.patientDataList and logs a DataUpdatesInfo in HTNStatic.logInfo.dataUpdates.
 * The condition text comes either from setFields, for an existing row, or from a node clicked in a
 * static tree of knowledge-base subclasses that the Select button moves into this dialog.
 * getDescription looks up an ICD9 description through HTNStatic.chronusII, and main builds a
 * standalone add dialog.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.PCAServerModule.Data_Operation_Type;
import edu.stanford.smi.eon.PCAServerModule.Entry_Type;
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
import java.util.Vector;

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

public class ComorbsDialog extends JDialog {
	public static final String ADD = "Add";
	public static final String DELETE = "Delete";
	public static final String MODIFY = "Modify";
    /**
     * Width of each row added: column 0 takes the condition text and column 1 is left empty.
     */
    private int cols = 2;
	/**
	 * One buffer is refilled on every add rather than allocated per click.
	 */
	private Object[] rowData = new Object[cols];
	/**
	 * Table the actions edit; setFields can replace it with another model.
	 */
	public DefaultTableModel comorbsModel;
	/**
	 * Compared with equals against ADD, DELETE and MODIFY. Any other value leaves the title blank
	 * and the action button with no text and no listener.
	 */
	String mode = "";

	JSplitPane treeFieldsPane;
	JScrollPane treeSP = new JScrollPane();
	JTextField icd9codeField = new JTextField(20);
	JTextField descriptionField = new JTextField(20);
	/**
	 * Static, so the condition tree is built once from the knowledge base and shared by every
	 * dialog instance; its selection listener writes into the description field of whichever
	 * dialog currently shows it.
	 */
	public static JTree conditionTree = null;

	JButton actButton = new JButton();
	JButton cancelButton = new JButton();

	/**
	 * Row targeted by delete and modify. Only setFields assigns it, so it stays zero until then.
	 */
	int rowIndex;
	Integer currentMedId;

	/**
	 * mode must be assigned before the three builders run, because each of them branches on it.
	 */
	public ComorbsDialog(String _mode, DefaultTableModel _comorbsModel) {

		mode = _mode;
		comorbsModel = _comorbsModel;
		setTitle("Related Comorbidities");
		setSize(600, 300);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buildTitlePanel(), BorderLayout.NORTH);
		getContentPane().add(buildTreeFieldsPane(), BorderLayout.CENTER);
		getContentPane().add(buildButtonsPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Builds the centered heading. Its text is empty when mode matches none of the three
	 * constants.
	 */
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
		titleLabel.setFont(new Font("Times-Roman", Font.BOLD, 18));
		titlePanel.add(titleLabel, BorderLayout.CENTER);
		return titlePanel;
	}

	/**
	 * The left scroll pane starts empty; the tree only appears in it after Select is pressed. The
	 * divider sits 200 pixels from the left.
	 */
	public JSplitPane buildTreeFieldsPane() {
		JPanel fieldsPanel = buildFieldsPanel();
		treeFieldsPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeSP,
				fieldsPanel);
		treeFieldsPane.setOneTouchExpandable(true);
		treeFieldsPane.setContinuousLayout(true);
		treeFieldsPane.setDividerLocation(200);
		return treeFieldsPane;
	}

	/**
	 * Builds the condition label, text field and Select button. On the first call in the process,
	 * it also builds the shared tree.
	 */
	public JPanel buildFieldsPanel() {

		JPanel fieldsPanel = new JPanel();

		JLabel icd9codeLabel = new JLabel("ICD9 Code");
		icd9codeLabel.setForeground(new Color(99, 0, 66));
		JLabel descriptionLabel = new JLabel("Condition");
		descriptionLabel.setForeground(new Color(99, 0, 66));
		icd9codeField.setForeground(new Color(0, 0, 128));
		icd9codeField.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));
		descriptionField.setForeground(new Color(0, 0, 128));
		descriptionField.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));

		// Built lazily, once, so HTNStatic.kbInterface must be set before the first dialog is
		// constructed.
		if (conditionTree == null)
			conditionTree = buildConditionTree();

		JButton conditionSelectButton = new JButton("Select");
		conditionSelectButton.setBackground(new Color(0, 48, 16));
		conditionSelectButton.setForeground(new Color(255, 255, 255));

		conditionSelectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A Swing component has one parent, so placing the shared tree here takes it out
				// of any other dialog's scroll pane.
				treeSP.setViewportView(conditionTree);
				treeFieldsPane.updateUI();
				treeFieldsPane.setDividerLocation(200);
			}
		});

		// In delete mode the condition text comes only from setFields.
		if (mode.equals(DELETE)) {
			conditionSelectButton.setEnabled(false);
		}

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		fieldsPanel.setLayout(gbl);
		gbc.anchor = GridBagConstraints.WEST;
		// The label and the field take one cell each. REMAINDER then ends the row with the button,
		// and fill NONE keeps the button at its natural size.
		gbc.gridwidth = 1;
		gbc.insets = new Insets(10, 0, 10, 0);
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		fieldsPanel.add(descriptionLabel, gbc);
		fieldsPanel.add(descriptionField, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		fieldsPanel.add(conditionSelectButton, gbc);

		return fieldsPanel;
	}

	/**
	 * Builds the action button for the current mode plus Cancel. Only one of the three listeners
	 * is ever attached.
	 */
	public JPanel buildButtonsPanel() {
		JPanel buttonsPanel = new JPanel();

		JButton admButton = new JButton();
		admButton.setBackground(new Color(0, 48, 16));
		admButton.setForeground(new Color(255, 255, 255));
		if (mode.equals(ADD)) {
			admButton.setText("Add Condition");
			admButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					rowData[0] = descriptionField.getText();
					rowData[1] = "";
					comorbsModel.addRow(rowData);

					// add patient data to list
					Patient_Data patientData = new Patient_Data();
					Note_Entry_Data comorbData = new Note_Entry_Data();
					comorbData.operation = Data_Operation_Type.add;
					comorbData.entry_type = Entry_Type.problem;
					comorbData.domain_term = descriptionField.getText();
					// A null text becomes an empty term; any other text is trimmed.
					if (comorbData.domain_term == null) {
						comorbData.domain_term = "";
					} else {
						comorbData.domain_term = comorbData.domain_term.trim();
					}
					comorbData.value = "";
					patientData.note_data(comorbData);
					PatientSummaryPanel.patientDataList.add(patientData);

					// record dataUpdate
					DataUpdatesInfo dataInfo = new DataUpdatesInfo();
					dataInfo.group = "comorbs";
					dataInfo.action = "add";
					// The name keeps the untrimmed text. For "  Asthma " the domain term is
					// "Asthma", but the name stays "  Asthma ".
					dataInfo.name = descriptionField.getText();
					dataInfo.value = "";
					HTNStatic.logInfo.dataUpdates.add(dataInfo);

					// Clears the shared tree so the next dialog that shows it starts with no node
					// selected.
					conditionTree.clearSelection();
					setVisible(false);
				}
			});
		} else if (mode.equals(DELETE)) {
			admButton.setText("Delete Condition");
			admButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Removes the row at rowIndex, which is zero unless setFields ran first.
					comorbsModel.removeRow(rowIndex);

					// add patient data to list
					Patient_Data patientData = new Patient_Data();
					Note_Entry_Data comorbData = new Note_Entry_Data();
					comorbData.operation = Data_Operation_Type.delete;
					comorbData.entry_type = Entry_Type.problem;
					comorbData.domain_term = descriptionField.getText().trim();
					if (comorbData.domain_term == null) {
						comorbData.domain_term = "";
					} else {
						comorbData.domain_term = comorbData.domain_term.trim();
					}
					comorbData.value = "";
					patientData.note_data(comorbData);
					PatientSummaryPanel.patientDataList.add(patientData);

					// record dataUpdate
					DataUpdatesInfo dataInfo = new DataUpdatesInfo();
					dataInfo.group = "comorbs";
					dataInfo.action = "delete";
					dataInfo.name = descriptionField.getText();
					dataInfo.value = "";
					HTNStatic.logInfo.dataUpdates.add(dataInfo);
					setVisible(false);
				}
			});
		} else if (mode.equals(MODIFY)) {
			admButton.setText("Modify Condition");
			admButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Only column 0 is overwritten; column 1 keeps its value.
					comorbsModel.setValueAt(descriptionField.getText(),
							rowIndex, 0);

					// add patient data to list
					Patient_Data patientData = new Patient_Data();
					Note_Entry_Data comorbData = new Note_Entry_Data();
					comorbData.operation = Data_Operation_Type.modify;
					comorbData.entry_type = Entry_Type.problem;
					comorbData.domain_term = descriptionField.getText().trim();
					if (comorbData.domain_term == null) {
						comorbData.domain_term = "";
					} else {
						comorbData.domain_term = comorbData.domain_term.trim();
					}
					comorbData.value = "";
					patientData.note_data(comorbData);
					PatientSummaryPanel.patientDataList.add(patientData);

					// record dataUpdate
					DataUpdatesInfo dataInfo = new DataUpdatesInfo();
					dataInfo.group = "comorbs";
					dataInfo.action = "modify";
					dataInfo.name = descriptionField.getText();
					dataInfo.value = "";
					HTNStatic.logInfo.dataUpdates.add(dataInfo);

					conditionTree.clearSelection();
					setVisible(false);
				}
			});
		}
		// Added even when mode matched nothing, in which case it is a blank button that does
		// nothing.
		buttonsPanel.add(admButton);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setBackground(new Color(0, 48, 16));
		cancelButton.setForeground(new Color(255, 255, 255));
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Cancel leaves the table, the patient data list and the update log untouched.
				conditionTree.clearSelection();
				clear();
				setVisible(false);
			}
		});
		buttonsPanel.add(cancelButton);

		return buttonsPanel;
	}

	/**
	 * Returns the first matching description, or a single space when there is no row, no result or
	 * an exception.
	 */
	public String getDescription(String icd9code) {
		String description = " ";
		// quotes are doubled so the code cannot end the SQL literal
		String command = "SELECT DISTINCT description " + "from ICD9 "
				+ "WHERE ICD9CODE = '"
				+ (icd9code == null ? null : icd9code.replace("'", "''"))
				+ "' ";

		try {
			TemporalResult result = HTNStatic.chronusII
					.processCommand(command);
			if (result != null && result.next()) {
				description = result.getString("description");
			}
			// The result is closed whenever one was returned, even if it had no row.
			if (result != null) {
				result.close();
			}
		} catch (Exception e) {
			ChronusIILibrary.printException(e);
		}
		return description;
	}

	/**
	 * Loads an existing row for delete or modify by setting the target row, the model and the
	 * displayed text. Call it before the dialog is shown in those modes.
	 */
	public void setFields(int _rowIndex, DefaultTableModel _comorbsModel,
			String _icd9code, String _description) {
		rowIndex = _rowIndex;
		comorbsModel = _comorbsModel;
		descriptionField.setText(_description);
	}

	public void clear() {

	}

	/**
	 * Gives the root the label "Medical Conditions". If the class is missing, the tree keeps only
	 * that root and a line is logged.
	 */
	private JTree buildConditionTree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(
				"Medical Conditions");
		JTree tree = new JTree(new DefaultTreeModel(root));
		if (!HTNStatic.kbInterface
				.doesClassExist("Medical_Conditions_Class")) {
			Log.println(0,
					"Class not found in kb - Medical_Conditions_Class ");
		} else {
			buildRestOfConditionTree(root,
					"Medical_Conditions_Class");
		}

		tree.setShowsRootHandles(true);
		// Expands the root so the first level of subclasses is visible.
		tree.expandRow(0);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// The tree is static and shared, so the listener finds its dialog through the
				// window the tree currently sits in, then copies the node's label into that
				// dialog's field.
				TreePath path = e.getPath();
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) (path
						.getLastPathComponent());
				((ComorbsDialog) SwingUtilities.getWindowAncestor(tree)).descriptionField.setText(node.toString());
			}
		});
		return tree;
	}

	/**
	 * Depth-first recursion: each direct subclass name becomes a child node and is expanded the
	 * same way, so tree depth equals hierarchy depth. currentClass is reused as the loop variable
	 * once its subclasses have been fetched.
	 */
	private void buildRestOfConditionTree(DefaultMutableTreeNode parent,
			String currentClass) {

		Collection classes = HTNStatic.kbInterface
				.getDirectSubclasses(currentClass);
		Iterator classIterator = classes.iterator();
		DefaultMutableTreeNode child = null;

		while (classIterator.hasNext()) {
			currentClass = (String) classIterator.next();
			child = new DefaultMutableTreeNode(currentClass);
			parent.add(child);
			buildRestOfConditionTree(child, currentClass);
		}
	}

	/**
	 * args[0] is the database path and the optional args[1] the project file. With no arguments,
	 * the index error is caught and logged, and the project still loads from the default path.
	 */
	public static void main(String[] args) {
		ChronusIILibrary chronusII = null;
		try {
			chronusII = new ChronusIILibrary();
			chronusII.openDatabase(args[0]);
		} catch (Exception e) {
			Log.println(0, e.getMessage());
		}
		Collection error_messages = new Vector();

		String fileToUse = (args.length > 1) ? args[1] : "eon/kb/athena_hypertension.pprj";
		Log.println(0, "Loading project " + fileToUse);

		Project project = new Project(fileToUse, error_messages);
		Log.println(0, "Getting knowledge base");
		// Must be set before the dialog is built, since the condition tree reads the knowledge
		// base.
		HTNStatic.kbInterface = new LocalKBHandler(project.getKnowledgeBase());

		DefaultTableModel comorbsModel = new DefaultTableModel();
		ComorbsDialog dd = new ComorbsDialog(ComorbsDialog.ADD, comorbsModel);
		dd.setVisible(true);
	}
}
