/*
 * Runs a Swing monitor that picks a hosts file and one of four commands, then hands the work to a
 * background PingThread. The GUI constructor builds the frame and wires two buttons. The
 * hosts-file button fills hostNamesFile and site. The process button sets logFile and the
 * one-letter message, and then starts a PingThread given this frame. The batch constructor fills
 * the same fields from an init file and a command line, opens the shared HTNStatic.chronusII
 * session if none exists, and starts a single PingThread without showing the frame. main picks the
 * constructor by argument count.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusServer.ChronusSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * One frame instance carries the state for a run: the fields below are filled before each
 * PingThread is built, and the frame itself is the thread's only constructor argument.
 */
public class HTNPing extends JFrame {
        String pingFile;
        Socket s;
        BufferedReader reader;
        PanelWithEmptyBorder mainPanel;
        JTextArea logArea;
        String monitorHome;
        String site;
        String logFile;
        String hostNamesFile;
	/**
	 * The one-letter command for the next thread: "P", "S", "K" or "A" from the GUI, or the raw
	 * command string in batch mode.
	 */
	String message;
	Runnable pingRunnable;
	Runnable appendRunnable;
        String str;
	int port;
	String command = "";

        /**
         * One chooser is shared by every click, so the dialog reopens in the directory last used.
         */
        JFileChooser chooser = new JFileChooser();
	int logLevel = 0;
	/**
	 * Set to true only by the batch constructor; the GUI constructor leaves it false.
	 */
	boolean isBatch = false;

