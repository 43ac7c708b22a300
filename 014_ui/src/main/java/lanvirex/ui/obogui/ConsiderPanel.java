/*
 * Lays out the consider id editor as two equal columns: on the left a ListPanel built with the
 * entry panel and the ListLabel.CONSIDER kind, on the right a ConsiderEntryPanel for typing one
 * id. updateAll reloads only the list from the given resource and leaves the entry panel as it is.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Panel for editing consider ids
 * 
 * 
 *
 */
public class ConsiderPanel extends JPanel{
  protected ListPanel altidlist;
  protected ConsiderEntryPanel altidpanel;
  
  
  /**
   * Constructor
   * @param titleid - Title of panel
   */
  public ConsiderPanel(String titleid){
    super();
    this.setLayout(new GridLayout(1,2));
    altidpanel = new ConsiderEntryPanel();
    altidlist = new ListPanel(altidpanel, ListLabel.CONSIDER);
  
    this.add(altidlist);
    this.add(altidpanel);
    
    setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createEtchedBorder(EtchedBorder.LOWERED), titleid));
 
  }
  
  public void updateAll(RDFResource i){
    altidlist.updateAll(i);
  }

}
