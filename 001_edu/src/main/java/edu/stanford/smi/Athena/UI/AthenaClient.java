package edu.stanford.smi.Athena.UI;

import java.io.File;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.Now;
import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.ChronusServer.ChronusSession;
import edu.stanford.smi.eon.PCAServerModule.Compliance_Level;
import edu.stanford.smi.eon.PCAServerModule.PCAServer_i;
import edu.stanford.smi.eon.WOZ.Wizard;
import edu.stanford.smi.eon.kbhandler.KBHandler;

import gov.va.med.dss.athena.kb.LocalKBHandler;
import gov.va.med.dss.athena.kb.RemoteKBHandler;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * The AthenaClient class is a client to the PCA Server and compute initial scan for a Athena
 * hypertension patient
 */
public class AthenaClient {

    private static String todaysDate;
    Properties settings = new Properties();

    private static String eonInitFile;
    private static String database;
    private static String user;
    private static String password;
    private static String pcaServer;
    private static String pcaServerName;
    private static String logErrorStr = "";

    /**
     * AthenaClient constructor - loads the EON initialization file and sets up logging.
     * 
     * @param _athenaHome Athena Home directory
     * @param _eonHome EON Home directory - holds the init file
     * @param _initFileName name of the init file
     * @param _todaysDate the date to inject
     */
    public AthenaClient(String _athenaHome, String _eonHome, String _initFileName, String _todaysDate)
    {
        HTNStatic.athenaHome = _athenaHome;
        HTNStatic.eonHome = _eonHome;

        // Static, so each new client replaces the date that main later passes to every
        // HTNRunnable.
        AthenaClient.todaysDate = _todaysDate;

        // Joined with the file separator, so _eonHome should be given without a trailing one.
        eonInitFile = HTNStatic.eonHome + File.separator + _initFileName;

        //
        // Load the EON initialization file into a properties object
        //
        try
        {
            FileInputStream sf = new FileInputStream(eonInitFile);
            settings.load(sf);
        }
        catch (Exception ex)
        {
            System.out.println("Error: during loading eon initialization file");
            System.out.println(ex);
            // Nothing below can run without the init file, so the process exits with status 1.
            System.exit(1);
        }

        int logLevel;
        // A non-numeric UI_DEBUG_LEVEL or DISPLAY_DELAY_IN_DAYS throws NumberFormatException out
        // of the constructor.
        logLevel = Integer.parseInt(settings.getProperty("UI_DEBUG_LEVEL", "0"));

        HTNStatic.displayDelayInDays = Integer.parseInt(settings.getProperty("DISPLAY_DELAY_IN_DAYS", "0"));
        // Matched case-insensitively; any other value, or no setting, gives file logging only.
        String loggingMethod = settings.getProperty("LOGGING_METHOD", "File");

        // Handle the 4 setting values for logging method
        //
        // Also handle legacy where they just set the log file...

        if (loggingMethod.compareToIgnoreCase("Database") == 0)
        {
            // Only database is set
            HTNStatic.bAllowLogToFile = false;
            HTNStatic.bDBLogTrace = true;
        }
        else if (loggingMethod.compareToIgnoreCase("File") == 0)
        {
            // Only file is set
            HTNStatic.bAllowLogToFile = true;
            HTNStatic.bDBLogTrace = false;
        }
        else if (loggingMethod.compareToIgnoreCase("Both") == 0)
        {
            // Both Database & File is set
            HTNStatic.bAllowLogToFile = true;
            HTNStatic.bDBLogTrace = true;
        }
        else if (loggingMethod.compareToIgnoreCase("None") == 0)
        {
            // Database & File are not set
            HTNStatic.bAllowLogToFile = false;
            HTNStatic.bDBLogTrace = false;
        }
        else
        {
            // Default to old, maybe not set
            HTNStatic.bAllowLogToFile = true;
            HTNStatic.bDBLogTrace = false;
        }

        String logToFile = settings.getProperty("LOG_TO_FILE", "no");
        String logFile = "";
        if (HTNStatic.bAllowLogToFile == true)
        {
            if (logToFile.compareToIgnoreCase("no") != 0)
            {
                // LOG_TO_FILE names a directory, not a file; with logs and host1 the output is
                // appended to logs/host1Client.log.
                logFile = logToFile + File.separator + HTNStatic.hostname + "Client.log";
                try
                {
                    PrintStream ps = new PrintStream(new FileOutputStream(logFile, true));
                    // Both streams are redirected, so later System.out and printStackTrace output
                    // also lands in the log file.
                    System.setOut(ps);
                    System.setErr(ps);
                    Log.setLogFile(ps);
                }
                catch (IOException e)
                {
                    System.out.println("Unable to open " + logFile);
                    e.printStackTrace();
                    logErrorStr = "Error: Unable to open " + logFile + " - " + e.toString();
                }
            }
        }
        Log.setLevel(logLevel);

        // main always passes null, so the wall-clock time is logged; a caller-supplied date string
        // is logged as given.
        if (AthenaClient.todaysDate == null)
        {
            SimpleDateFormat formatter = new SimpleDateFormat("M-d-yyyy h:mm a");
            Log.println(0, "Starting AthenaClient...Date = " + formatter.format(new Date()));
        }
        else
        {
            Log.println(0, "Starting AthenaClient...Date = " + AthenaClient.todaysDate);
        }
    }

