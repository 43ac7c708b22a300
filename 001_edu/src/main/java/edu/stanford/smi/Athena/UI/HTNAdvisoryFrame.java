/*
 * Builds the top-level window that holds the advisory panel and centers it on screen. On closing,
 * it records trace and feedback data, starts a background thread to send the log, and hides itself
 * and the summary frame.
 */
package edu.stanford.smi.Athena.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class HTNAdvisoryFrame extends JFrame {

    public HTNAdvisoryFrame(boolean isPermissive, boolean loadPrecomputed) {
	super();

	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	System.out.println(" screen x: "+dim.getWidth()+
			   " screen y: "+dim.getHeight());
			
	int APP_HORIZ_SIZE = 740;
	int APP_VERT_SIZE = 575;

	// Centers the fixed size: on a 1280x1024 screen, x = (1280-740)/2 = 270 and y = (1024-575)/2 =
	// 224.
	int x = (dim.width - APP_HORIZ_SIZE)/2;
	int y = (dim.height - APP_VERT_SIZE)/2;
			
	setLocation(x, y);
	setSize(APP_HORIZ_SIZE, APP_VERT_SIZE);

	getContentPane().setLayout(new BorderLayout());

	JDialog statusDialog = new JDialog(this, "status", false);
	// The panel is stored in HTNStatic, and the close handler below reads its feedback area from
	// there.
	HTNStatic.advisoryPanel = new HTNAdvisoryPanel(statusDialog, false, false, isPermissive, loadPrecomputed);

	JScrollPane sp = new JScrollPane(HTNStatic.advisoryPanel);

	// background color
	sp.setBackground(new Color(0xec, 0xf4, 0xff));
		
	getContentPane().add(sp, BorderLayout.CENTER);
    }


    public void setFrameTitle(String title) {
	setTitle(title);
    }
	
    // close window: cleanup
    protected void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	if(e.getID() == WindowEvent.WINDOW_CLOSING) {

	    HTNStatic.logInfo.addTraceEvent("Button pressed: ATHENA frame closed ", Log.getCurrentTimeString());
	    Log.println(1, "Button pressed: ATHENA frame closed ");		
	    // Only Experimental providers have their feedback text stored, with newlines flattened to
	    // spaces.
	    if (HTNStatic.loginProviderStatus.compareToIgnoreCase("Experimental") == 0) {
		HTNStatic.logInfo.feedbackText = HTNStatic.advisoryPanel.feedBackTA.getText().replace('\n',' ').trim();			
		if (HTNStatic.noPopupSelected) {
		    HTNStatic.logInfo.aConditions = new AthenaConditionsInfo();
		    HTNStatic.logInfo.aConditions.condition = "Display_Shown";
		    HTNStatic.logInfo.aConditions.description = "Physician seen advisory screen";
		}	
	    }

	    // Logging runs on its own thread, so the window hides without waiting for it.
	    Thread logThread = new Thread(new LogRunnable(HTNStatic.logInfo)); 
	    logThread.start(); 	
	    setVisible(false);
	    if (HTNStatic.summaryFrame.isVisible())
		HTNStatic.summaryFrame.setVisible(false);

	}
    }

}
