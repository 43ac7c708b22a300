/*
 * Puts a cross-reference list and a DBXEntryPanel side by side in a one-row, two-column grid under
 * a titled border; updateAll refreshes only the list and leaves the entry form as it is.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class DBXPanel extends JPanel 
{
   protected ListPanel dbxlist;
   protected DBXEntryPanel dbxpanel;
    
   public DBXPanel(String title)
   {  
      setLayout(new GridLayout(1,2));
	
      dbxpanel=new DBXEntryPanel();
		
      dbxlist=new ListPanel(dbxpanel,ListPanel.DBXREF);
		
	add(dbxlist);
	add(dbxpanel);
	setBorder(BorderFactory.createTitledBorder
		     (BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
		      title));
   }
    
   public void updateAll(RDFResource instance)
   {
     dbxlist.updateAll(instance);
   }
    
}
