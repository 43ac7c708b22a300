/*
 * Shows the cross-reference list of one resource inside a titled box, with a button beneath it
 * that opens DBXDataDialog for editing; updateAll stores the resource and refreshes the list, and
 * each button press hands that stored resource to a new dialog.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class DBXDataPanel extends JPanel 
{
   /**
    * Set only by updateAll; it stays null until the first call, so a dialog opened before then
    * receives null.
    */
   RDFResource instance;
   private ListPanel dbxlistpanel;
   
   public DBXDataPanel(String title)
   {
      final String titledbx=title;
        dbxlistpanel=new ListPanel(ListPanel.DBXREF);
        
	JButton b = new JButton("Edit DbXRefs");
	b.addActionListener(new ActionListener() 
        {
	   public void actionPerformed(ActionEvent e) 
           {
	      DBXDataDialog dbxDialog=new DBXDataDialog(titledbx, DBXDataPanel.this);
	      dbxDialog.updateAll(instance);
	      dbxDialog.setVisible(true);
	   }
	});
														      
       JPanel p = new JPanel();
				  
	p.setLayout(new BorderLayout());
       p.add(dbxlistpanel,BorderLayout.CENTER);

       p.add(b,BorderLayout.SOUTH);
       p.setBorder(BorderFactory.createTitledBorder
		    (BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
		     titledbx));
	add(p);
   }
   
   public void updateAll(RDFResource instance)
   {
     this.instance=instance;

     dbxlistpanel.updateAll(instance);
   }

}
