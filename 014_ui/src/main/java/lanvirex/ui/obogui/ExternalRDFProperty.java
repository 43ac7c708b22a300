/*
 * Represents an RDF property by namespace and local name alone; toString joins them directly, so
 * "ns#" and "p" print as "ns#p", while getLocalName returns only "p".
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.impl.DefaultRDFProperty;

public class ExternalRDFProperty extends DefaultRDFProperty implements
		RDFProperty {
	/**
	 * Both fields hold the values given to this instance's constructor.
	 */
	String namespace;

	String localname;

	public ExternalRDFProperty(String space, String local) {
		namespace = space;
		localname = local;

	}

	public String getLocalName() {
		return localname;
	}

	public String toString() {
		return namespace + localname;
	}

}
