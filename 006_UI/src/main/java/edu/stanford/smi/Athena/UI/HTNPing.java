/*
 * Runs commands against the client applications listed in a hosts file, either from a Swing window
 * or unattended. The three-argument constructor builds the window. Select Hosts File records the
 * file's path and name, the combo box picks one of four commands, and Process Command sets a
 * one-letter message and a log-file name on this frame before handing it to a new PingThread. The
 * six-argument constructor takes the hosts file, properties file and message from its arguments,
 * opens the shared HTNStatic database session if none exists, and starts one PingThread while the
 * frame stays hidden.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusServer.ChronusSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class HTNPing extends JFrame {
    String pingFile;
    Socket s;
    BufferedReader reader;
    PanelWithEmptyBorder mainPanel;
    JTextArea logArea;
    String monitorHome;
    /**
     * site and hostNamesFile come from the chosen hosts file or the batch arguments; logFile and
     * message are set before each PingThread is started.
     */
    String site;
    String logFile;
    String hostNamesFile;
    String message;
    Runnable pingRunnable;
    Runnable appendRunnable;
    String str;
    int port;
    String command = "";
    /**
     * A single chooser kept for the frame's lifetime and opened in monitorHome, so every Select
     * Hosts File click reuses it.
     */
    JFileChooser chooser = new JFileChooser();
    int logLevel = 0;
    boolean isBatch = false;

    public HTNPing(String monitorHome, int port, int logLevel) {
        this.monitorHome = monitorHome;
        this.port = port;
        this.logLevel = logLevel;

        chooser.setCurrentDirectory(new File(this.monitorHome));
        setTitle("Monitor");
        setBackground(new Color(255, 255, 238));
        setSize(950, 500);
        setLocation(50, 50);
        this.getContentPane().setLayout(new BorderLayout());

        mainPanel = new PanelWithEmptyBorder(5, 5, 5, 5);
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBackground(new Color(255, 255, 238));


        JPanel topPanel = new JPanel();
        topPanel.setBackground(new Color(255, 255, 238));
        JLabel title = new JLabel("HTN Client Applications Monitor",
                JLabel.CENTER);
        title.setFont(new Font("SansSerif", Font.BOLD, 18));
        title.setBackground(new Color(255, 255, 238));
        topPanel.add(title);


        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        JPanel selectFilePanel = new JPanel(gridbag);
        selectFilePanel.setBackground(new Color(255, 255, 238));

        final TextField t2 = new TextField(34);
        t2.setForeground(new Color(0, 0, 0));
        t2.setEditable(false);
        t2.setFont(new java.awt.Font("SansSerif", 1, 12));

        gc.insets = new java.awt.Insets(2, 2, 5, 5);
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = 1;

        selectFilePanel.add(t2, gc);


        JButton b1 = new JButton("Select Hosts File");
        b1.setBackground(new Color(0, 48, 16));
        b1.setForeground(new Color(255, 255, 255));
        b1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { //Handle open button action.

                File file;
                int returnVal = chooser.showOpenDialog(null);
                file = chooser.getSelectedFile();
                // A return of 0 is JFileChooser.APPROVE_OPTION; on cancel, the previous
                // hostNamesFile and site are kept unchanged.
                if (file != null && returnVal == 0) {
                    hostNamesFile = file.getPath();
                    // site is only the file name, for example hosts.txt, and it later appears in
                    // the log-file name and in the kill confirmations.
                    site = file.getName();
                    t2.setEditable(true);
                    t2.setText("  "+site);
                    t2.setEditable(false);
                }
            }
        });
        // REMAINDER ends the row after the button, so the combo box starts a second row; gridwidth
        // goes back to 1 for the combo box and to REMAINDER again for the label.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.NONE;

        selectFilePanel.add(b1, gc);


        final JComboBox commands = new JComboBox();
        commands.addItem("  Check if the client appplications are up  ");
        commands.addItem("  Start the java components ");
        commands.addItem("  Kill the java components ");
        commands.addItem("  Kill the whole client appplications  ");
        commands.setEditable(false);

        gc.gridwidth = 1;
        selectFilePanel.add(commands, gc);

        JLabel commandLabel = new JLabel("     Select Command",
                JLabel.CENTER);
        commandLabel.setBackground(new Color(255, 255, 238));
        gc.gridwidth = GridBagConstraints.REMAINDER;
        selectFilePanel.add(commandLabel, gc);

        JPanel southPanel = new JPanel();
        southPanel.setBackground(new Color(255, 255, 238));

        final JButton b3 = new JButton("Process Command");
        b3.setBackground(new Color(0, 48, 16));
        b3.setForeground(new Color(255, 255, 255));
        final Object buttonRowObjects[] = {"YES", "NO"};
        b3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                logArea.setText("");
                Object[] message1 = null;
                DateFormat dateFormatter = new SimpleDateFormat("M.d.yyyy");
                Date date = new Date();
                // Built from monitorHome, site and today's date without zero padding: monitorHome
                // C:\mon and site hosts.txt give C:\mon\hosts.txt-<M.d.yyyy>-Monitor.log. Before
                // any hosts file is chosen, site is null and the name contains the text null.
                logFile = monitorHome + "\\" + site + "-" + dateFormatter.format(date) + "-Monitor.log";

                // The combo box index picks the message letter: 0 gives P, 1 gives S, 2 gives K
                // and 3 gives A; the last two ask for confirmation first.
                if (commands.getSelectedIndex() == 0) {
                    message = "P";
                    (new PingThread(HTNPing.this)).start();
                } else if (commands.getSelectedIndex() == 1) {
                    message = "S";
                    (new PingThread(HTNPing.this)).start();
                } else if (commands.getSelectedIndex() == 2) {
                    message = "K";
                    // showOptionDialog returns the index of the pressed button in
                    // buttonRowObjects, or CLOSED_OPTION when the dialog is closed.
                    int k = JOptionPane.showOptionDialog(b3, "Are you sure you want to kill Java components in " + site + " ?  ",
                            "Not Today", JOptionPane.DEFAULT_OPTION,
                            JOptionPane.PLAIN_MESSAGE, null, buttonRowObjects, null);
                    // YES sits at index 0, which equals YES_OPTION; NO (1) or closing the dialog
                    // (-1) starts no thread, although message has already been changed to K.
                    if (k == JOptionPane.YES_OPTION) {
                        (new PingThread(HTNPing.this)).start();
                    }
                } else if (commands.getSelectedIndex() == 3) {
                    message = "A";
                    int k = JOptionPane.showOptionDialog(b3, "Are you sure you want to kill whole client applications in " + site + " ?  ",
                            "Not Today", JOptionPane.DEFAULT_OPTION,
                            JOptionPane.PLAIN_MESSAGE, null, buttonRowObjects, null);
                    if (k == JOptionPane.YES_OPTION) {
                        (new PingThread(HTNPing.this)).start();
                    }
                }
            }
        });
        southPanel.add(b3);
        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBackground(new Color(255, 255, 238));
        leftPanel.add(topPanel, BorderLayout.NORTH);
        leftPanel.add(selectFilePanel, BorderLayout.CENTER);
        leftPanel.add(southPanel, BorderLayout.SOUTH);
        mainPanel.add(leftPanel, BorderLayout.NORTH);

        PanelWithEmptyBorder logPanel = new PanelWithEmptyBorder(5, 5, 5, 5);
        logPanel.setBackground(new Color(255, 255, 238));
        logPanel.setBorder(BorderFactory.createTitledBorder(null,"Log Area", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(99, 0, 66)));
        logPanel.setLayout(new BorderLayout());
        logArea = new JTextArea();
        logArea.setRows(10);
        logArea.setColumns(80);
        logArea.setLineWrap(true);
        logArea.setWrapStyleWord(true);
        logArea.setForeground(new Color(0, 48, 16));
        logArea.setFont(new Font("SansSerif", Font.BOLD, 11));
        // From here on, every Log.println that passes the level check and every Log.printException
        // also appends to this text area.
        Log.setLogTextArea(logArea);
        JScrollPane oScroll = new JScrollPane(logArea);
        logPanel.add(oScroll, BorderLayout.CENTER);
        mainPanel.add(logPanel, BorderLayout.CENTER);

        this.getContentPane().add(new JScrollPane(mainPanel), BorderLayout.CENTER);

        setVisible(true);
    }


    /**
     * Batch mode: athenaHome holds both the hosts file named by site and the properties file, and
     * message is the command letter set on this frame before PingThread starts.
     */
    public HTNPing(String athenaHome, String propertiesFile, String site, int port, int logLevel, String message) {
        this.isBatch = true;
        this.port = port;
        this.logLevel = logLevel;
        hostNamesFile = athenaHome + "\\" + site;
        this.site = site;
        String propFile = athenaHome + "\\" + propertiesFile;
        Properties prop = new Properties();

        try {
            // A properties file that cannot be read is logged and ends the process with status -1
            // before any database work.
            prop.load(new FileInputStream(propFile));
        } catch (Exception e) {
            Log.printException(e);
            System.exit(-1);
        }
        String database = "";
        // LOG_TO_FILE holds either no or a directory; when the key is missing, the default no
        // leaves logFile empty.
        String logDir = prop.getProperty("LOG_TO_FILE", "no");
        logFile = "";
        String localhost = "";
        try {
            InetAddress i = InetAddress.getLocalHost();
            localhost = i.getHostName();
        }
        catch (UnknownHostException e) {
            System.out.println("Error: during getting local host name");
            e.printStackTrace();
        }
        SimpleDateFormat dateFormatter;
        dateFormatter = new SimpleDateFormat("yyyy-M-d");
        java.util.Date logFileDate = new java.util.Date();

        if (logDir.compareToIgnoreCase("no") != 0) {
            // For example, LOG_TO_FILE=D:\logs and message P give D:\logs\P_Monitor.log; the
            // comparison ignores case, so NO also turns file logging off.
            logFile = logDir + "\\" +  message + "_Monitor.log";
        }
        System.out.println("logfile = "+logFile);

        // An absent DATABASE key yields an empty name, which is still passed to openDatabase.
        database = prop.getProperty("DATABASE", "");

        String username = "sa";
        String password = "<DB_PASSWORD>";

        Log.println(0, "Initializing DB...*"+database+"*");
        // The session is shared through HTNStatic and is only created while still null, so a later
        // batch frame in the same process reuses it; any failure exits with -1.
        if (HTNStatic.chronusII == null) {
            try {
                HTNStatic.chronusII = new ChronusSession(propFile);
                HTNStatic.chronusII.openDatabase(database, username, password);
            } catch (Exception e) {
                Log.printException(e);
                System.exit(-1);
            }
        }

        Object o2[] = {"YES", "NO"};
        // message is assigned just before the thread starts, so the frame handed to PingThread
        // already carries it.
        this.message = message;
        (new PingThread(HTNPing.this)).start();
        System.out.println("setting visible to false");
        // The batch frame is never shown; the constructor returns right after starting the thread.
        setVisible(false);
    }


    /**
     * Closing the window hides it and exits the process with status 0, which also stops any
     * PingThread still running.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        int id = e.getID();
        if (id == WindowEvent.WINDOW_CLOSING) {
             setVisible(false);
             System.exit(0);

        }
    }

    static void Usage() {
        System.err.println("Usage: HTNPing <athenaHome> <pingPort> <logLevel>");
    }

    /**
     * Three arguments open the window, six run batch mode, and any other count does nothing;
     * numeric arguments that Integer.parseInt cannot read throw NumberFormatException.
     */
    public static void main(String args[]) {
        if (args.length == 3)
            new HTNPing(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        else if (args.length == 6)
            new HTNPing(args[0], args[1], args[2], Integer.parseInt(args[3]), Integer.parseInt(args[4]), args[5]);
    }
}
