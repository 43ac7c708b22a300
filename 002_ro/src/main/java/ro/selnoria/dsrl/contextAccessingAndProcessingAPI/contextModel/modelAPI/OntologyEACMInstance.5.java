package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI;

import aspects.ErrorStackTraceLoggingAspect;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.OWLUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Application;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.BusinessContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPUIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServerAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITFacilityResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplication;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplicationAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultBusinessContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultCPUIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultServerAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultServiceCenterITFacilityResource;

/**
 * Exposes context-model concepts held in an OWL model. Each concept has a class getter, a create
 * method, a lookup by name and a lookup of all instances, and every result wraps a model frame.
 */
public class OntologyEACMInstance implements EACMInstance {
	/**
	 * Every lookup, creation and wrapper made by this class goes through this model.
	 */
	private OWLModel owlModel;


	@Override
	public ServiceCenterITFacilityResource getServiceCenterITFacilityResource(
			String name) {
		String fullName;
		// Names are turned into the model's internal full name first, so both the individual
		// lookup and the fallback scan compare against the same form.
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		// When no individual has this name, every instance of the class, subclasses included, is
		// scanned one by one.
		if (res == null) {
			// not found as an individual: search the class instances by name
			for (ServiceCenterITFacilityResource item : getAllServiceCenterITFacilityResourceInstances()) {
				// The match is an exact String comparison with the full name, not with the name
				// the caller passed in.
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			// When the model already returns the concept type, that object is returned as it is
			// and no wrapper is built.
			if (res instanceof ServiceCenterITFacilityResource)
				return (ServiceCenterITFacilityResource) res;
			else {
				// A resource of some other class gives null here, and the fallback scan is not
				// tried.
				if (res.hasProtegeType(getServiceCenterITFacilityResourceClass()))
					return new DefaultServiceCenterITFacilityResource(owlModel, res.getFrameID());
			}
		}
		return null;
	}
	



	@Override
	public Collection<ServiceCenterITFacilityResource> getAllServiceCenterITFacilityResourceInstances() {
		// Defaults to transitive, so instances of subclasses are included.
		return getAllServiceCenterITFacilityResourceInstances(true);
	}

	public Collection<ServiceCenterITFacilityResource> getAllServiceCenterITFacilityResourceInstances(
			boolean transitive) {
		// A new list of new wrappers is built on every call, and changing the list leaves the
		// model untouched.
		Collection<ServiceCenterITFacilityResource> result = new ArrayList<ServiceCenterITFacilityResource>();
		RDFSNamedClass cls = getServiceCenterITFacilityResourceClass();
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			// The raw iterator's elements are cast to RDFResource, so any instance of another kind
			// throws ClassCastException.
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultServiceCenterITFacilityResource(owlModel,
					owlIndividual.getFrameID()));
		}
		return result;
	}





	/**
	 * The class is looked up from its ontology URI on every call, and nothing is cached.
	 */
	public RDFSNamedClass getBusinessContextResourceClass() {

		String name = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#BusinessContextResource");
		RDFSNamedClass cls = owlModel
				.getRDFSNamedClass(name);
		return cls;
	}

	@Override
	public BusinessContextResource createBusinessContextResource(String name) {
		RDFSNamedClass cls = getBusinessContextResourceClass();
		// A null name is replaced by the model's next anonymous name, so createInstance always
		// receives a name.
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		Instance newInstance = cls.createInstance(name);
		// The wrapper refers to the new instance only through its frame ID.
		DefaultBusinessContextResource item = new DefaultBusinessContextResource(
				owlModel, newInstance.getFrameID());

		return item;
	}

	@Override
	public BusinessContextResource getBusinessContextResource(String name) {
		String fullName;
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// Same fallback as the other lookups: an exact match on the internal full name among
			// transitive instances.
			for (BusinessContextResource item : getAllBusinessContextResourceInstances()) {
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof BusinessContextResource)
				return (BusinessContextResource) res;
			else {
				// Wraps only resources typed as BusinessContextResource; any other type gives
				// null.
				if (res.hasProtegeType(getBusinessContextResourceClass()))
					return new DefaultBusinessContextResource(owlModel,
							res.getFrameID());
			}
		}
		return null;
	}

	@Override
	public Collection<BusinessContextResource> getAllBusinessContextResourceInstances() {
		return getAllBusinessContextResourceInstances(true);
	}

	/**
	 * With transitive false, only direct instances of the class are returned.
	 */
	public Collection<BusinessContextResource> getAllBusinessContextResourceInstances(
			boolean transitive) {
		Collection<BusinessContextResource> result = new ArrayList<BusinessContextResource>();
		RDFSNamedClass cls = getBusinessContextResourceClass();
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultBusinessContextResource(owlModel,
					owlIndividual.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getApplicationClass() {

		String name = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Application");
		RDFSNamedClass cls = owlModel
				.getRDFSNamedClass(name);
		return cls;
	}

	@Override
	public Application createApplication(String name) {
		RDFSNamedClass cls = getApplicationClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		Instance newInstance = cls.createInstance(name);
		DefaultApplication item = new DefaultApplication(owlModel,
				newInstance.getFrameID());

		return item;
	}

	@Override
	public Application getApplication(String name) {
		String fullName;
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			for (Application item : getAllApplicationInstances()) {
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof Application)
				return (Application) res;
			else {
				// Wraps only resources typed as Application; any other type gives null.
				if (res.hasProtegeType(getApplicationClass()))
					return new DefaultApplication(owlModel, res.getFrameID());
			}
		}
		return null;
	}




	@Override
	public Collection<Application> getAllApplicationInstances() {
		return getAllApplicationInstances(true);
	}

	public Collection<Application> getAllApplicationInstances(boolean transitive) {
		Collection<Application> result = new ArrayList<Application>();
		RDFSNamedClass cls = getApplicationClass();
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultApplication(owlModel, owlIndividual
					.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getCPUIntensiveActivityClass() {

		String name = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#CPUIntensiveActivity");
		RDFSNamedClass cls = owlModel
				.getRDFSNamedClass(name);
		return cls;
	}

	@Override
	public CPUIntensiveActivity createCPUIntensiveActivity(String name) {
		RDFSNamedClass cls = getCPUIntensiveActivityClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		Instance newInstance = cls.createInstance(name);
		DefaultCPUIntensiveActivity item = new DefaultCPUIntensiveActivity(owlModel,
				newInstance.getFrameID());

		return item;
	}

	@Override
	public CPUIntensiveActivity getCPUIntensiveActivity(String name) {
		String fullName;
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			for (CPUIntensiveActivity item : getAllCPUIntensiveActivityInstances()) {
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof CPUIntensiveActivity)
				return (CPUIntensiveActivity) res;
			else {
				// Wraps only resources typed as CPUIntensiveActivity; any other type gives null.
				if (res.hasProtegeType(getCPUIntensiveActivityClass()))
					return new DefaultCPUIntensiveActivity(owlModel, res.getFrameID());
			}
		}
		return null;
	}




	@Override
	public Collection<CPUIntensiveActivity> getAllCPUIntensiveActivityInstances() {
		return getAllCPUIntensiveActivityInstances(true);
	}

	public Collection<CPUIntensiveActivity> getAllCPUIntensiveActivityInstances(
			boolean transitive) {
		Collection<CPUIntensiveActivity> result = new ArrayList<CPUIntensiveActivity>();
		RDFSNamedClass cls = getCPUIntensiveActivityClass();
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultCPUIntensiveActivity(owlModel, owlIndividual
					.getFrameID()));
		}
		return result;
	}
	
	
	
	public RDFSNamedClass getApplicationAdaptationActionClass() {

		String name = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationAdaptationAction");
		RDFSNamedClass cls = owlModel
				.getRDFSNamedClass(name);
		return cls;
	}

	@Override
	public ApplicationAdaptationAction createApplicationAdaptationAction(String name) {
		RDFSNamedClass cls = getApplicationAdaptationActionClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		Instance newInstance = cls.createInstance(name);
		DefaultApplicationAdaptationAction item = new DefaultApplicationAdaptationAction(owlModel,
				newInstance.getFrameID());

		return item;
	}

	@Override
	public ApplicationAdaptationAction getApplicationAdaptationAction(String name) {
		String fullName;
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			for (ApplicationAdaptationAction item : getAllApplicationAdaptationActionInstances()) {
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof ApplicationAdaptationAction)
				return (ApplicationAdaptationAction) res;
			else {
				// Wraps only resources typed as ApplicationAdaptationAction; any other type gives
				// null.
				if (res.hasProtegeType(getApplicationAdaptationActionClass()))
					return new DefaultApplicationAdaptationAction(owlModel, res.getFrameID());
			}
		}
		return null;
	}
	
	
	

	/**
	 * Defaults to transitive, like the other lookups of all instances.
	 */
	public Collection<ServerAdaptationAction> getAllServerAdaptationActionInstances() {
		return getAllServerAdaptationActionInstances(true);
	}

	/**
	 * With transitive false, only direct instances of the class are returned.
	 */
	public Collection<ServerAdaptationAction> getAllServerAdaptationActionInstances(
			boolean transitive) {
		Collection<ServerAdaptationAction> result = new ArrayList<ServerAdaptationAction>();
		RDFSNamedClass cls = getServerAdaptationActionClass();
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultServerAdaptationAction(owlModel, owlIndividual
					.getFrameID()));
		}
		return result;
	}
	

	/**
	 * Resolved from the class URI on each call, like the other class getters.
	 */
	public RDFSNamedClass getServerAdaptationActionClass() {

		String name = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServerAdaptationAction");
		RDFSNamedClass cls = owlModel
				.getRDFSNamedClass(name);
		return cls;
	}


	public boolean isSimulation() {
		return false;
	}

	public void setSimulation(boolean simulation) {
		return;
	}

	@Override
	public ServerAdaptationAction createServerAdaptationAction(String name) {
		RDFSNamedClass cls = getServerAdaptationActionClass();
		// A null name falls back to the model's next anonymous name.
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		Instance newInstance = cls.createInstance(name);
		DefaultServerAdaptationAction item = new DefaultServerAdaptationAction(owlModel,
				newInstance.getFrameID());

		return item;
	}

	
	/**
	 * Follows the same order as the other lookups: individual first, then a scan by full name.
	 */
	public ServerAdaptationAction getServerAdaptationAction(String name) {
		String fullName;
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			for (ServerAdaptationAction item : getAllServerAdaptationActionInstances()) {
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof ServerAdaptationAction)
				return (ServerAdaptationAction) res;
			else {
				// Wraps only resources typed as ServerAdaptationAction; any other type gives null.
				if (res.hasProtegeType(getServerAdaptationActionClass()))
					return new DefaultServerAdaptationAction(owlModel, res.getFrameID());
			}
		}
		return null;
	}



	
	@Override
	public Collection<ApplicationAdaptationAction> getAllApplicationAdaptationActionInstances() {
		return getAllApplicationAdaptationActionInstances(true);
	}

	/**
	 * With transitive false, only direct instances of the class are returned.
	 */
	public Collection<ApplicationAdaptationAction> getAllApplicationAdaptationActionInstances(
			boolean transitive) {
		Collection<ApplicationAdaptationAction> result = new ArrayList<ApplicationAdaptationAction>();
		RDFSNamedClass cls = getApplicationAdaptationActionClass();
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultApplicationAdaptationAction(owlModel, owlIndividual
					.getFrameID()));
		}
		return result;
	}
	
	/**
	 * Resolves the ApplicationRedesign class by its URI on each call.
	 */
	public RDFSNamedClass getApplicationRedesignClass() {

		String name = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationRedesign");
		RDFSNamedClass cls = owlModel
				.getRDFSNamedClass(name);
		return cls;
	}


}
