/*
 * Sets up an HTN advisory client inside a Protege tab by filling the shared HTNStatic fields step
 * by step. initialize takes the knowledge base and project from the tab and loads settings from
 * the EON init file. It also configures log4j and can send standard output to a log file. When a
 * database is configured, it opens a ChronusSession and tests it with one query. It then builds
 * the PCA server and session, sets the guideline and compliance, and builds the patient, advisory,
 * eligibility and output panels in a split pane. Most setup failures end the JVM. main loads only
 * the project and knowledge base from the file's SERVERKB setting, with no UI.
 */
package edu.stanford.smi.Athena.UI;

import java.io.File;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusServer.ChronusSession;
import edu.stanford.smi.eon.PCAServerModule.Compliance_Level;
import edu.stanford.smi.eon.PCAServerModule.PCAServer_i;
import edu.stanford.smi.eon.PCAServerModule.PCASession_i;
import edu.stanford.smi.eon.WOZ.Wizard;
import edu.stanford.smi.eon.guidelineinterpreter.GuidelineInterpreter;
import edu.stanford.smi.eon.kbhandler.KBHandler;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.widget.AbstractTabWidget;

import gov.va.med.dss.athena.kb.LocalKBHandler;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.apache.log4j.PropertyConfigurator;

public class HTNProtegeTab extends AbstractTabWidget
{
    /**
     * Called by Protege when the tab is created. Later steps read the HTNStatic values set by
     * earlier ones, so the order below is required.
     */
    public void initialize() {
	
	System.out.println("In HTNProtegeTab:initialize..");
	
	//get Protege knowledge base and project
	System.out.println("In HTNProtegeTab:getKnowledgeBase..");
	// The knowledge base goes into HTNStatic twice, once raw and once wrapped in a LocalKBHandler,
	// for code that uses either form.
	HTNStatic.kb = getKnowledgeBase();
	HTNStatic.kbInterface = new LocalKBHandler(HTNStatic.kb);
	System.out.println("In HTNProtegeTab:getProject..");
        HTNStatic.project = getProject();
	// get EON_HOME
	System.out.println("In HTNProtegeTab:getPropertyList..");
	// These come from JVM system properties, so they must be passed with -D when Protege is
	// launched.
	HTNStatic.eonHome = System.getProperty("EON_HOME");
	HTNStatic.athenaHome = System.getProperty("ATHENA_HOME");

	//get ini file name
	String initFileName = System.getProperty("EON_INI_FILE_NAME");
	// The init file path is EON_HOME joined to EON_INI_FILE_NAME; if either property is missing,
	// the path holds "null" and the load below fails.
	String eonInitFile = HTNStatic.eonHome + File.separator + initFileName;
	System.out.println(" eonInitFile: " + eonInitFile);

	//Load settings
	Properties settings = new Properties();
	// Failing to read the init file ends the JVM with status -1.
	try {
	    FileInputStream sf = new FileInputStream(eonInitFile);
	    settings.load(sf);
	} catch (Exception ex) {
	    System.out.println("Error: during loading eon initialization file" + ex.toString());
	    System.exit(-1);
	}
	// get log properties
	HTNStatic.guidelineID = settings.getProperty("GUIDELINEID",null);
	String logToFile = settings.getProperty("LOG_TO_FILE","no");
	String logFile = "";

         // If the host lookup fails, HTNStatic.hostname keeps whatever value it had before, and
         // that value is used in the log file name.
         try {
                          HTNStatic.hostname = InetAddress.getLocalHost().getHostAddress();
                              } catch(UnknownHostException uhe) {
                       System.out.println("Error: during getting local host address");
                       uhe.printStackTrace();


        }
        // The same init file serves as both the application settings and the log4j configuration.
        PropertyConfigurator.configure(eonInitFile);
        //If the startup file indicates logging to a file, redirect standard
        //out and standard error output to that file (appending).
        if (logToFile.compareToIgnoreCase("no") != 0) {
            // Logs are appended, not overwritten: LOG_TO_FILE "logs" gives logs/<host
            // address>Protege.log, and from then on System.out, System.err and Log all write to
            // it.
            logFile = logToFile + File.separator + HTNStatic.hostname + "Protege.log";
        try {
                FileOutputStream fos = new FileOutputStream(logFile, true);
                PrintStream ps = new PrintStream(fos);

                System.setOut(ps);
                System.setErr(ps);
                Log.setLogFile(ps);
                    } catch (IOException e) {
                                System.out.println("Unable to open " + logFile);
                    e.printStackTrace();

            }
        }
        // get logLevel
        int logLevel = Integer.parseInt(settings.getProperty("UI_DEBUG_LEVEL","0"));
        Log.setLevel(logLevel);
        // end of log processing

	Log.println(0,"Starting HTNProtegeTab...");


	//Get database parameters
	String database = settings.getProperty("DATABASE", "").trim();
	// useDB is only switched off here; with a non-blank DATABASE, the earlier value of
	// HTNStatic.useDB decides whether the block below runs.
	if (database.equals("")) {
	    HTNStatic.useDB = false;
	    Log.println(0,"Not Using DB...");
	}
	String user = Security.getDBUserName();
	String password = Security.getDBPassword();

	if (HTNStatic.useDB) {

	    Log.println(0,"Initializing DB...");

	    // An existing HTNStatic.chronusII is reused, so a session already opened in this JVM is
	    // not opened again.
	    if (HTNStatic.chronusII == null) {
		try {
		    HTNStatic.chronusII = new ChronusSession(eonInitFile);
		    HTNStatic.chronusII.openDatabase(database, user, password);
		} catch (Exception e) {
		    Log.printException(e);
		    System.exit(-1);
		}
	    }
	    // One query runs right after the session opens; any exception exits the JVM, so the tab
	    // never starts on a session that cannot answer.
	    String command = "TEMPORAL SELECT SSN from Demographics WHERE SSN='99999'";
	    try {
		HTNStatic.chronusII.processCommand(command);
	    } catch (Exception e) {
		ChronusIILibrary.printException(e);
		System.exit(-1);
	    }
	    Log.println(0,"Completed Initialization of DB");

	}

	//Start the guideline server
	//
	Log.println(0,"Initializing PCA...");

	//get settings
	HTNStatic.advisoriesDir = settings.getProperty("PCAOUTPUTDIR","");
	HTNStatic.eligDir = settings.getProperty("YENTAOUTPUTDIR","");
	HTNStatic.evidenceDir = settings.getProperty("PROTOCOLTEXTDIR", "");
	HTNStatic.bc_htn = settings.getProperty("PROTOCOL_DOMAIN","Cancer");
	String pcaServer = settings.getProperty("PCA_CORBA_SERVER","no");
	settings.getProperty("PCAServerName","PCAServerPA");
	PCAServer_i PCAImp = null;

	Log.println(0,"using  PCA Server library...");
	
	// The KBHandler made here is shared through HTNStatic.kbHandler, and the PCA session below is
	// built with it.
	try {
	    PCAImp = new PCAServer_i();
	    PCAImp.kbManager = new KBHandler(HTNStatic.kb);
	    HTNStatic.kbHandler = PCAImp.kbManager;
	} catch (Exception se) {
	    Log.println(0,"Error: in creating PCA Server");
	    Log.printException(se);
	    System.exit(-1);
	}

	//now open the PCA session
	try {
	    Log.println(0,"Opening PCA session");
	    // The session receives the database name and credentials even when useDB is false.
	    HTNStatic.pca_i = new PCASession_i(HTNStatic.kbHandler, database, user, password, eonInitFile);
	} catch (Throwable e) {
	    Log.println(0,"Error opening PCA session");
	    Log.printException(e);
	    System.exit(-1);
	}

	// pca and pca_i point to the same object, and the guideline calls below go through pca.
	HTNStatic.pca = HTNStatic.pca_i;

	try {
	    Log.println(0,"in setting guideline");
	    HTNStatic.pca.setGuideline(HTNStatic.guidelineID);
	    Log.println(0,"in setting compliance");
	    HTNStatic.pca.compliance(Compliance_Level.permissive);
	    // The check is case-sensitive, so any PCA_CORBA_SERVER value other than exactly "yes"
	    // takes the local "None" interpreter as currentGuidelineManager.
	    if (!pcaServer.equals("yes"))  {
		HTNStatic.currentGuidelineManager = (GuidelineInterpreter)HTNStatic.pca_i.guidelineManagers.get("None");
	    }
	} catch (Throwable e) {
	    Log.println(0,"Error: in setting guideline ");
	    Log.printException(e);
	    System.exit(-1);
	}
	Log.println(0,"Completed Initialization of PCA Server");

	//Load explanation module
	String explanationFlag = settings.getProperty("EXPLANATION", "");
	// The Wizard is built only when EXPLANATION is "yes" in any case; otherwise HTNStatic.wizard
	// is not set here.
	if(explanationFlag.equalsIgnoreCase("yes")) {
	    Log.println(0," Initializing WOZ...");
	    HTNStatic.wizard = new Wizard(eonInitFile);
	} else {
	    Log.println(0," No explanation requested");
	}
	
	//load patients and advisory front ends
	
	//get settings
	String demoFlag = settings.getProperty("DEMO", "");
	// PERMISSIVE is read two ways below: the advisory panel treats any value other than "no" as
	// true, but HTNAdvHtml treats only "yes" as true, so "maybe" gives true and false.
	String isPermissive = settings.getProperty("PERMISSIVE","no");

	Log.println(0," Initializing Patients...");
	    HTNPatients patientsFrame = new HTNPatients(true); 

	Log.println(0," Initializing Advisory...");
	
	JDialog statusDialog = new JDialog((JFrame)null, "status", false);
	//get setting
	String loadPrecomputedStr = settings.getProperty("LOAD_PRECOMPUTED","no");
	boolean loadPrecomputed = false;
	if (loadPrecomputedStr.equalsIgnoreCase("yes")) {
		loadPrecomputed = true;
	} else {
		loadPrecomputed = false;
	}
	// The four branches differ only in the first flag (DEMO is "yes") and the fourth (PERMISSIVE
	// is not "no"); the second is always true.
	if (demoFlag.compareToIgnoreCase("yes") == 0) {
	    if (isPermissive.equalsIgnoreCase("no")) {
		HTNStatic.advisoryPanel = new HTNAdvisoryPanel(statusDialog, true, true, false, loadPrecomputed); 
	    } else {
	    	HTNStatic.advisoryPanel = new HTNAdvisoryPanel(statusDialog, true, true, true, loadPrecomputed); 
	    }
	} else {
	    if (isPermissive.equalsIgnoreCase("no")) {
		HTNStatic.advisoryPanel = new HTNAdvisoryPanel(statusDialog, false, true, false, loadPrecomputed); 
	    } else {
		HTNStatic.advisoryPanel = new HTNAdvisoryPanel(statusDialog, false, true, true, loadPrecomputed); 
	    }
	}

	if (isPermissive.compareToIgnoreCase("yes") == 0) {
	    HTNStatic.advHtmlPanel = new HTNAdvHtml(true);
	} else {
	    HTNStatic.advHtmlPanel = new HTNAdvHtml(false);
	}
	HTNStatic.eligPanel = new HTNElig();
	final HTNOutput outputFrame = new HTNOutput();
 
	// The content panes of the patients and output frames are placed inside the tab, left and
	// right, each wrapped in its own scroll pane.
	JSplitPane htnFrame = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(patientsFrame.getContentPane()), new JScrollPane(outputFrame.getContentPane()));
	htnFrame.setContinuousLayout(true);
	htnFrame.validate();

