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
 * Puts Consider data associated with current selected concept in the controller
 * Display has a label and button
 * 
 * Button opens a pop-up that allows user to edit the Ids
 * 
 * 
 */
public class ConsiderDataPanel extends JPanel {

  RDFResource instance;
  private ListLabel idlistpanel;

  
  /**
   * Constructor
   * 
   * @param titleid - Title of panel
   */
  public ConsiderDataPanel(final String titleid) {

    super();
    // The list label shows the consider ids of the current resource; the second argument is passed
    // through unchanged.
    idlistpanel = new ListLabel(ListLabel.CONSIDER ,13);

    JButton editb = new JButton("Edit Ids");
    editb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A new dialog is built for every click and filled with the current resource before it is
        // shown.
        ConsiderDataDialog altidDialog = new ConsiderDataDialog(titleid,
            ConsiderDataPanel.this);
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
   * Keeps the resource for the next dialog and refreshes the label.
   */
  public void updateAll(RDFResource i) {
    instance = i;
    idlistpanel.updateAll(i);
  }

}
