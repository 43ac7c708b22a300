/*
 * Gives a three-field form for one database cross-reference: setObject splits a resource's label
 * into database name and accession and shows its comment as the description, while getObject
 * builds a new typed blank node from the fields, labels it name:accession and wraps it in
 * DBXAdaptorElement. The constrain helper puts each label in column 0 and its field in column 1,
 * spanning two columns, one row per pair. getObject returns null when the accession is empty, so
 * callers get no element in that case.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class DBXEntryPanel extends EntryPanel
{
  protected JTextField nameText;

  protected JTextField idText;
  
  protected JTextField descriptionText;

  public DBXEntryPanel()
  {
	GridBagLayout gbag = new GridBagLayout();

	JLabel nameLabel = new JLabel("Db Name:");
	JLabel idLabel = new JLabel("Accession:");
        JLabel descriptionLabel = new JLabel("Description:");

	int tmp = 20;
	nameText= new JTextField(tmp);
	idText = new JTextField(tmp);
	descriptionText= new JTextField(tmp);
	
	JPanel topPanel=new JPanel();
       topPanel.setLayout(gbag);

	// Fill 1 is GridBagConstraints.BOTH; the four trailing 1s give a one-pixel inset on every
	// side, and zero weights keep the grid at its natural size.
	constrain(topPanel, nameLabel, 0, 0, 1, 1, 1, GridBagConstraints.NORTHEAST,
		    0, 0, 1, 1, 1, 1);
	constrain(topPanel, nameText, 1, 0, 2, 1, 1, GridBagConstraints.NORTHEAST,
		    0, 0, 1, 1, 1, 1);

      constrain(topPanel, idLabel, 0, 1, 1, 1, 1, GridBagConstraints.NORTHEAST,
		    0, 0, 1, 1, 1, 1);
	constrain(topPanel, idText, 1, 1, 2, 1, 1, GridBagConstraints.NORTHEAST,
		    0, 0, 1, 1, 1, 1);

	constrain(topPanel, descriptionLabel, 0, 2, 1, 1, 1, GridBagConstraints.NORTHEAST,
		    0, 0, 1, 1, 1, 1);
	constrain(topPanel, descriptionText, 1, 2, 2, 1, 1, GridBagConstraints.NORTHEAST,
		    0, 0, 1, 1, 1, 1);
	
	add(topPanel);
	setBorder(BorderFactory.createTitledBorder
		    (BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
		     "New DbXRef:"));
	setMinimumSize(new Dimension(400,300));
  }
  



 /** Forces this EntryPanel to return a fixed minimum size.
  * @return the minimum size.
  */
  public Dimension getMinimumSize() {
    // A fresh Dimension is made on each call, so a caller can change the result without affecting
    // this panel.
    return new Dimension(400,300);
 
  }
  
  /** Forces this EntryPanel to return a fixed preferred size.
   * @return the preferred size.
   */
  public Dimension getPreferredSize() {
    return new Dimension(500,300);
 
  }

  public void clear() 
  {
	idText.setText("");
	nameText.setText("");
	descriptionText.setText("");
  } 


  /** this method gets the object and displays it in the entry panel.
   */
  public void setObject(OWLAdaptorElement element) 
  {  
	String id_name=null, id_accession=null;
        RDFResource instance=element.getInstance();
	//DB name and accession
	String name_id=Util.getAllLabels(instance);
	// Splits at the first colon: "DB:42" gives name "DB" and accession "42"; a label with no
	// colon, or one starting with a colon, goes to the else branch and becomes the accession with
	// an empty name.
	int indx= name_id.indexOf(":");
	if(indx>0 && indx<name_id.length())
	  {
		id_name=name_id.substring(0, indx);
		id_accession=name_id.substring(indx+1,name_id.length());
		nameText.setText(id_name);
		 idText.setText(id_accession);
	   }
	else if(name_id.length()>0)
	  {
		id_name="";
		id_accession=name_id;
		nameText.setText(id_name);
		idText.setText(id_accession);
	  }
	  
	//Description
	String description=Util.getAllComments(instance);
	// When the label or the description is empty, no field is written, so text from an earlier
	// object stays unless clear is called first.
	if(description!=null && description.length()>0)
	  descriptionText.setText(description);
	    
  }
  
  /** this method reconstructs the selected object
   * and returns an adaptor object from which the
   * object can be retrieved.
   */
  public OWLAdaptorElement getObject(OWLModel model) 
  {
	RDFResource resource;
	String id_name=nameText.getText().trim();
	String id_accession=idText.getText().trim();
	// The accession is required; a blank name is allowed and yields a label such as ":42".
	if(id_accession.length()==0)
	  return null;
	
	resource=Util.genTypedBlankNode(model, OBOPanel.DBXREFCLASS);
	resource.addLabel(id_name+":"+id_accession, null);
	String description=descriptionText.getText().trim();
	if(description.length()!=0)
	   resource.addComment(description);
	
      return (new DBXAdaptorElement(resource));
  }

  public void constrain(Container container, 
			       Component component,
			       int gridx, 
			       int gridy, 
			       int gridwidth,
			       int gridheight,			
			       int fill, 
			       int anchor,
			       double weightx,
			       double weighty,
			       int top,
			       int left,
			       int bottom,
			       int right) 
  {
    GridBagConstraints c= new GridBagConstraints();
    c.gridx = gridx;
    c.gridy = gridy;
    c.gridwidth = gridwidth;
    c.gridheight = gridheight;
    c.fill = fill;
    c.anchor = anchor;
    c.weightx = weightx;
    c.weighty = weighty;
    // Insets keep their default when all four margins are zero.
    if (((top + bottom + left + right) > 0))
      c.insets = new Insets(top, left, bottom, right);
    // The container must already use a GridBagLayout, otherwise this cast throws
    // ClassCastException.
    GridBagLayout gbag = (GridBagLayout)container.getLayout();
    gbag.setConstraints(component, c);
    container.add(component);
  }


}