	// The tab shows only the split pane; the advisory, HTML and eligibility panels are reached
	// through HTNStatic.
	add(htnFrame);
	setLabel(" HTN Advisory");

	Log.println(0," Client Initialization Complete.");
	

    }

    /**
     * Standalone entry: needs eonHome, athenaHome and the init file name, and stops with a message
     * if fewer than three are given.
     */
    public static void main(String [] args) {

	if(args.length < 3) {
	    System.out.println("HTNProtegeTab needs three parameters: eonHome, athenaHome, eonInitFile");
	    return;
	}
	HTNStatic.eonHome = args[0];
	HTNStatic.athenaHome = args[1];
	String eonInitFile = args[2];

	//Load settings
	Properties settings = null;

	System.out.println("Reading eonInitFile...");
	try {
	    settings = new Properties();
	    // The init file is read from eonHome, not from the current directory; if it can't be read,
	    // the JVM exits with status 1.
	    FileInputStream initializationFileStream = new FileInputStream(HTNStatic.eonHome + File.separator+eonInitFile);

	    settings.load(initializationFileStream);
	} catch (Exception e) {
	    System.out.println("Exception during loading of initialization file: " + e.toString());
	    System.exit(1);
	}

	String kbURL = settings.getProperty("SERVERKB","");

	Collection error_messages = new Vector();
	System.out.println("Loading project..");
	// SERVERKB names the project to load, and it defaults to "" when absent. Load problems are
	// collected into error_messages.
	Project project = new Project(kbURL, error_messages);
	System.out.println("Getting knowledge base..");
	HTNStatic.guidelineID = settings.getProperty("GUIDELINEID");

	// Only the knowledge base and guideline ID are set; no database, PCA or UI is started on this
	// path.
	HTNStatic.kb = project.getKnowledgeBase();

	System.out.println("Done");

	return;
    }
}