    /**
     * Initializes the database, the PCA server and the client frames.
     * 
     */
    public void init()
    {
        //
        // Initialize the Chronus DB
        //
        Log.println(0, "Initializing DB...");
        // Each step exits with status -1 on failure, so the frames below are built only after both
        // the DB and PCA session exist.
        if (dbInit(eonInitFile) == true)
        {
            Log.println(0, "Completed Initialization of DB");
        }
        else
        {
            Log.println(0, "Failed Initialization of DB");
            System.exit(-1);
        }

        //
        // Setup a connection to the PCA Server
        //
        Log.println(0, "Initializing PCA...");
        if (initEON(eonInitFile) == true)
        {
            Log.println(0, "Completed Initialization of PCA Server");
        }
        else
        {
            Log.println(0, "Failed Initialization of PCA Server");
            System.exit(-1);
        }

        Log.println(0, "Initializing JWIN...");
        HTNStatic.jw = new JWIN();

        Log.println(0, "Initializing summaryFrame...");
        HTNStatic.summaryFrame = new PatientSummaryFrame(false);

        //
        // Initialize the advisory frame
        //
        Log.println(0, "Initializing advisoryFrame...");

        String isPermissiveStr = settings.getProperty("PERMISSIVE", "no");
        boolean isPermissive = false;

        // Only "yes", in any case, enables PERMISSIVE or LOAD_PRECOMPUTED; any other value or no
        // setting means false.
        if (isPermissiveStr.equalsIgnoreCase("yes") == true)
        {
            isPermissive = true;
        }
        else
        {
            isPermissive = false;
        }

        String loadPrecomputedStr = settings.getProperty("LOAD_PRECOMPUTED", "no");
        boolean loadPrecomputed = false;

        if (loadPrecomputedStr.equalsIgnoreCase("yes") == true)
        {
            loadPrecomputed = true;
        }
        else
        {
            loadPrecomputed = false;
        }

        HTNStatic.advisoryFrame = new HTNAdvisoryFrame(isPermissive, loadPrecomputed);

        Log.println(0, "Completed Initialization.");

        // Set last; main cleared it before construction, so it is true only after every frame is
        // built.
        HTNStatic.bDBLoggerReady = true;

    } // END AthenaClient::init

    /**
     * Setup a Chronus II session for the open database call.
     * 
     * @param eonInitFile - the name of the EON init file
     * @return retValue - returns true if successful
     */
    private boolean dbInit(String eonInitFile)
    {
        boolean retValue = true;

        // These locals shadow the static fields of the same names, so dbInit leaves the statics
        // untouched.
        String database = settings.getProperty("DATABASE", "");
        String user = Security.getDBUserName();
        String password = Security.getDBPassword();

        // Open a ChronusII session if there isn't already one active
        if (HTNStatic.chronusII == null)
        {
            try
            {
                // When a session already exists nothing is opened or tested and dbInit returns
                // true.
                HTNStatic.chronusII = new ChronusSession(eonInitFile);

                HTNStatic.chronusII.openDatabase(database, user, password);

                try
                {
                    // Run a simple test query against the Encounters table
                    String command = "Temporal SELECT ssn " + " from Encounters" + " where ssn='1111'";
                    Log.trace(2, "SQL Command: " + command);

                    // The query only proves the session can reach the Encounters table; its rows
                    // are discarded, and any failure makes dbInit return false.
                    TemporalResult result = HTNStatic.chronusII.processCommand(command);

                    // Close our result set
                    result.close();
                } // end try
                catch (Exception e)
                {
                    Log.printException(e);
                    ChronusIILibrary.printException(e);
                    retValue = false;
                }
            }
            catch (Exception e)
            {
                Log.printException(e);
                ChronusIILibrary.printException(e);
                retValue = false;
            }
        }

        return retValue;

    } // end AthenaClient::dbInit()

