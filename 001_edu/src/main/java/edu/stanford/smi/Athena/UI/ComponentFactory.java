/*
 * Static helpers that build Swing components with this UI's fixed sizes, fonts and colors. Buttons
 * and combo boxes keep their look-and-feel width but report a fixed preferred height. Toolbar
 * buttons take their text and tooltip from the Action's NAME and SHORT_DESCRIPTION. Tables, lists,
 * labels and text areas each get a DropTarget whose listener class matches the component type.
 * createTable expects at least four columns, puts button renderers in columns 1 and 3, and records
 * its mouse listener in HTNStatic.advisoryPanel.listenersList.
 */
package edu.stanford.smi.Athena.UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Component Factory for Athena HTN
 * 
 */
public class ComponentFactory {
	public static final int STANDARD_BUTTON_HEIGHT = 15;
	public static final int STANDARD_BUTTON_WIDTH = 15;
	public static final int STANDARD_FIELD_HEIGHT = 15;
	/**
	 * Fixed 15 by 15 size given to every toolbar button from addToolBarButton.
	 */
	public static final Dimension STANDARD_BUTTON_SIZE = new Dimension(15, 15);
	private static final Dimension SMALL_SIZE = new Dimension(50, 50);

	/**
	 * Create a button for an action. The button, when pressed, calls into the
	 * action. The button is initialized using the data found in the action.
	 */
	public static JButton createButton(Action action) {
		// The width still comes from the look and feel; only the preferred height is forced to 15.
		JButton button = new JButton() {
			public Dimension getPreferredSize() {
				return buttonPreferredHeightSize(super.getPreferredSize());
			}
		};
		initializeAbstractButton(button, action);
		return button;
	}

	/**
	 * Same as createButton, but for a button that stays pressed until clicked again.
	 */
	public static JToggleButton createToggleButton(Action action) {
		JToggleButton button = new JToggleButton() {
			public Dimension getPreferredSize() {
				return buttonPreferredHeightSize(super.getPreferredSize());
			}
		};
		initializeAbstractButton(button, action);
		return button;
	}

	/*
	 * Button stuff
	 */
	private static void initializeAbstractButton(AbstractButton button,
			Action action) {
		// The action is only added as a listener and not set with setAction, so later changes to
		// its name, icon or enabled state do not reach the button.
		button.addActionListener(action);
		button.setIcon((Icon) action.getValue(AbstractAction.SMALL_ICON));
		button.setAlignmentX(0.5f);
		button.setAlignmentY(0.5f);
		button.setText((String) action.getValue(AbstractAction.NAME));
		button.setToolTipText((String) action
				.getValue(AbstractAction.SHORT_DESCRIPTION));
		// Puts the text to the right of the icon when both are set.
		button.setHorizontalTextPosition(SwingConstants.RIGHT);
	}

	public static JComboBox createComboBox() {
		// Keeps the look-and-feel width and sets the height to STANDARD_FIELD_HEIGHT.
		JComboBox comboBox = new JComboBox() {
			public Dimension getPreferredSize() {
				return fieldPreferredHeightSize(super.getPreferredSize());
			}
		};

		return comboBox;
	}

	/**
	 * Changes only the height of the given Dimension; the width is kept.
	 */
	private static Dimension buttonPreferredHeightSize(Dimension d) {
		d.height = STANDARD_BUTTON_HEIGHT;
		return d;
	}

	private static Dimension fieldPreferredHeightSize(Dimension d) {
		d.height = STANDARD_FIELD_HEIGHT;
		return d;
	}

	/*
	 * ToolBar Stuff
	 */
	/**
	 * Create a non-floatable toolbar without a border.
	 */
	public static JToolBar createToolBar() {
		JToolBar bar = new JToolBar() {
			// Removes the border after every look-and-feel update, so a theme change cannot put it
			// back.
			public void updateUI() {
				super.updateUI();
				setBorder(null);
			}
		};
		bar.setFloatable(false);
		return bar;
	}

	/**
	 * All four size setters get 20 by 15, so the button keeps that size whether the layout honors
	 * preferred, minimum or maximum size.
	 */
	public static JButton createADMButton(String name, String tipText) {
		JButton button = new JButton();
		button.setToolTipText(tipText);
		button.setText(name);
		button.setFocusPainted(false);
		button.setPreferredSize(new Dimension(20, 15));
		button.setMaximumSize(new Dimension(20, 15));
		button.setMinimumSize(new Dimension(20, 15));
		button.setSize(new Dimension(20, 15));
		button.setFont(new Font("Times-Roman", Font.BOLD, 10));
		button.setBackground(new Color(228, 252, 255));
		button.setForeground(new Color(0, 104, 24));

		return button;
	}

