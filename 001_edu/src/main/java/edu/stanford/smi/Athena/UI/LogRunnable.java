/*
 * Runnable that writes one LogInfo to the database when HTNStatic.useDB is set.
 */
package edu.stanford.smi.Athena.UI;

public class LogRunnable implements Runnable {

	LogInfo logInfo;

	public LogRunnable(LogInfo _logInfo)
	{
		logInfo = _logInfo;
	}

	public void run()
	{
		if(HTNStatic.useDB)
		{
			logInfo.logToDatabase();
		}
		// The reference is dropped even when nothing was written, so running again does nothing
		// useful.
		logInfo = null;
	}
}
