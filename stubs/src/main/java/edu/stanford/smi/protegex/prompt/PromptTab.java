// Stand-in for the ontology-comparison plug-in's tab class of the host framework (not served by any
// registry); only its access to the editor's main window.
package edu.stanford.smi.protegex.prompt;

import java.awt.Frame;

import javax.swing.JFrame;

public class PromptTab {
    /**
     * The editor's main window: the first showing application frame, or null when none is up.
     */
    public static JFrame getMainWindow() {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof JFrame && frame.isShowing()) return (JFrame) frame;
        }
        return null;
    }
}
