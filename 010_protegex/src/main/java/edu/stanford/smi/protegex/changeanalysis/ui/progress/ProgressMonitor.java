/*
 * Holds the observable state of one long-running operation. Each setter stores its value and then
 * notifies every registered listener synchronously on the caller's thread, with an event built
 * from this monitor.
 */
package edu.stanford.smi.protegex.changeanalysis.ui.progress;

import java.util.ArrayList;
import java.util.List;

/**
 * State of a running operation (title, progress text, completed, cancelled). Every change is
 * reported to the registered listeners with a ProgressUpdateEvent.
 */
public class ProgressMonitor {

    /**
     * Empty rather than null, so a listener can read the title and text before any setter has run.
     */
    private String progressTitle = "";

    private String progressText = "";

    private boolean completed;

    private boolean cancelled;

    /**
     * Listeners are never removed; adding one twice makes it notified twice.
     */
    private List<ProgressUpdateListener> listeners = new ArrayList<ProgressUpdateListener>();

    public void addProgressUpdateListener(ProgressUpdateListener listener) {
        listeners.add(listener);
    }

    public String getProgressTitle() {
        return progressTitle;
    }

    public void setProgressTitle(String progressTitle) {
        this.progressTitle = progressTitle;
        fireProgressUpdate();
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
        fireProgressUpdate();
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
        fireProgressUpdate();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        fireProgressUpdate();
    }

    /**
     * Iterates over a copy, so a listener may add listeners during notification without a
     * ConcurrentModificationException; these are first notified on the next change. Every setter
     * calls this, even when the value does not change.
     */
    private void fireProgressUpdate() {
        ProgressUpdateEvent event = new ProgressUpdateEvent(this, this);
        for (ProgressUpdateListener listener : new ArrayList<ProgressUpdateListener>(listeners)) {
            listener.progressUpdateReceived(event);
        }
    }
}
