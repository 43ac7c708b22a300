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

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ComplexResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextElement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITFacilityResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultComplexResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultContextElement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultEnvironmentPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultQoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSLAPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultServiceCenterITFacilityResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultServiceCenterServer;

// Access to the context model ontology: looking up, listing and creating the individuals
// of the service center, context resource, complex resource and context element concepts,
// and collecting all context policy instances.
public class OntologyEACMInstance implements EACMInstance {

	/**
	 * Every wrapper this class creates or returns is bound to this model instance.
	 */
	private OWLModel owlModel;
	
	/**
	 * Collects every instance of the policy parent class, wrapped as its concrete policy type. If
	 * recursive is true, instances of subclasses are included as well.
	 */
	public Collection<ContextPolicy> getAllContextPolicyInstances(
			boolean recursive) {
		Collection<ContextPolicy> ret = new ArrayList<ContextPolicy>();

		RDFSNamedClass parClass = getGPI_KPI_PolicyClass();

		// Each individual is mapped to the first policy type it carries, tested in the order
		// environment, IT computing, QoS, SLA. An individual typed as several of these becomes
		// only the earliest one, so reordering the checks changes the result.
		for (Object item : parClass.getInstances(recursive)) {
			RDFResource res = (RDFResource) item;
			try {
				Class<?> cls = null;
				if (res.hasRDFType(getEnvironmentPolicyClass()))
					cls = DefaultEnvironmentPolicy.class;
				else if (res.hasRDFType(getITComputingContextPolicyClass()))
					cls = DefaultITComputingContextPolicy.class;
				else if (res.hasRDFType(getQoSPolicyClass()))
					cls = DefaultQoSPolicy.class;
				else if (res.hasRDFType(getSLAPolicyClass()))
					cls = DefaultSLAPolicy.class;

				// The chosen class is built through reflection and must offer a public constructor
				// taking (OWLModel, FrameID). Any reflective failure is printed and that
				// individual is left out, so the result can hold fewer entries than the class has
				// instances.
				ret.add((ContextPolicy) Class.forName(cls.getName())
						.getConstructor(OWLModel.class, FrameID.class)
						.newInstance(this.owlModel, res.getFrameID()));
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

		return ret;
	}

	/**
	 * The class is resolved from its fixed ontology URI on every call, and nothing is cached
	 * between calls.
	 */
	public RDFSNamedClass getServiceCenterITComputingResourceClass() {
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServiceCenterITComputingResource");
		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);
		return parClass;
	}

	public ServiceCenterITComputingResource createServiceCenterITComputingResource(
			String instanceName) {
		RDFSNamedClass parClass = getServiceCenterITComputingResourceClass();
		// A null name lets the model generate an anonymous resource name. A non-null name is
		// passed to createInstance unchanged.
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		// The individual is added to the model first, and the wrapper returned below refers to it
		// by its frame ID.
		Instance inst = parClass.createInstance(instanceName);

		DefaultServiceCenterITComputingResource ret = new DefaultServiceCenterITComputingResource(
				this.owlModel, inst.getFrameID());

		return ret;
	}

	@Override
	public ServiceCenterITComputingResource getServiceCenterITComputingResource(
			String instanceName) {
		
		// The given name is converted to the model's internal full name, and both the direct
		// lookup and the fallback comparison use that converted form.
		String fullName = OWLUtil.getInternalFullName(owlModel, instanceName);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		
		// The direct lookup by full name found nothing, so all instances are scanned and compared
		// by name. This costs one pass over every instance and ends in null when no name matches.
		if (res == null) { // may still be there (ignored namespace)
			
			Collection<ServiceCenterITComputingResource> all = 
				getAllServiceCenterITComputingResourceInstances();
			
			for (ServiceCenterITComputingResource r: all) {
				if (r.getName().equals(fullName))
					return r;
			}
			
			return null;
			
		}
		else {
			// If the model already hands back an object of the requested interface, it is returned
			// as is rather than wrapped again.
			if (res instanceof ServiceCenterITComputingResource)
				return (ServiceCenterITComputingResource) res;
			
			// Otherwise a wrapper is built only when the individual has this class as a Protege
			// type. An individual of some other class gives null.
			if (res.hasProtegeType(getServiceCenterITComputingResourceClass())) {
				return new DefaultServiceCenterITComputingResource(this.owlModel, res.getFrameID());
			}
		}
		
		return null;
	}

	@Override
	public Collection<ServiceCenterITComputingResource> getAllServiceCenterITComputingResourceInstances() {
		// The no-argument form always includes instances of subclasses.
		return getAllServiceCenterITComputingResourceInstances(true);
	}

	/**
	 * The raw collection from getInstances is cast element by element to RDFResource. The result
	 * is a new list, so changing it does not touch the model.
	 */
	@SuppressWarnings("unchecked")
	public Collection<ServiceCenterITComputingResource> getAllServiceCenterITComputingResourceInstances(
			boolean recursive) {
		Collection<ServiceCenterITComputingResource> ret = new ArrayList<ServiceCenterITComputingResource>();
		RDFSNamedClass parClass = getServiceCenterITComputingResourceClass();

		for (Object item : parClass.getInstances(recursive)) {
			RDFResource owlIndividual = (RDFResource) item;

			// skip individuals whose frame no longer exists in the model
			if (owlModel.getFrame(owlIndividual.getFrameID()) == null)
				continue;

			ret.add(new DefaultServiceCenterITComputingResource(this.owlModel, owlIndividual.getFrameID()));
		}
		return ret;

	}

	public RDFSNamedClass getContextResourceClass() {
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextResource");

		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);

		return parClass;
	}

