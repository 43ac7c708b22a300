package edu.stanford.smi.protegex.changeanalysis.ui.progress;

import java.util.EventObject;

/**
 * Carries the monitor whose state changed, separately from the event source.
 */
public class ProgressUpdateEvent extends EventObject {

	/**
	 * The serial version ID.
	 */
	private static final long serialVersionUID = 1659149185760158934L;
	
	/**
	 * The ProgressMonitor object related to the event.
	 */
	private ProgressMonitor progressMonitor;
	
	/**
	 * Constructor.
	 * 
	 * @param source the object where the event originated
	 * @param progressMonitor the changed model.
	 */
	public ProgressUpdateEvent(Object source, ProgressMonitor progressMonitor) {
		super(source);
		
		this.progressMonitor = progressMonitor;
	}

	/**
	 * Gets the progress monitor.
	 * 
	 * @return the progress monitor
	 */
	public ProgressMonitor getProgressMonitor() {
		return progressMonitor;
	}
	
	
}
