package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Puts AltId data associated with current selected concept in the controller
 * Display has a label and button
 * 
 * Button opens a pop-up that allows user to edit the Ids
 * 
 * 
 */
public class AltIdDataPanel extends JPanel {

  RDFResource instance;
  private ListLabel idlistpanel;
  
  /**
   * Constructor
   * 
   * @param titleid - Title of panel
   */
  public AltIdDataPanel(final String titleid) {

    super();
    // The list label shows the alternative ids of the current resource; the second argument is
    // passed through unchanged.
    idlistpanel = new ListLabel(ListLabel.ALTID ,17);

    JButton editb = new JButton("Edit Ids");
    editb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A new dialog is built on each click and filled with the current resource before it is
        // shown.
        AltIdDataDialog altidDialog = new AltIdDataDialog(titleid,
            AltIdDataPanel.this);
        altidDialog.updateAll(instance);
        altidDialog.setVisible(true);
      }
    });

    JPanel mainpanel = new JPanel();
    mainpanel.setLayout(new GridLayout(1, 2));
    mainpanel.add(idlistpanel);
    mainpanel.add(editb);
    mainpanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
        .createEtchedBorder(EtchedBorder.LOWERED), titleid));
    this.add(mainpanel);

  }

  /**
   * Keeps the resource for the next edit dialog and refreshes the summary label.
   */
  public void updateAll(RDFResource i) {
    instance = i;
    idlistpanel.updateAll(i);
  }

}
