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
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.EnvironmentPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityResourceAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultDeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultEnvironmentPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITFacilityResourceAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultQoSPolicy;

/*
 * Wraps an ontology model and gives access to its concept instances and
 * properties: lookup, creation and listing of concept instances, plus the
 * retrieval of ontology property definitions.
 */
public class OntologyEACMInstance implements EACMInstance {

	/**
	 * Every lookup, creation and property resolution in this class goes through this model, so all
	 * wrappers handed out are bound to it.
	 */
	private OWLModel owlModel;

	@Override
	public QoSPolicy getQoSPolicy(String name) {
		// The caller's name is first turned into the model's internal full name. Both the direct
		// lookup and the fallback scan below compare against this form, not the raw argument.
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// if not found as a name, try iterating over all the instance of
			// this class
			Collection items = getAllQoSPolicyInstances();
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				QoSPolicy item = (QoSPolicy) iterator.next();
				if (item.getName().equals(fullName)) {
					return item;
				}
			}
			return null;
		} else if (res instanceof QoSPolicy) {
			return (QoSPolicy) res;
		} else if (res.hasProtegeType(getQoSPolicyClass())) {
			return new DefaultQoSPolicy(owlModel, res.getFrameID());
		} else {
			// An individual that exists under this name but is not of this class gives null, the
			// same result as a name that is not found.
			return null;
		}
	}

	@Override
	public Collection<QoSPolicy> getAllQoSPolicyInstances() {
		// Defaults to transitive, so subclass instances are included.
		return getAllQoSPolicyInstances(true);
	}

	/**
	 * Builds a fresh list of new wrappers on every call. An empty class gives an empty list, never
	 * null. Wrappers are made from the frame ID, so each one refers to the model's individual
	 * rather than holding a copy of it.
	 */
	public Collection<QoSPolicy> getAllQoSPolicyInstances(boolean transitive) {
		Collection result = new ArrayList();
		RDFSNamedClass cls = getQoSPolicyClass();
		for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
			RDFResource owlIndividual = ( RDFResource) it.next();
			result.add(new DefaultQoSPolicy(owlModel, owlIndividual.getFrameID() ));
		}
		return result;
	}

	public RDFSNamedClass getDeployActivityClass() {
		// The class is resolved from its URI on each call and never cached, so it always reflects
		// the current state of the model.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#DeployActivity");
		return owlModel.getRDFSNamedClass( name);
	}

	@Override
	public DeployActivity createDeployActivity( String name) {
		RDFSNamedClass cls = getDeployActivityClass();
		// A null name is replaced by a generated anonymous name, so repeated calls with null each
		// create a distinct individual.
		if( name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance( name);
		// The wrapper is built from the new instance's frame ID, so the result is always the
		// Default implementation whatever type createInstance returned.
		DefaultDeployActivity newInstance = new DefaultDeployActivity( owlModel, instance.getFrameID() );
		return newInstance;
	}

	@Override
	public DeployActivity getDeployActivity(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		// Same lookup order as getQoSPolicy: direct name first, then a scan by name, then the type
		// check.
		if (res == null) {
			// if not found as a name, try iterating over all the instance of
			// this class
			Collection items = getAllDeployActivityInstances();
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				DeployActivity item = (DeployActivity) iterator.next();
				if (item.getName().equals(fullName)) {
					return item;
				}
			}
			return null;
		} else if (res instanceof DeployActivity) {
			return (DeployActivity) res;
		} else if (res.hasProtegeType(getDeployActivityClass())) {
			return new DefaultDeployActivity(owlModel, res.getFrameID());
		} else {
			return null;
		}
	}

	@Override
	public Collection<DeployActivity> getAllDeployActivityInstances() {
		return getAllDeployActivityInstances(true);
	}

	/**
	 * Same contract as getAllQoSPolicyInstances(boolean): a new list of new wrappers, empty rather
	 * than null when there are no instances.
	 */
	public Collection<DeployActivity> getAllDeployActivityInstances(boolean transitive) {
		Collection result = new ArrayList();
		RDFSNamedClass cls = getDeployActivityClass();
		for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
			RDFResource owlIndividual = ( RDFResource) it.next();
			result.add(new DefaultDeployActivity(owlModel, owlIndividual.getFrameID() ));
		}
		return result;
	}

	public RDFSNamedClass getEnvironmentPolicyClass() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#EnvironmentPolicy");
		return owlModel.getRDFSNamedClass( name);
	}

	@Override
	public EnvironmentPolicy createEnvironmentPolicy( String name) {
		RDFSNamedClass cls = getEnvironmentPolicyClass();
		// Null is replaced by a generated anonymous name, as in createDeployActivity.
		if( name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance( name);
		DefaultEnvironmentPolicy newInstance = new DefaultEnvironmentPolicy( owlModel, instance.getFrameID() );
		return newInstance;
	}

	@Override
	public EnvironmentPolicy getEnvironmentPolicy(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		// Same lookup order as getQoSPolicy. A name found under another class gives null.
		if (res == null) {
			// if not found as a name, try iterating over all the instance of
			// this class
			Collection items = getAllEnvironmentPolicyInstances();
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				EnvironmentPolicy item = (EnvironmentPolicy) iterator.next();
				if (item.getName().equals(fullName)) {
					return item;
				}
			}
			return null;
		} else if (res instanceof EnvironmentPolicy) {
			return (EnvironmentPolicy) res;
		} else if (res.hasProtegeType(getEnvironmentPolicyClass())) {
			return new DefaultEnvironmentPolicy(owlModel, res.getFrameID());
		} else {
			return null;
		}
	}

	@Override
	public Collection<EnvironmentPolicy> getAllEnvironmentPolicyInstances() {
		return getAllEnvironmentPolicyInstances(true);
	}

	/**
	 * When transitive is false, only direct instances of the class are listed.
	 */
	public Collection<EnvironmentPolicy> getAllEnvironmentPolicyInstances(boolean transitive) {
		Collection result = new ArrayList();
		RDFSNamedClass cls = getEnvironmentPolicyClass();
		for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
			RDFResource owlIndividual = ( RDFResource) it.next();
			result.add(new DefaultEnvironmentPolicy(owlModel, owlIndividual.getFrameID() ));
		}
		return result;
	}

	public RDFSNamedClass getITFacilityResourceAdaptationActionClass() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITFacilityResourceAdaptationAction");
		return owlModel.getRDFSNamedClass( name);
	}

	@Override
	public ITFacilityResourceAdaptationAction createITFacilityResourceAdaptationAction( String name) {
		RDFSNamedClass cls = getITFacilityResourceAdaptationActionClass();
		// Null is replaced by a generated anonymous name, as in createDeployActivity.
		if( name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance( name);
		DefaultITFacilityResourceAdaptationAction newInstance = new DefaultITFacilityResourceAdaptationAction( owlModel, instance.getFrameID() );
		return newInstance;
	}

	@Override
	public ITFacilityResourceAdaptationAction getITFacilityResourceAdaptationAction(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		// Same lookup order as getQoSPolicy.
		if (res == null) {
			// if not found as a name, try iterating over all the instance of
			// this class
			Collection items = getAllITFacilityResourceAdaptationActionInstances();
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				ITFacilityResourceAdaptationAction item = (ITFacilityResourceAdaptationAction) iterator.next();
				if (item.getName().equals(fullName)) {
					return item;
				}
			}
			return null;
		} else if (res instanceof ITFacilityResourceAdaptationAction) {
			return (ITFacilityResourceAdaptationAction) res;
		} else if (res.hasProtegeType(getITFacilityResourceAdaptationActionClass())) {
			return new DefaultITFacilityResourceAdaptationAction(owlModel, res.getFrameID());
		} else {
			return null;
		}
	}

	@Override
	public Collection<ITFacilityResourceAdaptationAction> getAllITFacilityResourceAdaptationActionInstances() {
		return getAllITFacilityResourceAdaptationActionInstances(true);
	}

	/**
	 * Each call wraps every instance anew. Wrappers from separate calls are distinct objects for
	 * the same individual.
	 */
	public Collection<ITFacilityResourceAdaptationAction> getAllITFacilityResourceAdaptationActionInstances(boolean transitive) {
		Collection result = new ArrayList();
		RDFSNamedClass cls = getITFacilityResourceAdaptationActionClass();
		for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
			RDFResource owlIndividual = ( RDFResource) it.next();
			result.add(new DefaultITFacilityResourceAdaptationAction(owlModel, owlIndividual.getFrameID() ));
		}
		return result;
	}

	public RDFProperty getToLowOrHighStateProperty() {
		// The property getters below all resolve their property from its URI on each call and
		// never cache it. A property renamed in the ontology must be updated here in the same URI
		// form.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#toLowOrHighState");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getStateAfterActionProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#stateAfterAction");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getStateBeforeActionProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#stateBeforeAction");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getEnergyStatesProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#energyStates");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getResourcePropertyProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceProperty");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getCpuRequiredValueProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#cpuRequiredValue");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getMemRequiredValueProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#memRequiredValue");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getHddAllocatedValueProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#hddAllocatedValue");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getPerformanceEstimationProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#performanceEstimation");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getCpuAllocatedValueProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#cpuAllocatedValue");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getMemAllocatedValueProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#memAllocatedValue");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getPerformanceDegradationProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#performanceDegradation");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getHddRequiredValueProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#hddRequiredValue");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getPolicyNameProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#policyName");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getEvaluationConditionProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#evaluationCondition");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getIsRespectedProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#isRespected");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getResourceWorkloadPropertyProperty() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceWorkloadProperty");
		return owlModel.getRDFProperty( name);
	}

}
