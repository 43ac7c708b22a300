package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Pops-up when editing a particular set of Id data is requested from controller panel
 * Shows data broken down into AltIdPanel
 * User can edit here and transfers data to controller panel when OK button is pressed
 * 
 * 
 */
public class AltIdDataDialog  extends JDialog {

  /*
   * When the instance is blank on the constructor the instance is saved and
   * updateAll method is used.
   */
  protected AltIdPanel altidpanel;
  private final AltIdDataPanel sourcepanel;
  private RDFResource instance;

  /**
   * Constructor
   * 
   * @param titleid
   *            - Title of panel
   * @param sourcepanel
   *            - a reference to controlling AltIdDataPanel that creates the
   *            Dialog
   */
  public AltIdDataDialog(final String titleid, final AltIdDataPanel sourcepanel) {

    // Modal dialog with a fresh owner frame, so setVisible blocks the caller until OK hides it.
    super(new Frame(), true);
    this.sourcepanel = sourcepanel;

    altidpanel = new AltIdPanel(titleid);

    JButton doneb = new JButton("OK");
    doneb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Pushes the edited resource back to the controlling panel so its summary label shows the
        // changes made here.
        sourcepanel.updateAll(instance);
        setVisible(false);
      }
    });

    JPanel ctrl1p = new JPanel();
    ctrl1p.add(doneb);

    JPanel mainpanel = new JPanel();
    mainpanel.setLayout(new BorderLayout());
    mainpanel.add(altidpanel, BorderLayout.CENTER);
    mainpanel.add(ctrl1p, BorderLayout.SOUTH);
    setTitle("OBO Explorer Editor");

    Container panel = getContentPane();
    panel.setPreferredSize(new Dimension(700, 200));
    panel.add(mainpanel);
    pack();
  }

  /**
   * Must be called before the dialog is shown; the OK button hands back whatever resource was
   * stored here.
   */
  public void updateAll(RDFResource i) {
    instance = i;
    altidpanel.updateAll(i);
  }

}
