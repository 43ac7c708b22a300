/*
 * Modal dialog that asks for a slot name different from a given one. showDialog blocks until OK
 * accepts a name, then returns true and leaves that name in selectedSlotName. If the dialog is
 * closed any other way, it returns false and selectedSlotName still holds the given name. Rejected
 * input only shows a warning and keeps the dialog open.
 */
package edu.stanford.smi.protegex.BigOWL;

import edu.stanford.smi.protege.util.LabeledComponent;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings({ "rawtypes", "serial" })
class BDNewSlotNameDialog extends JDialog implements ActionListener
{
	private JTextField slotNameField;
	private JButton okButton;
	private boolean ok;
	private String oldSlotName;
	public  String selectedSlotName;
  
//Constructor
	public BDNewSlotNameDialog(Frame parent, String default_slot_name)
	{
		super(parent, "Slot Already Exists", true);

		setSize( new Dimension( 300, 150 ) );
		Container content = getContentPane();
		content.setLayout(new BorderLayout());

		JPanel inputPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		slotNameField  = new JTextField(default_slot_name, 20);

		inputPanel.add(new LabeledComponent("Please enter a new slot name", slotNameField, true));
		content.add(inputPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		okButton = new JButton("Ok");
		okButton.setMnemonic('K');
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
		content.add(buttonPanel, BorderLayout.SOUTH);
		oldSlotName	 = default_slot_name;
		// Starting with the given name means a caller reading this after a refusal gets the old
		// name back.
		selectedSlotName = oldSlotName;
		ok = false;
	}

//ActionListener interface
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		if (source == okButton)
		{
			String newName = slotNameField.getText();
			// A name is accepted only if it is non-empty and differs from the old one ignoring
			// case, so old name Title rejects title.
			if (newName.compareToIgnoreCase(oldSlotName) != 0 && newName.length() != 0)
			{
				setVisible(false);
				selectedSlotName = newName;
				ok = true;
			}
			else
			{
				Frame		MainFrame	= JOptionPane.getFrameForComponent(this);
				String message	= "Please enter a new slot name to create.";
				JOptionPane.showMessageDialog(MainFrame, message, "BigOWL", JOptionPane.WARNING_MESSAGE);
			}
		}
	}
  
//public
	public boolean showDialog()
	{
		// Because the dialog is modal, setVisible blocks here until the dialog is hidden.
		setVisible(true);
		return ok;
	}
} //end class BDNewSlotNameDialog
