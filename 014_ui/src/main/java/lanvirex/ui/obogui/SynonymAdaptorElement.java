/*
 * Wraps one synonym resource with the scope property that links it to its term and an optional
 * synonym-type resource, and renders all three as one display line made of the label text, a
 * bracketed scope and a braced type.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.util.Collection;
import java.util.Iterator;

public class SynonymAdaptorElement extends OWLAdaptorElement {

	  private RDFResource instance;
	  private RDFProperty property;
	  private RDFResource syntype;

	  public SynonymAdaptorElement(RDFResource instance) {
		  this.instance = instance;
	  }
	  
	  public SynonymAdaptorElement(RDFResource instance, RDFProperty property) {
		  this.instance = instance;
		  this.property = property;
	  }
	
	  public SynonymAdaptorElement(RDFResource instance, RDFProperty property, RDFResource syntype) {
      this.instance = instance;
      this.property = property;
      this.syntype = syntype;
	  }
	
	  public RDFResource getInstance() {
      return instance;
	  }
	
	  public RDFProperty getProperty() {
      return property;
	  }
	
	  public RDFResource getSynType() {
      return syntype;
	  }

	  /**
	   * Builds "labels [scope] {type "type labels"}", and needs a non-null property. synonymTypes
	   * holds label/property-name pairs, so a property whose local name equals synonymTypes[3]
	   * gives the scope "[" + synonymTypes[2] + "]".
	   */
	  public String toString() {
			String propname = property.getLocalName();
			String scope = "";
			for (int i = 1; i < OBOPanel.synonymTypes.length; i=i+2) {
				if (propname.equals(OBOPanel.synonymTypes[i])) {
					scope = "[" + OBOPanel.synonymTypes[i-1] + "]";
				}
			}
			String valstring = null;
				// Plain String labels and RDFSLiteral labels are joined with single spaces; labels
				// of any other kind are skipped.
				Collection valcoll = instance.getLabels(); 
				Iterator valierator = valcoll.iterator();
				while (valierator.hasNext()) {
					Object val = valierator.next();
					if (val instanceof String) {
						if (valstring == null) {
							valstring = (String) val;
						} else {
							valstring = valstring + " " + (String) val;
						}
					}
			  if (val instanceof RDFSLiteral) {
					if (valstring == null) {
						valstring = ((RDFSLiteral)val).getString();
					} else {
						valstring = valstring + " " + ((RDFSLiteral)val).getString();
					}
			  }
			}
			
			String syn = "";
			if (syntype != null) {
				String rest = Util.getAllLabels(syntype);
				if (rest != null) {
					syn = syntype.getLocalName() + " " + "\"" + rest + "\"";
				} else {
					syn = syntype.getLocalName();
				}
			}
			// When no scope matched, this yields a leading space, as in " {T}". With no type and
			// no scope the method returns either "" or the labels followed by a trailing space.
			if (syn.length() > 0) {
				scope = scope + " {" + syn + "}";
			}
			
			if (valstring != null) {
				return valstring + " " + scope;
			} else {
				return scope;
			}
	  }
}