	public static JButton addToolBarButton(JToolBar bar, Action action) {
		// JToolBar.add creates a button bound to the action; the lines below then override its
		// size, font and colors. setText puts the NAME on it, for example "+" for DataPanel's add
		// action.
		JButton button = bar.add(action);
		button.setToolTipText((String) action
				.getValue(AbstractAction.SHORT_DESCRIPTION));
		button.setFocusPainted(false);
		button.setPreferredSize(STANDARD_BUTTON_SIZE);
		button.setMaximumSize(STANDARD_BUTTON_SIZE);
		button.setMinimumSize(STANDARD_BUTTON_SIZE);
		button.setSize(STANDARD_BUTTON_SIZE);
		button.setText((String) action.getValue(AbstractAction.NAME));
		button.setFont(new Font("Times-Roman", Font.BOLD, 14));
		button.setBackground(new Color(228, 252, 255));
		button.setForeground(new Color(0, 104, 24));

		return button;
	}

	/*
	 * Table Stuff
	 */
	public static JTable createTable(TableModel tm, TableColumnModel cm,
			DefaultRenderer dr) {
		// createDefaultColumnsFromModel replaces whatever columns cm held with one column per
		// model column, so the column lookups below go by model column names.
		JTable table = new JTable(tm, cm);
		TableColumn column;
		table.setBackground(new Color(255, 238, 242));
		table.createDefaultColumnsFromModel();
		table.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
		// With auto-resize off, columns keep their widths and the table grows wider instead of
		// squeezing them.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setupDrop(table);

		// Columns are looked up by header name. Columns 0 and 2 use the given renderer and 1 and 3
		// a button renderer, so a model with fewer than four columns makes this throw.
		column = table.getColumn(table.getColumnName(0));
		column.setCellRenderer(dr);
		column.setHeaderRenderer(new MultilineHeaderRenderer(table
				.getColumnName(0)));

		column = table.getColumn(table.getColumnName(1));
		column.setCellRenderer(new JTableButtonRenderer());
		column.setHeaderRenderer(new MultilineHeaderRenderer(table
				.getColumnName(1)));

		// One listener instance handles both mouse and motion events. It is also recorded in
		// HTNStatic.advisoryPanel.listenersList, which must exist before any table is created.
		JTableButtonMouseListener tableML = new JTableButtonMouseListener(table);
		table.addMouseListener(tableML);
		table.addMouseMotionListener(tableML);
		ListenerInfo tableLI = new ListenerInfo();
		tableLI.source = table;
		tableLI.sourceType = "JTable";
		tableLI.listener = tableML;
		tableLI.listenerType = "MouseListener";
		HTNStatic.advisoryPanel.listenersList.add(tableLI);

		column = table.getColumn(table.getColumnName(2));
		column.setCellRenderer(dr);
		column.setHeaderRenderer(new MultilineHeaderRenderer(table
				.getColumnName(2)));

		column = table.getColumn(table.getColumnName(3));
		column.setCellRenderer(new JTableButtonRenderer());
		column.setHeaderRenderer(new MultilineHeaderRenderer(table
				.getColumnName(3)));
		return table;
	}

	/**
	 * The DropTarget constructor attaches itself to the component, so the result need not be kept.
	 * Overloads are picked by static type, which pairs each component type with its own target
	 * class.
	 */
	private static void setupDrop(JTable table) {
		new DropTarget(table, DnDConstants.ACTION_COPY_OR_MOVE, new TableTarget());
	}

	/*
	 * List stuff
	 */
	public static JList createList(String[] actionStrings, DefaultRenderer dr) {
		JList list;
		// Seven visible rows sets the height the list asks for inside a scroll pane.
		list = new JList(actionStrings); // Create a new list
		list.setFont(new Font("SansSerif", Font.BOLD, 12));
		list.setCellRenderer(dr);
		list.setVisibleRowCount(7);
		setupDrop(list);

		return list;
	}

	/**
	 * Same styling and drop handling as the array version, but built from a Vector.
	 */
	public static JList createList(Vector actions, DefaultRenderer dr) {
		JList list;
		list = new JList(actions); // Create a new list
		list.setFont(new Font("SansSerif", Font.BOLD, 12));
		list.setCellRenderer(dr);
		list.setVisibleRowCount(7);
		setupDrop(list);

		return list;
	}

	/**
	 * Each label overload adds the same LabelTarget drop handling to an ordinary JLabel.
	 */
	public static JLabel createLabel() {
		JLabel label = new JLabel();
		setupDrop(label);
		return label;
	}

	public static JLabel createLabel(String text) {
		JLabel label = new JLabel(text);
		setupDrop(label);
		return label;
	}

	public static JLabel createLabel(String text, Icon icon, int horizontalAlignment) {
		JLabel label = new JLabel(text, icon, horizontalAlignment);
		setupDrop(label);
		return label;
	}

	private static void setupDrop(JLabel label) {
		new DropTarget(label, DnDConstants.ACTION_COPY_OR_MOVE,
				new LabelTarget());
	}

	/**
	 * The text area gets a TextAreaTarget drop handler and no other styling.
	 */
	public static JTextArea createTextArea() {
		JTextArea textArea = new JTextArea();
		setupDrop(textArea);
		return textArea;
	}

	private static void setupDrop(JTextArea textArea) {
		new DropTarget(textArea, DnDConstants.ACTION_COPY_OR_MOVE,
				new TextAreaTarget());
	}

	private static void setupDrop(JList list) {
		new DropTarget(list, DnDConstants.ACTION_COPY_OR_MOVE, new ListTarget());
	}
}
