/*
 * Collects one vital-sign entry (name, value, date) in a dialog and, on confirmation, applies it
 * in three places: the caller's table model, a Numeric_Data record appended to
 * PatientSummaryPanel.patientDataList, and a DataUpdatesInfo appended to
 * HTNStatic.logInfo.dataUpdates. The mode string given at construction picks the title and the one
 * handler the action button gets; Delete and Modify need setFields called first so rowIndex and
 * the fields refer to an existing row. Names come from a tree of knowledge-base subclasses of
 * Vital_Signs, built once and shared by every dialog. Systolic and diastolic entries also update
 * blood pressure strings in HTNStatic.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.PCAServerModule.Data_Operation_Type;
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
import javax.swing.SwingUtilities;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/*
 *
 * This is the dialog responsible for entering vital signs.
 */

public class VitalsDialog extends JDialog
{
	public static final String ADD = "Add";
	public static final String DELETE = "Delete";
	public static final String MODIFY = "Modify";

	private int cols = 3;
  	/**
  	 * One reusable row buffer whose length matches the three table columns, filled as name, value,
  	 * date before each addRow.
  	 */
  	private Object rowData[] = new Object[cols];

	public DefaultTableModel vitalsModel;
	String mode = "";
	JSplitPane treeFieldsPane;
	JScrollPane treeSP = new JScrollPane();
	JTextField nameField = new JTextField(20);
	JTextField valueField = new JTextField(20);
	JTextField dateField = new JTextField(20);
	/**
	 * Static, so it is built from the knowledge base only once, by the first dialog to lay out its
	 * fields, and then shared; a Swing component has a single parent, so showing it in one
	 * dialog's scroll pane takes it out of any other.
	 */
	static JTree nameTree = null;
    JButton actButton = new JButton();
	JButton cancelButton = new JButton();
	/**
	 * Table row that Delete removes and Modify overwrites; only setFields assigns it, so those
	 * modes must call setFields before the button is pressed.
	 */
	int rowIndex;
	Integer currentMedId;