	/**
	 * Builds and shows the interactive window; homeDir is both the chooser's start directory and
	 * the folder where per-run log files are written.
	 */
	public HTNPing (String homeDir, int _port, int _logLevel) {

		monitorHome = homeDir;
		port = _port;
		logLevel = _logLevel;

               // Makes the first "Select Hosts File" dialog open in the monitor home directory.
               chooser.setCurrentDirectory(new File(homeDir));


                // the title of the frame, GUI parameters
                this.setTitle("Monitor");
                this.setBackground(new Color(255, 255, 238));
                this.setSize(950, 500);
                this.setLocation(50, 50);
                this.getContentPane().setLayout(new BorderLayout());
                // a panel with an empty borter (top, left, bottom, right); inside of th frame
                mainPanel = new PanelWithEmptyBorder( 5, 5, 5, 5 );
		mainPanel.setLayout( new BorderLayout() );
                mainPanel.setBackground(new Color(255, 255, 238));  // creme
                // top level panels with components
                // titlePanel
                JPanel titlePanel = new JPanel();
                titlePanel.setBackground(new Color(255, 255, 238));
                JLabel titleLabel = new JLabel( "HTN Client Applications Monitor", SwingConstants.CENTER );
                titleLabel.setFont( new Font( "SansSerif", Font.BOLD, 18 ) );
                titleLabel.setBackground(new Color(255, 255, 238));
                titlePanel.add( titleLabel );

                // select panel
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
                JPanel selectPanel = new JPanel(gbl);
                selectPanel.setBackground(new Color(255, 255, 238)); // creme

                // components of the select panel
                TextField fileText = new TextField(34);
                fileText.setForeground(new Color(0, 0, 0));
                fileText.setEditable( false );
                fileText.setFont( new Font( "SansSerif", Font.BOLD, 12 ) );
		// Row one holds the file field and its button, and row two holds the command box and its
		// label; gridwidth 1 keeps an item on the current row and REMAINDER closes the row.
		gbc.insets = new Insets(2, 2, 5, 5);
		gbc.anchor = gbc.WEST;
		gbc.gridwidth = 1;
                selectPanel.add(fileText, gbc);

                // select button to trigger
                JButton fileButton = new JButton( "Select Hosts File" );
                fileButton.setBackground(new Color( 0, 48, 16 ));
                fileButton.setForeground(new Color( 255, 255, 255 ));
	// add event listeners to the button
                fileButton.addActionListener( new ActionListener() {
                        @Override
                        public void actionPerformed( ActionEvent e ) {
                                // A file is taken only when the user approved the dialog and a
                                // file is selected; a cancel leaves hostNamesFile and site at
                                // their earlier values.
                                int state = chooser.showOpenDialog(null);
                                File file = chooser.getSelectedFile();
                                if (file != null && state == JFileChooser.APPROVE_OPTION) {
                                        hostNamesFile = file.getPath();
                                        site = file.getName();
					// show the hosts file name in the field
                                        fileText.setEditable( true );
                                        fileText.setText( "  " + site );
                                        fileText.setEditable( false );
                                }
                        }
                } );
		gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
		gbc.fill = GridBagConstraints.NONE;
                selectPanel.add(fileButton, gbc); 

                // command combo box panel
                final JComboBox commandCB = new JComboBox();
                // The order of these items matters: the process button maps index 0 to "P", 1 to
                // "S", 2 to "K" and 3 to "A".
                commandCB.addItem( "  Check if the client appplications are up  " );
                commandCB.addItem( "  Start the java components " );
                commandCB.addItem( "  Kill the java components " );
                commandCB.addItem( "  Kill the whole client appplications  " );
                commandCB.setEditable (false );
		gbc.gridwidth = 1;
                selectPanel.add( commandCB, gbc );
                JLabel commandLabel = new JLabel( "     Select Command", SwingConstants.CENTER );
                commandLabel.setBackground(new Color(255, 255, 238));
		gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
                selectPanel.add( commandLabel, gbc );





		// process  panel to process the selected command based on the
		// index of the command combo box
		JPanel processPanel = new JPanel();
                processPanel.setBackground(new Color(255, 255, 238));
                // process button and the event listeners
                JButton doitButton = new JButton( "Process Command" );
                doitButton.setBackground(new Color( 0, 48, 16 ));
                doitButton.setForeground(new Color( 255, 255, 255 ));

                    // showOptionDialog returns the index of the chosen entry, so "YES" gives 0,
                    // "NO" gives 1, and closing the dialog gives -1.
                    final Object[] buttonRowObjects = { "YES", "NO"};
                     doitButton.addActionListener( new ActionListener() {
                             @Override
                             public void actionPerformed( ActionEvent e ) {
                                     // Each run clears the log area first, so the area shows
                                     // output from the latest command only.
                                     logArea.setText( "" );
                                      PingThread t = null;
         // get time
        SimpleDateFormat formatter = new SimpleDateFormat("M.d.yyyy");
        Date date = new Date();
                                     // init the log file using the name of the hosts file
                                     logFile = monitorHome+File.separator+site+"-"+formatter.format(date)+"-Monitor.log";
                                    // Commands 0 and 1 start a thread at once; commands 2 and 3
                                    // start one only after a confirmation.
                                    if ( commandCB.getSelectedIndex() == 0 ) {
						message = "P";
                                                 t = new PingThread( HTNPing.this );
                                                 t.start();
                                             }
                                    else if ( commandCB.getSelectedIndex() == 1 ) {
						message = "S";
                                                 t = new PingThread( HTNPing.this );
                                                 t.start();
                                             }

                                   else if ( commandCB.getSelectedIndex() == 2 ) {
						message = "K";
                                                 // get confirmation if want to kill the java componetes
						int value = JOptionPane.showOptionDialog(doitButton,
						"Are you sure you want to kill Java components in "+site+" ?  ",
						"Not Today",
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.PLAIN_MESSAGE,
						null,
						buttonRowObjects,
						null);
						// Only "YES" (index 0) starts the thread, and "NO" or closing the dialog
						// starts nothing. message is already "K" either way.
						if (value == 0) {
							t = new PingThread( HTNPing.this );
							t.start();
						}

                                    }
                                  else if ( commandCB.getSelectedIndex() == 3 ) {
						message = "A";
                                                 // get confirmation if want to kill the whole client applications
						int value = JOptionPane.showOptionDialog(doitButton,
							"Are you sure you want to kill whole client applications in "+site+" ?  ",
							"Not Today",
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.PLAIN_MESSAGE,
							null,
							buttonRowObjects,
							null);
						if (value == 0) {
							t = new PingThread( HTNPing.this );
							t.start();
						}
					}
                             }
                         } );
		 processPanel.add( doitButton );

		 // combine titlePanel, selectPanel and processPanel
		 JPanel inputPanel = new JPanel(new BorderLayout());
                inputPanel.setBackground(new Color(255, 255, 238));
		inputPanel.add( titlePanel, BorderLayout.NORTH );
		inputPanel.add( selectPanel, BorderLayout.CENTER );
		inputPanel.add( processPanel, BorderLayout.SOUTH );
                 // add to main pannel
                 mainPanel.add( inputPanel, BorderLayout.NORTH );
		 
		 // log panel for the results
		 PanelWithEmptyBorder logPanel = new PanelWithEmptyBorder( 5, 5, 5, 5 );
                logPanel.setBackground(new Color(255, 255, 238));
		 logPanel.setBorder( BorderFactory.createTitledBorder( null, "Log Area", TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, null, new Color( 99, 0, 66 ) ) );
		 logPanel.setLayout( new BorderLayout() );

		 // log area to update the messages for the commands
		logArea = new JTextArea();
		logArea.setRows( 10 );
		logArea.setColumns( 80 );
		logArea.setLineWrap( true );
		logArea.setWrapStyleWord( true );
        logArea.setForeground(new Color( 0, 48, 16 ));
        logArea.setFont( new Font( "SansSerif", Font.BOLD, 11 ) );

		


		// set general log to printout the output to the printout window
		Log.setLogTextArea(logArea);

		logPanel.add( new JScrollPane( logArea ), BorderLayout.CENTER );


		 // add the log panel to the main panel and main panel to this frame
		 mainPanel.add( logPanel, BorderLayout.CENTER );

		// The whole main panel sits in a scroll pane, so the 950x500 frame can still be scrolled
		// when the window is made smaller.
		this.getContentPane().add(new JScrollPane(mainPanel), BorderLayout.CENTER );

        // display the frame
        this.setVisible( true );


	}

