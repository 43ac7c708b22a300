/*
 * Gives a processing core resource its partOf links to context elements and decides whether it can
 * take on another application activity. Starting or stopping an activity through
 * addRunningActivity or removeRunningActivity changes the core's current workload by the
 * activity's maximum CPU requirement before the parent class records the change. hasResourcesFor
 * compares that workload against a limit derived from the optimal and maximum workloads.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextElement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Core;

public class DefaultCore extends DefaultSimpleResource
        implements Core {

    public DefaultCore(OWLModel owlModel, FrameID id) {
        super(owlModel, id);

    }

    public DefaultCore() {
        super();
    }

    /**
     * Returns the partOf values typed as ContextElement, with no copy made.
     */
    public Collection getPartOf() {
        return getPropertyValuesAs(getPartOfProperty(), ContextElement.class);
    }

    public RDFProperty getPartOfProperty() {
        RDFProperty prop = getOWLModel().getRDFProperty(getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#partOf"));
        return prop;
    }

    public boolean hasPartOf() {
        return getPropertyValueCount(getPartOfProperty()) > 0;
    }

    public Iterator listPartOf() {
        return listPropertyValuesAs(getPartOfProperty(), ContextElement.class);
    }

    public void addPartOf(ContextElement newPartOf) {
        addPropertyValue(getPartOfProperty(), newPartOf);
    }

    public void removePartOf(ContextElement oldPartOf) {
        removePropertyValue(getPartOfProperty(), oldPartOf);
    }

    /**
     * Replaces all partOf values with the given collection.
     */
    public void setPartOf(Collection newPartOf) {
        setPropertyValues(getPartOfProperty(), newPartOf);
    }

    public boolean hasResourcesFor(ApplicationActivity application) {
        // The limit is the midpoint between optimal and maximum workload, and 2.0 keeps the
        // division in floating point; with optimal 40 and maximum 80 the limit is 60, so current
        // 30 plus a requirement of 25 gives 55 and returns true, while a requirement of 35 gives
        // 65 and returns false.
        if (this.getOptimalWorkLoad() + (this.getMaximumWorkLoad() - this.getOptimalWorkLoad()) / 2.0 >= this.getCurrentWorkLoad() + application.getCpuRequiredMaxValue()) {
            return true;
        } else {
            return false;
        }
    }

    public void addRunningActivity(ApplicationActivity application) {
        // Adds the activity's maximum CPU requirement without checking hasResourcesFor first, so
        // callers must check it before adding.
        this.setCurrentWorkLoad(this.getCurrentWorkLoad() + application.getCpuRequiredMaxValue());
        super.addRunningActivity(application);
    }

    public void removeRunningActivity(ApplicationActivity application) {
        // Subtracts the requirement read at removal time, so the activity's CPU value must be
        // unchanged since it was added or the workload drifts.
        this.setCurrentWorkLoad(this.getCurrentWorkLoad() - application.getCpuRequiredMaxValue());
        super.removeRunningActivity(application);
    }
}
