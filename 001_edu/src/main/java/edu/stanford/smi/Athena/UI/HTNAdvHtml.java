/*
 * Shows guideline advisories as HTML pages in a tabbed panel. A title chosen by HTNStatic.bc_htn
 * sits above a tab pane that holds a Strict tab and, only when the panel is built permissive, a
 * Permissive tab. Each tab starts as an empty panel. updateTab loads a patient's advisory HTML
 * file into an editor pane and places it in the tab for the matching compliance level, and
 * clearTab puts blank panels back. Both update methods and clearTab rely on the tab indices fixed
 * in build.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.PCAServerModule.Compliance_Level;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Service_Record;
import edu.stanford.smi.eon.clients.ClientUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/*
 * multiple tabs listed on the output frame
 */
public class HTNAdvHtml extends JPanel {

    JTabbedPane mainPane = new JTabbedPane();
    /**
     * Fixed at construction, it decides whether tab 1 exists, so setComponentAt(1, ...) is only
     * reached when this is true.
     */
    boolean isPermissive = false;

    public HTNAdvHtml(boolean _isPermissive) {
	super();
	isPermissive = _isPermissive;
	build();
    }

    private void build() {
	setLayout(new BorderLayout());
	setPreferredSize(new Dimension(450, 500));
	setBackground(new Color(0xff, 0xff, 0xee));

	JSeparator temp = new JSeparator();

			
	/*
	 * title
	 */
	JLabel titleLabel;
	if (HTNStatic.bc_htn.equalsIgnoreCase("Cancer"))
	    titleLabel = new JLabel("Breast Cancer Protocol Advisory - HTML",
				    SwingConstants.CENTER);
	else
	    titleLabel = new JLabel("Hypertension Guideline Advisory - HTML",
				    SwingConstants.CENTER);
	titleLabel.setFont(new Font("Times-Roman", Font.BOLD, 18));
	titleLabel.setBackground(new Color(0xff, 0xff, 0xee));
	JPanel titlePanel = new JPanel(new BorderLayout());
	titlePanel.add(titleLabel, BorderLayout.CENTER);
	titlePanel.setBackground(new Color(0xff, 0xff, 0xee));
	add(titlePanel, BorderLayout.NORTH);
			
	JPanel dummyStrict = new JPanel();
	dummyStrict.setBackground(new Color(0xff, 0xff, 0xee));
			
	JPanel dummyPermissive = new JPanel();
	dummyPermissive.setBackground(new Color(0xff, 0xff, 0xee));
	mainPane.add(dummyStrict,"Strict");
	// The Permissive tab is added second, so it is always index 1 and Strict is index 0.
	if (isPermissive==true)
	    mainPane.add(dummyPermissive,"Permissive");
			
	add(mainPane, BorderLayout.CENTER);
    }

    public void clearTab() {
	// Mirrors the tab count from build, since setComponentAt on a missing index 1 would throw
	// IndexOutOfBoundsException.
	if(isPermissive) {
	    JPanel dummyStrict = new JPanel();
	    dummyStrict.setBackground(new Color(0xff, 0xff, 0xee));
	    mainPane.setComponentAt(0,dummyStrict);

	    JPanel dummyPermissive = new JPanel();
	    dummyPermissive.setBackground(new Color(0xff, 0xff, 0xee));
	    mainPane.setComponentAt(1,dummyPermissive);
	}
	else {
	    JPanel dummyStrict = new JPanel();
	    dummyStrict.setBackground(new Color(0xff, 0xff, 0xee));
	    mainPane.setComponentAt(0,dummyStrict);
	}
		
    }

    public void updateTab(String patientId, boolean isCurrentPermissive) {
	Log.println(0,"updating AdvHTML Tab ...");
	JEditorPane editorPane = new JEditorPane();

	String type="";
	if(isCurrentPermissive)
	    type = "Perm";
	else
	    type = "Strict";
			
	// For example, patientId "123" with strict output gives advisoriesDir + "123Strict.html". This
	// overload only reads the file, so it must already exist.
	String fileName = HTNStatic.advisoriesDir+patientId+type+".html";
			
	String url = "file:"+fileName;
	try {
	    editorPane.setEditable(false);
	    editorPane.setPage(url);
	}
	catch(IOException ex) {
	    Log.println(0,"Error displaying advisory file (SSN) : "+ex.getMessage());
	}
			
	JPanel tabPanel = new JPanel();
	tabPanel.setLayout(new BorderLayout());
	tabPanel.add(new JScrollPane(editorPane),BorderLayout.CENTER);

	// When no Permissive tab exists, permissive output also lands in tab 0.
	if (isPermissive==true) {
	    if (isCurrentPermissive)
		mainPane.setComponentAt(1, tabPanel);
	    else
		mainPane.setComponentAt(0, tabPanel);
	}
	else
	    mainPane.setComponentAt(0, tabPanel);
		
	// validate lays out the swapped-in component, since the tab pane may already be showing.
	mainPane.validate();
	Log.println(0,"done updating AdvHTML Tab");
    }


    /**
     * Writes the advisory file itself before loading it: the header, then one
     * ClientUtil.showResult block per guideline record at the chosen compliance level, then the
     * case data between rules, then the footer. The "Upd" suffix keeps the name distinct from the
     * file the other overload reads.
     */
    public void updateTab(String patientId, String caseData, Guideline_Service_Record[] dssOutput, boolean isCurrentPermissive) {
	Log.println(0,"updating AdvHTML Tab ...");
	JEditorPane editorPane = new JEditorPane();
	PrintWriter itsWriter = null;

	String type="";
	if(isCurrentPermissive)
	    type = "Perm";
	else
	    type = "Strict";
			
	String fileName = HTNStatic.advisoriesDir+patientId+type+"Upd.html";
			
	File outputFile = new File(fileName);

	try {
	    // Auto-flush is on, so each println reaches the file as it is written. If opening fails,
	    // the method returns before touching the tabs.
	    itsWriter = new PrintWriter(new FileWriter(outputFile),true);
	}
	catch (Throwable e) {
	    Log.println(0, "Error writing to"+outputFile+"(SSN) : "+e.getMessage());
	    return;
	}

	ClientUtil.printHeader(itsWriter, patientId );

	Compliance_Level level;
			
	if (isCurrentPermissive) level = Compliance_Level.permissive;
	else level = Compliance_Level.strict;

	// print out the advisory
	for ( int j=0;  j < dssOutput.length; j++ )
	    {
		ClientUtil.showResult( dssOutput[j], itsWriter, level );
	    }

	itsWriter.println("<hr>");
	itsWriter.print( caseData );
	itsWriter.println("<hr>");

	ClientUtil.printFooter( itsWriter );
			
	// The pane reads the page back from disk through the same path that was just written.
	String url = "file:"+fileName;
		
	try {
	    editorPane.setEditable(false);
	    editorPane.setPage(url);
	}
	catch(IOException ex) {
	    Log.println(0,"Error displaying advisory file: "+ex.getMessage());
	}


	JPanel tabPanel = new JPanel();
	tabPanel.setLayout(new BorderLayout());
	tabPanel.add(new JScrollPane(editorPane),BorderLayout.CENTER);

	if (isPermissive==true) {
	    if (isCurrentPermissive)
		mainPane.setComponentAt(1, tabPanel);
	    else
		mainPane.setComponentAt(0, tabPanel);
	}
	else
	    mainPane.setComponentAt(0, tabPanel);
		
	mainPane.validate();
	Log.println(0,"done updating AdvHTML Tab");
    }
}
