/*
 * Provides a tab for OWL projects with two side-by-side panels: one reads an annotation file, the
 * other a GO statements file. Each panel has a file chooser, a start button and a read-only
 * message area. A start button sets the annotation flag and calls runOBO2OWL, which creates a
 * fresh AnnotationReader, schedules a worker thread running run, and blocks in a modal progress
 * dialog. The worker reads the chosen file into an OntologyImpl over the knowledge base with
 * events and undo off, restores both, closes the dialog, then appends the outcome to the matching
 * message area. The flag and parser are shared by the UI and worker threads.
 */
package edu.stanford.smi.protegex.annotationTab;

import edu.stanford.smi.protege.Application;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.resource.Icons;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protege.util.ComponentFactory;
import edu.stanford.smi.protege.util.ModalDialog;
import edu.stanford.smi.protege.widget.AbstractTabWidget;
import edu.stanford.smi.protegex.bionotes.ontology.protege3.OntologyImpl;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * Each start click builds a new Thread around this same object, so every run sees the fields as
 * they stand when it executes.
 */
public class AnnotationTab extends AbstractTabWidget  implements Runnable {


   
    private static final long serialVersionUID = -2972887629157008454L;
	JTextField inputFile;
    JTextArea inputArea;
    JComboBox inputNameOptions;
    JTextField[] inputExclude; 
    JTextField inputURI;
    JTextField input2File;
    JTextArea input2Area;    
    /**
     * True for the annotation panel, false for the GO statements panel; it picks both the reader
     * call in run and the message area that receives the result, and is set just before
     * runOBO2OWL.
     */
    boolean annotation;
    JDialog diaglog;
    
    /**
     * A new reader is made by each runOBO2OWL call and cleared once its dialog closes.
     */
    AnnotationReader parser;

    /**
     * Lays out a row with the file button labeled msg, the path field and a Start button, above
     * msgArea. The area is made read-only so only the code appends status text to it. getFile is
     * expected to fill fileField and action to start the read.
     */
    JPanel makePanel(String msg,JTextField fileField, JTextArea msgArea, Action getFile,Action action) {
        JPanel panel = ComponentFactory.createPanel();
        JButton fileButton = ComponentFactory.createButton(getFile); 
        fileButton.setText(msg);
        panel.add(fileButton);
        panel.add(fileField);
        JButton button = ComponentFactory.createButton(action);
        button.setText("Start !");
        panel.add(button);
        JPanel mainPanel = ComponentFactory.createPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(BorderLayout.NORTH, panel);
        msgArea.setEditable(false);
        mainPanel.add(BorderLayout.CENTER, msgArea);
        mainPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        return mainPanel;
    }

