/*
 * Runs one pass over a list of client hosts: it redirects standard output and error into the
 * frame's log file, reads host names one per line from the frame's host-names file, sends the
 * frame's message to each host over TCP and logs the one-line reply. After each host, whatever the
 * ping outcome, it queries the LogTrace table through the shared ChronusII connection for that
 * host's latest event and logs it. All settings come from the HTNPing frame, and the reader opened
 * here is stored back on that frame. In batch mode the JVM exits after the last host.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.ChronusIILibrary;
import edu.stanford.smi.eon.ChronusII.Result;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

class PingThread extends Thread
 {
  final HTNPing frame;

  public PingThread(HTNPing frame)
   {
  	  this.frame = frame;	
   }

   public void run()
   {
    PrintStream outStream = null;
    Socket socket;
    PrintWriter out;
    BufferedReader in;
    String hostName;
    String response;
    int nErrs=0;
    String lastActivity;
    
    try
    {
	      // Opened in append mode so earlier runs' log lines are kept; if opening fails, output
	      // stays on the original console streams.
	      PrintStream printStream = new PrintStream(new FileOutputStream(frame.logFile, true));
	      System.setOut(printStream);
		  System.setErr(printStream);
		  Log.setLogFile(printStream);
     }
 	catch (IOException err)
 	{
 		System.out.println("Unable to open " + frame.logFile);
 		err.printStackTrace();;		
 	}
 	 	catch (NullPointerException err)
 	{
 		System.out.println("Unable to open " + frame.logFile);
 		err.printStackTrace();;		
 	}
    
    Log.setLevel(frame.logLevel);
    DateFormat myDateFormat = new SimpleDateFormat("M-d-yyyy h:mm a");

	Log.println(0, ("Starting Monitor...Date = " + myDateFormat.format(new Date())));
    // A result of zero means a case-insensitive match, so "p" and "P" both log the check heading;
    // any other message logs no heading but is still sent to every host.
    if (frame.message.compareToIgnoreCase("P") == 0)
    	Log.println(0, ("Beginning to check if client applications are up in " + frame.site));
    else if (frame.message.compareToIgnoreCase("S") == 0)
    	Log.println(0, ("Beginning to start client applications in " + frame.site));
    else if (frame.message.compareToIgnoreCase("K") == 0)
    	Log.println(0, ("Beginning to kill java components  in " + frame.site));
    else if (frame.message.compareToIgnoreCase("A") == 0)
    	Log.println(0, ("Beginning to kill client applications in " + frame.site));
    
    try {
	  frame.reader = new BufferedReader(new FileReader(frame.hostNamesFile));
	}
	catch (java.io.FileNotFoundException fnfe) {
	  Log.println(0, "HTNPing: error opening file:" + frame.hostNamesFile + "\nError: " + fnfe.toString());
	  return;
	}
	try {
      hostName = frame.reader.readLine();
	}
	catch (java.io.IOException ioe) {
	  Log.println(0, "Error reading hostname file " + ioe.toString());
	  return;
	}
	if (hostName == null) {
	  Log.println(0, "No host names found in file " + frame.pingFile);
	  return;
	} 
	// 1-based index of the host being processed, used as the prefix of every log line for that
	// host.
	int nHosts = 1;
	while (hostName != null)  {
	  // Strips surrounding whitespace so a line such as "host1 " still resolves.
	  hostName = hostName.trim();
	  Log.println(1,"[" + nHosts + "]: Pinging "+hostName+" on port "+frame.port);
	  try {
		Log.println(1, "[" + nHosts + "]: Waiting for connection...");
		socket = new Socket(hostName, frame.port);
		Log.println(1, "[" + nHosts + "]: ....connected.");
		Log.println(1,"[" + nHosts + "]: Sending message...."+frame.message);
		// Autoflush is on, so println sends the message at once instead of leaving it in the
		// buffer.
		out = new PrintWriter(socket.getOutputStream(), true);
		out.println(frame.message);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		Log.println(1, "[" + nHosts + "]: Waiting for response...");
		// No socket timeout is set, so this blocks until the host sends a line or closes; a close
		// without a reply logs null.
		response = in.readLine();
		Log.println(0, "[" + nHosts + "]: Response from "+"\t"+hostName+"\t"+":"+response);
	  }
	  catch (java.net.UnknownHostException uhe) {
		Log.println(0, "[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+"IP address of the computer could not be determined");
		Log.println(1,"[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+uhe.toString()); 
		 nErrs++;
	  }
	  catch (java.net.NoRouteToHostException nhe) {
 	    Log.println(0, "[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+"Computer cannot be reached; probable network problem");
 	    Log.println(1, "[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+nhe.toString());
 	    nErrs++;
	  }
	  catch (java.net.BindException be) {
	    Log.println(0, "[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+"Unable to bind a socket; port probably in use");
	    Log.println(1, "[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+be.toString());
	    nErrs++;
	  }

	  catch (java.net.ConnectException ce) {
	    Log.println(0, "[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+"AthenaController is NOT RUNNING");
	    Log.println(1, "[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+ce.toString());
		 nErrs++;
	  }
	  catch (java.net.SocketException socke) {
		 Log.println(0, "[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+"Socket Error - " + socke.toString());
		 Log.println(1, "[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+socke.toString());
		 nErrs++;
      }
	  catch (Exception e) {
		  Log.println(0, "[" + nHosts + "]: Error pinging "+"\t"+hostName+"\t"+":"+"Exception - " + e.toString());
		 nErrs++;
	  }
	  // Runs for every host, whether the ping succeeded or failed.
	  lastActivity = getLastActivity(hostName);
	  Log.println(0, "[" + nHosts + "]: Last Activity "+"\t"+hostName+"\t"+":"+lastActivity);
	  try {
	    hostName = frame.reader.readLine();
	  }
	  catch (java.io.IOException ioe1) {
	    // Standard error now points at the log file, so this still lands in the log.
	    System.err.println("[" + nHosts + "]: Error reading hostname file " + ioe1.toString());
	  }
	  nHosts++;
	} // end while
	// the loop counted one past the last host
	nHosts--;
	Log.println(0, "Completed processing client applications in " +frame.site);
	Log.println(0, "Total number of clients processed = " + nHosts);
    // Batch runs end the whole process here; otherwise the thread just finishes.
    if (frame.isBatch)
    {
        System.exit(0);
    }

	}
   
	/**
	 * Returns a one-line summary of the newest LogTrace row for the machine, a fixed message when
	 * no row exists, or error text when the query or close throws; a null result leaves the empty
	 * string.
	 */
	String getLastActivity(String clientMachine)
	{
		String lastActivity = "";
		
		// Quotes are doubled so a name like o'hare becomes 'o''hare' in the SQL literal;
		// descending eventtime makes the first row the latest.
		String theSQL = 
			"SELECT  logtime, SSN, loginProviderId, event, eventtime from LogTrace WHERE clientComputer = '"+clientMachine.replace("'", "''")+"' " +
			"ORDER BY eventtime DESC ";

		try {
			Result dataRs = HTNStatic.chronusII.processCommand(theSQL);

			if (dataRs != null) {
				if (dataRs.next()) {
					// Null columns become empty strings so the summary never shows the word null.
					String logTime = dataRs.getString("logtime");
					if (logTime == null)
						logTime = "";
					String SSN = dataRs.getString("SSN");
					if (SSN == null)
						SSN = "";
					String loginProviderId = dataRs.getString("loginProviderId");
					if (loginProviderId == null)
						loginProviderId = "";
					String event = dataRs.getString("event");
					if (event == null)
						event = "";
					String eventTime = dataRs.getString("eventtime");
					if (eventTime == null)
						eventTime = "";
					
					lastActivity = "eventtime = " + eventTime + "; " + 
								   "loginProviderId = " + loginProviderId + "; " +
					               "event = " + event + "; ";
				} else
					lastActivity = "No activity logged from this computer";
			}
			if (dataRs != null)
				dataRs.close();
		} catch (Exception e) {
			Log.printException(e);
			ChronusIILibrary.printException(e);
			lastActivity = "Error in accessing LogTrace for this computer";
		}
		
		return lastActivity;
	}
 }
