/*
 * Offers a modal dialog, owned by a new Frame, in which the user edits the ID prefix: the field
 * starts with the given prefix, and OK stores the trimmed text through the static
 * OBOClsPanel.setIDPrefix and hides the dialog.
 */
package lanvirex.ui.obogui;

import lanvirex.ui.cls.OBOClsPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class IDPrefixDialog extends JDialog
{
   JTextField id;
   OBOClsPanel panel;
   public IDPrefixDialog(OBOClsPanel panel, String idPrefix)
   {
      // Modal, so a caller's setVisible(true) blocks until OK hides the dialog; closing the window
      // instead leaves the prefix as it was, since only the OK listener writes it.
      super(new Frame(), true);
      this.panel=panel;
      String titre="Edit the ID prefix:";
      
      id= new JTextField(20);
      if(idPrefix!=null)
	 id.setText(idPrefix);
      
      Border b=BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
      
      id.setBorder(BorderFactory.createTitledBorder(b,titre));
      
      JButton b1= new JButton("OK");
      
      b1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
	       OBOClsPanel.setIDPrefix(id.getText().trim());
	       setVisible(false);
	    }
	 });
      
      JPanel p1= new JPanel();
      p1.add(b1);
      JPanel p2=new JPanel();
      p2.add(id);
      
      setTitle("OBO Explorer Editor");
      Container c = getContentPane();
      c.setLayout(new BorderLayout());
      c.add(p2,BorderLayout.CENTER);
      c.add(p1,BorderLayout.SOUTH);
      c.setPreferredSize(new Dimension(300,150));
      pack();    
   }
}
