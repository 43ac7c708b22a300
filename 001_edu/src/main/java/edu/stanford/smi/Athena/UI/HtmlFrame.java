/*
 * Shows HTML text in a small read-only window with scrolling. The constructor sets the editor pane
 * to HTML and places it in a scroll pane. `setInfo` replaces the content and scrolls back to the
 * top. Closing the window only hides it. `main` is a demo: each click on its button opens a new
 * frame holding a sample HTML list.
 */
package edu.stanford.smi.Athena.UI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class HtmlFrame extends JFrame {
    JEditorPane editorPane = new JEditorPane();
    JScrollPane sp;
 
    public HtmlFrame() {
	super();
	setSize(300,300);
	setLocation(500,400);
	// The content type is set before any text arrives so that later `setText` calls parse the
	// string as HTML, not plain text.
	editorPane.setContentType("text/html");
	getContentPane().setLayout(new BorderLayout());
	JScrollPane sp = new JScrollPane(editorPane);
	getContentPane().add(sp,BorderLayout.CENTER);
    }

    public void setInfo(String text) {
	editorPane.setText(text);
	
	/* scroll jeditorpane to top */
	editorPane.setCaretPosition(0);

	// Editing is turned off after the text is loaded; `setText` still works on a non-editable
	// pane, so `setInfo` can be called again to replace the content.
	editorPane.setEditable(false);
    }

    protected void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	// The superclass handles the event first; after that the frame is only hidden, so the same
	// object can be shown again with `setVisible(true)`.
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	  setVisible(false);
	}
    }

    public static void main(String args[]) {
	JButton button = new JButton("msg");
	ActionListener buttonAL = new ActionListener() {
		public void actionPerformed(ActionEvent e){
		    // A fresh frame is built on every click, so repeated clicks stack separate windows
		    // rather than reusing one.
		    HtmlFrame msgframe = new HtmlFrame();
		    String text = "<html><body>";
		    text += "<li>1. Use of ACE inhibitors in patients with heart failure significantly reduces overall mortality and hospital admissions.";
		    text += "<li>2. Use of ACE inhibitors in patients with heart failure significantly reduces overall mortality and hospital admissions.";
		    text += "<li>3. Use of ACE inhibitors in patients with heart failure significantly reduces overall mortality and hospital admissions.";
		    text += "<li>4. Use of ACE inhibitors in patients with heart failure significantly reduces overall mortality and hospital admissions.";
		    text += "</body></html>";
		    msgframe.setInfo(text);
		    msgframe.setVisible(true);
		}
	    };
	button.addActionListener(buttonAL);
	JFrame frame = new JFrame();
	frame.setSize(200,100);
	frame.setLocation(100,100);
	frame.getContentPane().setLayout(new BorderLayout());
	frame.getContentPane().add(button,BorderLayout.CENTER);
	frame.setVisible(true);
    }

}
