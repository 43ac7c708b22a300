/*
 * Shows a resource's definition in a text editor next to a DBXDataPanel for that definition's
 * cross-references. updateAll reads the values of the definition property, takes the last value as
 * the definition node, and passes it to the editor, together with the label property and the
 * definition class, and to the cross-reference panel.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLDatatypeProperty;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class DefinitionDataPanel extends JPanel 
{
  protected SimpleTextEditor definition;
  protected DBXDataPanel dbxpanel;
    
  public DefinitionDataPanel(String title)
  {
      // With FIXEDSIZE set, the panel keeps JPanel's default FlowLayout and the children use their
      // own sizes.
      if(!MainDataPanel.FIXEDSIZE)
      setLayout(new GridLayout(1,2));
      
      definition=new SimpleTextEditor(new Dimension(350,120), 
				      new Dimension(350,110));
      dbxpanel=new DBXDataPanel("DbXRefs for Def.");
      add(definition);
      add(dbxpanel);
      
      setBorder(BorderFactory.createTitledBorder
		(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
		 title));
   }
    
   public void updateAll(RDFResource instance)
    {
	 OWLModel model=instance.getOWLModel();
	 RDFProperty hasDef= 
	   Util.getOrCreateRDFProperty(model, OBOPanel.HASDEFINITION);
        
	 Iterator iterator;
        
	 if (hasDef instanceof OWLDatatypeProperty)
	 {
	     OWLDatatypeProperty datatypeProperty=
	      (OWLDatatypeProperty) hasDef;
	     iterator=instance.getPropertyValues(datatypeProperty).iterator();
	 }
	 else
	  iterator=instance.getPropertyValues(hasDef).iterator();
     
	 // Stays null when the resource has no definition value, and null is then passed to both
	 // children; when there are several values, only the last one survives the loop.
	 RDFResource elemVal=null; 
	 while(iterator.hasNext()) 
	  {
	       elemVal=(RDFResource)iterator.next();  
	       System.out.println("DefDP:"+elemVal.getNamespace()+
				      elemVal.getLocalName());
		 
	  }
	 definition.updateAll
	  (instance, hasDef, elemVal, model.getRDFSLabelProperty(),
	   OBOPanel.DEFINITIONCLASS, dbxpanel);
	 //elemVal is reifying node for definition
	 dbxpanel.updateAll(elemVal);     
   } 

}
