/*
 * Lays out the alt id editor as two equal columns: on the left a ListPanel built with the entry
 * panel and the ALTID kind, on the right an AltIdEntryPanel for typing one id. updateAll reloads
 * only the list from the given resource and leaves the entry panel as it is.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Panel for editing altIds
 * 
 * 
 *
 */
public class AltIdPanel extends JPanel{
  protected ListPanel altidlist;
  protected AltIdEntryPanel altidpanel;
  
  
  /**
   * Constructor
   * @param titleid - Title of panel
   */
  public AltIdPanel(String titleid){
    super();
    this.setLayout(new GridLayout(1,2));
    altidpanel = new AltIdEntryPanel();
    altidlist = new ListPanel(altidpanel, ListPanel.ALTID);
  
    this.add(altidlist);
    this.add(altidpanel);
    
    setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createEtchedBorder(EtchedBorder.LOWERED), titleid));
 
  }
  
  public void updateAll(RDFResource i){
    altidlist.updateAll(i);
  }

}
