/*
 * Shows a dialog that adds, deletes or modifies one medication row in a caller-supplied table
 * model and records the same change as a prescription update. The mode string given to the
 * constructor sets the title text and which action the main button performs. Before delete or
 * modify, setFields supplies the row index, the ingredient and the starting field text. The left
 * pane shows whichever static tree a Select button puts there, and picking a node fills a text
 * field. On confirm, the handler updates the table, appends a Patient_Data to
 * PatientSummaryPanel.patientDataList and a DataUpdatesInfo to HTNStatic.logInfo.dataUpdates, then
 * hides the dialog.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.PCAServerModule.Data_Operation_Type;
import edu.stanford.smi.eon.PCAServerModule.Patient_Data;
import edu.stanford.smi.eon.PCAServerModule.Prescription_Data;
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

public class MedsDialog extends JDialog
{

  /**
   * These mode values are compared with equals in buildTitlePanel and buildButtonsPanel; any other
   * string gives an empty title and a main button with no text or listener.
   */
  public static final String ADD = "Add";
  public static final String DELETE = "Delete";
  public static final String MODIFY = "Modify";

  private int cols = 3;
  /**
   * A single array of cols (3) slots is reused by every Add; only slots 0 and 1 are written, so
   * slot 2 stays null.
   */
  private Object  [] rowData = new Object[cols];

  public DefaultTableModel medsModel;

  /** add, delete or modify */
  String mode = "";

  JSplitPane treeFieldsPane;
  JScrollPane treeSP = new JScrollPane();

  JTextField nameField = new JTextField(20);
  JTextField dosageField = new JTextField(20);
  String ingredient = "";

  /**
   * Both trees are static, so every MedsDialog shares them; they are built only while null, and
   * the confirm and cancel handlers clear their selection so the next dialog opens without a
   * highlighted node.
   */
  static JTree nameTree = null;
  static JTree dosageTree = null;

  JButton actButton = new JButton();
  JButton cancelButton = new JButton();

  /**
   * Set only by setFields; delete and modify act on this row, and it defaults to 0 if setFields
   * was never called.
   */
  int rowIndex;

  /**
   * mode must be assigned before the build calls below, since each of them reads it to choose text
   * and behaviour.
   */
  public MedsDialog(String _mode, DefaultTableModel _medsModel)
  {
    mode = _mode;
    medsModel = _medsModel;

    setTitle("Meds");
    this.setSize(650, 300);
    getContentPane().setLayout(new BorderLayout());

    getContentPane().add(buildTitlePanel(), BorderLayout.NORTH);
    // The center pane is built after the title and before the buttons; its left side, treeSP,
    // stays empty until a Select button is pressed.
    getContentPane().add(buildTreeFieldsPane(), BorderLayout.CENTER);
    getContentPane().add(buildButtonsPanel(), BorderLayout.SOUTH);
  }

    public JPanel buildTitlePanel()
    {
        JPanel titlePanel = new JPanel(new BorderLayout());
        JLabel titleLabel = new JLabel();
        if (mode.equals(ADD))
          titleLabel.setText("Add Med");
        else if (mode.equals(DELETE))
          titleLabel.setText("Delete Med");
        else if (mode.equals(MODIFY))
          titleLabel.setText("Modify Med");
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setFont(new Font("Times-Roman", Font.BOLD, 18));
        titlePanel.add(titleLabel, BorderLayout.CENTER);
        return titlePanel;
    }

  public JSplitPane buildTreeFieldsPane()
  {
    JPanel fieldsPanel = buildFieldsPanel();

    treeFieldsPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeSP, fieldsPanel);
    treeFieldsPane.setOneTouchExpandable(true);
    treeFieldsPane.setContinuousLayout(true);
    treeFieldsPane.setDividerLocation(200);

    return treeFieldsPane;
  }

  public JPanel buildFieldsPanel()
  {
    JPanel fieldsPanel = new JPanel();

    JLabel nameLabel = new JLabel("Drug");
    nameLabel.setForeground(new Color(99, 0, 66));
    JLabel dosageLabel = new JLabel("Total Daily Dosage");
    dosageLabel.setForeground(new Color(99, 0, 66));

    nameField.setForeground(new Color(0, 0, 128));
    nameField.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));

    dosageField.setForeground(new Color(0, 0, 128));
    dosageField.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));

    // Only the first dialog to reach this point builds the name tree from the knowledge base;
    // later dialogs reuse that instance.
    if (nameTree == null)
      nameTree = buildNameTree();

    JButton nameSelectButton = new JButton("Select");
    nameSelectButton.setBackground(new Color(0, 48, 16));
    nameSelectButton.setForeground(new Color(255, 255, 255));
    nameSelectButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Putting the shared tree into this dialog's viewport moves it here. The divider is then
          // put back at 200, its starting location.
          treeSP.setViewportView(nameTree);
          treeFieldsPane.updateUI();
          treeFieldsPane.setDividerLocation(200);
        }
      }
    );

    // dosageTree is created with JTree's no-argument constructor and has no selection listener
    // here, so choosing one of its nodes does not fill dosageField.
    if (dosageTree == null)
      dosageTree = new JTree();
    JButton dosageSelectButton = new JButton("Select");
    dosageSelectButton.setBackground(new Color(0, 48, 16));
    dosageSelectButton.setForeground(new Color(255, 255, 255));
    dosageSelectButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          treeSP.setViewportView(dosageTree);
          treeFieldsPane.updateUI();
          treeFieldsPane.setDividerLocation(200);
        }
      }
    );

    // In delete mode only the pickers are disabled; the delete handler takes the drug from
    // ingredient, not from nameField.
    if (mode.equals(DELETE))
    {
      nameSelectButton.setEnabled(false);
      dosageSelectButton.setEnabled(false);
    }

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    fieldsPanel.setLayout(gbl);

    // With gridwidth REMAINDER on each Select button, the panel forms two rows: label, field,
    // button. The first row keeps the default fill NONE, while the second row's label and field
    // are stretched horizontally.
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
    fieldsPanel.add(dosageLabel, gbc);
    fieldsPanel.add(dosageField, gbc);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.NONE;
    fieldsPanel.add(dosageSelectButton, gbc);

    return fieldsPanel;
  }

  public JPanel buildButtonsPanel()
  {
    JPanel buttonsPanel = new JPanel();
    JButton admButton = new JButton();
    admButton.setBackground(new Color(0, 48, 16));
    admButton.setForeground(new Color(255, 255, 255));
    if (mode.equals(ADD))
    {
      admButton.setText("Add Med");
      admButton.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // An unparsable dose, such as "10mg", is stored in the table as 0.0, while the name is
            // stored exactly as typed.
            rowData[0] = nameField.getText();
            try
            {
              rowData[1] = new Float(dosageField.getText());
            }
            catch (NumberFormatException nfe)
            {
              rowData[1] = new Float(0.0);
            }
            medsModel.addRow(rowData);

            // Each confirm appends one new Patient_Data holding a single Prescription_Data to the
            // shared static list. The unit, start time and sig fields are sent as empty strings.
            Patient_Data patientData = new Patient_Data();
            Prescription_Data medsData = new Prescription_Data();
            medsData.operation = Data_Operation_Type.add;
            medsData.drug_name = nameField.getText();
            if (medsData.drug_name == null)
              medsData.drug_name = "";
            try
            {
              medsData.daily_dose = new Float(dosageField.getText()).floatValue();
            }
            catch (NumberFormatException nfe)
            {
              medsData.daily_dose = 0.0F;
            }
            medsData.daily_dose_unit = "";
            medsData.start_time = "";
            medsData.sig = "";
            patientData.prescription(medsData);
            PatientSummaryPanel.patientDataList.add(patientData);

            // The log keeps the raw dosage text, so "10mg" is logged as "10mg" even though
            // daily_dose was set to 0.
            DataUpdatesInfo dataInfo = new DataUpdatesInfo();
            dataInfo.group = "prescriptions";
            dataInfo.action = "add";
            dataInfo.name = nameField.getText();
            dataInfo.value = dosageField.getText();
            HTNStatic.logInfo.dataUpdates.add(dataInfo);

            nameTree.clearSelection();
            dosageTree.clearSelection();
            setVisible(false);
          }
        }
      );
    }
    else if (mode.equals(DELETE))
    {
      admButton.setText("Delete Med");
      admButton.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // rowIndex must name an existing row, because DefaultTableModel.removeRow throws for
            // an index out of range.
            medsModel.removeRow(rowIndex);

            Patient_Data patientData = new Patient_Data();
            Prescription_Data medsData = new Prescription_Data();
            medsData.operation = Data_Operation_Type.delete;
            // Delete and modify identify the drug by the ingredient passed to setFields, not by
            // the name typed in the dialog.
            medsData.drug_name = ingredient;
            if (medsData.drug_name == null)
              medsData.drug_name = "";
            try
            {
              medsData.daily_dose = new Float(dosageField.getText()).floatValue();
            }
            catch (NumberFormatException nfe)
            {
              medsData.daily_dose = 0.0F;
            }
            medsData.daily_dose_unit = "";
            medsData.start_time = "";
            medsData.sig = "";
            patientData.prescription(medsData);
            PatientSummaryPanel.patientDataList.add(patientData);

            DataUpdatesInfo dataInfo = new DataUpdatesInfo();
            dataInfo.group = "prescriptions";
            dataInfo.action = "delete";
            dataInfo.name = ingredient;
            dataInfo.value = dosageField.getText();
            HTNStatic.logInfo.dataUpdates.add(dataInfo);

            // Unlike add and modify, delete leaves the tree selections as they are; the pickers
            // are disabled in this mode.
            setVisible(false);
          }
        }
      );
    }
    else if (mode.equals(MODIFY))
    {
      admButton.setText("Modify Med");
      admButton.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // Modify overwrites columns 0 and 1 of the chosen row in place, using the same 0.0
            // fallback for a dose that is not a number.
            medsModel.setValueAt(nameField.getText(), rowIndex, 0);
            try
            {
              medsModel.setValueAt(new Float(dosageField.getText()), rowIndex, 1);
            }
            catch (NumberFormatException nfe)
            {
              medsModel.setValueAt(new Float(0.0), rowIndex, 1);
            }

            Patient_Data patientData = new Patient_Data();
            Prescription_Data medsData = new Prescription_Data();
            medsData.operation = Data_Operation_Type.modify;
            // If the user picks a new drug, the table shows the new name, while the prescription
            // update still carries the original ingredient.
            medsData.drug_name = ingredient;
            if (medsData.drug_name == null)
              medsData.drug_name = "";
            try
            {
              medsData.daily_dose = new Float(dosageField.getText()).floatValue();
            }
            catch (NumberFormatException nfe)
            {
              medsData.daily_dose = 0.0F;
            }
            medsData.daily_dose_unit = "";
            medsData.start_time = "";
            medsData.sig = "";
            patientData.prescription(medsData);
            PatientSummaryPanel.patientDataList.add(patientData);

            DataUpdatesInfo dataInfo = new DataUpdatesInfo();
            dataInfo.group = "prescriptions";
            dataInfo.action = "modify";
            dataInfo.name = ingredient;
            dataInfo.value = dosageField.getText();
            HTNStatic.logInfo.dataUpdates.add(dataInfo);

            nameTree.clearSelection();
            dosageTree.clearSelection();
            setVisible(false);
          }
        }
      );
    }
    buttonsPanel.add(admButton);

    JButton cancelButton = new JButton("Cancel");
    cancelButton.setBackground(new Color(0, 48, 16));
    cancelButton.setForeground(new Color(255, 255, 255));
    cancelButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          nameTree.clearSelection();
          dosageTree.clearSelection();
          // clear has an empty body, so the field text stays until setFields or the user changes
          // it.
          clear();
          setVisible(false);
        }
      }
    );
    buttonsPanel.add(cancelButton);

    return buttonsPanel;
  }

  /**
   * Looks up a drug ID through HTNStatic.chronusII by exact match on description. It returns 0
   * when no row matches or when an exception is caught and printed.
   */
  public Integer getMedId(String name)
  {
    Integer drugId = new Integer(0);
    // underscores become spaces, quotes become underscores so the name can't break the query
    name = name.replace('_', ' ');
    name = name.replace('\'', '_');
    String command = "SELECT DISTINCT ID from Drugs WHERE description = '" + name + "' ";
    try
    {
      TemporalResult result = HTNStatic.chronusII.processCommand(command);
      if (result != null)
      {
        // Only the first row of the result is read.
        if (result.next())
          drugId = new Integer(result.getInt("ID"));
      }
      result.close();
    }
    catch (Exception e)
    {
      ChronusIILibrary.printException(e);
    }
    return drugId;
  }

  /**
   * Call this before showing the dialog in delete or modify mode; the dosage arrives as text and
   * is parsed again on confirm.
   */
  public void setFields(int _rowIndex, DefaultTableModel _medsModel, String _name, String _dosage, String _ingredient)
  {
    rowIndex = _rowIndex;
    medsModel = _medsModel;
    nameField.setText(_name);
    dosageField.setText(_dosage);
    ingredient = _ingredient;
  }

  public void clear()
  {
  }

  /**
   * Builds the tree under a fixed root class. If the knowledge base lacks that class, the failure
   * is logged and the tree has only its root.
   */
  private JTree buildNameTree()
  {
    String currentClass;
    // The root holds a plain String, not a MedInfo; selecting it leaves the drug field as it was.
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Antihypertensive_Agents");
    JTree tree = new JTree(new DefaultTreeModel(root));
    currentClass = "Antihypertensive_Agents";
    if (!HTNStatic.kbInterface.doesClassExist(currentClass))
      Log.println(0, "Class not found in kb - " + currentClass + " ");
    else
      buildRestOfNameTree(root, currentClass);
    tree.setShowsRootHandles(true);
    // Expanding row 0 opens the root, so the first level of subclasses is visible when the tree is
    // shown.
    tree.expandRow(0);
    tree.addTreeSelectionListener(
      new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e)
      {
        TreePath path = e.getPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        // Deselection events, including those fired by clearSelection when a dialog closes, are
        // ignored, so they never write the field.
        if (!e.isAddedPath() || !(node.getUserObject() instanceof MedInfo))
          return;
        // The owning dialog is found as the tree's window ancestor, because the static tree may
        // now sit in a different MedsDialog than the one that built it.
        MedInfo drugInfo = (MedInfo)node.getUserObject();
        ((MedsDialog) SwingUtilities.getWindowAncestor(tree)).nameField.setText(drugInfo.drugName);
      }
      }
    );
    return tree;
  }

  /**
   * Builds a tree of the knowledge base's Dosage class. If that class is missing, a single "???"
   * child is shown instead.
   */
  private JTree buildDosageTree(String drugName)
  {
    String currentClass;
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Dosage");
    JTree tree = new JTree(new DefaultTreeModel(root));
    currentClass = "Dosage";
    if (!HTNStatic.kbInterface.doesClassExist(currentClass))
    {
      Log.println(0, "Class not found in kb - " + currentClass + " ");
      root.add(new DefaultMutableTreeNode("???"));
    }
    else
      buildRestOfDosageTree(root, currentClass);
    tree.setShowsRootHandles(true);
    tree.expandRow(0);
    tree.addTreeSelectionListener(
      new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e)
      {
        TreePath path = e.getPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        // Only leaf selections fill dosageField, using the node's class-name string.
        if (node.isLeaf())
          dosageField.setText(node.toString());
       }
      }
    );
    return tree;
  }

  /**
   * Used as the payload of name-tree nodes; toString makes JTree show drugName as the node label.
   * buildRestOfNameTree sets only drugName, leaving drugId null.
   */
  class MedInfo
  {
    public Integer drugId;
    public String drugName;

    public MedInfo() {};

    public String toString()
    {
      return drugName;
    }
  }

  /**
   * Walks the subclass hierarchy depth first, adding one MedInfo node per direct subclass and
   * stopping at classes with no subclasses. Each element is cast to String.
   */
  private void buildRestOfNameTree(DefaultMutableTreeNode parent, String currentClass)
  {
    Collection classes = HTNStatic.kbInterface.getDirectSubclasses(currentClass);
    Iterator classIterator = classes.iterator();
    while (classIterator.hasNext())
    {
      currentClass = (String)classIterator.next();
      MedInfo drugInfo = new MedInfo();
      drugInfo.drugName = currentClass;
      DefaultMutableTreeNode child = new DefaultMutableTreeNode(drugInfo);
      parent.add(child);
      buildRestOfNameTree(child, currentClass);
    }
  }

  /**
   * Mirrors buildRestOfNameTree, but stores each class name as the plain node object.
   */
  private void buildRestOfDosageTree(DefaultMutableTreeNode parent, String currentClass)
  {
    Collection classes = HTNStatic.kbInterface.getDirectSubclasses(currentClass);
    Iterator classIterator = classes.iterator();
    while (classIterator.hasNext())
    {
      currentClass = (String)classIterator.next();
      DefaultMutableTreeNode child = new DefaultMutableTreeNode(currentClass);
      parent.add(child);
      buildRestOfDosageTree(child, currentClass);
    }
  }

  /**
   * Standalone launcher. args[0] is the database to open, and args[1] optionally replaces the
   * default project file. An open failure, including a missing args[0], is logged and startup
   * continues.
   */
  public static void main(String[] args)
  {
    ChronusIILibrary chronusII = null;
    try{
      chronusII = new ChronusIILibrary();
      chronusII.openDatabase(args[0]);
    }
    catch(Exception e)
    {
      Log.println(0, e.getMessage());
    }

    Collection         error_messages = new Vector();
    String             fileToUse =(args.length > 1) ? args[1] : "eon/kb/athena_hypertension.pprj";
    Log.println(0, "Loading project " + fileToUse);
    Project            project        = new Project(fileToUse, error_messages);

    Log.println(0, "Getting knowledge base");
    // kbInterface must be set before the dialog is constructed, because building the name tree
    // reads it.
    HTNStatic.kbInterface = new LocalKBHandler(project.getKnowledgeBase());

    DefaultTableModel medsModel = new DefaultTableModel();
    // This local library is not stored in HTNStatic, so any path that needs HTNStatic.chronusII
    // depends on it being set elsewhere.
    MedsDialog dd = new MedsDialog("Add", medsModel);
    dd.setVisible(true);
  }

}