	/**
	 * Panels are built in this order so the fields panel, which creates nameTree and
	 * treeFieldsPane, exists before any button handler that uses them can run.
	 */
	public VitalsDialog(String _mode, DefaultTableModel _vitalsModel)
	{
		mode = _mode;
		vitalsModel = _vitalsModel;

		setTitle("Vitals");
		setSize(600,300);

      	getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buildTitlePanel(), BorderLayout.NORTH);
      	getContentPane().add(buildTreeFieldsPane(), BorderLayout.CENTER);
		getContentPane().add(buildButtonsPanel(), BorderLayout.SOUTH);
	}

	public JPanel buildTitlePanel()
	{
		JPanel titlePanel = new JPanel(new BorderLayout());
      	JLabel titleLabel = new JLabel();

		// Mode is compared case-sensitively against the constants; any other string leaves the
		// title empty.
		if ( mode.equals(ADD) )
		{
			titleLabel.setText("Add Vitals");
		}
		else if (mode.equals(DELETE))
		{
			titleLabel.setText("Delete Vitals");
		}
		else if (mode.equals(MODIFY))
		{
			titleLabel.setText("Modify Vitals");
		}

        titleLabel.setHorizontalAlignment(JLabel.CENTER);
		titleLabel.setFont(new Font("Times-Roman", Font.BOLD, 18));
        
		titlePanel.add(titleLabel, BorderLayout.CENTER);

		return titlePanel;
	}

	public JSplitPane buildTreeFieldsPane()
	{
		JPanel fieldsPanel = buildFieldsPanel();
		// The tree side starts as an empty scroll pane; the name tree is placed in it only when
		// Select is pressed.
		treeFieldsPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT , treeSP , fieldsPanel );
		treeFieldsPane.setOneTouchExpandable( true );
		treeFieldsPane.setContinuousLayout( true );
		treeFieldsPane.setDividerLocation( 200 );
		return treeFieldsPane;
	}

	public JPanel buildFieldsPanel()
	{
		JPanel fieldsPanel = new JPanel();

		JLabel nameLabel = new JLabel("Name");
		nameLabel.setForeground(new Color(99,0,66));

		JLabel valueLabel = new JLabel("Value");
		valueLabel.setForeground(new Color(99,0,66));

		JLabel dateLabel = new JLabel("Date");
		dateLabel.setForeground(new Color(99,0,66));

		nameField.setForeground(new Color(0,0,128));
		nameField.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));
		valueField.setForeground(new Color(0,0,128));
		valueField.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));
		dateField.setForeground(new Color(0,0,128));
		dateField.setFont(new Font("Times-Roman", Font.BOLD | Font.ITALIC, 12));

		// HTNStatic.kbInterface must already be set here, since building the tree queries it.
		if ( nameTree == null ) {
			nameTree = buildNameTree();
		}

		JButton nameSelectButton = new JButton("Select");
		nameSelectButton.setBackground(new Color(0,48,16));
		nameSelectButton.setForeground(new Color(255,255,255));
        nameSelectButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
				// Moves the shared tree into this dialog's scroll pane, then refreshes and resets
				// the divider because the new viewport contents can change the split layout.
				treeSP.setViewportView( nameTree );
				treeFieldsPane.updateUI();
				treeFieldsPane.setDividerLocation( 200 );
            }
        });

		JLabel dateFormatLabel = new JLabel("M-d-yyyy");

		JButton dateSelectButton = new JButton("Select");
		dateSelectButton.setBackground(new Color(0,48,16));
		dateSelectButton.setForeground(new Color(255,255,255));

		// In Delete mode the entry is fixed by setFields, so choosing another name is blocked.
		if ( mode.equals(DELETE) )
		{
			nameSelectButton.setEnabled(false);
			dateSelectButton.setEnabled(false);
		}

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		fieldsPanel.setLayout(gbl);
		// Each row places a label then a field, and the component added with REMAINDER ends the
		// row: the Name row ends with its Select button, the Value row with its field, the Date
		// row with the format hint.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(10,0,10,0);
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

	public JPanel buildButtonsPanel()
	{
		JPanel buttonsPanel = new JPanel();
		JButton admButton = new JButton();
		admButton.setBackground(new Color(0,48,16));
		admButton.setForeground(new Color(255,255,255));

		// Only the handler matching the mode is attached; with an unknown mode the button has no
		// text and does nothing.
		if ( mode.equals(ADD) )
		{
			admButton.setText("Add Vitals");
	        admButton.addActionListener(new ActionListener()
	        {
	            public void actionPerformed(ActionEvent e)
	            {
                    // Returning here, before any change, leaves the table, the data list and the
                    // log untouched when the date cannot be read.
                    if ( !isValidDate() )
                    {
                        return;
                    }
                    rowData[0] = nameField.getText();
                    rowData[1] = valueField.getText();
                    rowData[2] = dateField.getText();

                    vitalsModel.addRow(rowData);

                    Patient_Data patientData = new Patient_Data();
                    Numeric_Data vitalsData = new Numeric_Data();
                    vitalsData.operation = Data_Operation_Type.add;

                    
                    if ( nameField.getText() != null )
                    {
                    	// The name is compared as typed, ignoring only case, so
                    	// "systolic_blood_pressure" matches. The value replaces
                    	// HTNStatic.systolicBP and newBP is rebuilt from both halves: with
                    	// diastolic "90" stored, a value of " 140 " gives newBP "140/90".
                    	if ( nameField.getText().compareToIgnoreCase("Systolic_Blood_Pressure") == 0 )
                    	{
                        	vitalsData.domain_term = "MD_Typical_Systolic_BP";
                        	HTNStatic.systolicBP = valueField.getText().trim();
                        	HTNStatic.newBP = HTNStatic.systolicBP + "/" + HTNStatic.diastolicBP;
                    	}
                    	else if ( nameField.getText().compareToIgnoreCase("Diastolic_Blood_Pressure") == 0 )
                    	{
                        	vitalsData.domain_term = "MD_Typical_Diastolic_BP";
                        	HTNStatic.diastolicBP = valueField.getText().trim();
                        	HTNStatic.newBP = HTNStatic.systolicBP + "/" + HTNStatic.diastolicBP;
                    	}
                    	else
                    	{
                        	// Other names are sent as typed apart from trimming; a tree pick such
                        	// as Weight arrives here as "Weight [kg]" because the node label,
                        	// suffix included, is copied into the field.
                        	vitalsData.domain_term = nameField.getText().trim();
                    	}
                    }
                    else
                    {
                        vitalsData.domain_term = "";
                    }

                   	vitalsData.value = valueField.getText();

                   	if ( vitalsData.value == null )
                   	{
                       	vitalsData.value = "";
                   	}
                   	else
                   	{
                      	vitalsData.value = vitalsData.value.trim();
                   	}

                    // The same unit string is sent for every vital, whatever its name.
                    vitalsData.unit = "mm/mm";

                   	String vitalsDate = dateField.getText();
                   	vitalsDate = vitalsDate.trim();
                   	SimpleDateFormat formatter = new SimpleDateFormat("M-d-yyyy");
                   	ParsePosition pos = new ParsePosition(0);
                   	// Cannot return null here because isValidDate has already parsed the same
                   	// trimmed text with the same pattern; "3-5-2021" parses to March 5, 2021 and
                   	// is reformatted below as "2021-03-05".
                   	Date date = formatter.parse(vitalsDate, pos);

                   	formatter = new SimpleDateFormat("yyyy-MM-dd");
                   	vitalsData.valid_time = formatter.format(date);

                    patientData.numeric(vitalsData);
                    PatientSummaryPanel.patientDataList.add(patientData);

                   	DataUpdatesInfo dataInfo = new DataUpdatesInfo();

                   	// The log keeps the raw field text, untrimmed and in M-d-yyyy form, unlike the
                   	// trimmed and reformatted values in vitalsData.
                   	dataInfo.group = "vitals";
                   	dataInfo.action = "add";
                   	dataInfo.name = nameField.getText();
                   	dataInfo.value = valueField.getText();
                   	dataInfo.eventtime = dateField.getText();

                   	HTNStatic.logInfo.dataUpdates.add(dataInfo);
                   	
	               	// Clears the shared tree's selection so a later dialog starts with no leaf
	               	// selected; hiding rather than disposing lets the caller show this dialog
	               	// again.
	               	nameTree.clearSelection();
                    setVisible(false);
	            }
	        });
		}
		else if ( mode.equals(DELETE) )
		{
			admButton.setText("Delete Vitals");
	        admButton.addActionListener(new ActionListener()
	        {
	            public void actionPerformed(ActionEvent e)
	            {
					if ( !isValidDate() )
					{
						return;
					}
					// Unlike add and modify, this branch leaves HTNStatic's blood pressure strings
					// as they are and only drops the row at rowIndex.
					vitalsModel.removeRow(rowIndex);

                    Patient_Data patientData = new Patient_Data();
                    Numeric_Data vitalsData = new Numeric_Data();
                    // The record is built from the field contents, which setFields loaded from the
                    // row being removed.
                    vitalsData.operation = Data_Operation_Type.delete;

                    
                    if ( nameField.getText() != null )
                    {
                    	if ( nameField.getText().compareToIgnoreCase("Systolic_Blood_Pressure") == 0 )
                    	{
                        	vitalsData.domain_term = "MD_Typical_Systolic_BP";
                    	}
                    	else if ( nameField.getText().compareToIgnoreCase("Diastolic_Blood_Pressure") == 0 )
                    	{
                        	vitalsData.domain_term = "MD_Typical_Diastolic_BP";
                    	}
                    	else
                    	{
                        	vitalsData.domain_term = nameField.getText().trim();
                    	}
                    }
                    else
                    {
                        vitalsData.domain_term = "";
                    }

                   	vitalsData.value = valueField.getText();

                   	if ( vitalsData.value == null )
                   	{
                       	vitalsData.value = "";
                   	}
                   	else
                   	{
                      	vitalsData.value = vitalsData.value.trim();
                   	}

                    vitalsData.unit = "mm/mm";

                   	String vitalsDate = dateField.getText();
                   	vitalsDate = vitalsDate.trim();
                   	SimpleDateFormat formatter = new SimpleDateFormat("M-d-yyyy");
                   	ParsePosition pos = new ParsePosition(0);
                   	Date date = formatter.parse(vitalsDate, pos);

                   	formatter = new SimpleDateFormat("yyyy-MM-dd");
                   	vitalsData.valid_time = formatter.format(date);

                    patientData.numeric(vitalsData);
                    PatientSummaryPanel.patientDataList.add(patientData);

                   	DataUpdatesInfo dataInfo = new DataUpdatesInfo();

                   	dataInfo.group = "vitals";
                   	dataInfo.action = "delete";
                   	dataInfo.name = nameField.getText();
                   	dataInfo.value = valueField.getText();
                   	dataInfo.eventtime = dateField.getText();

                   	HTNStatic.logInfo.dataUpdates.add(dataInfo);
                   	
                    setVisible(false);
	            }
	        });
		}
		else if ( mode.equals(MODIFY) )
		{
			admButton.setText("Modify Vitals");
	        admButton.addActionListener(new ActionListener()
	        {
	            public void actionPerformed(ActionEvent e)
	            {
 					if ( !isValidDate() )
 					{
 						return;
 					}
 					// Overwrites all three columns of the row chosen by setFields in place, so the
 					// row keeps its position in the table.
 					vitalsModel.setValueAt(nameField.getText(), rowIndex, 0);
					vitalsModel.setValueAt(valueField.getText(), rowIndex, 1);
					vitalsModel.setValueAt(dateField.getText(), rowIndex, 2);

                    Patient_Data patientData = new Patient_Data();
                    Numeric_Data vitalsData = new Numeric_Data();
                    vitalsData.operation = Data_Operation_Type.modify;

                    if ( nameField.getText() != null )
                    {
                        // Here the name is trimmed before the case-insensitive match, so
                        // surrounding spaces do not stop a blood pressure name from matching.
                        if ( nameField.getText().trim().compareToIgnoreCase("Systolic_Blood_Pressure") == 0 )
                    	{
                        	vitalsData.domain_term = "MD_Typical_Systolic_BP";
                        	HTNStatic.systolicBP = valueField.getText().trim();
                        	HTNStatic.newBP = HTNStatic.systolicBP + "/" + HTNStatic.diastolicBP;
                    	}
                    	else if ( nameField.getText().trim().compareToIgnoreCase("Diastolic_Blood_Pressure") == 0 )
                    	{
                        	vitalsData.domain_term = "MD_Typical_Diastolic_BP";
                        	HTNStatic.diastolicBP = valueField.getText().trim();
                        	HTNStatic.newBP = HTNStatic.systolicBP + "/" + HTNStatic.diastolicBP;
                    	}
                    	else
                    	{
                        	vitalsData.domain_term = nameField.getText().trim();
                   		}
                   	}
                    else
                   	{
                       	vitalsData.domain_term = "";
                    }

                    vitalsData.value = valueField.getText();

                    if ( vitalsData.value == null )
                	{
                        vitalsData.value = "";
                    }
                    else
                    {
                      	vitalsData.value = vitalsData.value.trim();
                 	}

                    vitalsData.unit = "mm/mm";

                    String vitalsDate = dateField.getText().trim();
                   	SimpleDateFormat formatter = new SimpleDateFormat("M-d-yyyy");
                   	ParsePosition pos = new ParsePosition(0);
                   	Date date = formatter.parse(vitalsDate, pos);

                   	formatter = new SimpleDateFormat("yyyy-MM-dd");
                   	vitalsData.valid_time = formatter.format(date);

                    patientData.numeric(vitalsData);
                    PatientSummaryPanel.patientDataList.add(patientData);

                   	DataUpdatesInfo dataInfo = new DataUpdatesInfo();

                   	dataInfo.group = "vitals";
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

		// Cancelling changes no table, list or log state; it only clears the tree selection and
		// hides the dialog.
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setBackground(new Color(0,48,16));
		cancelButton.setForeground(new Color(255,255,255));

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
				clear();
				nameTree.clearSelection();
	           	setVisible(false);
            }
        });

		buttonsPanel.add(cancelButton);

		return buttonsPanel;
	}

	/**
	 * Points the dialog at an existing row before Delete or Modify; the given model replaces the
	 * one from the constructor, and the three strings fill the fields that are later sent as the
	 * record's name, value and date.
	 */
	public void setFields(int _rowIndex, DefaultTableModel _vitalsModel, String _name, String _value, String _date)
	{
		rowIndex = _rowIndex;
		vitalsModel = _vitalsModel;

		nameField.setText(_name);
		valueField.setText(_value);
		dateField.setText(_date);
	}

	public void clear()
	{
	}

	/**
	 * Parses from the start with SimpleDateFormat's default lenient rules and ignores trailing
	 * text, so "3-5-2021x" passes and "13-1-2021" rolls over to January 1, 2022; it returns false
	 * when no M-d-yyyy prefix can be read, such as for an empty field.
	 */
	private boolean isValidDate()
	{
		return new SimpleDateFormat("M-d-yyyy").parse(dateField.getText().trim(), new ParsePosition(0)) != null;
	}

	private JTree buildNameTree() {
		// If Vital_Signs is missing, the root is the tree's only node and therefore a leaf, so
		// selecting it puts "Vital_Signs" into the name field.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode( "Vital_Signs" );
		JTree tree = new JTree( new DefaultTreeModel( root ) );

		if ( !HTNStatic.kbInterface.doesClassExist( "Vital_Signs" ) )
		{
			Log.println(0,"Class not found in kb - " + "Vital_Signs ");
		}
		else
		{
			buildRestOfNameTree( root , "Vital_Signs" );
		}

		tree.setShowsRootHandles( true );
		tree.expandRow( 0 );
		// Because the tree is shared between dialogs, the listener looks up whichever VitalsDialog
		// window currently holds it instead of capturing one; only leaf selections fill its name
		// field, so inner category nodes cannot be chosen.
		tree.addTreeSelectionListener( new TreeSelectionListener() {
			public void valueChanged( TreeSelectionEvent e ) {
				TreePath path = e.getPath();
				DefaultMutableTreeNode node = ( DefaultMutableTreeNode )path.getLastPathComponent();

				if ( node.isLeaf() )
				{
					( ( VitalsDialog )SwingUtilities.getWindowAncestor( tree ) ).nameField.setText( node.toString() );
				}
			}
		} );

	return tree;

	}

	private void buildRestOfNameTree(DefaultMutableTreeNode parent, String currentClass)
	{
		// Depth-first: each direct subclass becomes a child node and is expanded recursively, so
		// classes without subclasses end up as the selectable leaves.
		Collection classes = HTNStatic.kbInterface.getDirectSubclasses(currentClass);
		Iterator classIterator = classes.iterator();

		while (classIterator.hasNext())
		{
			currentClass = (String)classIterator.next();

			// Only the node label gets the unit suffix; the recursive call below still passes the
			// plain class name, so the subclass lookup is not affected by the label.
			String name = currentClass;

			if ( name.equals("Weight") )
			{
				name = name + " [kg]";
			}
			else if ( name.equals("Height") )
			{
				name = name + " [cm]";
			}

			DefaultMutableTreeNode child = new DefaultMutableTreeNode (name);
			parent.add(child);
			buildRestOfNameTree(child, currentClass);
		}
	}


	/**
	 * Standalone launcher: args[0] names the ChronusII database and args[1] optionally the project
	 * file. A failure to open, including a missing args[0], is only logged and the dialog still
	 * opens. The knowledge-base handler is set before the dialog is built because buildNameTree
	 * needs it.
	 */
	static public void main(String args[])
	{
        ChronusIILibrary chronusII = null;

		// Open the database named on the command line.
		try
		{
			chronusII = new ChronusIILibrary();
			chronusII.openDatabase(args[0]);
		}
		catch ( Exception e )
		{
			Log.println(0,e.getMessage());
		}

		Collection error_messages = new Vector();
		String fileToUse = (args.length > 1) ? args[1] : "eon/kb/athena_hypertension.pprj";

		Log.println(0,"Loading project " + fileToUse);
		Project project = new Project(fileToUse, error_messages);
		Log.println(0,"Getting knowledge base");
		HTNStatic.kbInterface = new LocalKBHandler(project.getKnowledgeBase());

		DefaultTableModel vitalsModel = new DefaultTableModel();

		VitalsDialog dd = new VitalsDialog("Add", vitalsModel);
		dd.setVisible(true);
	}
}
