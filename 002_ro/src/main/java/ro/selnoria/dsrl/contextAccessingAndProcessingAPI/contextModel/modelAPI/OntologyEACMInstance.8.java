package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI;

import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.OWLUtil;
import java.util.ArrayList;
import java.util.Collection;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ExternalStorage;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Facility;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEMIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SLAPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultCPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultExternalStorage;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultFacility;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultMEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultMEMIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultQoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSLAPolicy;

/**
 * EACMInstance backed by a Protégé OWL model. Each concept gets the same set of methods: a class
 * getter, a factory, a lookup by name and instance listings.
 */
public class OntologyEACMInstance implements EACMInstance {
	
	private OWLModel owlModel;
	
	/**
	 * Creates a new individual of the MEM class. The returned wrapper refers to it by frame ID.
	 */
	public MEM createMEM(String name) {
		RDFSNamedClass cls = getMEMClass();
		// A null name becomes the model's next anonymous resource name, so every call creates a
		// distinct individual.
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultMEM res = new DefaultMEM(owlModel, instance.getFrameID());
		return res;
	}
	
	/**
	 * Returns null both when no individual matches and when the individual exists but does not
	 * have the MEM class as a Protégé type.
	 */
	public MEM getMEM(String name) {
		// Both the direct lookup and the fallback scan use this internal full name, so callers may
		// pass a name in whatever form OWLUtil accepts.
		String rName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(rName);
		// The fallback scans the inferred instances (getAllMEMInstances defaults to true). It can
		// find an individual the direct lookup missed, at the cost of wrapping every instance.
		if (res == null) {
			Collection<MEM> mems = getAllMEMInstances();
			for (MEM mem : mems) {
				// Wrapper names are compared with the resolved internal name, not with the raw
				// argument.
				if(mem.getName().equals(rName)){
					return mem;
				}
			}
		} else {
			// If the model already hands back the typed Java object, it is returned as is.
			// Otherwise a wrapper is built only after the type check below.
			if (res instanceof MEM) {
				return (MEM) res;
			} else {
				// Rejects individuals of other classes, so a name shared across concepts cannot
				// yield the wrong type.
				if(res.hasProtegeType(getMEMClass())){
					return new DefaultMEM(owlModel, res.getFrameID());
				}
			}
		}
		return null;
	}

	
	/**
	 * Includes inferred instances, not just asserted ones.
	 */
	public Collection<MEM> getAllMEMInstances() {
		return getAllMEMInstances(true);
	}
	
