package edu.stanford.smi.protegex.changeanalysis.ui.progress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Provides a dialog for displaying the progress of an operation while it is being executed.
 * The dialog also provides users the option to cancel from the middle of the operation.
 * 
 */

public class ProgressDialog extends JDialog {

	/**
	 * The generated serialVersionUID
	 */
	private static final long serialVersionUID = -3399585533977447888L;
	
	/**
	 * The progress monitor whose updates are shown in the dialog.
     */
    private ProgressMonitor progressMonitor;
    
    /**
     * The font size for the dialog title.
     */
    private static final int TITLE_FONT_SIZE = 14;

    /**
     * The font size for the other texts in the dialog.
     */
    private static final int OTHER_FONT_SIZE = 12;
    
    /**
     * The 'Hide' button.
     */
    private JButton btnHide = new JButton("Hide");
    
    /**
     * The 'Cancel' button.
     */
    private JButton btnCancel = new JButton("Cancel");
    
    /**
     * The label that shows the progress text of the current operation.
     */
    private JLabel lblNote = new JLabel("");
    
    /**
     * The main panel of the dialog.
     */
    private JPanel pnlContent = new JPanel();
    
    /**
     * The label for the dialog title.
     */
    private JLabel lblTitle = new JLabel("");
    
    /**
     * The progress bar for the current run of the tool.
     */
    private JProgressBar jpbProgressBar = new JProgressBar(0, 100);
    
    /**
     * The ProgressDialog singleton.
     */
    private static ProgressDialog progressDialog;

    /**
     * Constructor.
     */
    private ProgressDialog() {}

    /**
     * Returns the ProgressDialog singleton.
     * @return the ProgressDialog singleton
     */
    public static ProgressDialog getInstance() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
        }
        
        return progressDialog;
    }
    
    /**
     * Displays the progress dialog for the given progress monitor.
     * @param progressMonitor the progressMonitor to track the progress of the operation
     * @param component the parent component of the dialog
     */
    public static void displayProgressMonitor(ProgressMonitor progressMonitor, Component component) {
    	// The component's window, a frame or a dialog, only places the dialog; a detached
    	// component gives null.
    	Window frame = SwingUtilities.windowForComponent(component);
        ProgressDialog progressDialog = ProgressDialog.getInstance();
        // Every call adds another listener to the given monitor and runs init again on the shared
        // dialog.
        progressDialog.initDialog(frame, progressMonitor);
        progressDialog.setResizable(false);
        progressDialog.setAlwaysOnTop(true);
        progressDialog.setLocationRelativeTo(frame);
        progressDialog.setVisible(true);
    }

    /**
     * Initializes the progress monitor dialog and registers a listener on the progress monitor
     * that updates the dialog, or disposes it once the operation is completed or cancelled.
     */
    private void initDialog(Window frame, ProgressMonitor progressMonitor) {
        this.progressMonitor = progressMonitor;
        this.progressMonitor.addProgressUpdateListener(new ProgressUpdateListener() {
			/**
			 * Receive update events from the progressMonitor.
			 */
			public void progressUpdateReceived(ProgressUpdateEvent changeEvent) {
		        // The monitor is taken from the event, not the field, so each registered monitor
		        // reports its own state.
		        ProgressMonitor progressMonitor = changeEvent.getProgressMonitor(); 

		        if (progressMonitor.isCompleted() || progressMonitor.isCancelled()) {
		        	// Completion and cancellation both close the dialog; the title and note are
		        	// not updated in that case.
		        	disposeProgressMonitor();
		        }
		        else {
		            // An empty title keeps the previous one instead of blanking the label.
		            if (progressMonitor.getProgressTitle().length() > 0) {
		            	lblTitle.setText(progressMonitor.getProgressTitle());
		            }
		            lblNote.setText(progressMonitor.getProgressText());
		        }
			}
        });
        
        init();
    }
    
    /**
     * Dispose the progress monitor dialog instance.
     */
    public void disposeProgressMonitor() {
        // Hidden at once, with dispose deferred to the event thread so it runs after the current
        // event handling.
        setVisible(false);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dispose();
            }
        });
    }

    /**
     * Initialize the progress monitor dialog, initializes the content panel as well as the
     * button listener for tracking when the user cancels the operation.
     */
    private void init() {
        setMinimumSize(new Dimension(360, 200));
        setPreferredSize(new Dimension(360, 200));
        setSize(new Dimension(360, 200));

        // setUndecorated is only allowed while the dialog is not displayable, and a dialog that was
        // hidden rather than disposed still is; the dialog stays undecorated once set, so it is set
        // only the first time.
        if (!isUndecorated()) {
            setUndecorated(true);
        }
        
        lblTitle.setSize(new Dimension(360, 20));
        lblTitle.setLocation(new Point(20, 20));
        lblTitle.setVisible(true);
        
        Font fontTitle = new Font(lblTitle.getFont().getName(), Font.BOLD , TITLE_FONT_SIZE);
        Font font = new Font(lblTitle.getFont().getName(), Font.PLAIN, OTHER_FONT_SIZE);
        
        lblTitle.setFont(fontTitle);
        lblTitle.setText("Processing ...");
        
        lblNote.setSize(new Dimension(360, 20));
        lblNote.setLocation(new Point(20, 60));
        lblNote.setVisible(true);
        lblNote.setFont(font);
        
        jpbProgressBar.setValue(0);
        jpbProgressBar.setSize(new Dimension(230, 20));
        jpbProgressBar.setLocation(new Point(60, 100));
        jpbProgressBar.setStringPainted(true);
        jpbProgressBar.setString("");
        // Indeterminate mode is used, so the 0..100 range and the value are not displayed as
        // progress.
        jpbProgressBar.setIndeterminate(true);
        jpbProgressBar.setVisible(true);
        
        btnHide.setSize(new Dimension(90, 30));
        btnHide.setLocation(new Point(82, 140));
        btnHide.setVisible(true);
        
        btnCancel.setSize(new Dimension(90, 30));
        btnCancel.setLocation(new Point(177, 140));
        btnCancel.setVisible(true);
        
        // Absolute layout, so the sizes and locations set above place the widgets within the fixed
        // 360x200 window.
        pnlContent.setLayout(null);
        pnlContent 	.add(lblTitle);
        pnlContent	.add(lblNote);
        pnlContent	.add(jpbProgressBar);
        pnlContent	.add(btnHide);
        pnlContent	.add(btnCancel);
        pnlContent.setPreferredSize(new Dimension(360, 160));
        pnlContent.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
        
        getContentPane().add(pnlContent, BorderLayout.CENTER);

        // The window close request is routed through the Cancel button so it follows the same
        // cancellation path.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
        	@Override
        	public void windowClosing(WindowEvent e) {
        		btnCancel.doClick();
            }
        });
        
        // Each init call adds another listener to these reused buttons and another window
        // listener, so their handlers run more than once after repeated displays.
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lblNote.setText("Cancelling...");
                // This only sets the flag; the dialog closes when the monitor later reports
                // cancellation through its update listener.
                progressMonitor.setCancelled(true);
            }
        });
       
        btnHide.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// Hide leaves the operation running; only the dialog is hidden.
            	ProgressDialog.progressDialog.setVisible(false);
            }
        });
    }
}
