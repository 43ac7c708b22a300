package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI;

import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.OWLUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationRedesign;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDD;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityActiveResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityPassiveResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplicationRedesignAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultHDD;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITFacilityActiveResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITFacilityPassiveResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSimpleResource;

/**
 * Maps each context-model concept to individuals of one OWL class, wrapping Protégé frames in the
 * Default* concept classes; every concept repeats the same create, get and getAll pattern.
 */
public class OntologyEACMInstance implements EACMInstance {
	private OWLModel owlModel;

	@Override
	public ApplicationRedesign createApplicationRedesign(String name) {
		// The class must exist in the loaded ontology, because the result is dereferenced below
		// without a null check.
		RDFSNamedClass cls = getApplicationRedesignClass();
		// A null name lets the model pick a fresh anonymous resource name; a non-null name is
		// passed to createInstance unchanged.
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		// The wrapper holds only the model and frame ID, so every call builds a new wrapper object
		// over the same individual.
		DefaultApplicationRedesignAction newInstance = new DefaultApplicationRedesignAction(owlModel, instance.getFrameID());
		return newInstance;
	}

	@Override
	public ApplicationRedesign getApplicationRedesign(String name) {
		// Converts the caller's name into the model's internal full form; the fallback scan below
		// compares against this converted value, not the raw argument.
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		// A direct lookup miss falls back to a linear scan over all instances including
		// subclasses, so a miss costs one wrapper per instance.
		if(res == null) {
			Collection items = getAllApplicationRedesignInstances();
			Iterator iterator = items.iterator();
			ApplicationRedesign item;
			while (iterator.hasNext()) {
				item = (ApplicationRedesign) iterator.next();
				if(item.getName().equals(fullName)) return item;
			}
			return null;
		}
		else
			if(res instanceof ApplicationRedesign) return (ApplicationRedesign) res; 
			else
				if(res.hasProtegeType(getApplicationRedesignClass())) return new DefaultApplicationRedesignAction(owlModel,res.getFrameID());
				else return null;
	}

	@Override
	public Collection<ApplicationRedesign> getAllApplicationRedesignInstances() {
		// Defaults to transitive, so instances of subclasses are included.
		return getAllApplicationRedesignInstances(true);
	}