    private boolean initEON(String eonInitFile)
    {
        //
        // Get the contents of the EON initialization file
        //
        database = settings.getProperty("DATABASE", "");
        // These statics, not the same-named locals in dbInit, are what main hands to every
        // HTNRunnable, so initEON must run before any CPRS message is dispatched.
        user = Security.getDBUserName();
        password = Security.getDBPassword();
        HTNStatic.advisoriesDir = settings.getProperty("PCAOUTPUTDIR", "");
        HTNStatic.eligDir = settings.getProperty("YENTAOUTPUTDIR", "");
        HTNStatic.evidenceDir = settings.getProperty("PROTOCOLTEXTDIR", "");
        HTNStatic.bc_htn = settings.getProperty("PROTOCOL_DOMAIN", "Cancer");
        pcaServer = settings.getProperty("PCA_CORBA_SERVER", "no");
        pcaServerName = settings.getProperty("PCAServerName", "no");
        HTNStatic.guidelineID = settings.getProperty("GUIDELINEID", "");

        // open up the pca and the kb
        PCAServer_i PCAImp = null;
        try
        {
            PCAImp = new PCAServer_i();
            String kbURL = settings.getProperty("SERVERKB", "");
            PCAImp.kbManager = new KBHandler(kbURL);
            HTNStatic.kbHandler = PCAImp.kbManager;
            HTNStatic.kb = PCAImp.kbManager.getKB();
            // Starts as a local handler over the server KB; when PCA_CORBA_SERVER is yes it is
            // replaced below by a remote or CLIENTKB handler.
            HTNStatic.kbInterface = new LocalKBHandler(HTNStatic.kb);
        }
        catch (Exception se)
        {
            Log.println(0, "Error: in creating PCA Server");
            Log.printException(se);
            return false;
        }

        try
        {
            Log.println(0, "opening a PCA session...");
            HTNStatic.pca = PCAImp.open_pca_session(database, user, password, eonInitFile);
        }
        catch (Throwable e)
        {
            Log.println(0, "Error: in opening a PCA session");
            Log.printException(e);
            return false;
        }
        try
        {
            HTNStatic.pca.setGuideline(HTNStatic.guidelineID);
            // Compliance is always permissive here; the PERMISSIVE setting only affects the
            // advisory frame built in init.
            HTNStatic.pca.compliance(Compliance_Level.permissive);
        }
        catch (Throwable e)
        {
            Log.println(0, "Error: in setting Guideline");
            Log.printException(e);
            return false;
        }
        Log.println(0, "Completed Initialization of PCA Server");

        String explanationFlag = settings.getProperty("EXPLANATION", "");

        //
        // Create WOZ to give explanations.
        //
        if (explanationFlag.equalsIgnoreCase("yes") == true)
        {
            Log.println(0, " Initializing WOZ...");
            HTNStatic.wizard = new Wizard(eonInitFile);
        }
        else
        {
            Log.println(0, " No explanation requested");
        }

        // Unlike the other yes/no settings this check is case-sensitive, so "Yes" or "YES" keeps
        // the KB interface built over the server KB above.
        if (pcaServer.equals("yes"))
        {
            String kbURL = settings.getProperty("REMOTEKB", "");
            boolean loadRemote = !kbURL.equals("");

            if (loadRemote)
            {
                //
                // Use a remote KB handler when a remote KB is configured,
                // falling back to the client KB if it cannot be loaded.
                //
                try
                {
                    Log.println(0, "Loading remote KB: " + kbURL);
                    HTNStatic.kbInterface = new RemoteKBHandler(kbURL);
                }
                catch (Exception e)
                {
                    // An Exception while building the remote handler falls back to CLIENTKB here;
                    // an Error instead clears loadRemote so the block below loads CLIENTKB.
                    kbURL = settings.getProperty("CLIENTKB", "");
                    HTNStatic.kbInterface = new LocalKBHandler(kbURL);
                }
                catch (Error error)
                {
                    error.printStackTrace();
                    loadRemote = false;
                }
            }
            if (!loadRemote)
            {
                //
                // Load the KB on the client side.
                //
                Log.println(0, "Loading local KB");
                kbURL = settings.getProperty("CLIENTKB", "");
                HTNStatic.kbInterface = new LocalKBHandler(kbURL);
            }
        }

        return true;

    } // END AthenaClient:initEON

