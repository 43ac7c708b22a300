/*
 * Wraps an individual of the context model ontology. It exposes four single-valued disk attributes
 * (format, type, physical path and size) and one multi-valued properties collection as typed
 * getters and setters. Every accessor first resolves its RDFProperty from an ontology URI through
 * the OWL model, then hands the read or write to a value method inherited from the resource base
 * class. This object keeps no state beyond the model and frame id given to the superclass. The has
 * methods let callers check whether a value is present before reading it.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivityDiskInfo;

public class DefaultApplicationActivityDiskInfo extends DefaultBusinessContextResource
    implements ApplicationActivityDiskInfo
{
	/**
	 * Passes the owning OWL model and the frame id to the superclass; every property lookup below
	 * reaches that model again through getOWLModel.
	 */
	public DefaultApplicationActivityDiskInfo(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

	public DefaultApplicationActivityDiskInfo() {
		// Intentionally left blank
	}

	@Override
	public Collection getApplicationActivityDiskInfoProperties() {
        // Returns all values stored under the multi-valued properties attribute, unlike the
        // single-value getters further down.
        return getPropertyValues(getApplicationActivityDiskInfoPropertiesProperty());
    }

    @Override
    public RDFProperty getApplicationActivityDiskInfoPropertiesProperty() {
        // Converts the full ontology URI into the model's resource name, which getRDFProperty then
        // uses as its lookup key; this resolution runs again on every call and is not cached.
        String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#applicationActivityDiskInfoProperties");
        return getOWLModel().getRDFProperty(propertyName);
    }

    @Override
    public boolean hasApplicationActivityDiskInfoProperties() {
        // Counts the stored values instead of reading one, so any present value gives true and
        // zero values give false.
        if (getPropertyValueCount(getApplicationActivityDiskInfoPropertiesProperty()) > 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public Iterator listApplicationActivityDiskInfoProperties() {
        return listPropertyValues(getApplicationActivityDiskInfoPropertiesProperty());
    }

    @Override
    public void addApplicationActivityDiskInfoProperties(Object newApplicationActivityDiskInfoProperties) {
        // Adds one more value next to the existing ones;
        // removeApplicationActivityDiskInfoProperties deletes a single value, and
        // setApplicationActivityDiskInfoProperties replaces the whole collection.
        addPropertyValue(getApplicationActivityDiskInfoPropertiesProperty(), newApplicationActivityDiskInfoProperties);
    }

    @Override
    public void removeApplicationActivityDiskInfoProperties(Object oldApplicationActivityDiskInfoProperties) {
        removePropertyValue(getApplicationActivityDiskInfoPropertiesProperty(), oldApplicationActivityDiskInfoProperties);
    }

    @Override
    public void setApplicationActivityDiskInfoProperties(Collection newApplicationActivityDiskInfoProperties) {
        setPropertyValues(getApplicationActivityDiskInfoPropertiesProperty(), newApplicationActivityDiskInfoProperties);
    }

    @Override
    public String getDiskFormat() {
        // The stored value is cast to String, so a value of another type under this property would
        // throw ClassCastException.
        return (String) getPropertyValue(getDiskFormatProperty());
    }

    @Override
    public RDFProperty getDiskFormatProperty() {
        String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#diskFormat");
        return getOWLModel().getRDFProperty(propertyName);
    }

    @Override
    public boolean hasDiskFormat() {
        if (getPropertyValueCount(getDiskFormatProperty()) > 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public void setDiskFormat(String newDiskFormat) {
        setPropertyValue(getDiskFormatProperty(), newDiskFormat);
    }

    @Override
    public int getDiskSize() {
        // The size is read as a typed literal, and getInt converts it into a Java int.
        return getPropertyValueLiteral(getDiskSizeProperty()).getInt();
    }

    @Override
    public RDFProperty getDiskSizeProperty() {
        String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#diskSize");
        return getOWLModel().getRDFProperty(propertyName);
    }

    @Override
    public boolean hasDiskSize() {
        if (getPropertyValueCount(getDiskSizeProperty()) > 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public void setDiskSize(int newDiskSize) {
        // Boxes the int because setPropertyValue takes an object; getDiskSize reads the stored
        // Integer back as a literal.
        setPropertyValue(getDiskSizeProperty(), new Integer(newDiskSize));
    }

    @Override
    public String getDiskType() {
        return (String) getPropertyValue(getDiskTypeProperty());
    }

    @Override
    public RDFProperty getDiskTypeProperty() {
        String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#diskType");
        return getOWLModel().getRDFProperty(propertyName);
    }

    @Override
    public boolean hasDiskType() {
        if (getPropertyValueCount(getDiskTypeProperty()) > 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public void setDiskType(String newDiskType) {
        setPropertyValue(getDiskTypeProperty(), newDiskType);
    }

    @Override
    public String getPhysicalPath() {
        return (String) getPropertyValue(getPhysicalPathProperty());
    }

    @Override
    public RDFProperty getPhysicalPathProperty() {
        String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#physicalPath");
        return getOWLModel().getRDFProperty(propertyName);
    }

    @Override
    public boolean hasPhysicalPath() {
        if (getPropertyValueCount(getPhysicalPathProperty()) > 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public void setPhysicalPath(String newPhysicalPath) {
        setPropertyValue(getPhysicalPathProperty(), newPhysicalPath);
    }

}
