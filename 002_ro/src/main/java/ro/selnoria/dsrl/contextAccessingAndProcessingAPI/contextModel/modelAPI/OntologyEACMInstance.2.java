package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI;

import aspects.ErrorStackTraceLoggingAspect;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.server.RemoteProjectManager;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.OWLUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Core;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DPMAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.FacilityDefaultAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingResourceAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.RemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultCore;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultDPMAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultFacilityDefaultAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultRemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSetServerStateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions.ContextModelAccessException;

/**
 * Typed access to the context model held in a remote Protégé OWL project. Each concept has a class
 * lookup by URI, a create, a lookup by name and a listing. Every returned object is a fresh
 * wrapper around a frame ID, so two calls for the same individual give equal frames but distinct
 * Java objects.
 */
public class OntologyEACMInstance implements EACMInstance {

	/**
	 * Knowledge base of p, set once in the constructor; every lookup and create goes through it.
	 */
	private OWLModel owlModel;
	private RemoteProjectManager rpm;
	private Project p;

	/**
	 * Creates a new {@link OntologyEACMInstance} backed by the ontology project
	 * served by a remote protege server.
	 * 
	 * @param ontologyFileServerIP The IP of the remote protege server that manages the
	 * loaded ontology
	 * @param ontologyPath The path of the ontology to include in the remote project
	 */
	public OntologyEACMInstance(String ontologyFileServerIP, String ontologyPath)
			throws ContextModelAccessException {
		
		// Any failure here (connecting, login, the include, or a project that is not OWL, so the
		// cast fails) is rethrown as ContextModelAccessException with the caught message and
		// cause.
		try {
			rpm = RemoteProjectManager.getInstance();
			p = rpm.getProject(ontologyFileServerIP, "service_user", "PASSWORD_PLACEHOLDER", "EACMDatabase", true);
			Collection c = new ArrayList();
			p.includeProject(ontologyPath, c);
			
			// Read after the include so the model is taken from the project that now includes
			// ontologyPath.
			owlModel = (OWLModel) p.getKnowledgeBase();
		} catch (Exception e) {
			throw new ContextModelAccessException(e.getMessage(), e.getCause());
		}
	}

	public OWLModel getOwlModel() {
		return owlModel;
	}
	
	// Functions related to Core
	
	public RDFSNamedClass getCoreClass() {
		// The full URI is turned into the model's own resource name before the class lookup, so
		// this works whatever prefix the ontology binds.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Core");
		return owlModel.getRDFSNamedClass(name);
	}
	
	@Override
	public Core createCore(String name) {
		RDFSNamedClass cls = getCoreClass();
		// A null name gets a fresh anonymous name from the model, so callers never need to invent
		// one.
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		
		Instance instance = cls.createInstance(name);
		DefaultCore newInstance = new DefaultCore(owlModel, instance.getFrameID());
		
		return newInstance;
	}

