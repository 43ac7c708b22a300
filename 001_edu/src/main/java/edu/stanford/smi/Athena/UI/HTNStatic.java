package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.PCAServerModule.PCASession;
import edu.stanford.smi.eon.PCAServerModule.PCASession_i;
import edu.stanford.smi.eon.WOZ.WOZui;
import edu.stanford.smi.eon.WOZ.Wizard;
import edu.stanford.smi.eon.guidelineinterpreter.GuidelineInterpreter;
import edu.stanford.smi.eon.kbhandler.KBHandler;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;

import gov.va.med.dss.athena.common.PVInfo;
import gov.va.med.dss.athena.common.PatientInfo;
import gov.va.med.dss.athena.hl7.AthenaHL7BPMessage;
import gov.va.med.dss.athena.kb.IKBHandler;

import javax.swing.JTabbedPane;

/**
* This class contains static variables that it is easier to access
* from other classes without any instances of this class.
*/
public class HTNStatic {

  //=========================================================================
  //      STATIC VARIABLES--static public variables..accessible from all threads
//=========================================================================

/**
* Indicator for database trace logging
*/
public static boolean bDBLogTrace = true;

/**
* flag to determine if the system is ready for db logging
*/
public static boolean bDBLoggerReady = false; // false until ready
/**
* allows a logging of information to standard out/file.
*/
public static boolean bAllowLogToFile = true;


/**
* DBG_MESSAGE level for internal use in HTNStatic
*/
public static int DBG_MESSAGE = -1;
/**
* name of this host.
*/
public static String hostname = "";
/**
* station for this host.
*/
public static String stationForHost = "";

/**
 * Everything here is shared by the message threads without synchronization. Each HTNRunnable reads
 * and replaces these fields directly.
 */
public static String guidelineID;
/**
* The ChronusII database session.
*/
public static ChronusIILibrary chronusII;
/**
* Something was wrong in the computation of the advisories.
*/
public static boolean errorInComputing = false;
/**
* to use ChronusII or not includes logging
*/
public static boolean useDB = true;

/**
 * This is the number of days the popup stays suppressed after the user opts out.
 */
public static int displayDelayInDays = 0; // number of days w/o popup dialog
/*
* true when the user selects no popup dialog.
*/
public static boolean noPopupSelected = false;
/**
 * HTNRunnable calls isVisible on these and on summaryFrame for every END, login and patient
 * message, so they must be set before any message is processed.
 */
public static HTNAdvisoryFrame advisoryFrame;
public static HTNAdvisoryPanel advisoryPanel;

public static String newBP;
public static String systolicBP;
public static String systolicBPdate;
public static String diastolicBP;
public static String diastolicBPdate;

public static PatientSummaryFrame summaryFrame;
public static PatientSummaryPanel summaryPanel;

public static HTNElig eligPanel;
public static JTabbedPane htnOutputPane;

public static HTNAdvHtml advHtmlPanel;

public static PCASession pca = null;
public static PCASession_i pca_i = null;


public static GuidelineInterpreter currentGuidelineManager = null;

public static String athenaHome;
public static String eonHome;
public static String advisoriesDir;
public static String eligDir;
public static String evidenceDir;
public static KnowledgeBase kb;
public static KBHandler kbHandler;

public static Project project;
public static Wizard wizard;
public static WOZui wozui;
public static IKBHandler kbInterface;

public static String bc_htn; // hypertension

// from login message
public static String loginProviderId = ""; // id for the provider that is logged in to provider
/**
 * This starts as "Unknown", so patient messages are not processed until a login message sets a
 * known status.
 */
public static String loginProviderStatus = "Unknown"; // the provider's study status

/**
* Log information for the current message.
*/
public static LogInfo logInfo;

/*
 * added for use and access in builders for testing
 */
public static PatientInfo currentPtInfo;
public static PVInfo currentPVInfo;

/**
 * The advisory display calls bringToFront(0) on this, so it must be set before a patient is
 * displayed.
 */
public static JWIN jw;
public static boolean elbook = false; // set to true when el bookmarklet available
public static AthenaHL7BPMessage hl7MsgHandler;
public static boolean validNewBPEntered = false;

    /**
     * The private constructor keeps this class from being instantiated. It is only a holder for
     * static state.
     */
    private HTNStatic() {}

} // end class HTNStatic