	public ContextResource createContextResource(String instanceName) {
		RDFSNamedClass parClass = getContextResourceClass();
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		Instance inst = parClass.createInstance(instanceName);

		DefaultContextResource ret = new DefaultContextResource(this.owlModel,
				inst.getFrameID());

		return ret;
	}

	@Override
	public ContextResource getContextResource(String instanceName) {
		String fullName = OWLUtil.getInternalFullName(owlModel, instanceName);
		RDFResource res = owlModel.getRDFIndividual(fullName);		
		// Returns null when no individual has the converted name.
		if (res == null) return null;
		
		return new DefaultContextResource(this.owlModel, res.getFrameID());
	}

	@Override
	public Collection<ContextResource> getAllContextResourceInstances() {
		return getAllContextResourceInstances(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<ContextResource> getAllContextResourceInstances(
			boolean recursive) {
		Collection<ContextResource> ret = new ArrayList<ContextResource>();
		RDFSNamedClass parClass = getContextResourceClass();

		for (Object item : parClass.getInstances(recursive)) {
			RDFResource owlIndividual = (RDFResource) item;

			ret.add(new DefaultContextResource(this.owlModel, owlIndividual.getFrameID()));
			
		}
		return ret;

	}

	public RDFSNamedClass getServiceCenterServerClass() {
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServiceCenterServer");
		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);
		return parClass;
	}

	@Override
	public ServiceCenterServer createServiceCenterServer(String instanceName) {
		RDFSNamedClass parClass = getServiceCenterServerClass();
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		Instance inst = parClass.createInstance(instanceName);

		DefaultServiceCenterServer ret = new DefaultServiceCenterServer(
				this.owlModel, inst.getFrameID());

		return ret;
	}

	@Override
	public ServiceCenterServer getServiceCenterServer(String instanceName) {
String fullName = OWLUtil.getInternalFullName(owlModel, instanceName);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		
		// Same fallback as the other getters: scan all server instances for a matching name, else
		// null.
		if (res == null) { // may still be there (ignored namespace)
			
			Collection<ServiceCenterServer> all = 
				getAllServiceCenterServerInstances();
			
			for (ServiceCenterServer r: all) {
				if (r.getName().equals(fullName))
					return r;
			}
			
			return null;
			
		}
		else {
			if (res instanceof ServiceCenterServer)
				return (ServiceCenterServer) res;
			
			if (res.hasProtegeType(getServiceCenterServerClass())) {
				return new DefaultServiceCenterServer(this.owlModel, res.getFrameID());
			}
		}
		
		return null;
	}

	@Override
	public Collection<ServiceCenterServer> getAllServiceCenterServerInstances() {
		return getAllServiceCenterServerInstances(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<ServiceCenterServer> getAllServiceCenterServerInstances(
			boolean recursive) {
		Collection<ServiceCenterServer> ret = new ArrayList<ServiceCenterServer>();
		RDFSNamedClass parClass = getServiceCenterServerClass();

		for (Object item : parClass.getInstances(recursive)) {
			RDFResource owlIndividual = (RDFResource) item;

			// skip individuals whose frame no longer exists in the model
			if (owlModel.getFrame(owlIndividual.getFrameID()) == null)
				continue;

			ret.add(new DefaultServiceCenterServer(this.owlModel, owlIndividual.getFrameID()));
		}
		return ret;

	}

	public RDFSNamedClass getComplexResourceClass() {
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ComplexResource");
		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);
		return parClass;
	}

	public ComplexResource createComplexResource(String instanceName) {
		RDFSNamedClass parClass = getComplexResourceClass();
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		Instance inst = parClass.createInstance(instanceName);

		DefaultComplexResource ret = new DefaultComplexResource(this.owlModel,
				inst.getFrameID());

		return ret;
	}

	@Override
	public ComplexResource getComplexResource(String instanceName) {
		String fullName = OWLUtil.getInternalFullName(owlModel, instanceName);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		
		// Same fallback as the other getters: scan all complex resource instances for a matching
		// name, else null.
		if (res == null) { // may still be there (ignored namespace)
			
			Collection<ComplexResource> all = 
				getAllComplexResourceInstances();
			
			for (ComplexResource r: all) {
				if (r.getName().equals(fullName))
					return r;
			}
			
			return null;
			
		}
		else {
			if (res instanceof ComplexResource)
				return (ComplexResource) res;
			
			if (res.hasProtegeType(getComplexResourceClass())) {
				return new DefaultComplexResource(this.owlModel, res.getFrameID());
			}
		}
		
		return null;
	}

	@Override
	public Collection<ComplexResource> getAllComplexResourceInstances() {
		return getAllComplexResourceInstances(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<ComplexResource> getAllComplexResourceInstances(
			boolean recursive) {
		Collection<ComplexResource> ret = new ArrayList<ComplexResource>();
		RDFSNamedClass parClass = getComplexResourceClass();

		for (Object item : parClass.getInstances(recursive)) {
			RDFResource owlIndividual = (RDFResource) item;

			ret.add(new DefaultComplexResource(this.owlModel, owlIndividual.getFrameID()));
		}
		return ret;

	}

	public RDFSNamedClass getContextElementClass() {
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextElement");

		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);

		return parClass;
	}

	public ContextElement createContextElement(String instanceName) {
		RDFSNamedClass parClass = getContextElementClass();
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		Instance inst = parClass.createInstance(instanceName);

		DefaultContextElement ret = new DefaultContextElement(this.owlModel,
				inst.getFrameID());

		return ret;
	}

	@Override
	public ContextElement getContextElement(String instanceName) {
String fullName = OWLUtil.getInternalFullName(owlModel, instanceName);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		
		// Same fallback as the other getters: scan all context element instances for a matching
		// name, else null.
		if (res == null) { // may still be there (ignored namespace)
			
			Collection<ContextElement> all = 
				getAllContextElementInstances();
			
			for (ContextElement r: all) {
				if (r.getName().equals(fullName))
					return r;
			}
			
			return null;
			
		}
		else {
			if (res instanceof ContextElement)
				return (ContextElement) res;
			
			if (res.hasProtegeType(getContextElementClass())) {
				return new DefaultContextElement(this.owlModel, res.getFrameID());
			}
		}
		
		return null;
	}

	@Override
	public Collection<ContextElement> getAllContextElementInstances() {
		return getAllContextElementInstances(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<ContextElement> getAllContextElementInstances(
			boolean recursive) {
		Collection<ContextElement> ret = new ArrayList<ContextElement>();
		RDFSNamedClass parClass = getContextElementClass();

		for (Object item : parClass.getInstances(recursive)) {
			RDFResource owlIndividual = (RDFResource) item;
			ret.add(new DefaultContextElement(this.owlModel, owlIndividual.getFrameID()));
		}
		return ret;

	}

	public RDFSNamedClass getServiceCenterITFacilityResourceClass() {
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServiceCenterITFacilityResource");
		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);
		return parClass;
	}

	@Override
	public ServiceCenterITFacilityResource createServiceCenterITFacilityResource(
			String instanceName) {
		RDFSNamedClass parClass = getServiceCenterITFacilityResourceClass();
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		Instance inst = parClass.createInstance(instanceName);

		DefaultServiceCenterITFacilityResource ret = new DefaultServiceCenterITFacilityResource(
				this.owlModel, inst.getFrameID());

		return ret;
	}

}
