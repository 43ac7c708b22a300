/*
 * Wraps a Protégé OWL individual as an ITFacilityPassiveResource: a multi-valued link to
 * ITFacilityActiveResource individuals plus three numeric properties, minimumValue, maximumValue
 * and recordedValue. Each accessor resolves its property from an ontology URI through the shared
 * OWLModel on every call, then reads or writes through inherited property-value methods. The
 * numeric setters take Double but store Float, and the getters widen back to Double, so values
 * keep only float precision.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityActiveResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityPassiveResource;

public class DefaultITFacilityPassiveResource extends DefaultServiceCenterITFacilityResource implements
		ITFacilityPassiveResource {

	public DefaultITFacilityPassiveResource(final OWLModel owlModel, final FrameID id) {
		super(owlModel, id);
	}

	public DefaultITFacilityPassiveResource() {
		super();
	}

	@Override
	public Collection getAssociatedActiveResources() {
		return getPropertyValuesAs(this.getAssociatedActiveResourcesProperty(), ITFacilityActiveResource.class);
	}

	public RDFProperty getAssociatedActiveResourcesProperty() {
		final String name = getOWLModel()
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#associatedActiveResources");
		return getOWLModel().getRDFProperty(name);
	}

	@Override
	public boolean hasAssociatedActiveResources() {
		if (this.getPropertyValueCount(this.getAssociatedActiveResourcesProperty()) > 0) {
			return true;
		}
		return false;
	}

	@Override
	public Iterator listAssociatedActiveResources() {
		return listPropertyValuesAs(this.getAssociatedActiveResourcesProperty(), ITFacilityActiveResource.class);
	}

	@Override
	public void addAssociatedActiveResources(final ITFacilityActiveResource newAssociatedActiveResources) {
		addPropertyValue(this.getAssociatedActiveResourcesProperty(), newAssociatedActiveResources);
	}

	@Override
	public void removeAssociatedActiveResources(final ITFacilityActiveResource oldAssociatedActiveResources) {
		removePropertyValue(this.getAssociatedActiveResourcesProperty(), oldAssociatedActiveResources);
	}

	/**
	 * Replaces all existing associatedActiveResources values with the given collection, whereas
	 * addAssociatedActiveResources appends a single one.
	 */
	@Override
	public void setAssociatedActiveResources(final Collection newAssociatedActiveResources) {
		setPropertyValues(getAssociatedActiveResourcesProperty(), newAssociatedActiveResources);
	}

	public Double getMaximumValue() {
		// Reads the value as an RDF literal and converts it with getDouble, unlike
		// getRecordedValue, which casts the raw value to Float.
		return getPropertyValueLiteral(this.getMaximumValueProperty()).getDouble();
	}

	public RDFProperty getMaximumValueProperty() {
		final String name = getOWLModel()
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#maximumValue");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasMaximumValue() {
		if (this.getPropertyValueCount(this.getMaximumValueProperty()) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * newMaximumValue must not be null, since doubleValue is called on it. The value is narrowed
	 * to Float, so 0.1 is stored as 0.1f and reads back as 0.10000000149011612.
	 */
	public void setMaximumValue(final Double newMaximumValue) {
		setPropertyValue(getMaximumValueProperty(), new Float(newMaximumValue.doubleValue()));
	}

	@Override
	public Double getMinimumValue() {
		return getPropertyValueLiteral(this.getMinimumValueProperty()).getDouble();
	}

	public RDFProperty getMinimumValueProperty() {
		final String name = getOWLModel()
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#minimumValue");
		return getOWLModel().getRDFProperty(name);
	}

	@Override
	public boolean hasMinimumValue() {
		if (this.getPropertyValueCount(this.getMinimumValueProperty()) > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void setMinimumValue(final Double newMinimumValue) {
		// Same narrowing to Float as setMaximumValue, and a null argument likewise fails at
		// doubleValue.
		setPropertyValue(getMinimumValueProperty(), new Float(newMinimumValue.doubleValue()));
	}

	@Override
	public Double getRecordedValue() {
		// With no recorded value this returns 0.0 rather than null. Otherwise the stored value
		// must be a Float, as setRecordedValue writes it, and is widened, so a stored 2.5f gives
		// 2.5.
		return hasRecordedValue() ? new Double(((Float) getPropertyValue(this.getRecordedValueProperty())).floatValue())
				: new Double(0);
	}

	public RDFProperty getRecordedValueProperty() {
		final String name = getOWLModel()
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#recordedValue");
		return getOWLModel().getRDFProperty(name);
	}

	@Override
	public boolean hasRecordedValue() {
		if (this.getPropertyValueCount(this.getRecordedValueProperty()) > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void setRecordedValue(final Double newRecordedValue) {
		// Stored as Float like the minimum and maximum, so the Float cast in getRecordedValue
		// matches what is written here.
		setPropertyValue(getRecordedValueProperty(), new Float(newRecordedValue.doubleValue()));
	}
}
