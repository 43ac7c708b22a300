/*
 * List model of a term's synonyms. init reads them from the OWL instance, addElement writes a new
 * synonym back onto the instance, and remove deletes the synonym resource and its cross-references
 * from the model. init sets the instance and model that the other two methods use.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLOntology;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Collection;
import java.util.Iterator;

public class SynonymAdaptorVector extends OWLAdaptorListModel {
	RDFResource instance = null;
	RDFProperty prop;
	OWLModel model;

	  public void init(RDFResource i) {
	  	instance = i;
	  	model = instance.getOWLModel();
	    removeAllElements();
			RDFProperty hassyntype = Util.getOrCreateRDFProperty(model, OBOPanel.HASSYNONYMTYPE);
			// Slot 0 holds the generic has-synonym property and each later slot holds the property
			// named at an odd index of synonymTypes; for example, 8 entries form 4 pairs and give
			// an array of 5.
			RDFProperty[] synprops = new RDFProperty[OBOPanel.synonymTypes.length/2 + 1];
				synprops[0] = Util.getOrCreateRDFProperty(model, OBOPanel.HASSYNONYM);
				int p = 1;
				for (int j = 1; j < OBOPanel.synonymTypes.length; j=j+2) {
					synprops[p++] = Util.getOrCreateRDFProperty(model, OBOPanel.synonymTypes[j]);
				}
				for (int l = 0; l < synprops.length; l++){
					// Each value is cast to RDFResource and its synonym type is read from it;
					// super.addElement is used so that loading does not write the values back to
					// the instance.
					if(i.getPropertyValue((RDFProperty) synprops[l]) != null) {
						Collection syncol = i.getPropertyValues((RDFProperty) synprops[l]);
						Iterator syniterator = syncol.iterator();
						while (syniterator.hasNext()) {
							RDFResource synobj = (RDFResource) syniterator.next();
							RDFResource syntypeobj = (RDFResource) synobj.getPropertyValue(hassyntype);
							super.addElement(new SynonymAdaptorElement(synobj, synprops[l], syntypeobj));
						}
					}
				}
	  }
	
	  public void addElement(Object obj) {
	    if (obj == null) {
	      return;
	    }
	    if (obj instanceof SynonymAdaptorElement) {
	      super.addElement(obj);
	      if (instance != null)
	        {
	          instance.addPropertyValue(
	                                    ((SynonymAdaptorElement)obj).getProperty(),
	                                    ((SynonymAdaptorElement)obj).getInstance());
	          RDFResource syntype = ((SynonymAdaptorElement)obj).getSynType();
				    OWLOntology ontology = model.getOWLOntologyByURI(model.getNamespaceManager().getDefaultNamespace());
				    RDFProperty hassyntype = Util.getOrCreateRDFProperty(model, OBOPanel.HASSYNONYMTYPE);
            // The type is attached to the synonym resource only when the default-namespace
            // ontology lists it as a has-synonym-type value; otherwise the synonym is kept without
            // a type.
            if (syntype != null && ontology.hasPropertyValue(hassyntype, syntype)) {
	            ((SynonymAdaptorElement)obj).getInstance().addPropertyValue(
				                                    Util.getOrCreateRDFProperty(model, OBOPanel.HASSYNONYMTYPE),
				                                   syntype);
	        } else {
	        	System.out.println("SynonymAdaptorVector: no valid syn type");
	        }
	
	        }
	    } else {
				System.out.println("SynonymAdaptorVector: adding an object other than SynonymAdaptorElement");
	    }
	  }
	  
	  public Object remove(int index) {
	  	// The cast assumes each stored element is a SynonymAdaptorElement. The cross-references
	  	// that hang off the synonym are deleted before the synonym resource itself.
	  	SynonymAdaptorElement ele = (SynonymAdaptorElement) super.remove(index);
	  	RDFResource synobj = ele.getInstance();
	  	Collection col = synobj.getPropertyValues(Util.getOrCreateRDFProperty(model, OBOPanel.HASDBXREF));
	  	Iterator it = col.iterator();
	  	while (it.hasNext()) {
	  		RDFResource dbxref = (RDFResource) it.next();
	  		dbxref.delete();
	  	}
	  	synobj.delete();
	  	return ele;
	  }
	}
