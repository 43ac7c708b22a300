/*
 * Synonym list for the current term with an Edit button that opens a new SynonymDataDialog on the
 * same instance. The dialog calls updateAll back on this panel when OK is pressed.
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

public class SynonymDataPanel extends JPanel {
  RDFResource instance;
  protected ListPanel synonymlistpanel = new ListPanel(ListPanel.SYNONYM);

  public SynonymDataPanel(final String title) {
    final JButton edit = new JButton("Edit Synonyms");
    edit.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // A new modal dialog is built on each click, so setVisible blocks until it closes and no
          // dialog state carries over from one edit to the next.
          SynonymDataDialog dialog = new SynonymDataDialog("Synonyms", SynonymDataPanel.this);
          dialog.updateAll(instance);
          dialog.setVisible(true);
        }
      });
    JPanel newpanel = new JPanel();
    newpanel.setLayout(new BorderLayout());
    newpanel.add(synonymlistpanel, BorderLayout.CENTER);
    newpanel.add(edit, BorderLayout.SOUTH);

    newpanel.setBorder(BorderFactory.createTitledBorder(
                                                                            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                                                                              "Synonyms"));
    add(newpanel);
  }

  /**
   * Keeps the instance for the next Edit click and refreshes the list.
   */
  public void updateAll(RDFResource instance) {
    this.instance = instance;
    synonymlistpanel.updateAll(instance);
  }
}
