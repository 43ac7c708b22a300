package edu.stanford.smi.protegex.changeanalysis.ui.progress;

/**
 * Callback that a ProgressMonitor uses to report title, text, completion or cancellation changes.
 */
public interface ProgressUpdateListener {
	
	/**
	 * Receives an update from the progress monitor.
	 * 
	 * @param changeEvent the progress update event
	 */
	public void progressUpdateReceived(ProgressUpdateEvent changeEvent);
}
