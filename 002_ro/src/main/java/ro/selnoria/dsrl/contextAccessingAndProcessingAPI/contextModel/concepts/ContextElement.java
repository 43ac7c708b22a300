/*
 * Root of the context model: every element is a serializable OWL individual with an int id and a
 * String EPKB id, each with a has-check.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.io.Serializable;

public interface ContextElement extends Serializable, OWLIndividual {
	public int getId();
	public boolean hasId();
	public void setId (int newId);
	public String getEPKBId ();
	public boolean hasEPKBId();
	public void setEPKBId (String newEPKBId);
}
