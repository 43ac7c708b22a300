/*
 * Entry form for one alternative id: a label and a 20-column text field laid out with
 * GridBagLayout. setObject copies a selected element's text into the field, clear empties it, and
 * getObject turns the trimmed field text into a new AltIdAdaptorElement built on a model literal.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AltIdEntryPanel extends EntryPanel {
  
  protected JTextField idText;

  public AltIdEntryPanel() {
  
    GridBagLayout gridbag = new GridBagLayout();

    JLabel idLabel = new JLabel("Id:");
    idText = new JTextField(20);
    
    JPanel entryp = new JPanel();
    entryp.setLayout(gridbag);
    constrain(entryp, idLabel,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHEAST,0.0,0.0,1,1,1,1);
    constrain(entryp, idText,1,0,2,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHEAST,0.0,0.0,1,1,1,1);
    this.add(entryp);
    // getMinimumSize is overridden below to return this same 400x300, so layouts read the fixed
    // override.
    setMinimumSize(new Dimension(400, 300));
    
  } // end of AltIdEntryPanel constructor
  
  public Dimension getMinimumSize() {
    return new Dimension(400, 300);
  }

  public Dimension getPreferredSize() {
    return new Dimension(500, 300);
  }
  
  public void clear() {
    idText.setText("");
  } // end of clear method

  public void setObject(OWLAdaptorElement n) {
    String str = n.toString();
    if (str.length() > 0) {
      idText.setText(str);
    } else {
      idText.setText("");
    }
  }  // end of setObject method

  public OWLAdaptorElement getObject(OWLModel model) {
    // Surrounding spaces are cut first, so a field holding only blanks also yields null; for
    // example "  abc " becomes the literal "abc".
    String idStr = idText.getText().trim();
    // If no Id, we make no Alt Id
    if (idStr.length() == 0) {
      return null;
    }   
    RDFSLiteral i = model.createRDFSLiteral(idStr);
    return new AltIdAdaptorElement(i);
  }  // end of getObject method

  public void constrain(Container container, Component component,
      int gridx, int gridy, int gridwidth, int gridheight,
      int fill, int anchor, double weightx, double weighty,
      int top, int left, int bottom, int right) {
    GridBagConstraints con = new GridBagConstraints();
    con.gridx = gridx;
    con.gridy = gridy;
    con.gridwidth = gridwidth;
    con.gridheight = gridheight;
    con.fill = fill;
    con.anchor = anchor;
    con.weightx = weightx;
    con.weighty = weighty;
    // Insets are set only when some margin is positive. The calls here pass 1 on every side, so
    // the sum is 4 and each cell gets a 1-pixel margin.
    if (top + left + bottom + right > 0) {
      con.insets = new Insets(top, left, bottom, right);
    }
    ((GridBagLayout) container.getLayout()).setConstraints(component, con);
    container.add(component);
  }  // end of constrain method
  
} // end of AltIdEntryPanel class
