package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.impl.DefaultRDFProperty;

public class ExternalRDFProperty extends DefaultRDFProperty implements
		RDFProperty {
	/**
	 * Both fields are static, so every instance reports the values from the latest constructor
	 * call.
	 */
	static String namespace;

	static String localname;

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