	/**
	 * Builds a new list of fresh wrappers on each call. The list is empty when the class has no
	 * instances, and later model changes do not update it.
	 */
	public Collection<MEM> getAllMEMInstances(boolean inferred) {
		Collection<MEM> result = new ArrayList<MEM>();
		RDFSNamedClass cls = getMEMClass();
		Collection<?> instances = cls.getInstances(inferred);
		for (Object object : instances) {
			// Assumes every instance of the class is an RDFResource; any other element would throw
			// ClassCastException.
			RDFResource owlIndividual = (RDFResource) object;
			result.add(new DefaultMEM(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}
	
	/**
	 * Resolves the class from its full ontology URI on every call. Nothing is cached, so the
	 * result reflects the model at call time.
	 */
	public RDFSNamedClass getExternalStorageClass(){
		String rsName = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ExternalStorage");
		return owlModel.getRDFSNamedClass(rsName);
	}

	
	public ExternalStorage createExternalStorage(String name) {
		RDFSNamedClass cls = getExternalStorageClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultExternalStorage res = new DefaultExternalStorage(owlModel, instance.getFrameID());
		return res;
	}
	
	/**
	 * Same resolution order as getMEM: direct lookup, then a scan of inferred instances, then a
	 * type check before wrapping.
	 */
	public ExternalStorage getExternalStorage(String name) {
		String rName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(rName);
		if (res == null) {
			Collection<ExternalStorage> mems = getAllExternalStorageInstances();
			for (ExternalStorage mem : mems) {
				if(mem.getName().equals(rName)){
					return mem;
				}
			}
		} else {
			if (res instanceof ExternalStorage) {
				return (ExternalStorage) res;
			} else {
				if(res.hasProtegeType(getExternalStorageClass())){
					return new DefaultExternalStorage(owlModel, res.getFrameID());
				}
			}
		}
		return null;
	}

	
	public Collection<ExternalStorage> getAllExternalStorageInstances() {
		return getAllExternalStorageInstances(true);
	}
	
	public Collection<ExternalStorage> getAllExternalStorageInstances(boolean inferred) {
		Collection<ExternalStorage> result = new ArrayList<ExternalStorage>();
		RDFSNamedClass cls = getExternalStorageClass();
		Collection<?> instances = cls.getInstances(inferred);
		for (Object object : instances) {
			RDFResource owlIndividual = (RDFResource) object;
			result.add(new DefaultExternalStorage(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	
	public RDFSNamedClass getCPUClass(){
		String rsName = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#CPU");
		return owlModel.getRDFSNamedClass(rsName);
	}

	
	public CPU createCPU(String name) {
		RDFSNamedClass cls = getCPUClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultCPU res = new DefaultCPU(owlModel, instance.getFrameID());
		return res;
	}
	
	/**
	 * Unlike the other lookups, there is no scan of instances here. If the direct lookup finds
	 * nothing, the result is null at once.
	 */
	public CPU getCPU(String name) {
		String rName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(rName);
		if (res == null) {
			return null;
		} else {
			if (res instanceof CPU) {
				return (CPU) res;
			} else {
				// An individual found under this name but lacking the CPU type yields null rather
				// than a wrapper.
				if(res.hasProtegeType(getCPUClass())){
					return new DefaultCPU(owlModel, res.getFrameID());
				}
			}
		}
		return null;
	}

	
	public Collection<CPU> getAllCPUInstances() {
		return getAllCPUInstances(true);
	}
	
	/**
	 * Passing false limits the result to asserted CPU instances. The no-argument form passes true.
	 */
	public Collection<CPU> getAllCPUInstances(boolean inferred) {
		Collection<CPU> result = new ArrayList<CPU>();
		RDFSNamedClass cls = getCPUClass();
		Collection<?> instances = cls.getInstances(inferred);
		for (Object object : instances) {
			RDFResource owlIndividual = (RDFResource) object;
			result.add(new DefaultCPU(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	
		public RDFSNamedClass getSLAPolicyClass(){
			String rsName = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#SLAPolicy");
			return owlModel.getRDFSNamedClass(rsName);
		}

		
		public SLAPolicy createSLAPolicy(String name) {
			RDFSNamedClass cls = getSLAPolicyClass();
			if (name == null) {
				name = owlModel.getNextAnonymousResourceName();
			}
			Instance instance = cls.createInstance(name);
			DefaultSLAPolicy res = new DefaultSLAPolicy(owlModel, instance.getFrameID());
			return res;
		}
		
		/**
		 * Resolves in the same order as getMEM, using the SLAPolicy class for the listing and the
		 * type check.
		 */
		public SLAPolicy getSLAPolicy(String name) {
			String rName = OWLUtil.getInternalFullName(owlModel, name);
			RDFResource res = owlModel.getRDFIndividual(rName);
			if (res == null) {
				Collection<SLAPolicy> mems = getAllSLAPolicyInstances();
				for (SLAPolicy mem : mems) {
					if(mem.getName().equals(rName)){
						return mem;
					}
				}
			} else {
				if (res instanceof SLAPolicy) {
					return (SLAPolicy) res;
				} else {
					if(res.hasProtegeType(getSLAPolicyClass())){
						return new DefaultSLAPolicy(owlModel, res.getFrameID());
					}
				}
			}
			return null;
		}

		
		public Collection<SLAPolicy> getAllSLAPolicyInstances() {
			return getAllSLAPolicyInstances(true);
		}
		
		public Collection<SLAPolicy> getAllSLAPolicyInstances(boolean inferred) {
			Collection<SLAPolicy> result = new ArrayList<SLAPolicy>();
			RDFSNamedClass cls = getSLAPolicyClass();
			Collection<?> instances = cls.getInstances(inferred);
			for (Object object : instances) {
				RDFResource owlIndividual = (RDFResource) object;
				result.add(new DefaultSLAPolicy(owlModel, owlIndividual.getFrameID()));
			}
			return result;
		}

		
		public RDFSNamedClass getMEMIntensiveActivityClass(){
			String rsName = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#MEMIntensiveActivity");
			return owlModel.getRDFSNamedClass(rsName);
		}

		
		public MEMIntensiveActivity createMEMIntensiveActivity(String name) {
			RDFSNamedClass cls = getMEMIntensiveActivityClass();
			if (name == null) {
				name = owlModel.getNextAnonymousResourceName();
			}
			Instance instance = cls.createInstance(name);
			DefaultMEMIntensiveActivity res = new DefaultMEMIntensiveActivity(owlModel, instance.getFrameID());
			return res;
		}
		
		/**
		 * Resolves in the same order as getMEM, using the MEMIntensiveActivity class for the
		 * listing and the type check.
		 */
		public MEMIntensiveActivity getMEMIntensiveActivity(String name) {
			String rName = OWLUtil.getInternalFullName(owlModel, name);
			RDFResource res = owlModel.getRDFIndividual(rName);
			if (res == null) {
				Collection<MEMIntensiveActivity> mems = getAllMEMIntensiveActivityInstances();
				for (MEMIntensiveActivity mem : mems) {
					if(mem.getName().equals(rName)){
						return mem;
					}
				}
			} else {
				if (res instanceof MEMIntensiveActivity) {
					return (MEMIntensiveActivity) res;
				} else {
					if(res.hasProtegeType(getMEMIntensiveActivityClass())){
						return new DefaultMEMIntensiveActivity(owlModel, res.getFrameID());
					}
				}
			}
			return null;
		}

		
		public Collection<MEMIntensiveActivity> getAllMEMIntensiveActivityInstances() {
			return getAllMEMIntensiveActivityInstances(true);
		}
		
		public Collection<MEMIntensiveActivity> getAllMEMIntensiveActivityInstances(boolean inferred) {
			Collection<MEMIntensiveActivity> result = new ArrayList<MEMIntensiveActivity>();
			RDFSNamedClass cls = getMEMIntensiveActivityClass();
			Collection<?> instances = cls.getInstances(inferred);
			for (Object object : instances) {
				RDFResource owlIndividual = (RDFResource) object;
				result.add(new DefaultMEMIntensiveActivity(owlModel, owlIndividual.getFrameID()));
			}
			return result;
		}

		
		public RDFSNamedClass getFacilityClass(){
			String rsName = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Facility");
			return owlModel.getRDFSNamedClass(rsName);
		}

		
		public Facility createFacility(String name) {
			RDFSNamedClass cls = getFacilityClass();
			if (name == null) {
				name = owlModel.getNextAnonymousResourceName();
			}
			Instance instance = cls.createInstance(name);
			DefaultFacility res = new DefaultFacility(owlModel, instance.getFrameID());
			return res;
		}
		
		/**
		 * Resolves in the same order as getMEM, using the Facility class for the listing and the
		 * type check.
		 */
		public Facility getFacility(String name) {
			String rName = OWLUtil.getInternalFullName(owlModel, name);
			RDFResource res = owlModel.getRDFIndividual(rName);
			if (res == null) {
				Collection<Facility> mems = getAllFacilityInstances();
				for (Facility mem : mems) {
					if(mem.getName().equals(rName)){
						return mem;
					}
				}
			} else {
				if (res instanceof Facility) {
					return (Facility) res;
				} else {
					if(res.hasProtegeType(getFacilityClass())){
						return new DefaultFacility(owlModel, res.getFrameID());
					}
				}
			}
			return null;
		}

		
		public Collection<Facility> getAllFacilityInstances() {
			return getAllFacilityInstances(true);
		}
		
		public Collection<Facility> getAllFacilityInstances(boolean inferred) {
			Collection<Facility> result = new ArrayList<Facility>();
			RDFSNamedClass cls = getFacilityClass();
			Collection<?> instances = cls.getInstances(inferred);
			for (Object object : instances) {
				RDFResource owlIndividual = (RDFResource) object;
				result.add(new DefaultFacility(owlModel, owlIndividual.getFrameID()));
			}
			return result;
		}

		
	public RDFSNamedClass getQoSPolicyClass() {
		String rsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#QoSPolicy");
		return owlModel.getRDFSNamedClass(rsName);
	}

	/**
	 * Follows the same null-name rule as the other factories. Only a class getter and this factory
	 * are provided for QoSPolicy.
	 */
	public QoSPolicy createQoSPolicy(String name) {
		RDFSNamedClass cls = getQoSPolicyClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultQoSPolicy res = new DefaultQoSPolicy(owlModel,
				instance.getFrameID());
		return res;
	}

}
