package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.OWLUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Actuator;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.BusinessPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ConsolidationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Sensor;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultActuator;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultBusinessPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultConsolidationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultDeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultMigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultQoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultRemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSLAPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSensor;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSetServerStateActivity;

/**
 * Adapts the Protégé-OWL model to the EACMInstance API. Each concept has a class getter, create,
 * lookup and listing methods, and all of them go through the single owlModel field.
 */
public class OntologyEACMInstance implements EACMInstance {

    private OWLModel owlModel;

    @Override
    public MigrateActivity createMigrateActivity(String name) {
        RDFSNamedClass cls = getMigrateActivityClass();
        // A null name gets the model's next anonymous resource name, so callers never have to
        // invent unique names.
        if (name == null) {
            name = owlModel.getNextAnonymousResourceName();
        }
        Instance instance = cls.createInstance(name);
        DefaultMigrateActivity newInstance = new DefaultMigrateActivity(owlModel, instance.getFrameID());
        return newInstance;
    }

    @Override
    public MigrateActivity getMigrateActivity(String name) {
        // The lookup runs in three steps. First the name is resolved directly. If that finds
        // nothing, every instance is scanned. A resource that exists but is of another class
        // yields null rather than a wrapper.
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            // This fallback walks every transitive instance and builds a wrapper for each, so a
            // miss costs time proportional to the whole class extent.
            Collection items = getAllMigrateActivityInstances();
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                MigrateActivity item = (MigrateActivity) iterator.next();
                if (item.getName().equals(fullName)) {
                    return item;
                }
            }
            return null;
        } else if (res instanceof MigrateActivity) {
            // A resource that already implements the concept interface is returned as is. Only
            // plain resources get a new wrapper.
            return (MigrateActivity) res;
        } else if (res.hasProtegeType(getMigrateActivityClass())) {
            return new DefaultMigrateActivity(owlModel, res.getFrameID());
        } else {
            return null;
        }
    }

    @Override
    public Collection<MigrateActivity> getAllMigrateActivityInstances() {
        return getAllMigrateActivityInstances(true);
    }

    /**
     * With transitive set to true, instances of subclasses are listed too. Each element is a new
     * wrapper around the individual's FrameID.
     */
    public Collection<MigrateActivity> getAllMigrateActivityInstances(boolean transitive) {
        Collection result = new ArrayList();
        RDFSNamedClass cls = getMigrateActivityClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext(); ) {
            RDFResource owlIndividual = (RDFResource) it.next();
            result.add(new DefaultMigrateActivity(owlModel, owlIndividual.getFrameID()));
        }
        return result;
    }

    public RDFSNamedClass getConsolidationActionClass() {
        // The class is found by its full ontology URI, translated to the model's resource name
        // before the lookup. Renaming the class in the ontology breaks this lookup.
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ConsolidationAction");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public ConsolidationAction createConsolidationAction(String name) {
        // ConsolidationAction is never instantiated directly. Callers must use one of the specific
        // activity creators.
        throw new UnsupportedOperationException("Please create a more specific action from:DeployActivityAction, MigrateActivityAction, SetServerStateAction");
    }

    @Override
    public ConsolidationAction getConsolidationAction(String name) {
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            Collection items = getAllConsolidationActionInstances();
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                ConsolidationAction item = (ConsolidationAction) iterator.next();
                if (item.getName().equals(fullName)) {
                    return item;
                }
            }
            return null;
        } else if (res instanceof ConsolidationAction) {
            return (ConsolidationAction) res;
        } else {
            // The first type that matches wins. A resource carrying several of these types is
            // wrapped as the earliest one in this chain, so reordering the tests changes which
            // wrapper is returned.
            Class individualClass = null;
            try {
                if (res.hasRDFType(getDeployActivityClass())) {
                    individualClass = DefaultDeployActivity.class;
                } else if (res.hasRDFType(getConsolidationActionClass())) {
                    individualClass = DefaultConsolidationAction.class;
                } else if (res.hasRDFType(getMigrateActivityClass())) {
                    individualClass = DefaultMigrateActivity.class;
                } else if (res.hasRDFType(getSetServerStateActivityClass())) {
                    individualClass = DefaultSetServerStateActivity.class;
                } else return null;
                // The chosen class must have a public (OWLModel, FrameID) constructor and must
                // extend DefaultConsolidationAction. Reflection failures are only printed, and the
                // method then returns null.
                return (DefaultConsolidationAction) Class.forName(individualClass.getName()).getConstructor(OWLModel.class, FrameID.class).newInstance(owlModel, res.getFrameID());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public Collection<ConsolidationAction> getAllConsolidationActionInstances() {
        return getAllConsolidationActionInstances(true);
    }

    /**
     * For each individual this picks a wrapper from its most specific known type, in the order
     * tested below. Reflection failures print a stack trace and drop that individual from the
     * result.
     */
    public Collection<ConsolidationAction> getAllConsolidationActionInstances(boolean transitive) {
        Collection result = new ArrayList();
        RDFSNamedClass cls = getConsolidationActionClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext(); ) {
            RDFResource res = (RDFResource) it.next();
            try {
                Class individualClass = null;
                // The first matching type wins, so the order of these tests decides the wrapper
                // class for multi-typed individuals.
                if (res.hasRDFType(getDeployActivityClass())) {
                    individualClass = DefaultDeployActivity.class;
                } else if (res.hasRDFType(getConsolidationActionClass())) {
                    individualClass = DefaultConsolidationAction.class;
                } else if (res.hasRDFType(getSetServerStateActivityClass())) {
                    individualClass = DefaultSetServerStateActivity.class;
                } else if (res.hasRDFType(getMigrateActivityClass())) {
                    individualClass = DefaultMigrateActivity.class;
                } else if (res.hasRDFType(getRemoveActivityClass())) {
                    individualClass = DefaultRemoveActivity.class;
                }

                // Every class listed above must extend DefaultConsolidationAction and expose a
                // public (OWLModel, FrameID) constructor. A ClassCastException here is not among
                // the caught exceptions.
                result.add((DefaultConsolidationAction) Class.forName(individualClass.getName()).getConstructor(OWLModel.class, FrameID.class).newInstance(owlModel, res.getFrameID()));
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public RDFSNamedClass getSensorClass() {
        // Resolved by full ontology URI, like the other class getters, so it depends on the
        // ontology keeping this URI.
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Sensor");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public Sensor createSensor(String name) {
        RDFSNamedClass cls = getSensorClass();
        if (name == null) {
            name = owlModel.getNextAnonymousResourceName();
        }
        Instance instance = cls.createInstance(name);
        DefaultSensor newInstance = new DefaultSensor(owlModel, instance.getFrameID());
        return newInstance;
    }

    @Override
    public Sensor getSensor(String name) {
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            Collection items = getAllSensorInstances();
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                Sensor item = (Sensor) iterator.next();
                // The scan compares against the resolved full name, not the name the caller passed
                // in.
                if (item.getName().equals(fullName)) {
                    return item;
                }
            }
            return null;
        } else if (res instanceof Sensor) {
            return (Sensor) res;
        } else if (res.hasProtegeType(getSensorClass())) {
            return new DefaultSensor(owlModel, res.getFrameID());
        } else {
            return null;
        }
    }

    @Override
    public Collection<Sensor> getAllSensorInstances() {
        return getAllSensorInstances(true);
    }

    public Collection<Sensor> getAllSensorInstances(boolean transitive) {
        Collection result = new ArrayList();
        RDFSNamedClass cls = getSensorClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext(); ) {
            RDFResource owlIndividual = (RDFResource) it.next();
            result.add(new DefaultSensor(owlModel, owlIndividual.getFrameID()));
        }
        return result;
    }

    public RDFSNamedClass getActuatorClass() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Actuator");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public Actuator createActuator(String name) {
        RDFSNamedClass cls = getActuatorClass();
        if (name == null) {
            name = owlModel.getNextAnonymousResourceName();
        }
        Instance instance = cls.createInstance(name);
        DefaultActuator newInstance = new DefaultActuator(owlModel, instance.getFrameID());
        return newInstance;
    }

    @Override
    public Actuator getActuator(String name) {
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            Collection items = getAllActuatorInstances();
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                Actuator item = (Actuator) iterator.next();
                if (item.getName().equals(fullName)) {
                    return item;
                }
            }
            return null;
        } else if (res instanceof Actuator) {
            return (Actuator) res;
        } else if (res.hasProtegeType(getActuatorClass())) {
            return new DefaultActuator(owlModel, res.getFrameID());
        } else {
            return null;
        }
    }

    @Override
    public Collection<Actuator> getAllActuatorInstances() {
        return getAllActuatorInstances(true);
    }

    public Collection<Actuator> getAllActuatorInstances(boolean transitive) {
        Collection result = new ArrayList();
        RDFSNamedClass cls = getActuatorClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext(); ) {
            RDFResource owlIndividual = (RDFResource) it.next();
            result.add(new DefaultActuator(owlModel, owlIndividual.getFrameID()));
        }
        return result;
    }

    public RDFSNamedClass getBusinessPolicyClass() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#BusinessPolicy");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public BusinessPolicy createBusinessPolicy(String name) {
        // BusinessPolicy is abstract at this level. Only the listed specific policies can be
        // created.
        throw new UnsupportedOperationException("Please create a more specific policy from: QoSPolicy, SLAPolicy, ITComputingContextPolicy,EnvironmentPolicyClass ");
    }

    @Override
    public BusinessPolicy getBusinessPolicy(String name) {
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            Collection items = getAllBusinessPolicyInstances();
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                BusinessPolicy item = (BusinessPolicy) iterator.next();
                if (item.getName().equals(fullName)) {
                    return item;
                }
            }
            return null;
        } else if (res instanceof BusinessPolicy) {
            return (BusinessPolicy) res;
        } else {
            // Only QoS and SLA policies are mapped. Any other kind of policy found by name yields
            // null.
            Class individualClass = null;
            try {
                if (res.hasRDFType(getQoSPolicyClass())) {
                    individualClass = DefaultQoSPolicy.class;
                } else if (res.hasRDFType(getSLAPolicyClass())) {
                    individualClass = DefaultSLAPolicy.class;
                } else return null;
                // The wrapper is built by reflection. The class needs a public (OWLModel, FrameID)
                // constructor, and failures fall through to the final return of null.
                return (BusinessPolicy) Class.forName(individualClass.getName()).getConstructor(OWLModel.class, FrameID.class).newInstance(owlModel, res.getFrameID());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public Collection<BusinessPolicy> getAllBusinessPolicyInstances() {
        return getAllBusinessPolicyInstances(true);
    }

    /**
     * Lists only the policies that map to an implementation class. Policies of other kinds are
     * silently left out, so the result can be smaller than the class extent.
     */
    public Collection<BusinessPolicy> getAllBusinessPolicyInstances(boolean transitive) {
        Collection result = new ArrayList();
        RDFSNamedClass cls = getBusinessPolicyClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext(); ) {
            RDFResource res = (RDFResource) it.next();
            try {
                Class individualClass = null;
                // QoS is tested before SLA, so an individual typed as both is wrapped as
                // DefaultQoSPolicy.
                if (res.hasRDFType(getQoSPolicyClass())) {
                    individualClass = DefaultQoSPolicy.class;
                } else if (res.hasRDFType(getSLAPolicyClass())) {
                    individualClass = DefaultSLAPolicy.class;
                }
                // policies of other kinds have no implementation class here
                if (individualClass == null) {
                    continue;
                }
                // The cast requires both policy wrappers to extend DefaultBusinessPolicy.
                result.add((DefaultBusinessPolicy) Class.forName(individualClass.getName()).getConstructor(OWLModel.class, FrameID.class).newInstance(owlModel, res.getFrameID()));
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Only the class is exposed for MEM. There are no create or lookup methods for its instances
     * here.
     */
    public RDFSNamedClass getMEMClass() {
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#MEM");
        return owlModel.getRDFSNamedClass(name);
    }
}
