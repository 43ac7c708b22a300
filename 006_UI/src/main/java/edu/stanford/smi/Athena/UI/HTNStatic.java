/*
 * Holds process-wide shared state as public static fields, such as the database session, server
 * and guideline objects, knowledge base, UI panels and login details. Nothing is computed here:
 * other classes assign and read the fields directly, so a value is only as current as its last
 * assignment. The private constructor means no instance is created.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusServer.ChronusSession;
import edu.stanford.smi.eon.PCAServerModule.PCASession;
import edu.stanford.smi.eon.PCAServerModule.PCASession_i;
import edu.stanford.smi.eon.PinballServer.PinballServer;
import edu.stanford.smi.eon.WOZ.WOZui;
import edu.stanford.smi.eon.WOZ.Wizard;
import edu.stanford.smi.eon.guidelineinterpreter.GuidelineInterpreter;
import edu.stanford.smi.eon.kbhandler.KBHandler;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;

import javax.swing.JTabbedPane;

public class HTNStatic {
    public static String hostname = "";
    /**
     * Created and opened by HTNPing's batch constructor only while null, so later users in the
     * same process share one open session.
     */
    public static ChronusSession chronusII;
    public static boolean errorInComputing = false;
    public static boolean useDB = true;
    public static int displayDelayInDays = 0;
    public static boolean noPopupSelected = false;
    public static HTNAdvisoryFrame advisoryFrame;
    public static HTNAdvisoryPanel advisoryPanel;
    public static String newBP;
    public static String systolicBP;
    public static String systolicBPdate;
    public static String diastolicBP;
    public static String diastolicBPdate;
    public static PatientSummaryFrame summaryFrame;
    public static PatientSummaryPanel summaryPanel;
    public static  HTNElig eligPanel;
    public static JTabbedPane htnOutputPane;
    public static  HTNAdvHtml advHtmlPanel;
    public static PCASession pca = null;
    public static PCASession_i pca_i = null;
    public static GuidelineInterpreter currentGuidelineManager = null;
    public static PinballServer pinball = null;
    public static String athenaHome;
    public static String eonHome;
    public static String advisoriesDir;
    public static String eligDir;
    public static KnowledgeBase kb;
    public static KBHandler kbHandler;
    public static Project project;
    public static Wizard wizard;
    public static WOZui wozui;
    public static String bc_htn;
    /**
     * These start as empty and Unknown until some other code assigns them.
     */
    public static String loginProviderId = "";
    public static String loginProviderStatus = "Unknown";
    public static LogInfo logInfo;
    public static  JWIN jw;

    /**
     * Keeps the class from being instantiated; all access goes through the static fields.
     */
    private HTNStatic() {
    }
}
