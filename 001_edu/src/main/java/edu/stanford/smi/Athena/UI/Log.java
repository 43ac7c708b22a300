/*
 * Static logging helpers shared by the whole UI. println and printException stamp each entry with
 * the time and the milliseconds since the previous entry. They write to the PrintStream from
 * setLogFile or to standard output, and also to a JTextArea once one is set. Entries can also
 * become TraceInfo records; logTrace queues them until HTNStatic.chronusII and HTNStatic.logInfo
 * both exist. It then flushes the queue oldest first before the new record, each written as an
 * INSERT INTO LogTrace command through chronusII.processCommand.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.TemporalResult;

import java.io.PrintStream;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JTextArea;

public class Log {

    /**
     * Used only while isLogToFile is true; otherwise output goes to System.out.
     */
    private static PrintStream out;
    private static int level = 0;
    private static boolean isLogToFile = false;

    /**
     * Time of the previous println or printException, giving the delta column: calls at 1000 ms
     * and 1250 ms print 250 for the second.
     */
    private static long prevTimeMillis = System.currentTimeMillis();
    private static boolean isLogToTextArea = false;
    private static JTextArea logTextArea;

	/**
	 * TraceInfo records waiting for the database; only touched inside the synchronized logTrace,
	 * under the class lock.
	 */
	private static Vector traceQueue = new Vector();

    /**
     * Passing null sends later output back to System.out; the result is true in every case.
     */
    public static boolean setLogFile(PrintStream _ps)
        {
            boolean retValue = false;

            out = _ps;
            isLogToFile = (_ps != null);

            return(true);
        }

	/**
	 * File output continues alongside the text area; later calls replace the area.
	 */
	public static void setLogTextArea(JTextArea _logTextArea)
        {
            logTextArea = _logTextArea;
            isLogToTextArea = true;
        }

    public static void setLevel(int _level)
        {

            System.out.println("Setting log level to " + _level);
            level = _level;
        }

    /**
     * Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f…", so this returns that text in brackets
     * with a trailing space.
     */
    public static String getTimeString(long timeMillis)
        {
            Timestamp ts;
            ts = new Timestamp(timeMillis);

            return("[" + ts.toString() + "] ");
        }

    public static String getCurrentTimeString()
        {
            Timestamp ts;
            ts = new Timestamp(System.currentTimeMillis());

            return(ts.toString());
        }

	/**
	 * Not filtered by level. The file gets the full stack trace and the text area only
	 * e.toString(), and the database trace is used only when both bDBLogTrace and bDBLoggerReady
	 * are set.
	 */
	public static void printException(Exception e)
	{
		long currTimeMillis = System.currentTimeMillis();
		String timeStr = getTimeString(currTimeMillis);
		long diffMillis = (currTimeMillis - prevTimeMillis);
		prevTimeMillis = currTimeMillis;

		if(isLogToFile)
		{
			out.println(timeStr+"\t"+diffMillis+"\t");
			e.printStackTrace(out);
		}
        else
        {
			System.out.print(timeStr+"\t"+diffMillis+"\t");
			e.printStackTrace();
        }

		if(HTNStatic.bDBLogTrace && HTNStatic.bDBLoggerReady)
		{
			Log.logTrace(Log.addTraceEvent(e.toString(), Log.getCurrentTimeString()), "Exception");
		}

		if(isLogToTextArea)
		{
			logTextArea.append(timeStr+"\t"+diffMillis+"\t");
			logTextArea.append(e.toString()+"\n");
		}

	}

	/**
	 * Same output as the Exception version; Java picks that overload for Exception arguments and
	 * this one for other Throwables.
	 */
	public static void printException(Throwable e)
	{
		long currTimeMillis = System.currentTimeMillis();
		String timeStr = getTimeString(currTimeMillis);
		long diffMillis = (currTimeMillis - prevTimeMillis);
		prevTimeMillis = currTimeMillis;

		if(isLogToFile)
		{
			out.println(timeStr+"\t"+diffMillis+"\t");
			e.printStackTrace(out);
		}
        else
        {
			System.out.print(timeStr+"\t"+diffMillis+"\t");
			e.printStackTrace();
        }

		if(HTNStatic.bDBLogTrace && HTNStatic.bDBLoggerReady)
		{
			Log.logTrace(Log.addTraceEvent(e.toString(), Log.getCurrentTimeString()), "Exception");
		}

		if(isLogToTextArea)
		{
			logTextArea.append(timeStr+"\t"+diffMillis+"\t");
			logTextArea.append(e.toString()+"\n");
		}

	}

    public static void println(int debugLevel, String s)
        {

            long currTimeMillis = System.currentTimeMillis();
            String timeStr = getTimeString(currTimeMillis);
            long diffMillis = (currTimeMillis - prevTimeMillis);
            // The delta is updated before the level check, so suppressed calls still reset it and
            // the next shown line counts only from the last suppressed call.
            prevTimeMillis = currTimeMillis;


            if(level >= debugLevel)
            {
                if(isLogToFile)
                    out.println(timeStr+"\t"+diffMillis+"\t"+s);
                else
                    System.out.println(timeStr+"\t"+diffMillis+"\t"+s);

				if(isLogToTextArea)
				{
					logTextArea.append(timeStr+"\t"+diffMillis+"\t"+s+"\n");
				}

				// Entries at the DBG_MESSAGE level never reach the trace. A null category lets the
				// database writer choose "General" or "Info", and this path does not check
				// bDBLoggerReady.
				if(debugLevel != HTNStatic.DBG_MESSAGE && HTNStatic.bDBLogTrace)
				{
					logTrace(addTraceEvent(s, getCurrentTimeString()), null);
				}

            }
        }

	public static TraceInfo addTraceEvent(String msg, String timestamp)
	{
		TraceInfo traceInfo = new TraceInfo();
		traceInfo.event = msg;
		traceInfo.eventtime = timestamp;

		return traceInfo;
	}

	/**
	 * Returns at once for null. Until the database and logInfo exist, records are queued with
	 * their category; after that, each call first empties the queue in arrival order.
	 */
	public static synchronized void logTrace(TraceInfo traceInfo, String category)
	{
		if(traceInfo == null) return;

		if(HTNStatic.chronusII==null || HTNStatic.logInfo==null)
		{
			traceInfo.category = category;
			traceQueue.add(traceInfo);
			return;
		}
		else
		{
			// The size is read once, so exactly the records present at that moment are taken from
			// the front, oldest first.
			int size = traceQueue.size();

			for (int i = 0; i < size; i++)
			{
				TraceInfo ti = (TraceInfo)traceQueue.remove(0);
				logTrace(ti);
			}
			traceInfo.category = category;
			logTrace(traceInfo);
		}
	}

	private static void logTrace(TraceInfo traceInfo)
	{
		// The caller has already checked that logInfo is non-null; null logtime and ssn become "".
		String logTime = HTNStatic.logInfo.logtime == null ? "" : HTNStatic.logInfo.logtime;
		String ssn = HTNStatic.logInfo.ssn == null ? "" : HTNStatic.logInfo.ssn;
		String patientDFN = "";
		if(HTNStatic.logInfo != null && HTNStatic.logInfo.demographics != null)
		{
			patientDFN = HTNStatic.logInfo.dfn;
			// A dfn of "0" counts as no patient, which writes NULL into the Patient column.
			if( patientDFN == null || patientDFN.equals("0"))
				patientDFN = "";
		}

		if(HTNStatic.chronusII != null)
		{

			String eventDate = "";
			if(traceInfo.eventtime != null)
				eventDate = traceInfo.eventtime.substring(0,10);

			// Quotes are removed and parentheses become braces before the text is placed inside
			// the single-quoted value below.
			traceInfo.event = traceInfo.event.replaceAll("\'", "");
			traceInfo.event = traceInfo.event.replaceAll("\\(", "\\{");
			traceInfo.event = traceInfo.event.replaceAll("\\)", "\\}");

			// Without a category, entries with no ssn are "General" and all others "Info".
			if(traceInfo.category == null) traceInfo.category = ssn.equals("") ? "General" : "Info";

			String command =
				"INSERT INTO LogTrace (logtime, ssn, clientComputer, loginProviderId, event, EventCategory, eventtime, EVENTDATE, Patient ) VALUES ( "+
				"'"+logTime+"', "+
				"'"+ssn+"', "+
				"'"+HTNStatic.hostname+"', " +
				"'"+HTNStatic.loginProviderId+"', " +
				"'"+traceInfo.event+"', " +
				"'"+traceInfo.category+"', ";

			// An eventtime holding the literal text "NULL" writes SQL NULL into eventtime,
			// EVENTDATE and Patient.
			if(traceInfo.eventtime.compareTo("NULL") == 0)
			{
				command = command + "NULL,NULL, NULL )";
			}
			else if(patientDFN.equals(""))
				command = command + " '"+traceInfo.eventtime+"', '"+eventDate+"', NULL)";
			else
				command = command + " '"+traceInfo.eventtime+"', '"+eventDate+"', '"+patientDFN+"')";

			try
			{
				// The result is closed right away; a failure is printed to System.err and the
				// entry is not retried.
				TemporalResult result = HTNStatic.chronusII.processCommand(command);
				result.close();
			}
			catch (Exception e)
			{
				e.printStackTrace(System.err);
			}
		}
		else
		{
			System.err.println("Failed to log event information to database because it is not available.");
		}
	}

	// print to stdout when the log level allows it.
    public static void trace(int debugLevel, String s)
        {

            long currTimeMillis = System.currentTimeMillis();
            String timeStr = getTimeString(currTimeMillis);


            // Unlike println, this ignores the file, the text area and the trace, and leaves
            // prevTimeMillis unchanged.
            if(level >= debugLevel)
            {
                    System.out.println(timeStr+"\t"+s);
            }
          }

    /**
     * Same level test and format as trace, but writes to System.err.
     */
    public static void traceError(int debugLevel, String s)
        {

            long currTimeMillis = System.currentTimeMillis();
            String timeStr = getTimeString(currTimeMillis);


            if(level >= debugLevel)
            {
                    System.err.println(timeStr+"\t"+s);
            }
          }

}
