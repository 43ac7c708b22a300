/*
 * Form for entering one synonym: its text, a scope picked from the labels in synonymTypes, and an
 * optional type from a SynTypeAdaptorVector that updateSynTypes fills. setObject loads an existing
 * element into the fields, and getObject turns the fields into a new element. synonymTypes
 * alternates label and property name, so combo index k (k at least 1) stands for the pair that
 * starts at synonymTypes[2k-2], and index 0 is the plain "Synonym" scope.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class SynonymEntryPanel extends EntryPanel {
  protected JTextField synonymField;
  protected JComboBox scopeCombo;
  protected JComboBox typeCombo;
  protected SynTypeAdaptorVector typevec;
  public SynonymEntryPanel() {
  	this.setLayout(new GridBagLayout());
    synonymField = new JTextField(20);
    Vector scopeVec = new Vector();
    scopeVec.addElement("Synonym");
    for (int i = 0; i < OBOPanel.synonymTypes.length; i+=2) {
      scopeVec.addElement(OBOPanel.synonymTypes[i]);
    }
    scopeCombo = new JComboBox(scopeVec);
    typevec = new SynTypeAdaptorVector();
    typeCombo = new JComboBox(typevec);
    
    constrain(this, new JLabel("Synonym text:"), 0, 0, 1, 1, GridBagConstraints.BOTH, 
    		GridBagConstraints.NORTHEAST, 0.0, 0.0, 1, 1, 1, 1);
    constrain(this, synonymField, 1, 0, 2, 1, GridBagConstraints.BOTH, 
    		GridBagConstraints.NORTHEAST, 0.0, 0.0, 1, 1, 1, 1);
    constrain(this, new JLabel("Synonym scope:"), 0, 1, 1, 1, GridBagConstraints.BOTH, 
    		GridBagConstraints.NORTHEAST, 0.0, 0.0, 1, 1, 1, 1);
    constrain(this, scopeCombo, 1, 1, 1, 1, GridBagConstraints.BOTH, 
    		GridBagConstraints.NORTHEAST, 0.0, 0.0, 1, 1, 1, 1);
    constrain(this, new JLabel("Synonym type:"), 0, 2, 1, 1, GridBagConstraints.BOTH, 
    		GridBagConstraints.NORTHEAST, 0.0, 0.0, 1, 1, 1, 1);
    constrain(this, typeCombo, 1, 2, 1, 1, GridBagConstraints.BOTH, 
    		GridBagConstraints.NORTHEAST, 0.0, 0.0, 1, 1, 1, 1);

    setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
											"New Synonym"));
	}
	
	public void updateSynTypes(RDFResource i) {
		typevec.init(i);
	}

  /**
   * Index 0 means the plain "Synonym" scope and the "None" type; updateSynTypes must already have
   * filled the type list for that index to exist.
   */
  public void clear() {
    synonymField.setText("");
    scopeCombo.setSelectedIndex(0);
    typeCombo.setSelectedIndex(0);
  }

  /**
   * Nothing changes when the labels come back null. The type search starts at 1 to skip the "None"
   * string, which is not a SynTypeAdaptorElement, and a later match overrides an earlier one; a
   * type that is not in the list leaves "None" selected.
   */
  public void setObject(OWLAdaptorElement obj_dude) {
    String objtxt = Util.getAllLabels(obj_dude.getInstance());
    if (objtxt != null) {
      synonymField.setText(objtxt);
      scopeCombo.setSelectedIndex(getScopeIndex(((SynonymAdaptorElement)obj_dude).getProperty()));
      typeCombo.setSelectedIndex(0);
			RDFResource syntype = ((SynonymAdaptorElement)obj_dude).getSynType();
			if (syntype != null) {
				ComboBoxModel synmodel = typeCombo.getModel();
        for (int i = 1; i < synmodel.getSize(); i++) {
          if (((SynTypeAdaptorElement)synmodel.getElementAt(i)).getInstance().equals(syntype)) {
						typeCombo.setSelectedIndex(i);
          }
        }
			}
    }
  }
    
  /**
   * Maps the selected label to the property name that follows it in synonymTypes; a label matching
   * none of them, such as "Synonym", falls through to the generic has-synonym property.
   */
  public RDFProperty getScopeProperty(OWLModel model) {
		String scope = (String) scopeCombo.getSelectedItem();
    for (int i = 0; i < OBOPanel.synonymTypes.length; i=i+2) {
      if (scope.equals(OBOPanel.synonymTypes[i])) {
        return Util.getOrCreateRDFProperty(model, OBOPanel.synonymTypes[i+1]);
      }
    }
    return Util.getOrCreateRDFProperty(model, OBOPanel.HASSYNONYM);
  }

  /**
   * Returns null when "None" or nothing is selected.
   */
  public RDFResource getSynType() {
    Object thingy = typeCombo.getSelectedItem();
	if (thingy != null) {
	  System.out.println("SynonymEntryPanel: syntype" + thingy.toString());
	}
    if (thingy instanceof SynTypeAdaptorElement) {
      return ((SynTypeAdaptorElement)thingy).getInstance();
    }
    return null;
  }
  
  /**
   * Counts pairs until the local name matches a property name: a match at synonymTypes[3] stops
   * with scopeindex 2, the combo entry for label synonymTypes[2]. With no match the count reaches
   * length/2 + 1 and becomes 0, the generic scope; for example, 6 entries end at 4, which is above
   * 3.
   */
  public int getScopeIndex(RDFResource r) {
		String rname = r.getLocalName();
    int scopeindex = 1;
    for (int i = 1; i < OBOPanel.synonymTypes.length; i=i+2) {
      if (rname.equals(OBOPanel.synonymTypes[i])) {
        break;
      } else {
				scopeindex++;
      }
    }
    if (scopeindex > OBOPanel.synonymTypes.length/2) {
			scopeindex = 0;
    }
    return scopeindex;
  }

  /**
   * Same mapping as the resource overload, applied to the property stored on a
   * SynonymAdaptorElement.
   */
  public int getScopeIndex(RDFProperty r) {
		String pname = r.getLocalName();
		System.out.println("SynonymEntryPanel property local name" + pname);
    int scopeindex = 1;
    for (int i = 1; i < OBOPanel.synonymTypes.length; i=i+2) {
      if (pname.equals(OBOPanel.synonymTypes[i])) {
        break;
      } else {
				scopeindex++;
      }
    }
    if (scopeindex > OBOPanel.synonymTypes.length/2) {
			scopeindex = 0;
    }
    return scopeindex;
  }

  /**
   * Empty text gives null. Otherwise a synonym-class blank node is created in the model at once,
   * with the text as a label and a null language, before the element is added to any list.
   */
  public OWLAdaptorElement getObject(OWLModel model) {
    String synonymtext = synonymField.getText();
		if (!synonymtext.equals("")) {
      RDFResource newobj = Util.genTypedBlankNode(model, OBOPanel.SYNONYMCLASS);
      RDFProperty scope = getScopeProperty(model);
      RDFResource syntype = getSynType();
    	newobj.addLabel(synonymtext, null);
      return new SynonymAdaptorElement(newobj, scope, syntype);
		}
    return null;
	}

  public void constrain(Container container, Component component, 
      int grid_x, int grid_y, 
      int grid_width, int grid_height, 
      int stretch, int place, 
      double weight_x, double weight_y, 
      int pad_top, int pad_left, int pad_bottom, int pad_right) 
   { 
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = grid_x;
      c.gridy = grid_y; 
      c.gridwidth = grid_width;
      c.gridheight = grid_height; 
      c.anchor = place; 
      c.fill = stretch; 
      c.weightx = weight_x; 
      c.weighty = weight_y;
      // When all padding is zero the default zero insets are kept; the container must use
      // GridBagLayout because of the cast below.
      if (pad_top + pad_bottom + pad_left + pad_right > 0) {
        c.insets = new Insets(pad_top, pad_left, pad_bottom, pad_right);
      }
      ((GridBagLayout) container.getLayout()).setConstraints(component, c);
      container.add(component); 
   }
}