    /**
     * Application start method
     * 
     * @param args the command line arguments. 0 - athena Home 1 - eon Home 2 - init file name 3 -
     *        cprs port 4 - ping port
     */
    public static void main(String[] args)
    {
        Socket s = null;
        try
        {
            // The host name must be set before the constructor runs, because the log file name is
            // built from it.
            HTNStatic.hostname = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException uhe)
        {
            System.out.println("Error: during getting local host name");
            uhe.printStackTrace();
        }

        Log.println(0, "Athena Hypertension Client started!");

        HTNStatic.bDBLoggerReady = false;

        // A wrong argument count exits with status 0, before any socket is opened.
        if (args.length != 5)
        {
            System.out.println("Usage: AthenaClient <athena home> <eon home> <ini file> <cprs port> <ping port>");
            System.exit(0);
        }

        try
        {
            // Blocks until one controller connects; only that single connection is ever read, and
            // the port comes from the fourth argument.
            ServerSocket ss = new ServerSocket(Integer.parseInt(args[3]));

            System.out.println("Waiting for connection on socket");
            s = ss.accept();
        }
        catch (IOException e)
        {
            System.out.println("AthenaClient: exception: " + e.toString());
            System.out.println("AthenaClient: exiting..");
            System.exit(-1);
        }

        HTNStatic.logInfo = new LogInfo("no_display");

        /* create the client, which loads the init file and sets up logging */
        AthenaClient server = new AthenaClient(args[0], args[1], args[2], null);

        /* Connect to the database and the PCA server and build the frames */
        server.init();

        Now.setNow();
        HTNStatic.logInfo.logtime = Now.getNowString();

        // The constructor runs before logInfo traces are recorded, so a log file open failure
        // saved there is added here as a trace event.
        if (logErrorStr.equals("") == false)
        {
            HTNStatic.logInfo.addTraceEvent(logErrorStr, Log.getCurrentTimeString());
        }
        HTNStatic.logInfo.addTraceEvent("Initialization Complete", Log.getCurrentTimeString());

        Thread logThread = new Thread(new LogRunnable(HTNStatic.logInfo));
        logThread.start();

        Log.println(0, "Initialization Complete");

        try
        {
            String message = null;

            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream()));

            message = reader.readLine();
            // readLine returns null when the controller closes its end, which ends the loop and
            // closes the socket.
            while (message != null)
            {
                if (message.compareToIgnoreCase("Hello") == 0)
                {
                    Log.println(HTNStatic.DBG_MESSAGE, "Got Controller message..." + message);
                }
                else if (message.compareToIgnoreCase("PING") == 0)
                {
                    Log.println(HTNStatic.DBG_MESSAGE, "Got Controller message..." + message);
                }
                else if (message.compareToIgnoreCase("KILL") == 0
                        || message.regionMatches(true, 0, "END", 0, 3)
                        || message.regionMatches(true, 0, "BEG^CPRS", 0, 8)
                        || message.regionMatches(true, 0, "XPT^CPRS", 0, 8))
                {
                    // KILL must match the whole line, while END, BEG^CPRS and XPT^CPRS match as
                    // case-insensitive prefixes, so trailing CPRS fields reach HTNRunnable.
                    Log.println(HTNStatic.DBG_MESSAGE, "Got CPRS message..." + message);

                    // Each accepted message is queued for the Swing event thread; the reader loop
                    // does not wait for it, so several may be pending at once.
                    Runtime rt = Runtime.getRuntime();
                    Log.println(HTNStatic.DBG_MESSAGE, "Free memory: " + rt.freeMemory() + " Total memory: "
                            + rt.totalMemory());

                    /* Process the message on the Swing event thread */
                    SwingUtilities.invokeLater(new HTNRunnable(message, AthenaClient.todaysDate, pcaServer,
                            pcaServerName, eonInitFile, database, user, password));
                }
                else
                {
                    Log.println(HTNStatic.DBG_MESSAGE, "Got message..." + message);
                }

                message = reader.readLine();
            }

            s.close();
        }
        catch (IOException e)
        {
            // A reset from the peer is logged at level 1 instead of 0; both cases exit with status
            // -1.
            if (e.getMessage().startsWith("Connection reset by peer") == true)
            {
                Log.println(1, "AthenaClient: exception: " + e.toString());
            }
            else
            {
                Log.println(0, "AthenaClient: exception: " + e.toString());
            }
            Log.println(0, "AthenaClient: exiting..");
            System.exit(-1);
        }

    }
}
