/*
 * Modal editor for a term's synonyms: a list and an entry form sit side by side above a
 * cross-reference panel, and choosing a synonym in the list shows its cross-references below. The
 * caller calls updateAll before showing the dialog. OK hands the same instance back to the owning
 * SynonymDataPanel so that its list refreshes, then hides the dialog.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SynonymDataDialog extends JDialog implements ListSelectionListener {
  protected DBXPanel dbxpanel;
  private SynonymEntryPanel synentry;
  private ListPanel synlist;
  private final SynonymDataPanel sourcepanel;
  private RDFResource instance;

  public SynonymDataDialog(String title, final SynonymDataPanel p) {
    super(new Frame(), true);
    sourcepanel = p;

  final JPanel bottompanel = new JPanel();
  bottompanel.setLayout(new GridLayout(1,2));
  synentry = new SynonymEntryPanel();
  dbxpanel = new DBXPanel("DbXRefs for Synonym");
  // valueChanged below reads synlist's selection, so this dialog is handed to the list along with
  // the entry form.
  synlist = new ListPanel(synentry, this, ListPanel.SYNONYM);
  bottompanel.add(synlist);
  bottompanel.add(synentry);

  JPanel center = new JPanel();
 	center.setLayout(new GridLayout(2,1));
  center.add(bottompanel);
	center.add(dbxpanel);

  center.setBorder(BorderFactory.createTitledBorder(
                                                                    BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                                                                    title));


  final JButton OK = new JButton("OK");
  OK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        sourcepanel.updateAll(instance);
        setVisible(false);
      }
    });

  JPanel southpanel = new JPanel();
  southpanel.add(OK);

  JPanel contentPanel = new JPanel();
  contentPanel.setLayout(new BorderLayout());
  contentPanel.add(center, BorderLayout.CENTER);
  contentPanel.add(southpanel, BorderLayout.SOUTH);
  setTitle("OBO Explorer Editor");
  Container content = getContentPane();
	content.setPreferredSize(new Dimension(700, 400));
  content.add(contentPanel);
  this.pack();
}
  
	/**
	 * A null instance is logged and still stored. The cross-reference panel is cleared first
	 * because nothing is selected yet, and synonym types are loaded only for a non-null instance,
	 * since SynTypeAdaptorVector.init reads its OWL model.
	 */
	public void updateAll(RDFResource instance) {
		if (instance == null) {
			System.out.println("SynDataD - instance is null");
		}
		this.instance = instance;
		dbxpanel.updateAll(null);
		synlist.updateAll(instance);
		if (instance != null) {
			synentry.updateSynTypes(instance);
	  }
	}  
  
  	/**
  	 * Shows the cross-references of whichever synonym is now selected in the list.
  	 */
  	public void valueChanged(ListSelectionEvent e) {
  	System.out.println("SynonymDataDialog: event");
    RDFResource rez = synlist.getSelection();
    dbxpanel.updateAll(rez);
    }
}
