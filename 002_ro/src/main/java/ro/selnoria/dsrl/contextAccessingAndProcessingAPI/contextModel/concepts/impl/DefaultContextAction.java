/*
 * Base for context model actions that exposes two multi-valued OWL properties as typed Java
 * accessors: the resources an action uses, and the sub-actions it has executed. Each accessor
 * first gets its RDFProperty by resolving a fixed ontology URI to a resource name in the current
 * OWL model. It then reads or writes values through the frame's generic property methods. Concrete
 * subclasses must supply toString.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;

public abstract class DefaultContextAction extends DefaultContextElement
        implements ContextAction {

    public DefaultContextAction(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public DefaultContextAction() {
        super();
    }

    public List<ContextResource> getResources() {
        // Copies the typed values into a new ArrayList, so editing the returned list does not
        // change the model. Use addResource, removeResource or setResources for that.
        return new ArrayList<ContextResource>((Collection<? extends ContextResource>) getPropertyValuesAs(getResourcesProperty(), ContextResource.class));
    }

    public RDFProperty getResourcesProperty() {
        // The property is looked up again on every call rather than cached, so each accessor pays
        // one name resolution and one model lookup.
        String name = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resources");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasResources() {
        // True as soon as at least one resource value is attached; a count of zero gives false.
        if (getPropertyValueCount(getResourcesProperty()) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public Iterator listResources() {
        // Returns a raw Iterator with values cast to ContextResource, unlike getResources, which
        // builds a List.
        return listPropertyValuesAs(getResourcesProperty(), ContextResource.class);
    }

    public void addResource(ContextResource newResources) {
        if (getResourcesProperty() != null) {
            addPropertyValue(getResourcesProperty(), newResources);
        } else {
            setPropertyValue(getResourcesProperty(), newResources);
        }
    }

    public void removeResource(ContextResource oldResources) {
        removePropertyValue(getResourcesProperty(), oldResources);
    }

    public void setResources(List<ContextResource> newResources) {
        // Replaces every current resource value with the given list instead of appending to it.
        setPropertyValues(getResourcesProperty(), newResources);
    }

    public Collection<ContextAction> getExecutedSubActions() {
        // Returns the collection from getPropertyValuesAs as it comes; no list copy is made here,
        // unlike getResources.
        return getPropertyValuesAs(this.getExecutedSubActionsProperty(), ContextAction.class);
    }

    /**
     * Private, unlike getResourcesProperty, so subclasses reach this property only through the
     * accessors below.
     */
    private RDFProperty getExecutedSubActionsProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#executedSubActions");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasExecutedSubActions() {
        if (getPropertyValueCount(this.getExecutedSubActionsProperty()) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void addExecutedSubActions(ContextAction newExecutedSubActions) {
        // Adds one sub-action beside those already recorded; setExecutedSubActions replaces them
        // all instead.
        addPropertyValue(this.getExecutedSubActionsProperty(), newExecutedSubActions);
    }

    public void removeExecutedSubActions(ContextAction oldExecutedSubActions) {
        removePropertyValue(this.getExecutedSubActionsProperty(), oldExecutedSubActions);
    }

    public void setExecutedSubActions(Collection newExecutedSubActions) {
        setPropertyValues(this.getExecutedSubActionsProperty(), newExecutedSubActions);
    }

    /**
     * Each concrete action must give its own text form.
     */
    public abstract String toString();
}