	@Override
	public Core getCore(String name) {
		// The direct lookup and the fallback scan below both compare against this internal full
		// name, not the raw argument.
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// Fallback when the direct lookup misses: linear scan over the non-transitive Core
			// listing, so instances of Core subclasses are not found this way. The first name
			// match wins.
			Collection items = getAllCoreInstances();
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				Core item= (Core) iterator.next();
				if (item.getName().equals(fullName))
					return item;
			}
			return null;
		} else {
			// A resource the model already returns as a Core is used as is. One that only carries
			// the Core type is wrapped. Any other individual gives null instead of a
			// ClassCastException.
			if (res instanceof Core) {
				return (Core) res;
			} else if (res.hasProtegeType(getCoreClass())) {
				// The resource has the Core type but is not wrapped, so recreate it as a Core
				return new DefaultCore(owlModel, res.getFrameID());
			} else {
				return null;
			}
		}	
	}

	@Override
	public Collection<Core> getAllCoreInstances() {
		// Direct instances only, unlike the SetServerStateActivity, FacilityDefaultAction and
		// DPMAction listings, which default to transitive.
		return getAllCoreInstances(false);
	}

	private RDFSNamedClass getRemoveActivityClass() {

		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#RemoveActivity");
		return owlModel.getRDFSNamedClass(name);
	}

	@Override
	public RemoveActivity createRemoveActivity(String name) {
		RDFSNamedClass cls = getRemoveActivityClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		
		return new DefaultRemoveActivity(owlModel, cls.createInstance(name).getFrameID());
	}

	@Override
	public RemoveActivity getRemoveActivity(String name) {
		// Unlike the other lookups this uses getRDFResource and has no fallback scan, so a miss
		// returns null at once.
		RDFResource res = owlModel.getRDFResource(OWLUtil.getInternalFullName(owlModel, name));
		
		if (res == null)
			return null;
		else {
			if (res instanceof RemoveActivity) {
				return (RemoveActivity) res;
			} else if(res.hasProtegeType(getRemoveActivityClass())) {
				return new DefaultRemoveActivity(owlModel, res.getFrameID());
			} else {
				return null;
			}
		}
	}

	@Override
	public Collection<RemoveActivity> getAllRemoveActivityInstances() {
		// Direct instances only; subclass instances are left out.
		return getAllRemoveActivityInstances(false);
	}
	
	public Collection<RemoveActivity> getAllRemoveActivityInstances(boolean transitive) {
		Collection<RemoveActivity> result = new ArrayList<RemoveActivity>();
		RDFSNamedClass cls = getRemoveActivityClass();
		
		// With transitive true, instances of subclasses are listed too, each wrapped as a
		// RemoveActivity.
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultRemoveActivity(owlModel, owlIndividual.getFrameID()));
		}
		
		return result;
	}

	public Collection<Core> getAllCoreInstances(boolean transitive) {
		Collection<Core> result = new ArrayList<Core>();
		RDFSNamedClass cls = getCoreClass();
		
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultCore(owlModel, owlIndividual.getFrameID()));
		}
		
		return result;
	}

	// Functions related to SetServerStateActivity

	public RDFProperty getServerIsUsefullProperty() {
		// The property name is used exactly as the ontology spells it.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#serverIsUsefull");

		return owlModel.getRDFProperty(name);
	}
	
	public RDFSNamedClass getSetServerStateActivityClass() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#SetServerStateActivity");
		return owlModel.getRDFSNamedClass(name);
	}
	
	@Override
	public SetServerStateActivity createSetServerStateActivity(String name) {
		RDFSNamedClass cls = getSetServerStateActivityClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		
		Instance instance = cls.createInstance(name);
		DefaultSetServerStateActivity newInstance = new DefaultSetServerStateActivity(owlModel, instance.getFrameID());
		
		return newInstance;
	}

	@Override
	public SetServerStateActivity getSetServerStateActivity(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// Fallback scan uses the transitive listing, so subclass instances can match by name
			// here.
			Collection items = getAllSetServerStateActivityInstances();
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				SetServerStateActivity item= (SetServerStateActivity) iterator.next();
				if (item.getName().equals(fullName))
					return item;
			}
			return null;
		} else {
			if (res instanceof SetServerStateActivity) {
				return (SetServerStateActivity) res;
			} else if (res.hasProtegeType(getSetServerStateActivityClass())) {
				// The resource has the SetServerStateActivity type but is not wrapped, so recreate it as one
				return new DefaultSetServerStateActivity(owlModel, res.getFrameID());
			} else {
				return null;
			}
		}
	}

	@Override
	public Collection<SetServerStateActivity> getAllSetServerStateActivityInstances() {
		// Transitive by default, so subclass instances are included.
		return getAllSetServerStateActivityInstances(true);
	}

	public Collection<SetServerStateActivity> getAllSetServerStateActivityInstances(boolean transitive) {
		Collection<SetServerStateActivity> result = new ArrayList<SetServerStateActivity>();
		RDFSNamedClass cls = getSetServerStateActivityClass();
		
		// Each element becomes a new wrapper bound to the individual's frame ID; the ontology is
		// not changed.
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultSetServerStateActivity(owlModel, owlIndividual.getFrameID()));
		}
		
		return result;
	}
	
	// Functions related to FacilityDefaultAction

	public RDFSNamedClass getFacilityDefaultActionClass() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#FacilityDefaultAction");
		return owlModel.getRDFSNamedClass(name);

	}

	@Override
	public FacilityDefaultAction createFacilityDefaultAction(String name) {
		RDFSNamedClass cls = getFacilityDefaultActionClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		
		Instance instance = cls.createInstance(name);
		DefaultFacilityDefaultAction newInstance = new DefaultFacilityDefaultAction(owlModel, instance.getFrameID());
		
		return newInstance;
	}

	public FacilityDefaultAction getFacilityDefaultAction(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// Fallback scan over the transitive listing; the first individual whose name equals
			// fullName is returned.
			Collection items = getAllFacilityDefaultActionInstances();
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				FacilityDefaultAction item= (FacilityDefaultAction) iterator.next();
				if (item.getName().equals(fullName))
					return item;
			}
			return null;
		} else {
			if (res instanceof FacilityDefaultAction) {
				return (FacilityDefaultAction) res;
			} else if (res.hasProtegeType(getFacilityDefaultActionClass())) {
				// The resource has the FacilityDefaultAction type but is not wrapped, so recreate it as one
				return new DefaultFacilityDefaultAction(owlModel, res.getFrameID());
			} else {
				return null;
			}
		}
	}

	public Collection<FacilityDefaultAction> getAllFacilityDefaultActionInstances() {
		// Transitive by default, so subclass instances are included.
		return getAllFacilityDefaultActionInstances(true);
	}
	
	public Collection<FacilityDefaultAction> getAllFacilityDefaultActionInstances(boolean transitive) {
		Collection<FacilityDefaultAction> result = new ArrayList<FacilityDefaultAction>();
		RDFSNamedClass cls = getFacilityDefaultActionClass();
		
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultFacilityDefaultAction(owlModel, owlIndividual.getFrameID()));
		}
		
		return result;
	}

	// Functions related to DPMAction

	public RDFSNamedClass getDPMActionClass() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#DPMAction");
		return owlModel.getRDFSNamedClass(name);
	}

	@Override
	public DPMAction createDPMAction(String name) {
		RDFSNamedClass cls = getDPMActionClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		
		Instance instance = cls.createInstance(name);
		DefaultDPMAction newInstance = new DefaultDPMAction(owlModel, instance.getFrameID());
		
		return newInstance;
	}

	@Override
	public DPMAction getDPMAction(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// Fallback scan over the transitive listing; the first individual whose name equals
			// fullName is returned.
			Collection items = getAllDPMActionInstances();
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				DPMAction item= (DPMAction) iterator.next();
				if (item.getName().equals(fullName))
					return item;
			}
			return null;
		} else {
			if (res instanceof DPMAction) {
				return (DPMAction) res;
			} else if (res.hasProtegeType(getDPMActionClass())) {
				// The resource has the DPMAction type but is not wrapped, so recreate it as one
				return new DefaultDPMAction(owlModel, res.getFrameID());
			} else {
				return null;
			}
		}
	}

	@Override
	public Collection<DPMAction> getAllDPMActionInstances() {
		// Transitive by default, so subclass instances are included.
		return getAllDPMActionInstances(true);
	}

	public Collection<DPMAction> getAllDPMActionInstances(boolean transitive) {
		Collection<DPMAction> result = new ArrayList<DPMAction>();
		RDFSNamedClass cls = getDPMActionClass();
		
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultDPMAction(owlModel, owlIndividual.getFrameID()));
		}
		
		return result;
	}

	// Functions related to ITComputingResourceAdaptationAction
	
	public RDFSNamedClass getITComputingResourceAdaptationActionClass() {
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITComputingResourceAdaptationAction");
		return owlModel.getRDFSNamedClass(name);
	}
	
	@Override
	public ITComputingResourceAdaptationAction createITComputingResourceAdaptationAction(String name) {
		return null;
	}
}
