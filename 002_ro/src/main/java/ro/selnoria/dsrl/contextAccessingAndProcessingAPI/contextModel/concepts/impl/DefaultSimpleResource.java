/*
 * Wraps an ontology individual as a simple resource and reads or writes its partOf and
 * resource-workload values through the Protege OWL property API. Each accessor looks up its RDF
 * property again on every call by turning a fixed ontology URI into a resource name and fetching
 * that property from the model, so nothing is cached between calls. The partOf values are returned
 * typed as ContextElement.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextElement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;

public class DefaultSimpleResource extends DefaultServiceCenterITComputingResource implements SimpleResource {

    /**
     * Binds this wrapper to an existing frame in the given OWL model, so all property reads and
     * writes go to that individual.
     */
    public DefaultSimpleResource(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public DefaultSimpleResource() {
    }

    public Collection getPartOf() {
        return getPropertyValuesAs(getPartOfProperty(), ContextElement.class);
    }

    public RDFProperty getPartOfProperty() {
        // The URI must be declared in the loaded ontology for the name lookup to find a property.
        String name = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#partOf");
        return getOWLModel().getRDFProperty(name);
    }

    @Override
    public boolean hasPartOf() {
        // Zero stored values gives false, and one or more gives true.
        return getPropertyValueCount(getPartOfProperty()) > 0;
    }

    @Override
    public Iterator listPartOf() {
        // Same values as getPartOf, but walked lazily through an iterator instead of gathered into
        // a collection.
        return listPropertyValuesAs(getPartOfProperty(), ContextElement.class);
    }

    @Override
    public void addPartOf(ContextElement newPartOf) {
        addPropertyValue(getPartOfProperty(), newPartOf);
    }

    @Override
    public void removePartOf(ContextElement oldPartOf) {
        removePropertyValue(getPartOfProperty(), oldPartOf);
    }

    @Override
    public void setPartOf(Collection newPartOf) {
        // Replaces every existing partOf value with the given collection, rather than adding to
        // it.
        setPropertyValues(getPartOfProperty(), newPartOf);
    }

    @Override
    public boolean hasResourcesFor(ApplicationActivity activity) {
        // Answers true for any activity, null included, without reading the model.
        return true;
    }

    @Override
    public String getResourceWorkLoadProperty() {
        // The stored value is cast to String, so a non-string value would throw
        // ClassCastException.
        return (String) getPropertyValue(getResourceWorkloadPropertyProperty());
    }

    public RDFProperty getResourceWorkLoadPropertyProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceWorkloadProperty");
        return getOWLModel().getRDFProperty(name);

    }

    public boolean hasResourceWorkLoadProperty() {
        return getPropertyValueCount(getResourceWorkloadPropertyProperty()) > 0;
    }

    @Override
    public void setResourceWorkLoadProperty(String newResourceWorkloadProperty) {
        // Overwrites any existing workload value with the given string.
        setPropertyValue(getResourceWorkloadPropertyProperty(), newResourceWorkloadProperty);
    }
}