    public void initialize() {     	
        setLabel("Annotation Tab");
        setIcon(Icons.getInstanceIcon());
       
        inputFile= ComponentFactory.createTextField();
        inputFile.setColumns(20);
        inputArea=  ComponentFactory.createTextArea();
        inputArea.setText("Reading annotation files may take several minutes!"+'\n');
        JPanel p1 = makePanel("Annotation Input File ...",inputFile,inputArea,
            	 //getFile
                new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                   // The chooser opens in the current working directory; only an approved choice
                   // copies its absolute path into the field, and a cancel leaves the field
                   // unchanged.
                   JFileChooser fc=ComponentFactory.createFileChooser(new File(".").getPath(),"");
                   int rVal=fc.showOpenDialog(AnnotationTab.this);
                   if (rVal==JFileChooser.APPROVE_OPTION) {
                     inputFile.setText(fc.getSelectedFile().getAbsolutePath());
                   }
                 } 
            },
            // start
            new AbstractAction() {
                public void actionPerformed(ActionEvent event) {
                	// Set before the call so the worker reads inputFile and reports into
                	// inputArea.
                	annotation=true;
                    runOBO2OWL();
                 } 
            });
           
       JPanel readP1=ComponentFactory.createPanel();
       readP1.add(ComponentFactory.createLabel("Generate class names using:"));
       inputNameOptions= ComponentFactory.createComboBox();
       inputNameOptions.addItem("OBO id");
       inputNameOptions.addItem("Class name");
       inputNameOptions.addItem("Class name + OBO id");
       // Index 0 makes "OBO id" the default choice.
       inputNameOptions.setSelectedIndex(0);       
       readP1.add(inputNameOptions);

       JPanel readP2=ComponentFactory.createPanel();
       readP2.add(ComponentFactory.createLabel("Exclude namespaces:"));
       inputExclude = new JTextField[3];
       inputExclude[0]= ComponentFactory.createTextField();
       inputExclude[0].setColumns(10);
       inputExclude[1]= ComponentFactory.createTextField();
       inputExclude[1].setColumns(10);
       inputExclude[2]= ComponentFactory.createTextField();
       inputExclude[2].setColumns(10);
       readP2.add(inputExclude[0]);
       readP2.add(inputExclude[1]);
       readP2.add(inputExclude[2]);
      
       JPanel readP3=ComponentFactory.createPanel();
       readP3.add(ComponentFactory.createLabel("Default namespace URI:"));
       inputURI= ComponentFactory.createTextField();
       inputURI.setColumns(30);   
       readP3.add(inputURI);   

       JPanel readOpt=ComponentFactory.createPanel();
       readOpt.setLayout(new GridLayout(0,1));
       readOpt.add(readP1);
       readOpt.add(readP2);
       readOpt.add(readP3);
       
       
       input2File= ComponentFactory.createTextField();
       input2File.setColumns(20);
       input2Area=  ComponentFactory.createTextArea();
       input2Area.setText("Reading statements files may take several minutes!"+'\n');
       JPanel p2 = makePanel("Extra GO statements Input File ...",
    		   input2File,input2Area,
           	 //getFile
               new AbstractAction() {
               public void actionPerformed(ActionEvent e) {
                  JFileChooser fc=ComponentFactory.createFileChooser(new File(".").getPath(),"");
                  int rVal=fc.showOpenDialog(AnnotationTab.this);
                  if (rVal==JFileChooser.APPROVE_OPTION) {
                     input2File.setText(fc.getSelectedFile().getAbsolutePath());
                  }
                } 
           },
           // start
           new AbstractAction() {
               public void actionPerformed(ActionEvent event) {
                  annotation=false;
            	  runOBO2OWL();
                } 
           });

       // One row with two columns: the annotation panel on the left, the GO statements panel on
       // the right.
       setLayout(new GridLayout(1,2));     
       add(p1);
       add(p2); 
      
    }
    
   
   /**
    * Adds a message to errors and rejects any project whose knowledge base is not an OWLModel. run
    * casts the knowledge base to OWLModel, and this check keeps that cast valid.
    */
   public static boolean isSuitable(Project project, Collection errors) {
	   if (!(project.getKnowledgeBase() instanceof OWLModel)) {
		   errors.add(new String("This tab can only be used with OWL projects."));
		   return false;
	   }
	   return true;
    }
    
    
   /**
    * Starts the worker once the dialog is up (showDialog blocks until the dialog is closed), so a
    * quick read cannot close it before it opens. If the user closes it while the thread is still
    * alive, the parser is asked to stop.
    */
   public void runOBO2OWL() {
        parser = new AnnotationReader();
        Thread thread = new Thread(this);
        SwingUtilities.invokeLater(thread::start);
        JProgressBar progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        progressBar.setString("");
        // Indeterminate because the reader reports no progress counts to the bar.
        progressBar.setIndeterminate(true);
        JPanel progressPanel = new JPanel();
        progressPanel.setLayout(new BorderLayout());
        progressPanel.add(BorderLayout.CENTER, progressBar);
        progressPanel.add(BorderLayout.NORTH, ComponentFactory.createLabel("Converting OBO format to OWL ... "));
        ModalDialog.showDialog(this, progressPanel, "Reading OBO file", ModalDialog.MODE_CLOSE);
        if (thread.isAlive()) { 
            parser.stopParser();
        }      
        // Cleared so the next click starts with a new reader.
        parser = null;
    }
    
   	/**
   	 * Worker body, run on the thread started from runOBO2OWL.
   	 */
   	public void run() {  
   		Date start=new Date();
   		// The returned flags are kept and put back in the finally block, so the knowledge base
   		// returns to its earlier settings even if the read throws.
   		boolean eventGeneration=getKnowledgeBase().setGenerateEventsEnabled(false);
   		boolean undoEnabled=getKnowledgeBase().setUndoEnabled(false);
   		String parsingError=null;
   		try {
   			// Each read wraps the current knowledge base in a new OntologyImpl.
   			OntologyImpl model=new OntologyImpl((OWLModel)getKnowledgeBase());
   			if (annotation) {
   				parser.readAnnotationFile(model,new File(inputFile.getText()));
   			 }  else {
   	   			parser.readGOFile(model,new File(input2File.getText()));
   			 }
      	 } catch (IOException e) {
   		        parsingError=e.toString();
   	  	 } finally {
   	   		getKnowledgeBase().setUndoEnabled(undoEnabled);
   	   		getKnowledgeBase().setGenerateEventsEnabled(eventGeneration);
            // Closing the dialog here lets the blocked showDialog call in runOBO2OWL return.
            ModalDialog.attemptDialogClose(JOptionPane.OK_OPTION);
   	   	}  
 
   	   	// On failure the message goes to the panel that started the read, and the success report
   	   	// and reload are skipped.
   	   	if (parsingError!=null) {   		
    	    if (annotation) {
    	    	inputArea.append("Failure:\n" + parsingError + '\n');
    	    } else {
    	    	input2Area.append("Failure:\n" + parsingError + '\n');
    	    } 
   	   		return;
   	   	}
   	
   	// Elapsed time is whole seconds by integer division, so 2750 ms reports as 2 seconds.
   	String success = "Success: File read!"+'\n'+"Processing time "+((new Date().getTime()-start.getTime())/1000)+" seconds";
   	if (annotation) {
   		inputArea.append(success + '\n');
	} else {
	    // The GO panel gets an extra blank line after each success.
	    input2Area.append(success +'\n' + '\n');
	  }
    // The success dialog and the reload of the current project view run later on the event thread,
    // after the status text has been appended.
    SwingUtilities.invokeLater(() -> {
        ModalDialog.showMessageDialog(this,success);
   	    ProjectManager.getProjectManager().getCurrentProjectView().reloadAll();
    });
   	
   	}
    
 
   
    /**
     * Delegates to Application.main with the same arguments.
     */
    public static void main(String[] args) {
        Application.main(args);
    }
    
}