	/**
	 * Returns a new list of fresh wrappers on each call, empty when the class has no instances;
	 * changes to the list do not touch the ontology.
	 */
	public Collection<ApplicationRedesign> getAllApplicationRedesignInstances(boolean transitive) {
		Collection result = new ArrayList<Object>();
		RDFSNamedClass cls = getApplicationRedesignClass();
		Iterator it = cls.getInstances(transitive).iterator();
		while (it.hasNext()) {
			// Assumes every instance the class reports is an RDFResource; any other frame type
			// fails this cast.
			RDFResource owlIndividual = (RDFResource) it.next();
			result.add(new DefaultApplicationRedesignAction(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getITFacilityActiveResourceClass(){
		// Resolves the full URI to the model's own resource name, which may be a prefixed form,
		// before the class lookup; lookup by the raw URI string would not match that form.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITFacilityActiveResource");
		return owlModel.getRDFSNamedClass(name);
	}
	/**
	 * Same rules as createApplicationRedesign: a null name becomes an anonymous name, and the
	 * class must be defined in the ontology.
	 */
	public ITFacilityActiveResource createITFacilityActiveResource(String name) {
		RDFSNamedClass cls = getITFacilityActiveResourceClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultITFacilityActiveResource newInstance = new DefaultITFacilityActiveResource(owlModel, instance.getFrameID());
		return newInstance;
	}

	/**
	 * Same lookup order as getApplicationRedesign: direct lookup, then a scan of transitive
	 * instances, then a type check; null when nothing matches.
	 */
	@Override
	public ITFacilityActiveResource getITFacilityActiveResource(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			Collection items = getAllITFacilityActiveResourceInstances();
			Iterator iterator = items.iterator();
			ITFacilityActiveResource item;
			while (iterator.hasNext()) {
				item = (ITFacilityActiveResource) iterator.next();
				if(item.getName().equals(fullName)) return item;
			}
			return null;
		}
		else
			if(res instanceof ITFacilityActiveResource) return (ITFacilityActiveResource) res; 
			else
				if(res.hasProtegeType(getITFacilityActiveResourceClass())) return new DefaultITFacilityActiveResource(owlModel,res.getFrameID());
				else return null;
	}

	@Override
	public Collection<ITFacilityActiveResource> getAllITFacilityActiveResourceInstances() {
		return getAllITFacilityActiveResourceInstances(true);
	}

	/**
	 * Pass false to list only direct instances of the class and skip its subclasses.
	 */
	public Collection<ITFacilityActiveResource> getAllITFacilityActiveResourceInstances(boolean transitive) {
		Collection result = new ArrayList<Object>();
		RDFSNamedClass cls = getITFacilityActiveResourceClass();
		Iterator it = cls.getInstances(transitive).iterator();
		while (it.hasNext()) {
			RDFResource owlIndividual = (RDFResource) it.next();
			result.add(new DefaultITFacilityActiveResource(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	/**
	 * Same URI resolution as getITFacilityActiveResourceClass; a class absent from the ontology
	 * propagates to callers that dereference the result.
	 */
	public RDFSNamedClass getHDDClass(){
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#HDD");
		return owlModel.getRDFSNamedClass(name);
	}
	@Override
	public HDD createHDD(String name) {
		RDFSNamedClass cls = getHDDClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultHDD newInstance = new DefaultHDD(owlModel, instance.getFrameID());
		return newInstance;
	}

	/**
	 * Same lookup order as the other getters; the scan cast is to HDD, so every transitive
	 * instance must wrap as DefaultHDD.
	 */
	@Override
	public HDD getHDD(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			Collection items = getAllHDDInstances();
			Iterator iterator = items.iterator();
			HDD item;
			while (iterator.hasNext()) {
				item = (HDD) iterator.next();
				if(item.getName().equals(fullName)) return item;
			}
			return null;
		}
		else
			if(res instanceof HDD) return (HDD) res; 
			else
				if(res.hasProtegeType(getHDDClass())) return new DefaultHDD(owlModel,res.getFrameID());
				else return null;
	}

	@Override
	public Collection<HDD> getAllHDDInstances() {
		return getAllHDDInstances(true);
	}

	public Collection<HDD> getAllHDDInstances(boolean transitive) {
		Collection result = new ArrayList<Object>();
		RDFSNamedClass cls = getHDDClass();
		Iterator it = cls.getInstances(transitive).iterator();
		while (it.hasNext()) {
			RDFResource owlIndividual = (RDFResource) it.next();
			result.add(new DefaultHDD(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getSimpleResourceClass(){
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#SimpleResource");
		return owlModel.getRDFSNamedClass(name);
	}
	/**
	 * A null name gets an anonymous name, as in the other create methods.
	 */
	public SimpleResource createSimpleResource(String name) {
		RDFSNamedClass cls = getSimpleResourceClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultSimpleResource newInstance = new DefaultSimpleResource(owlModel, instance.getFrameID());
		return newInstance;
	}

	/**
	 * Direct lookup first; the transitive scan runs only when no individual has the full name.
	 */
	@Override
	public SimpleResource getSimpleResource(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			Collection items = getAllSimpleResourceInstances();
			Iterator iterator = items.iterator();
			SimpleResource item;
			while (iterator.hasNext()) {
				item = (SimpleResource) iterator.next();
				if(item.getName().equals(fullName)) return item;
			}
			return null;
		}
		else
			if(res instanceof SimpleResource) return (SimpleResource) res; 
			else
				if(res.hasProtegeType(getSimpleResourceClass())) return new DefaultSimpleResource(owlModel,res.getFrameID());
				else return null;
	}

	@Override
	public Collection<SimpleResource> getAllSimpleResourceInstances() {
		return getAllSimpleResourceInstances(true);
	}

	public Collection<SimpleResource> getAllSimpleResourceInstances(boolean transitive) {
		Collection result = new ArrayList<Object>();
		RDFSNamedClass cls = getSimpleResourceClass();
		Iterator it = cls.getInstances(transitive).iterator();
		while (it.hasNext()) {
			RDFResource owlIndividual = (RDFResource) it.next();
			result.add(new DefaultSimpleResource(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getITComputingContextPolicyClass(){
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITComputingContextPolicy");
		return owlModel.getRDFSNamedClass(name);
	}
	@Override
	public ITComputingContextPolicy createITComputingContextPolicy(String name) {
		RDFSNamedClass cls = getITComputingContextPolicyClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultITComputingContextPolicy newInstance = new DefaultITComputingContextPolicy(owlModel, instance.getFrameID());
		return newInstance;
	}

	/**
	 * Same lookup order as the other getters; null both when the name is unknown and when it names
	 * an individual of another class.
	 */
	@Override
	public ITComputingContextPolicy getITComputingContextPolicy(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			Collection items = getAllITComputingContextPolicyInstances();
			Iterator iterator = items.iterator();
			ITComputingContextPolicy item;
			while (iterator.hasNext()) {
				item = (ITComputingContextPolicy) iterator.next();
				if(item.getName().equals(fullName)) return item;
			}
			return null;
		}
		else
			if(res instanceof ITComputingContextPolicy) return (ITComputingContextPolicy) res; 
			else
				if(res.hasProtegeType(getITComputingContextPolicyClass())) return new DefaultITComputingContextPolicy(owlModel,res.getFrameID());
				else return null;
	}

	@Override
	public Collection<ITComputingContextPolicy> getAllITComputingContextPolicyInstances() {
		return getAllITComputingContextPolicyInstances(true);
	}

	public Collection<ITComputingContextPolicy> getAllITComputingContextPolicyInstances(boolean transitive) {
		Collection result = new ArrayList<Object>();
		RDFSNamedClass cls = getITComputingContextPolicyClass();
		Iterator it = cls.getInstances(transitive).iterator();
		while (it.hasNext()) {
			RDFResource owlIndividual = (RDFResource) it.next();
			result.add(new DefaultITComputingContextPolicy(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getITFacilityPassiveResourceClass(){
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITFacilityPassiveResource");
		return owlModel.getRDFSNamedClass(name);
	}
	public ITFacilityPassiveResource createITFacilityPassiveResource(String name) {
		RDFSNamedClass cls = getITFacilityPassiveResourceClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultITFacilityPassiveResource newInstance = new DefaultITFacilityPassiveResource(owlModel, instance.getFrameID());
		return newInstance;
	}

	/**
	 * Direct lookup, then scan, then type check, as in the other getters.
	 */
	@Override
	public ITFacilityPassiveResource getITFacilityPassiveResource(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			Collection items = getAllITFacilityPassiveResourceInstances();
			Iterator iterator = items.iterator();
			ITFacilityPassiveResource item;
			while (iterator.hasNext()) {
				item = (ITFacilityPassiveResource) iterator.next();
				if(item.getName().equals(fullName)) return item;
			}
			return null;
		}
		else
			if(res instanceof ITFacilityPassiveResource) return (ITFacilityPassiveResource) res; 
			else
				if(res.hasProtegeType(getITFacilityPassiveResourceClass())) return new DefaultITFacilityPassiveResource(owlModel,res.getFrameID());
				else return null;
	}

	@Override
	public Collection<ITFacilityPassiveResource> getAllITFacilityPassiveResourceInstances() {
		return getAllITFacilityPassiveResourceInstances(true);
	}

	public Collection<ITFacilityPassiveResource> getAllITFacilityPassiveResourceInstances(boolean transitive) {
		Collection result = new ArrayList<Object>();
		RDFSNamedClass cls = getITFacilityPassiveResourceClass();
		Iterator it = cls.getInstances(transitive).iterator();
		while (it.hasNext()) {
			RDFResource owlIndividual = (RDFResource) it.next();
			result.add(new DefaultITFacilityPassiveResource(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	/**
	 * Uses the same URI resolution as the other class getters, and the same null result when the
	 * ontology does not define the class.
	 */
	public RDFSNamedClass getMigrateActivityClass(){
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#MigrateActivity");
		return owlModel.getRDFSNamedClass(name);
	}
}
