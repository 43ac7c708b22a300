package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.impl.DefaultOWLIndividual;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextElement;

/**
 * Root of the concept implementations: an OWL individual of the context model whose properties
 * are read and written through the model. The int id is the id the service center gives the
 * element (host or VM id), the EPKB id the one of the energy practice knowledge base.
 */
@SuppressWarnings("serial")
public class DefaultContextElement extends DefaultOWLIndividual implements ContextElement {

	/**
	 * Every local name is appended to this; changing it changes the property that every getter and
	 * setter resolves.
	 */
	public static final String NAMESPACE = "http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#";

	public DefaultContextElement(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultContextElement() {
	}

	/**
	 * The context model property with the given local name, resolved on every call like the
	 * property getters of the generated classes.
	 */
	protected RDFProperty getContextModelProperty(String localName) {
		String name = getOWLModel().getResourceNameForURI(NAMESPACE + localName);
		return getOWLModel().getRDFProperty(name);
	}

	/** A numeric literal of the property, or the default when it has none. */
	protected float getFloatValue(String localName, float defaultValue) {
		RDFProperty property = getContextModelProperty(localName);
		// Counting first keeps an unset property from being read as a literal.
		if (getPropertyValueCount(property) == 0) {
			return defaultValue;
		}
		return getPropertyValueLiteral(property).getFloat();
	}

	protected void setFloatValue(String localName, float value) {
		// Written as a Float object, so getFloatValue reads it back through getFloat.
		setPropertyValue(getContextModelProperty(localName), new Float(value));
	}

	/** An int literal of the property, or 0 when it has none. */
	protected int getIntValue(String localName) {
		RDFProperty property = getContextModelProperty(localName);
		// An unset property and a stored 0 read the same; use hasId and similar checks to tell
		// them apart.
		return getPropertyValueCount(property) > 0 ? getPropertyValueLiteral(property).getInt() : 0;
	}

	protected void setIntValue(String localName, int value) {
		setPropertyValue(getContextModelProperty(localName), new Integer(value));
	}

	protected boolean getBooleanValue(String localName) {
		RDFProperty property = getContextModelProperty(localName);
		// An unset property reads as false.
		return getPropertyValueCount(property) > 0 && getPropertyValueLiteral(property).getBoolean();
	}

	protected void setBooleanValue(String localName, boolean value) {
		setPropertyValue(getContextModelProperty(localName), Boolean.valueOf(value));
	}

	public RDFProperty getIdProperty() {
		return getContextModelProperty("id");
	}

	public int getId() {
		return getIntValue("id");
	}

	public boolean hasId() {
		return getPropertyValueCount(getIdProperty()) > 0;
	}

	public void setId(int newId) {
		setIntValue("id", newId);
	}

	public RDFProperty getEPKBIdProperty() {
		return getContextModelProperty("EPKBId");
	}

	public String getEPKBId() {
		return (String) getPropertyValue(getEPKBIdProperty());
	}

	public boolean hasEPKBId() {
		return getPropertyValueCount(getEPKBIdProperty()) > 0;
	}

	public void setEPKBId(String newEPKBId) {
		// Null clears every value of the property instead of storing one, so hasEPKBId then
		// reports false.
		if (newEPKBId == null) {
			setPropertyValues(getEPKBIdProperty(), java.util.Collections.EMPTY_LIST);
		} else {
			setPropertyValue(getEPKBIdProperty(), newEPKBId);
		}
	}
}
