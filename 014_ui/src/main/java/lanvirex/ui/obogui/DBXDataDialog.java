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
 * Pops-up when editing a particular set of database data is requested from controller panel
 * Shows data broken down into DBXPanel
 * User can edit here and transfers data to controller panel when OK button is pressed
 * 
 * 
 */
public class DBXDataDialog  extends JDialog {

  /*
   * When the instance is blank on the constructor the instance is saved and
   * updateAll method is used.
   */
  protected DBXPanel dbxpanel;
  private final DBXDataPanel sourcepanel;
  private RDFResource instance;

  /**
   * Constructor
   * 
   * @param title
   *            - Title of panel
   * @param sourcepanel
   *            - a reference to controlling DBXDataPanel that creates the
   *            Dialog
   */
  public DBXDataDialog(final String title, final DBXDataPanel sourcepanel) {

    // Modal dialog with a fresh owner frame; setVisible blocks until OK hides it.
    super(new Frame(), true);
    this.sourcepanel = sourcepanel;

    dbxpanel = new DBXPanel(title);

    JButton doneb = new JButton("OK");
    doneb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Returns the resource to the controlling panel so its display shows the edits made here.
        sourcepanel.updateAll(instance);
        setVisible(false);
      }
    });

    JPanel ctrl1p = new JPanel();
    ctrl1p.add(doneb);

    JPanel mainpanel = new JPanel();
    mainpanel.setLayout(new BorderLayout());
    mainpanel.add(dbxpanel, BorderLayout.CENTER);
    mainpanel.add(ctrl1p, BorderLayout.SOUTH);
    setTitle("OBO Explorer Editor");

    Container panel = getContentPane();
    panel.setPreferredSize(new Dimension(700, 200));
    panel.add(mainpanel);
    pack();
  }

  /**
   * Must be called before the dialog is shown; OK passes back the resource stored here.
   */
  public void updateAll(RDFResource i) {
    instance = i;
    dbxpanel.updateAll(i);
  }

}
