package edu.stanford.smi.Athena.UI;

import java.io.PrintStream;
import java.sql.Timestamp;

import javax.swing.JTextArea;

/** System logging utilities
 */

public class Log {

    /**
     * output stream to which logging will go
     */

    private static PrintStream out;

    /**
     * Current logging level
     */

    private static int level = 0;
    /**
     * Set by setLogFile. When true, output goes to the log file stream instead of System.out.
     */
    private static boolean isLogToFile = false;
    /**
     * Shared by all logging calls. Each entry shows the milliseconds since the previous entry,
     * whichever method wrote it.
     */
    private static long prevTimeMillis = System.currentTimeMillis();

    /**
     * TextArea into which to display logging information
     */

    private static boolean isLogToTextArea = false;
    private static JTextArea logTextArea;


    /**
     * Set the stream to which logging will go
     * @param logFile output stream
     */

    public static boolean setLogFile(PrintStream logFile) {
        out = logFile;
        isLogToFile = logFile != null;
        return true;
    }

   /**
    * Set the textarea to which to display logging information
    * @param textArea JTextArea to display information in
    */

    public static void setLogTextArea(JTextArea textArea)
    {
       logTextArea = textArea;
       isLogToTextArea = true;
    }

    /**
    * Set the current logging level
    * @param logLevel new logging level
    */

    public static void setLevel(int logLevel) {
        System.out.println("Setting log level to "+logLevel);
        level = logLevel;
    }

    /**
     * Return a timestamp in a string form
     * @param timeInMillisecods time in milliseconds
     * @return a timestamp in the format [2001-01-08 23:11:55.609] 
     */

    public static String getTimeString(long timeInMillisecods) {
        Timestamp t = new Timestamp(timeInMillisecods);
        return "["+t.toString()+"] ";
    }

    public static String getCurrentTimeString() {
        Timestamp t = new Timestamp(System.currentTimeMillis());
        return t.toString();
    }

    /**
     * Print the timestamp and stack trace for an Exceptions
     * @param e Exception
     */

    public static void printException(Exception e) {
        long currentTime = System.currentTimeMillis();
        String timeStamp = getTimeString(currentTime);
        long deltaCurrentPrevTimeMillis = currentTime - prevTimeMillis;
        prevTimeMillis = currentTime;
        if (isLogToFile) {
            out.println(timeStamp+"\t"+deltaCurrentPrevTimeMillis+"\t");
            e.printStackTrace(out);
        } else {
            System.out.print(timeStamp+"\t"+deltaCurrentPrevTimeMillis+"\t");
            e.printStackTrace();
        }
        if (isLogToTextArea) {
            logTextArea.append(timeStamp+"\t"+deltaCurrentPrevTimeMillis+"\t");
            logTextArea.append(e.toString()+"\n");
        }
    }

    /**
     * Print the timestamp and stack trace for an Exceptions
     * @param e Throwable
     */

    public static void printException(Throwable e) {
        long currentTime = System.currentTimeMillis();
        String timeStamp = getTimeString(currentTime);
        long deltaCurrentPrevTimeMillis = currentTime - prevTimeMillis;
        prevTimeMillis = currentTime;
        if (isLogToFile) {
            out.println(timeStamp+"\t"+deltaCurrentPrevTimeMillis+"\t");
            e.printStackTrace(out);
        } else {
            System.out.print(timeStamp+"\t"+deltaCurrentPrevTimeMillis+"\t");
            e.printStackTrace();
        }
        if (isLogToTextArea) {
            logTextArea.append(timeStamp+"\t"+deltaCurrentPrevTimeMillis+"\t");
            logTextArea.append(e.toString()+"\n");
        }
    }

    /**
     * Normal logging function. To print a string only current logging level is
     * greater or equal to the msgLevel.
     * @param msgLevel message priority used when set level
     * @param message message to be printed
     */
    public static void println(int msgLevel, String message) {
        long currentTime = System.currentTimeMillis();
        String timeStamp = getTimeString(currentTime);
        long deltaCurrentPrevTimeMillis = currentTime - prevTimeMillis;
        prevTimeMillis = currentTime;
        if (level >= msgLevel) {
            if (isLogToFile) {
                out.println(timeStamp+"\t"+deltaCurrentPrevTimeMillis+"\t"+message);
            } else {
                System.out.println(timeStamp+"\t"+deltaCurrentPrevTimeMillis+"\t"+message);
            }
            if (isLogToTextArea) {
                logTextArea.append(timeStamp+"\t"+deltaCurrentPrevTimeMillis+"\t"+message + "\n");
            }
        }
    }
}