	/**
	 * Batch mode reads the init file, opens the shared database session if none is open, and runs
	 * one PingThread with the given command. Files are joined to athenaHome with File.separator.
	 */
	public HTNPing (String athenaHome, String initFileName, String computerListFile, int _port, int _logLevel, String command) {
		// isBatch, port and logLevel are set before the first failure point, so they are already
		// in place if loading fails later on.
		isBatch = true;
		port = _port;
		logLevel = _logLevel;

		// The host list path is athenaHome joined to computerListFile, and site keeps the bare
		// name as given.
		hostNamesFile = athenaHome+File.separator+computerListFile;
		site = computerListFile;

		String initfile = athenaHome+File.separator+initFileName;

		Properties settings = new Properties();
		try {
			FileInputStream sf = new FileInputStream(initfile);
			settings.load(sf);
		} catch (Exception ex) {
			Log.printException(ex);
			System.exit(-1);
		}

		String logToFile = settings.getProperty("LOG_TO_FILE","no");

		logFile = "";
		String hostname = "";
		try {
		hostname = InetAddress.getLocalHost().getHostName();
	                } catch(UnknownHostException uhe) {
			System.out.println("Error: during getting local host name");
			uhe.printStackTrace();
	}
        	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
        Date todaysDate = new Date();
        formatter.format(todaysDate);
                        
		// if the startup file indicates logging to a file, build the log file name from the command
		if (logToFile.compareToIgnoreCase("no") != 0) {
			logFile = logToFile + File.separator + command + "_Monitor.log";
		} 
		System.out.println( "logfile = "+logFile);

		String database = settings.getProperty("DATABASE", "");
		// The database credentials come from Security, while the init file supplies only the
		// database name.
		String user = Security.getDBUserName();
		String password = Security.getDBPassword();

		Log.println(0, "Initializing DB...*" + database + "*");

		// The session is opened only if no other code in this JVM has already set
		// HTNStatic.chronusII; an open failure exits with -1.
		if (HTNStatic.chronusII == null) {
			try {
				HTNStatic.chronusII = new ChronusSession(initfile);
				HTNStatic.chronusII.openDatabase(database, user, password);
			} catch (Exception e) {
				Log.printException(e);
				System.exit(-1);
			}
		}



		PingThread t = null;
		// In batch mode the command string is passed as message as-is, with no mapping to the
		// GUI's one-letter codes.
		message = command;
		t = new PingThread( this );
		t.start();
	 System.out.println( "setting visible to false");
		// The frame is never made visible in batch mode, so only the PingThread's work and console
		// output remain.
		setVisible( false );
	}


	/**
	 * super runs first so that registered window listeners still see the event before the process
	 * exits.
	 */
	protected void processWindowEvent( WindowEvent e ) {
		super.processWindowEvent( e );

		// Closing the window ends the whole JVM with status 0, including any PingThread still
		// running.
		if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
			setVisible( false );
			System.exit( 0 );
		}
	}



	static void Usage() {
		System.err.println("Usage: HTNPing <athenaHome> <pingPort> <logLevel>");
	}

	/**
	 * Three arguments start the GUI and six start batch mode, and any other count starts nothing.
	 * A non-numeric port or log level throws NumberFormatException from parseInt.
	 */
	public static void main( String[] args ) {
		if (args.length == 3) {
			new HTNPing(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		}
		else if (args.length == 6) {
			// Argument order: athenaHome, init file name, computer list file, port, log level,
			// command.
			new HTNPing(args[0], args[1], args[2], Integer.parseInt(args[3]), Integer.parseInt(args[4]), args[5]);
		}
	}
}
