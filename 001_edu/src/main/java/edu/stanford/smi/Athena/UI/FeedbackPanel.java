/*
 * Builds a vertical panel with one checkbox per feedback string fetched from HTNStatic.kbInterface
 * for an instance id, and a blank label after each one. A string over 85 characters is split into
 * lines of up to 80. Its first line labels the checkbox and the rest follow as plain labels, while
 * the checkbox keeps the full string under the MSG client property. getFeedbackString joins the
 * full strings of the checked boxes. main is a standalone harness that must set up the
 * knowledge-base handlers before building the panel, since the constructor reads
 * HTNStatic.kbInterface.
 */
package edu.stanford.smi.Athena.UI;

import gov.va.med.dss.athena.kb.LocalKBHandler;

import java.io.File;

import edu.stanford.smi.eon.PCAServerModule.PCAServer_i;
import edu.stanford.smi.eon.kbhandler.KBHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FeedbackPanel extends JPanel {
	
	/**
	 * One checkbox per feedback string, in the order the knowledge base returned them. Every slot
	 * is filled, because a wrapped string also creates its checkbox on its first line.
	 */
	private JCheckBox[]  checkBoxes;
	

	//---------------------------------------------------------------------------------------
	public FeedbackPanel (String instanceId) {
			
		// Set up panel:
		setBorder(BorderFactory.createTitledBorder("Please check as many boxes as apply:"));
		setBackground(new Color(236,244,255));
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		String[] fbStrings = HTNStatic.kbInterface.getFBStringsFromKB(instanceId);
		checkBoxes = new JCheckBox[fbStrings.length];
		
		for(int i=0; i < fbStrings.length; ++i) {
			String str = fbStrings[i];
			// Strings of up to 85 characters stay whole on one checkbox. Longer ones enter the
			// wrapping loop, whose first 80-character chunk always ends before the string does.
			if (str.length() <= 85) {
				checkBoxes[i] = new JCheckBox(str);
				checkBoxes[i].setBackground(new Color(236,244,255));
				checkBoxes[i].setFocusPainted(false);
				checkBoxes[i].putClientProperty("MSG", str);
				add(checkBoxes[i]);
			}
			else {
				// Wrap long messages at the last space within each 80-character chunk
				int beginIndex = 0;
				int endIndex = 80;
				int length = str.length();
				boolean done = false;
				
				while (!done) {
					if (endIndex != length) {
						String buffer = str.substring(beginIndex,endIndex);
						// For a 100-character string whose last space in the first 80 is at 75,
						// the checkbox shows characters 0 to 74 and beginIndex moves to 76. With
						// 24 left, the next pass emits characters 76 to 99 as the final label. A
						// chunk with no space is cut at its full length and nothing is skipped.
						int lastSpaceIndex = buffer.lastIndexOf(' ');
						int skip = 1;
						if (lastSpaceIndex < 0) {
							lastSpaceIndex = buffer.length();
							skip = 0;
						}
						
						if (beginIndex == 0) {
							checkBoxes[i] = new JCheckBox(str.substring(beginIndex,beginIndex+lastSpaceIndex));
							checkBoxes[i].setBackground(new Color(236,244,255));
							checkBoxes[i].setFocusPainted(false);
							checkBoxes[i].putClientProperty("MSG", str);
							add(checkBoxes[i]);
						}
						else {
							JLabel label = new JLabel(str.substring(beginIndex,beginIndex+lastSpaceIndex));
							label.setBackground(new Color(236,244,255));
							label.setForeground(new Color(0,0,0));
							add(label);
						}
						
						// skip steps over the space the line broke at, so the next line does not
						// start with it.
						beginIndex = beginIndex + lastSpaceIndex + skip;
						if (length-beginIndex < 80)
							endIndex = length;
						else
							endIndex = beginIndex + 80;
					}
					else {
						JLabel label = new JLabel(str.substring(beginIndex,endIndex));
						label.setBackground(new Color(236,244,255));
						label.setForeground(new Color(0,0,0));
						add(label);
						done = true;
					}
				}
			}
			// Spacer separating each message from the next.
			JLabel label = new JLabel(" ");
			label.setBackground(new Color(236,244,255));
			label.setForeground(new Color(0,0,0));
			add(label);
		}
	}

	//-------------------------------------------------------------------------------------
	public void clearSelections () {
		for(int i=0; i < checkBoxes.length; ++i)
			checkBoxes[i].setSelected(false);
	}

	//-------------------------------------------------------------------------------------
	public String getFeedbackString () {
		// Returns the empty string when nothing is checked. Checked messages A and B give "A;B;",
		// each ended by a semicolon.
		String fbStr = "";
		
		for(int i=0; i < checkBoxes.length; ++i)
			if (checkBoxes[i].isSelected())
				fbStr = fbStr + (String)checkBoxes[i].getClientProperty("MSG") + ";";

		return fbStr;
	}

	//----------------------------------------------------------------------------------------
	public static void main (String[] args) {
		if (args.length < 2) {
			Log.println(0,"FeedbackPanel needs two parameters: eonHome, eonInitFile");
			return;
		}
		else {
			// The home directory is stored globally before the init file is read.
			HTNStatic.eonHome = args[0];
			// The init-file path is joined with the file separator.
			String eonInitFile = HTNStatic.eonHome + File.separator + args[1];

			Properties _properties = new Properties();	
			try {			
				FileInputStream initializationFileStream = new FileInputStream(eonInitFile);			
				_properties.load(initializationFileStream);
			} catch (Exception e) {
				Log.println(0,"Exception during loading of initialization file: ");
				Log.println(0,e.toString());
				// Exit status 1 marks an unreadable init file; -1 marks a failure building the
				// knowledge-base handlers.
				System.exit(1);
			}

			// SERVERKB names the knowledge base; a missing entry yields the empty string.
			String kbURL = _properties.getProperty("SERVERKB", "");
			PCAServer_i PCAImp = null;
			try {
				PCAImp = new PCAServer_i();
				PCAImp.kbManager = new KBHandler(kbURL);
				HTNStatic.kbHandler = PCAImp.kbManager;
				HTNStatic.kb = PCAImp.kbManager.getKB();
				// kbInterface must be set before the panel below is constructed, because the
				// constructor reads it to get its strings.
				HTNStatic.kbInterface = new LocalKBHandler(HTNStatic.kb);
			} catch (Exception se) {
				Log.println(0,"Error: in creating PCA Server");
				Log.printException(se);
				System.exit(-1);
			}

			JFrame fbFrame = new JFrame();
			fbFrame.setSize(new Dimension(500, 400));
			fbFrame.getContentPane().setLayout(new BorderLayout());

			// Shows the panel for one fixed instance id in a 500 by 400 frame.
			FeedbackPanel fbPanel = new FeedbackPanel("ATHENAINSTANCE_91031");
			fbFrame.getContentPane().add(fbPanel, BorderLayout.CENTER);
			fbFrame.validate();
			fbFrame.setVisible(true);
		}
	}

}
