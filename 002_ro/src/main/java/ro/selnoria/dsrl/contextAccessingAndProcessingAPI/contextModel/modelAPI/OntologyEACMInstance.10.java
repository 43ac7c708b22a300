package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI;

import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.OWLUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivityDiskInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivityNetworkInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplicationActivityDiskInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplicationActivityNetworkInfo;

/**
 * Accessors for the context model's ontology properties and classes, and the creation
 * and lookup of application activity network and disk information instances.
 */
public class OntologyEACMInstance implements EACMInstance{

    private OWLModel owlModel;

    /**
     * This and every property getter below resolve the full ontology URI to the model's own
     * resource name on each call and then look the property up by that name. Nothing is cached, so
     * changes to the model's namespace prefixes are picked up on the next call. The URI fragment
     * must match the ontology spelling exactly, as in interractsWith.
     */
    public RDFProperty getRotationSpeedProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#rotationSpeed");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getClockRateProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#clockRate");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getNoStatesJumpProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#noStatesJump");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getCacheRateProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#cacheRate");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getCurrentWorkloadProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#currentWorkload");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getMaximumWorkloadProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#maximumWorkload");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getRecordedValueProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#recordedValue");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getResourceIDProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceID");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getCurrentEnergyStateProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#currentEnergyState");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getOptimalWorkloadProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#optimalWorkload");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getResourceOnProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceOn");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getHasAttachedProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#hasAttached");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getPolicyActionProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#policyAction");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getRunningActivitiesProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#runningActivities");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getResourcesProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resources");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getActivityPoliciesProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#activityPolicies");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getAssociatedActionsProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#associatedActions");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getPolicySubjectProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#policySubject");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getPolicyTargetProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#policyTarget");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getActivityProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#activity");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getResourceFromProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceFrom");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getResourceToProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceTo");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getSimpleResourcesProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#simpleResources");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getBP_ActivityListProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#BP_ActivityList");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getAssociatedResourcesProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#associatedResources");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getInterractsWithProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#interractsWith");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getFacilityActionProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#facilityAction");
        return owlModel.getRDFProperty(name);
    }

    public RDFProperty getPartOfProperty() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#partOf");
        return owlModel.getRDFProperty(name);
    }

    /**
     * Resolved the same way as the property getters. The create, get and getAll methods for
     * network info call this on every use rather than holding the class.
     */
    public RDFSNamedClass getApplicationActivityNetworkInfoClass() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationActivityNetworkInfo");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public ApplicationActivityNetworkInfo createApplicationActivityNetworkInfo(String name) {
        // The class is resolved before the name is defaulted, so an anonymous name is drawn only
        // when a class lookup has already been made.
        RDFSNamedClass cls = getApplicationActivityNetworkInfoClass();
        // A null name means the caller wants an anonymous individual, and the model supplies its
        // next anonymous resource name. Any non-null name, including an empty one, is passed
        // through unchanged.
        if (name == null) {
            name = owlModel.getNextAnonymousResourceName();
        }
        Instance instance = cls.createInstance(name);
        // The wrapper shares the new instance's frame ID, so it reads and writes the same frame
        // that was just created rather than a copy.
        DefaultApplicationActivityNetworkInfo newInstance = new DefaultApplicationActivityNetworkInfo(owlModel, instance.getFrameID());
        return newInstance;
    }

    @Override
    public ApplicationActivityNetworkInfo getApplicationActivityNetworkInfo(String name) {
        // The short name is expanded to the model's internal full name. Both the direct lookup and
        // the fallback scan compare against this form.
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        // If no individual is found by that name, every instance, including instances of
        // subclasses, is scanned for an exact name match. The result is null when nothing matches.
        if (res == null) {
            Collection items = getAllApplicationActivityNetworkInfoInstances();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                ApplicationActivityNetworkInfo item = (ApplicationActivityNetworkInfo)iterator.next();
                if (item.getName().equals(fullName))
                    return item;
            }
            return null;
        } else if(res instanceof ApplicationActivityNetworkInfo) {
            return (ApplicationActivityNetworkInfo) res;
        } else if(res.hasProtegeType(getApplicationActivityNetworkInfoClass())) {
            return new DefaultApplicationActivityNetworkInfo(owlModel,res.getFrameID());
        } else {
            return null;
        }
    }

    @Override
    public Collection<ApplicationActivityNetworkInfo> getAllApplicationActivityNetworkInfoInstances() {
        // The no-argument form is transitive, so instances of subclasses are included.
        return getAllApplicationActivityNetworkInfoInstances(true);
    }

    public Collection<ApplicationActivityNetworkInfo> getAllApplicationActivityNetworkInfoInstances(
            boolean transitive) {
        // A fresh list is built on every call. Each individual gets a new wrapper, so two calls
        // never return the same wrapper objects. A class with no instances gives an empty list.
        Collection result = new ArrayList();
        RDFSNamedClass cls = getApplicationActivityNetworkInfoClass();
        // With transitive false, only direct instances of the class are returned.
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
            RDFResource owlIndividual = (RDFResource)it.next();
            result.add(new DefaultApplicationActivityNetworkInfo(owlModel, owlIndividual.getFrameID()));
        }
        return result;
    }

    public RDFSNamedClass getApplicationActivityDiskInfoClass() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationActivityDiskInfo");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public ApplicationActivityDiskInfo createApplicationActivityDiskInfo(String name) {
        // Same steps as the network info factory: an anonymous name is used for null, and the
        // wrapper shares the new frame ID.
        RDFSNamedClass cls = getApplicationActivityDiskInfoClass();
        if (name == null) {
            name = owlModel.getNextAnonymousResourceName();
        }
        Instance instance = cls.createInstance(name);
        DefaultApplicationActivityDiskInfo newInstance = new DefaultApplicationActivityDiskInfo(owlModel, instance.getFrameID());
        return newInstance;
    }

    @Override
    public ApplicationActivityDiskInfo getApplicationActivityDiskInfo(String name) {
        // Lookup order matches the network info lookup. First comes a direct lookup by internal
        // full name, then an exact-name scan over all instances, and null is returned if neither
        // finds one.
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            Collection items = getAllApplicationActivityDiskInfoInstances();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                ApplicationActivityDiskInfo item = (ApplicationActivityDiskInfo)iterator.next();
                if (item.getName().equals(fullName))
                    return item;
            }
            return null;
        } else if(res instanceof ApplicationActivityDiskInfo) {
            return (ApplicationActivityDiskInfo) res;
        } else if(res.hasProtegeType(getApplicationActivityDiskInfoClass())) {
            return new DefaultApplicationActivityDiskInfo(owlModel,res.getFrameID());
        } else {
            return null;
        }
    }

    @Override
    public Collection<ApplicationActivityDiskInfo> getAllApplicationActivityDiskInfoInstances() {
        // Transitive by default, so disk info instances of subclasses are included.
        return getAllApplicationActivityDiskInfoInstances(true);
    }

    public Collection<ApplicationActivityDiskInfo> getAllApplicationActivityDiskInfoInstances(
            boolean transitive) {
        // Each call returns a new list of new wrappers around the individuals' frame IDs.
        Collection result = new ArrayList();
        RDFSNamedClass cls = getApplicationActivityDiskInfoClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
            RDFResource owlIndividual = (RDFResource)it.next();
            result.add(new DefaultApplicationActivityDiskInfo(owlModel, owlIndividual.getFrameID()));
        }
        return result;
    }

    @Override
    public String getIsServerUsefulProperty() {
        // Returns only the property's name, not the property itself.
        return getServerIsUsefullProperty().getName();
    }
}
