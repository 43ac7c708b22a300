/*
 * Gives typed access to the classes, individuals and properties of an energy-aware context model
 * held in a Protege OWL model. A static block registers each ontology concept's interface and
 * implementation class with Protege's Java mapping. A constructor then either wraps a given
 * OWLModel or opens the model from a Protege server project. Most concepts get the same group of
 * members: a class accessor that resolves the concept's URI on every call, a create method, a
 * lookup by name and a listing. These build fresh Default* wrappers around frame IDs of the one
 * shared model. Abstract policy and action families choose the concrete wrapper by testing RDF
 * types in a fixed order and build it reflectively.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.server.RemoteProjectManager;
import edu.stanford.smi.protegex.owl.javacode.ProtegeJavaMapping;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.swrl.model.SWRLFactory;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Actuator;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Application;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivityDiskInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivityNetworkInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationRedesign;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.BusinessContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.BusinessPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPUIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ComplexResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ConsolidationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextElement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Core;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DPMAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.EnvironmentPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ExternalStorage;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Facility;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.FacilityDefaultAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDD;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDDIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingResourceAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityActiveResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityPassiveResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityResourceAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEMIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SLAPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Sensor;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServerAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITFacilityResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultActuator;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplication;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplicationActivityDiskInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplicationActivityNetworkInfo;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplicationAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplicationRedesignAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultBusinessContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultBusinessPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultCPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultCPUIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultComplexResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultConsolidationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultContextElement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultCore;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultDPMAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultDeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultEnvironmentPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultExternalStorage;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultFacility;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultFacilityDefaultAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultGPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultHDD;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultHDDIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITComputingResourceAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITFacilityActiveResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITFacilityPassiveResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITFacilityResourceAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultMEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultMEMIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultMigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultQoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSLAPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSensor;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultServerAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultServiceCenterITFacilityResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSetServerStateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSimpleResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions.ContextModelAccessException;
import aspects.ErrorStackTraceLoggingAspect;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.OWLUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.RemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultRemoveActivity;
import edu.stanford.smi.protege.model.FrameID;
import java.lang.reflect.InvocationTargetException;

// Holds the ontology file location, the static registration of
// concept-to-implementation mappings with the Protege Java mapping, and the
// constructors that open the EACM ontology model either directly or through a
// remote project manager.
public class OntologyEACMInstance implements EACMInstance {

	/**
	 * Relative path, so it resolves against the process working directory. None of the
	 * constructors shown here reads it; they take the model from an OWLModel argument or from a
	 * server project.
	 */
	public static final String ontologyFile = "./eacmOntology/EnergyAwareContextModel/EACM.owl";

	/**
	 * The one model that every accessor, create method and wrapper in this class works on. Every
	 * constructor sets it. The wrappers handed out hold this model together with a frame ID, so
	 * they see later changes made through any other wrapper.
	 */
	private OWLModel owlModel;
	/**
	 * Set only by the constructors that contact a Protege server. It stays null when the instance
	 * wraps an OWLModel directly.
	 */
	private RemoteProjectManager rpm;
	/**
	 * The server project whose knowledge base becomes owlModel. It is null for the OWLModel
	 * constructor, and is kept so the project object stays reachable while the model is in use.
	 */
	private Project p;

	static {
		// Static initialisation runs once, when the class loads, so these mappings are in place
		// before any constructor opens a model. Each call ties an ontology class URI to a Java
		// interface and its implementation. Protege can then return resources of that class as
		// objects of the mapped type, which is why the lookups below test instanceof before
		// wrapping a resource themselves. Adding a new concept means adding a line here as well as
		// its accessor group.
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextPolicy", ContextPolicy.class,
				DefaultContextPolicy.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextElement",
				ContextElement.class, DefaultContextElement.class);

		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#HDDIntensiveActivity",
				HDDIntensiveActivity.class, DefaultHDDIntensiveActivity.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationActivity",
				ApplicationActivity.class, DefaultApplicationActivity.class);
		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServerAdaptationAction",
				ServerAdaptationAction.class, DefaultServerAdaptationAction.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITComputingResourceAdaptationAction",
				ITComputingResourceAdaptationAction.class,
				DefaultITComputingResourceAdaptationAction.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#QoSPolicy",
				QoSPolicy.class, DefaultQoSPolicy.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#BusinessPolicy",
				BusinessPolicy.class, DefaultBusinessPolicy.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ExternalStorage",
				ExternalStorage.class, DefaultExternalStorage.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ComplexResource",
				ComplexResource.class, DefaultComplexResource.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#BusinessContextResource",
				BusinessContextResource.class, DefaultBusinessContextResource.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Application",
				Application.class, DefaultApplication.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#EnvironmentPolicy",
				EnvironmentPolicy.class, DefaultEnvironmentPolicy.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#GPI_KPI_Policy",
				GPI_KPI_Policy.class, DefaultGPI_KPI_Policy.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#DeployActivity",
				DeployActivity.class, DefaultDeployActivity.class);
		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ConsolidationAction",
				ConsolidationAction.class, DefaultConsolidationAction.class);

		// The implementation class name differs from the concept name here: ApplicationRedesign
		// maps to DefaultApplicationRedesignAction. createApplicationRedesign and the
		// ApplicationRedesign lookups use that same implementation.
		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationRedesign",
				ApplicationRedesign.class, DefaultApplicationRedesignAction.class);

		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationAdaptationAction",
				ApplicationAdaptationAction.class, DefaultApplicationAdaptationAction.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#SLAPolicy",
				SLAPolicy.class, DefaultSLAPolicy.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#MigrateActivity",
				MigrateActivity.class, DefaultMigrateActivity.class);
		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServiceCenterITComputingResource",
				ServiceCenterITComputingResource.class,
				DefaultServiceCenterITComputingResource.class);

		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextResource",
				ContextResource.class, DefaultContextResource.class);
		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITComputingContextPolicy",
				ITComputingContextPolicy.class, DefaultITComputingContextPolicy.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextAction",
				ContextAction.class, DefaultContextAction.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Facility",
				Facility.class, DefaultFacility.class);
		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITFacilityActiveResource",
				ITFacilityActiveResource.class, DefaultITFacilityActiveResource.class);

		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationActivityDiskInfo",
				ApplicationActivityDiskInfo.class, DefaultApplicationActivityDiskInfo.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Actuator",
				Actuator.class, DefaultActuator.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITFacilityPassiveResource",
				ITFacilityPassiveResource.class, DefaultITFacilityPassiveResource.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServiceCenterITFacilityResource",
				ServiceCenterITFacilityResource.class, DefaultServiceCenterITFacilityResource.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#CPU", CPU.class,
				DefaultCPU.class);

		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServiceCenterServer",
				ServiceCenterServer.class, DefaultServiceCenterServer.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Core", Core.class,
				DefaultCore.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#SimpleResource",
				SimpleResource.class, DefaultSimpleResource.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Sensor", Sensor.class,
				DefaultSensor.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#MEM", MEM.class,
				DefaultMEM.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#HDD", HDD.class,
				DefaultHDD.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#DPMAction",
				DPMAction.class, DefaultDPMAction.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationActivityNetworkInfo",
				ApplicationActivityNetworkInfo.class,
				DefaultApplicationActivityNetworkInfo.class);

		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITFacilityResourceAdaptationAction",
				ITFacilityResourceAdaptationAction.class,
				DefaultITFacilityResourceAdaptationAction.class);

		// RemoveActivity is registered like the others, although its imports sit apart from the
		// main concept imports. getAllConsolidationActionInstances relies on DefaultRemoveActivity
		// as one of its reflective choices.
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#RemoveActivity",
				RemoveActivity.class, DefaultRemoveActivity.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#SetServerStateActivity",
				SetServerStateActivity.class,
				DefaultSetServerStateActivity.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#MEMIntensiveActivity",
				MEMIntensiveActivity.class, DefaultMEMIntensiveActivity.class);
		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#CPUIntensiveActivity",
				CPUIntensiveActivity.class, DefaultCPUIntensiveActivity.class);
		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#FacilityDefaultAction",
				FacilityDefaultAction.class, DefaultFacilityDefaultAction.class);
	}

	/**
	 * Wraps an already loaded model, with no server contact. rpm and p stay null, and no
	 * SWRLFactory is built against the model, unlike the two server constructors before the
	 * two-argument one.
	 */
	public OntologyEACMInstance(OWLModel owlModel) {

		this.owlModel = owlModel;
	}

	/**
	 * Obtinem tripletele din ontologie
	 */
	public OntologyEACMInstance() throws ContextModelAccessException {
		// RPM stands for RemoteProjectManager
		try {
			// RemoteProjectManager is obtained through its static getInstance accessor; this
			// constructor and the next two all go through that same call.
			this.rpm = RemoteProjectManager.getInstance();
			// Opens the project on the local host, using the fixed login arguments written here.
			// The trailing boolean is passed through to the manager unchanged.
			this.p = this.rpm.getProject("localhost", "GAMES", "<password>",
					"EACMDatabase", true);

			// The project's knowledge base must be an OWLModel. Otherwise the cast throws
			// ClassCastException, which the catch below turns into a ContextModelAccessException.
			this.owlModel = (OWLModel) (p.getKnowledgeBase());
			// A SWRLFactory is constructed against the new model and its reference is dropped at
			// once; only the construction itself is wanted here.
			new SWRLFactory(owlModel);
		} catch (Exception e) {
			// Any failure while connecting, loading or casting becomes a
			// ContextModelAccessException that keeps the message and cause.
			ContextModelAccessException accessException = new ContextModelAccessException(e.getMessage(), e.getCause());
			// The original stack trace is copied over, so a logged trace points at the Protege
			// call that failed rather than at this constructor.
			accessException.setStackTrace(e.getStackTrace());
			throw accessException;
		}
	}

	public OntologyEACMInstance(String ontologyFileServerIP)
			throws ContextModelAccessException {
		// Same steps as the no-argument constructor, but the server host comes from the caller.
		// For example, passing a server's address reaches its EACMDatabase project instead of the
		// local one.
		try {
			this.rpm = RemoteProjectManager.getInstance();
			this.p = this.rpm.getProject(ontologyFileServerIP, "GAMES", "<password>",
					"EACMDatabase", true);

			this.owlModel = (OWLModel) (p.getKnowledgeBase());
			new SWRLFactory(owlModel);
		} catch (Exception e) {
			// Unlike the no-argument constructor, the wrapped exception keeps its own stack trace,
			// which starts in this constructor; the original trace is reachable only through the
			// cause if there is one.
			throw new ContextModelAccessException(e.getMessage(), e.getCause());
		}
	}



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
		
		// Opens the server project under a different login from the other two server constructors,
		// then merges a second ontology into it before the model is taken. No SWRLFactory is
		// created on this path.
		try {
			rpm = RemoteProjectManager.getInstance();
			p = rpm.getProject(ontologyFileServerIP, "service_user", "PASSWORD_PLACEHOLDER", "EACMDatabase", true);
			// A fresh, empty collection is passed as the second argument of includeProject; it is
			// not read afterwards.
			Collection c = new ArrayList();
			// ontologyPath is handed to Protege as given. A path the server side cannot resolve
			// makes includeProject throw, and the catch reports it as a
			// ContextModelAccessException.
			p.includeProject(ontologyPath, c);
			
			// The knowledge base is read after the include call, so the model field is assigned
			// only once the included project has been added.
			owlModel = (OWLModel) p.getKnowledgeBase();
		} catch (Exception e) {
			throw new ContextModelAccessException(e.getMessage(), e.getCause());
		}
	}

	/**
	 * Returns the live model itself, so changes made through it are seen by every accessor and
	 * wrapper of this instance.
	 */
	public OWLModel getOwlModel() {
		return owlModel;
	}
	
	// Functions related to Core
	
	public RDFSNamedClass getCoreClass() {
		// The class accessors all follow this pattern. The full concept URI is turned into the
		// model's own resource name, for example a prefixed short form, and the named class is
		// then looked up by that name. Nothing is cached, so each call asks the model again.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Core");
		return owlModel.getRDFSNamedClass(name);
	}
	
	/**
	 * A null name is replaced by the model's next generated anonymous name, so two
	 * createCore(null) calls yield two distinct individuals. The individual is added to the model
	 * at once; the returned DefaultCore only points at its frame ID.
	 */
	@Override
	public Core createCore(String name) {
		RDFSNamedClass cls = getCoreClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		
		Instance instance = cls.createInstance(name);
		DefaultCore newInstance = new DefaultCore(owlModel, instance.getFrameID());
		
		return newInstance;
	}

	@Override
	public Core getCore(String name) {
		// The caller may pass a short, prefixed or full name; OWLUtil turns it into the internal
		// full name, and that form is used both for the direct lookup and for the name comparison
		// in the fallback scan.
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// This is the fallback when no individual has that exact name. The scan uses the
			// one-argument getAllCoreInstances overload with false, so only direct instances of
			// Core are compared and individuals of Core subclasses are not reached here.
			Collection items = getAllCoreInstances();
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				Core item= (Core) iterator.next();
				if (item.getName().equals(fullName))
					return item;
			}
			return null;
		} else {
			// An individual that exists but has none of the expected types yields null rather than
			// a wrapper, so a name shared with another concept's individual is not mistaken for a
			// Core.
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

	/**
	 * Passes false, so only direct instances are listed. Most other no-argument listings in this
	 * class pass true and also include subclass instances.
	 */
	@Override
	public Collection<Core> getAllCoreInstances() {
		return getAllCoreInstances(false);
	}

	/**
	 * The RemoveActivity class accessor is private, unlike the other class accessors;
	 * getAllConsolidationActionInstances in this class uses it for its type test.
	 */
	private RDFSNamedClass getRemoveActivityClass() {

		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#RemoveActivity");
		return owlModel.getRDFSNamedClass(name);
	}

	@Override
	public RemoveActivity createRemoveActivity(String name) {
		RDFSNamedClass cls = getRemoveActivityClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		
		// Creates the individual and wraps its frame ID in one expression. A null name gets a
		// generated anonymous name first, as in createCore.
		return new DefaultRemoveActivity(owlModel, cls.createInstance(name).getFrameID());
	}

	@Override
	public RemoveActivity getRemoveActivity(String name) {
		// Uses getRDFResource rather than getRDFIndividual, so the name may match any resource
		// kind. The type checks below still return null unless the resource is a RemoveActivity.
		RDFResource res = owlModel.getRDFResource(OWLUtil.getInternalFullName(owlModel, name));
		
		// There is no fallback scan over all instances here. A name that does not resolve directly
		// gives null, where getCore would go on to compare names.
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

	/**
	 * Non-transitive, like getAllCoreInstances: only direct instances of RemoveActivity are
	 * listed.
	 */
	@Override
	public Collection<RemoveActivity> getAllRemoveActivityInstances() {
		return getAllRemoveActivityInstances(false);
	}
	
	/**
	 * Each call wraps every instance anew, so two calls return distinct wrapper objects for the
	 * same individual. Comparing results from different calls with == will not match; compare
	 * names or frame IDs instead.
	 */
	public Collection<RemoveActivity> getAllRemoveActivityInstances(boolean transitive) {
		Collection<RemoveActivity> result = new ArrayList<RemoveActivity>();
		RDFSNamedClass cls = getRemoveActivityClass();
		
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultRemoveActivity(owlModel, owlIndividual.getFrameID()));
		}
		
		return result;
	}

	/**
	 * With transitive true, instances of Core subclasses are included and also wrapped as
	 * DefaultCore. The wrapper type is the same whichever subclass the individual belongs to.
	 */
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
		// The property URI fragment is spelled serverIsUsefull, and lookups must use that exact
		// spelling. getIsServerUsefulProperty at the end of this class returns this property's
		// name.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#serverIsUsefull");

		return owlModel.getRDFProperty(name);
	}
	
	public RDFSNamedClass getSetServerStateActivityClass() {
		// Resolved anew on each call, like the other class accessors; create, lookup and listing
		// for SetServerStateActivity all go through it.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#SetServerStateActivity");
		return owlModel.getRDFSNamedClass(name);
	}
	
	@Override
	public SetServerStateActivity createSetServerStateActivity(String name) {
		RDFSNamedClass cls = getSetServerStateActivityClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		
		// The individual exists in the model as soon as createInstance returns; the wrapper is
		// built afterwards from its frame ID.
		Instance instance = cls.createInstance(name);
		DefaultSetServerStateActivity newInstance = new DefaultSetServerStateActivity(owlModel, instance.getFrameID());
		
		return newInstance;
	}

	@Override
	public SetServerStateActivity getSetServerStateActivity(String name) {
		// Same three-stage lookup as getCore: exact individual, then a name scan over the listing,
		// then a type check on the resource that was found.
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// The fallback scan uses the transitive listing, since the no-argument overload below
			// passes true, so subclass individuals are compared too.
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
		// Transitive by default, unlike the Core and RemoveActivity listings.
		return getAllSetServerStateActivityInstances(true);
	}

	/**
	 * Each instance becomes a DefaultSetServerStateActivity, whatever subclass it belongs to.
	 */
	public Collection<SetServerStateActivity> getAllSetServerStateActivityInstances(boolean transitive) {
		Collection<SetServerStateActivity> result = new ArrayList<SetServerStateActivity>();
		RDFSNamedClass cls = getSetServerStateActivityClass();
		
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultSetServerStateActivity(owlModel, owlIndividual.getFrameID()));
		}
		
		return result;
	}
	
	// Functions related to FacilityDefaultAction

	public RDFSNamedClass getFacilityDefaultActionClass() {
		// The FacilityDefaultAction accessors follow the same class, create, lookup and listing
		// pattern as the blocks above.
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
		// Transitive: includes instances of FacilityDefaultAction subclasses.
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
		// DPMAction is also one of the concrete types chosen by the
		// ITComputingResourceAdaptationAction lookups below, where it is tested first.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#DPMAction");
		return owlModel.getRDFSNamedClass(name);
	}

	@Override
	public DPMAction createDPMAction(String name) {
		RDFSNamedClass cls = getDPMActionClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		
		// A null name becomes a generated anonymous name before the individual is created.
		Instance instance = cls.createInstance(name);
		DefaultDPMAction newInstance = new DefaultDPMAction(owlModel, instance.getFrameID());
		
		return newInstance;
	}

	@Override
	public DPMAction getDPMAction(String name) {
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// The fallback compares the internal full name with each wrapper's getName. A short
			// name whose full form differs from every listed name therefore gives null.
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
		// Transitive listing, so the fallback scan in getDPMAction also reaches subclass
		// individuals.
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
		// Instances of this class are listed by the method further below, which wraps each one in
		// one of four concrete implementations.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITComputingResourceAdaptationAction");
		return owlModel.getRDFSNamedClass(name);
	}
	
	@Override
	public ITComputingResourceAdaptationAction createITComputingResourceAdaptationAction(String name) {
		return null;
	}


	@Override
	public ITComputingResourceAdaptationAction getITComputingResourceAdaptationAction(String name){
		// The incoming name is kept in imported_NS before it is replaced by its internal full
		// name, which is then used for the lookup and the fallback comparison.
		String imported_NS = name;
		name = OWLUtil.getInternalFullName(owlModel, imported_NS);
		RDFResource res = (RDFResource) owlModel.getRDFIndividual(name);
		if(res == null){
			//not found as an individual: search all instances by name
			Collection allits = getAllITComputingResourceAdaptationActionInstances();
			for(Iterator it =allits.iterator(); it.hasNext();){
				ITComputingResourceAdaptationAction it_i = (ITComputingResourceAdaptationAction) it.next();
				if(it_i.getName().equals(name)){
					return it_i;
				}
			}
			return null;
		}else{
			// A resource that Protege already returns as this interface needs no wrapping.
			// Otherwise a concrete wrapper is chosen below.
			if(res instanceof ITComputingResourceAdaptationAction){
				return (ITComputingResourceAdaptationAction)res;
			}else{
				try {
					Class clazz = null;
					// RDF types are tested in a fixed order and the first match wins: DPMAction,
					// DeployActivity, MigrateActivity, SetServerStateActivity. For example, an
					// individual typed as both DeployActivity and MigrateActivity becomes a
					// DefaultDeployActivity.
					if(res.hasRDFType(getDPMActionClass())){
						clazz = DefaultDPMAction.class;
					}else{
						if(res.hasRDFType(getDeployActivityClass())){
							clazz = DefaultDeployActivity.class;
						}else{
							if(res.hasRDFType(getMigrateActivityClass())){
								clazz = DefaultMigrateActivity.class;
							}else{
								if(res.hasRDFType(getSetServerStateActivityClass())){
									clazz = DefaultSetServerStateActivity.class;
								}else{
									// The individual has none of the four types, so no wrapper is
									// made and the caller gets null.
									return null;
								}
							}
						}
					}
					// Reflection needs each chosen class to have a public constructor taking
					// (OWLModel, FrameID), and the cast needs it to implement
					// ITComputingResourceAdaptationAction. Class.forName on the class's own name
					// resolves the class that was already chosen.
					return (ITComputingResourceAdaptationAction) Class.forName(clazz.getName()).getConstructor(OWLModel.class, FrameID.class).newInstance(new Object[]{owlModel, res.getFrameID()}) ;
				
				}  catch (InstantiationException e) {
					// Reflective failures are printed and swallowed. Control then reaches the
					// final return, so the caller sees null just as for an unknown name.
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
		}
		// Reached only after one of the reflective failures above.
		return null;
	}

	@Override
	public Collection<ITComputingResourceAdaptationAction> getAllITComputingResourceAdaptationActionInstances(){
		// Transitive: individuals of subclasses are included, and each is then sorted into one of
		// the four wrapper types.
		return getAllITComputingResourceAdaptationActionInstances(true);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Collection<ITComputingResourceAdaptationAction> getAllITComputingResourceAdaptationActionInstances(boolean transitive){
		Collection res = new ArrayList<ITComputingResourceAdaptationAction>();
		RDFSNamedClass classITComputingResourceAdaptationAction = getITComputingResourceAdaptationActionClass();
		// Every instance gets the same RDF-type test as the single lookup, in the same order, so
		// one individual always maps to the same wrapper type in both methods.
		Collection insts = classITComputingResourceAdaptationAction.getInstances(transitive);
		for(Iterator iterator = insts.iterator(); iterator.hasNext(); ){
			RDFResource r = (RDFResource) iterator.next();
			try {
				Class clazz = null;
				if(r.hasRDFType(getDPMActionClass())){
					clazz = DefaultDPMAction.class;
				}else{
					if(r.hasRDFType(getDeployActivityClass())){
						clazz = DefaultDeployActivity.class;
					}else{
						if(r.hasRDFType(getMigrateActivityClass())){
							clazz = DefaultMigrateActivity.class;
						}else{
							if(r.hasRDFType(getSetServerStateActivityClass())){
								clazz = DefaultSetServerStateActivity.class;
							}
						}
					}
				}
				// Individuals matching none of the four types are skipped, so the list can be
				// shorter than the class's instance count.
				if(clazz!=null)
					res.add((ITComputingResourceAdaptationAction) Class.forName(clazz.getName()).getConstructor(OWLModel.class, FrameID.class).newInstance(new Object[]{owlModel, r.getFrameID()}));
				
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
		return res;
	}
	
	/**
	 * Only the class accessor exists for ContextAction in this class; there is no create, lookup
	 * or listing for it here.
	 */
	public RDFSNamedClass getContextActionClass(){
		String name =
			owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextAction");
		return owlModel.getRDFSNamedClass(name);
	}
	
	/**HDDIntensiveActivity************************************************************************************************************/
	public RDFSNamedClass getHDDIntensiveActivityClass(){
		// Resolves HDDIntensiveActivity on each call, like the other class accessors.
		String name =
			owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#HDDIntensiveActivity");
		return owlModel.getRDFSNamedClass(name);
	}

	@Override
	public HDDIntensiveActivity createHDDIntensiveActivity(String name){
		// With a null name, a generated anonymous name is used; otherwise the given name is passed
		// to createInstance as is.
		RDFSNamedClass classHDDIntensiveActivity = getHDDIntensiveActivityClass();
		if(name==null)
			name = owlModel.getNextAnonymousResourceName();
		Instance r = classHDDIntensiveActivity.createInstance(name);
		HDDIntensiveActivity pr = new DefaultHDDIntensiveActivity(owlModel, r.getFrameID());
		return pr;
	}
	@Override
	public HDDIntensiveActivity getHDDIntensiveActivity(String imported_NS){
		// The parameter holds the name as the caller wrote it; it is converted to the internal
		// full name before lookup.
		String name = OWLUtil.getInternalFullName(owlModel, imported_NS);
		RDFResource res = (RDFResource) owlModel.getRDFIndividual(name);
		if(res == null){
			//not found as an individual: search all instances by name
			Collection allpers_c_inst = getAllHDDIntensiveActivityInstances();
			for(Iterator it =allpers_c_inst.iterator(); it.hasNext();){
				HDDIntensiveActivity it_i = (HDDIntensiveActivity) it.next();
				if(it_i.getName().equals(name)){
					return it_i;
				}
			}
			return null;
		}else{
			if(res instanceof HDDIntensiveActivity){
				return (HDDIntensiveActivity)res;
			}else{
				// A resource found under the name but lacking the HDDIntensiveActivity type yields
				// null.
				if(res.hasProtegeType(getHDDIntensiveActivityClass())){
					return new DefaultHDDIntensiveActivity(owlModel, res.getFrameID());
				}else{
					return null;
				}
			}
		}
	}
	
	@Override
	public Collection<HDDIntensiveActivity> getAllHDDIntensiveActivityInstances(){
		// Transitive listing.
		return getAllHDDIntensiveActivityInstances(true);
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Collection<HDDIntensiveActivity> getAllHDDIntensiveActivityInstances(boolean transitive){
		Collection res = new ArrayList<HDDIntensiveActivity>();
		RDFSNamedClass classHDDIntensiveActivity = getHDDIntensiveActivityClass();
		// The boolean is passed straight to getInstances, so false restricts the result to direct
		// instances.
		Collection insts = classHDDIntensiveActivity.getInstances(transitive);
		for(Iterator iterator = insts.iterator(); iterator.hasNext(); ){
			RDFResource r = (RDFResource) iterator.next();
			HDDIntensiveActivity pr = new DefaultHDDIntensiveActivity(owlModel, r.getFrameID());
			res.add(pr);
		}
		return res;
	}
	

	/**ApplicationActivity************************************************************************************************************/
	public RDFSNamedClass getApplicationActivityClass(){
		// This class is resolved three times per failed instanceof check in
		// getApplicationActivity, once for each type test.
		String name =
			owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationActivity");
		return owlModel.getRDFSNamedClass(name);
	}

	@Override
	public ApplicationActivity createApplicationActivity(String name){
		RDFSNamedClass classApplicationActivity = getApplicationActivityClass();
		if(name==null)
			name = owlModel.getNextAnonymousResourceName();
		// The new individual is created before the wrapper; if createInstance throws, nothing is
		// wrapped.
		Instance r = classApplicationActivity.createInstance(name);
		ApplicationActivity pr = new DefaultApplicationActivity(owlModel, r.getFrameID());
		return pr;
	}
	@Override
	public ApplicationActivity getApplicationActivity(String imported_NS){
		String name = OWLUtil.getInternalFullName(owlModel, imported_NS);
		// Unlike most lookups, getApplicationActivity has no fallback scan: a name that does not
		// resolve to an individual gives null at once.
		RDFResource res = (RDFResource) owlModel.getRDFIndividual(name);

		if(res == null)
			return null;
		else{
			if(res instanceof ApplicationActivity){
				return (ApplicationActivity)res;
			}else{
				// A resource is accepted if any of three type tests holds: Protege type, direct
				// type or RDF type. This is a wider test than the single hasProtegeType check used
				// by the other lookups.
				if(res.hasProtegeType(getApplicationActivityClass()) || res.hasDirectType(getApplicationActivityClass()) || res.hasRDFType(getApplicationActivityClass()) ){
					return new DefaultApplicationActivity(owlModel, res.getFrameID());
				}else{
					return null;
				}
			}
		}

	}
	
	@Override
	public Collection<ApplicationActivity> getAllApplicationActivityInstances(){
		// Transitive listing, with the frame-existence filter applied in the overload below.
		return getAllApplicationActivityInstances(true);
	}

	/**
	 * This listing, unlike most others in the class, checks that each instance's frame can still
	 * be fetched from the model before wrapping it.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Collection<ApplicationActivity> getAllApplicationActivityInstances(boolean transitive){
		Collection res = new ArrayList<ApplicationActivity>();
		RDFSNamedClass classApplicationActivity = getApplicationActivityClass();
		Collection insts = classApplicationActivity.getInstances(transitive);
		for(Iterator iterator = insts.iterator(); iterator.hasNext(); ){
			RDFResource r = (RDFResource) iterator.next();
			if(owlModel.getFrame(r.getFrameID()) ==null)//skip instances whose frame is missing from the model
				continue;
			ApplicationActivity pr = new DefaultApplicationActivity(owlModel, r.getFrameID());
			res.add(pr);
		}
		return res;
	}
		
	/**GPI_KPI_Policy************************************************************************************************************/
	public RDFSNamedClass getGPI_KPI_PolicyClass(){
		// GPI_KPI_Policy is the parent whose instances are sorted into the four concrete policy
		// wrappers below.
		String name =
			owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#GPI_KPI_Policy");
		return owlModel.getRDFSNamedClass(name);
	}

	/**
	 * This concept cannot be created directly. Callers must use one of the concrete policy create
	 * methods, for example createQoSPolicy or createSLAPolicy.
	 */
	@Override
	public GPI_KPI_Policy createGPI_KPI_Policy(String name){
		throw new UnsupportedOperationException("Please create a more specific policy from: QoSPolicy, SLAPolicy, ITComputingContextPolicy,EnvironmentPolicyClass ");
	}

	@Override
	public GPI_KPI_Policy getGPI_KPI_Policy(String imported_NS){
		// No fallback scan here: an unknown name returns null straight away.
		String name = OWLUtil.getInternalFullName(owlModel, imported_NS);
		RDFResource res = (RDFResource) owlModel.getRDFIndividual(name);
		if(res == null)
			return null;
		else{
			if(res instanceof GPI_KPI_Policy){
				return (GPI_KPI_Policy)res;
			}else{
				try {
					Class clazz = null;
					// Order of the type tests: EnvironmentPolicy, ITComputingContextPolicy,
					// QoSPolicy, SLAPolicy. The first match chooses the wrapper. For example, an
					// individual typed both QoSPolicy and SLAPolicy becomes a DefaultQoSPolicy.
					if(res.hasRDFType(getEnvironmentPolicyClass())){
						clazz = DefaultEnvironmentPolicy.class;
					}else{
						if(res.hasRDFType(getITComputingContextPolicyClass())){
							clazz = DefaultITComputingContextPolicy.class;
						}else{
							if(res.hasRDFType(getQoSPolicyClass())){
								clazz = DefaultQoSPolicy.class;
							}else{
								if(res.hasRDFType(getSLAPolicyClass())){
									clazz = DefaultSLAPolicy.class;
								}else{
									// None of the four policy types matched, so the individual is
									// not wrapped at all.
									return null;
								}
							}
						}
					}
					if(clazz!=null)	
						return (GPI_KPI_Policy) Class.forName(clazz.getName()).getConstructor(OWLModel.class, FrameID.class).newInstance(new Object[]{owlModel, res.getFrameID()});
					else
						return null;
				}  catch (InstantiationException e) {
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
				// Reached only when reflection failed; the error has already been printed above.
				return null;
			}
		}

	}
	
	@Override
	public Collection<GPI_KPI_Policy> getAllGPI_KPI_PolicyInstances(){
		// Transitive: includes all subclass instances, which are then sorted into wrappers by RDF
		// type.
		return getAllGPI_KPI_PolicyInstances(true);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Collection<GPI_KPI_Policy> getAllGPI_KPI_PolicyInstances(boolean transitive){
		Collection res = new ArrayList<GPI_KPI_Policy>();
		RDFSNamedClass classGPI_KPI_Policy = getGPI_KPI_PolicyClass();
		Collection insts = classGPI_KPI_Policy.getInstances(transitive);
		for(Iterator iterator = insts.iterator(); iterator.hasNext(); ){
			RDFResource r = (RDFResource) iterator.next();
			try {
				Class clazz = null;
				// Same test order as getGPI_KPI_Policy, so the single lookup and this listing wrap
				// a given individual the same way.
				if(r.hasRDFType(getEnvironmentPolicyClass())){
					clazz = DefaultEnvironmentPolicy.class;
				}else{
					if(r.hasRDFType(getITComputingContextPolicyClass())){
						clazz = DefaultITComputingContextPolicy.class;
					}else{
						if(r.hasRDFType(getQoSPolicyClass())){
							clazz = DefaultQoSPolicy.class;
						}else{
							if(r.hasRDFType(getSLAPolicyClass())){
								clazz = DefaultSLAPolicy.class;
							}
						}
					}
				}
				// Individuals of none of the four types are left out of the result without any
				// message.
				if(clazz!=null)	
					res.add((GPI_KPI_Policy) Class.forName(clazz.getName()).getConstructor(OWLModel.class, FrameID.class).newInstance(new Object[]{owlModel, r.getFrameID()}));
				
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
		return res;
	}

	/**ContextPolicy************************************************************************************************************/
	public RDFSNamedClass getContextPolicyClass(){
		String name =
			owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextPolicy");
		return owlModel.getRDFSNamedClass(name);
	}

	@Override
	public ContextPolicy createContextPolicy(String name){
		// ContextPolicy cannot be created directly either; the message names the concrete kinds to
		// use instead.
		throw new UnsupportedOperationException("Please create a more specific policy: QoSPolicy, SLAPolicy, ITComputingContextPolicy or EnvironmentPolicy ");
	}

	@Override
	public ContextPolicy getContextPolicy(String imported_NS){
		// The lookup delegates to the GPI_KPI_Policy lookup, so it finds only individuals of the
		// four concrete policy kinds, and only by exact individual name.
		return getGPI_KPI_Policy(imported_NS);
	}
	
	@Override
	public Collection<ContextPolicy> getAllContextPolicyInstances(){
		// Transitive listing built by the overload below.
		return getAllContextPolicyInstances(true);
	}
	

	// Access to the context model ontology: looking up, listing and creating the individuals
	// of the service center, context resource, complex resource and context element concepts,
	// and collecting all context policy instances.

	public Collection<ContextPolicy> getAllContextPolicyInstances(
			boolean recursive) {
		// The result is filled from instances of the GPI_KPI_Policy class, not from the class that
		// getContextPolicyClass returns.
		Collection<ContextPolicy> ret = new ArrayList<ContextPolicy>();

		RDFSNamedClass parClass = getGPI_KPI_PolicyClass();

		for (Object item : parClass.getInstances(recursive)) {
			RDFResource res = (RDFResource) item;
			try {
				Class<?> cls = null;
				// Same type order as the other policy methods: EnvironmentPolicy,
				// ITComputingContextPolicy, QoSPolicy, SLAPolicy.
				if (res.hasRDFType(getEnvironmentPolicyClass()))
					cls = DefaultEnvironmentPolicy.class;
				else if (res.hasRDFType(getITComputingContextPolicyClass()))
					cls = DefaultITComputingContextPolicy.class;
				else if (res.hasRDFType(getQoSPolicyClass()))
					cls = DefaultQoSPolicy.class;
				else if (res.hasRDFType(getSLAPolicyClass()))
					cls = DefaultSLAPolicy.class;

				// No matching policy type: skip this individual and go on to the next.
				if (cls == null)
					continue;
				// The wrapper is built reflectively with the model and the frame ID. A failure is
				// printed by the catch blocks and only this individual is lost.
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

	public RDFSNamedClass getServiceCenterITComputingResourceClass() {
		// Resolves ServiceCenterITComputingResource; create, lookup and listing below all depend
		// on it.
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServiceCenterITComputingResource");
		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);
		return parClass;
	}

	public ServiceCenterITComputingResource createServiceCenterITComputingResource(
			String instanceName) {
		RDFSNamedClass parClass = getServiceCenterITComputingResourceClass();
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		Instance inst = parClass.createInstance(instanceName);

		DefaultServiceCenterITComputingResource ret = new DefaultServiceCenterITComputingResource(
				this.owlModel, inst.getFrameID());

		return ret;
	}

	@Override
	public ServiceCenterITComputingResource getServiceCenterITComputingResource(
			String instanceName) {
		
		// The name is converted to internal form once, and that form serves both the direct lookup
		// and the fallback comparison.
		String fullName = OWLUtil.getInternalFullName(owlModel, instanceName);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		
		if (res == null) { // may still be there (ignored namespace)
			
			Collection<ServiceCenterITComputingResource> all = 
				getAllServiceCenterITComputingResourceInstances();
			
			// Linear scan over the transitive listing, which skips instances whose frame is
			// missing; the first wrapper whose name equals fullName is returned.
			for (ServiceCenterITComputingResource r: all) {
				if (r.getName().equals(fullName))
					return r;
			}
			
			return null;
			
		}
		else {
			// Already mapped to the interface, so it is returned without new wrapping.
			if (res instanceof ServiceCenterITComputingResource)
				return (ServiceCenterITComputingResource) res;
			
			// Found, not yet mapped, but typed as this class: wrap the frame ID.
			if (res.hasProtegeType(getServiceCenterITComputingResourceClass())) {
				return new DefaultServiceCenterITComputingResource(this.owlModel, res.getFrameID());
			}
		}
		
		// The individual exists but is not of this class.
		return null;
	}

	@Override
	public Collection<ServiceCenterITComputingResource> getAllServiceCenterITComputingResourceInstances() {
		// Transitive listing with the frame-existence filter.
		return getAllServiceCenterITComputingResourceInstances(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<ServiceCenterITComputingResource> getAllServiceCenterITComputingResourceInstances(
			boolean recursive) {
		Collection<ServiceCenterITComputingResource> ret = new ArrayList<ServiceCenterITComputingResource>();
		RDFSNamedClass parClass = getServiceCenterITComputingResourceClass();

		// The boolean chooses between direct and transitive instances.
		for (Object item : parClass.getInstances(recursive)) {
			RDFResource owlIndividual = (RDFResource) item;

			// skip individuals whose frame no longer exists in the model
			if (owlModel.getFrame(owlIndividual.getFrameID()) == null)
				continue;

			// The wrapper shares this instance's model, so property reads through it reflect the
			// live model.
			ret.add(new DefaultServiceCenterITComputingResource(this.owlModel, owlIndividual.getFrameID()));
		}
		return ret;

	}

	public RDFSNamedClass getContextResourceClass() {
		// Resolves ContextResource the same way as the other class accessors.
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextResource");

		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);

		return parClass;
	}

	public ContextResource createContextResource(String instanceName) {
		RDFSNamedClass parClass = getContextResourceClass();
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		// The individual is created in the model before the wrapper exists.
		Instance inst = parClass.createInstance(instanceName);

		DefaultContextResource ret = new DefaultContextResource(this.owlModel,
				inst.getFrameID());

		return ret;
	}

	@Override
	public ContextResource getContextResource(String instanceName) {
		// The name is converted to its internal full form first.
		String fullName = OWLUtil.getInternalFullName(owlModel, instanceName);
		RDFResource res = owlModel.getRDFIndividual(fullName);		
		// Unlike most lookups, there is neither a fallback scan nor a type check here. Any
		// individual found under the name is wrapped as a DefaultContextResource, whatever its
		// class.
		if (res == null) return null;
		
		return new DefaultContextResource(this.owlModel, res.getFrameID());
	}

	@Override
	public Collection<ContextResource> getAllContextResourceInstances() {
		// Transitive: includes subclass instances, each wrapped as DefaultContextResource.
		return getAllContextResourceInstances(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<ContextResource> getAllContextResourceInstances(
			boolean recursive) {
		Collection<ContextResource> ret = new ArrayList<ContextResource>();
		RDFSNamedClass parClass = getContextResourceClass();

		for (Object item : parClass.getInstances(recursive)) {
			RDFResource owlIndividual = (RDFResource) item;

			// No frame-existence check is made here, unlike the ServiceCenter listings.
			ret.add(new DefaultContextResource(this.owlModel, owlIndividual.getFrameID()));
			
		}
		return ret;

	}

	public RDFSNamedClass getServiceCenterServerClass() {
		// Resolves ServiceCenterServer on each call.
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

		// createInstance adds the individual to the model at once.
		Instance inst = parClass.createInstance(instanceName);

		DefaultServiceCenterServer ret = new DefaultServiceCenterServer(
				this.owlModel, inst.getFrameID());

		return ret;
	}

	@Override
	public ServiceCenterServer getServiceCenterServer(String instanceName) {
// Same lookup order as getServiceCenterITComputingResource.
String fullName = OWLUtil.getInternalFullName(owlModel, instanceName);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		
		if (res == null) { // may still be there (ignored namespace)
			
			Collection<ServiceCenterServer> all = 
				getAllServiceCenterServerInstances();
			
			// The fallback compares full names with each wrapper from the transitive listing.
			for (ServiceCenterServer r: all) {
				if (r.getName().equals(fullName))
					return r;
			}
			
			return null;
			
		}
		else {
			if (res instanceof ServiceCenterServer)
				return (ServiceCenterServer) res;
			
			// Wraps a found individual only when it carries the ServiceCenterServer Protege type.
			if (res.hasProtegeType(getServiceCenterServerClass())) {
				return new DefaultServiceCenterServer(this.owlModel, res.getFrameID());
			}
		}
		
		return null;
	}

	@Override
	public Collection<ServiceCenterServer> getAllServiceCenterServerInstances() {
		// Transitive listing.
		return getAllServiceCenterServerInstances(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<ServiceCenterServer> getAllServiceCenterServerInstances(
			boolean recursive) {
		Collection<ServiceCenterServer> ret = new ArrayList<ServiceCenterServer>();
		RDFSNamedClass parClass = getServiceCenterServerClass();

		// The frame-existence filter follows, as in the computing-resource listing.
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
		// Resolves ComplexResource.
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ComplexResource");
		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);
		return parClass;
	}

	public ComplexResource createComplexResource(String instanceName) {
		RDFSNamedClass parClass = getComplexResourceClass();
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		// A null name was already replaced by a generated one.
		Instance inst = parClass.createInstance(instanceName);

		DefaultComplexResource ret = new DefaultComplexResource(this.owlModel,
				inst.getFrameID());

		return ret;
	}

	@Override
	public ComplexResource getComplexResource(String instanceName) {
		// Three-stage lookup, as in getServiceCenterServer.
		String fullName = OWLUtil.getInternalFullName(owlModel, instanceName);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		
		if (res == null) { // may still be there (ignored namespace)
			
			Collection<ComplexResource> all = 
				getAllComplexResourceInstances();
			
			// The fallback scan compares wrapper names against the internal full name.
			for (ComplexResource r: all) {
				if (r.getName().equals(fullName))
					return r;
			}
			
			return null;
			
		}
		else {
			if (res instanceof ComplexResource)
				return (ComplexResource) res;
			
			// A found resource of another class falls through to null.
			if (res.hasProtegeType(getComplexResourceClass())) {
				return new DefaultComplexResource(this.owlModel, res.getFrameID());
			}
		}
		
		return null;
	}

	@Override
	public Collection<ComplexResource> getAllComplexResourceInstances() {
		// Transitive listing.
		return getAllComplexResourceInstances(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<ComplexResource> getAllComplexResourceInstances(
			boolean recursive) {
		Collection<ComplexResource> ret = new ArrayList<ComplexResource>();
		RDFSNamedClass parClass = getComplexResourceClass();

		// Every listed instance is wrapped as DefaultComplexResource, with no frame-existence
		// check.
		for (Object item : parClass.getInstances(recursive)) {
			RDFResource owlIndividual = (RDFResource) item;

			ret.add(new DefaultComplexResource(this.owlModel, owlIndividual.getFrameID()));
		}
		return ret;

	}

	public RDFSNamedClass getContextElementClass() {
		// Resolves ContextElement.
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextElement");

		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);

		return parClass;
	}

	public ContextElement createContextElement(String instanceName) {
		RDFSNamedClass parClass = getContextElementClass();
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		// The individual is created before the wrapper.
		Instance inst = parClass.createInstance(instanceName);

		DefaultContextElement ret = new DefaultContextElement(this.owlModel,
				inst.getFrameID());

		return ret;
	}

	@Override
	public ContextElement getContextElement(String instanceName) {
// Same three-stage lookup as the other resource lookups.
String fullName = OWLUtil.getInternalFullName(owlModel, instanceName);
		
		RDFResource res = owlModel.getRDFIndividual(fullName);
		
		if (res == null) { // may still be there (ignored namespace)
			
			Collection<ContextElement> all = 
				getAllContextElementInstances();
			
			// The scan covers the transitive listing of ContextElement.
			for (ContextElement r: all) {
				if (r.getName().equals(fullName))
					return r;
			}
			
			return null;
			
		}
		else {
			if (res instanceof ContextElement)
				return (ContextElement) res;
			
			// Only individuals with the ContextElement Protege type are wrapped.
			if (res.hasProtegeType(getContextElementClass())) {
				return new DefaultContextElement(this.owlModel, res.getFrameID());
			}
		}
		
		return null;
	}

	@Override
	public Collection<ContextElement> getAllContextElementInstances() {
		// Transitive listing.
		return getAllContextElementInstances(true);
	}

	@SuppressWarnings("unchecked")
	public Collection<ContextElement> getAllContextElementInstances(
			boolean recursive) {
		Collection<ContextElement> ret = new ArrayList<ContextElement>();
		RDFSNamedClass parClass = getContextElementClass();

		// Wraps each instance, with no frame check.
		for (Object item : parClass.getInstances(recursive)) {
			RDFResource owlIndividual = (RDFResource) item;
			ret.add(new DefaultContextElement(this.owlModel, owlIndividual.getFrameID()));
		}
		return ret;

	}

	public RDFSNamedClass getServiceCenterITFacilityResourceClass() {
		// Resolves ServiceCenterITFacilityResource.
		String clsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServiceCenterITFacilityResource");
		RDFSNamedClass parClass = owlModel.getRDFSNamedClass(clsName);
		return parClass;
	}

	@Override
	public ServiceCenterITFacilityResource createServiceCenterITFacilityResource(
			String instanceName) {
		// A null instanceName becomes a generated anonymous name.
		RDFSNamedClass parClass = getServiceCenterITFacilityResourceClass();
		if (instanceName == null)
			instanceName = owlModel.getNextAnonymousResourceName();

		Instance inst = parClass.createInstance(instanceName);

		DefaultServiceCenterITFacilityResource ret = new DefaultServiceCenterITFacilityResource(
				this.owlModel, inst.getFrameID());

		return ret;
	}



	@Override
	public ServiceCenterITFacilityResource getServiceCenterITFacilityResource(
			String name) {
		// The internal full name is used for the lookup and for the fallback comparison.
		String fullName;
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// not found as an individual: search the class instances by name
			for (ServiceCenterITFacilityResource item : getAllServiceCenterITFacilityResourceInstances()) {
				// The first wrapper whose name matches is returned.
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof ServiceCenterITFacilityResource)
				return (ServiceCenterITFacilityResource) res;
			else {
				// Wraps the found resource only if it has this class's Protege type.
				if (res.hasProtegeType(getServiceCenterITFacilityResourceClass()))
					return new DefaultServiceCenterITFacilityResource(owlModel, res.getFrameID());
			}
		}
		// Shared exit for a failed scan and for a found resource of the wrong class.
		return null;
	}
	



	@Override
	public Collection<ServiceCenterITFacilityResource> getAllServiceCenterITFacilityResourceInstances() {
		// Transitive listing.
		return getAllServiceCenterITFacilityResourceInstances(true);
	}

	public Collection<ServiceCenterITFacilityResource> getAllServiceCenterITFacilityResourceInstances(
			boolean transitive) {
		Collection<ServiceCenterITFacilityResource> result = new ArrayList<ServiceCenterITFacilityResource>();
		RDFSNamedClass cls = getServiceCenterITFacilityResourceClass();
		// Each instance is wrapped as DefaultServiceCenterITFacilityResource.
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultServiceCenterITFacilityResource(owlModel,
					owlIndividual.getFrameID()));
		}
		return result;
	}





	public RDFSNamedClass getBusinessContextResourceClass() {

		// Resolves BusinessContextResource.
		String name = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#BusinessContextResource");
		RDFSNamedClass cls = owlModel
				.getRDFSNamedClass(name);
		return cls;
	}

	@Override
	public BusinessContextResource createBusinessContextResource(String name) {
		RDFSNamedClass cls = getBusinessContextResourceClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		// createInstance adds the individual to the model immediately.
		Instance newInstance = cls.createInstance(name);
		DefaultBusinessContextResource item = new DefaultBusinessContextResource(
				owlModel, newInstance.getFrameID());

		return item;
	}

	@Override
	public BusinessContextResource getBusinessContextResource(String name) {
		String fullName;
		// Converted to the internal full name before lookup.
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// The fallback scan runs over the transitive listing.
			for (BusinessContextResource item : getAllBusinessContextResourceInstances()) {
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof BusinessContextResource)
				return (BusinessContextResource) res;
			else {
				// Wraps the found resource only when it has the BusinessContextResource Protege
				// type.
				if (res.hasProtegeType(getBusinessContextResourceClass()))
					return new DefaultBusinessContextResource(owlModel,
							res.getFrameID());
			}
		}
		// Reached when the scan fails or the resource has another type.
		return null;
	}

	@Override
	public Collection<BusinessContextResource> getAllBusinessContextResourceInstances() {
		return getAllBusinessContextResourceInstances(true);
	}

	public Collection<BusinessContextResource> getAllBusinessContextResourceInstances(
			boolean transitive) {
		Collection<BusinessContextResource> result = new ArrayList<BusinessContextResource>();
		RDFSNamedClass cls = getBusinessContextResourceClass();
		// Each instance becomes a new DefaultBusinessContextResource wrapper.
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultBusinessContextResource(owlModel,
					owlIndividual.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getApplicationClass() {

		// Resolves Application.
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
		// The individual is created, then wrapped.
		Instance newInstance = cls.createInstance(name);
		DefaultApplication item = new DefaultApplication(owlModel,
				newInstance.getFrameID());

		return item;
	}

	@Override
	public Application getApplication(String name) {
		String fullName;
		// Same lookup stages as getBusinessContextResource.
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// Linear name scan over the transitive listing.
			for (Application item : getAllApplicationInstances()) {
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof Application)
				return (Application) res;
			else {
				// Only Application-typed resources are wrapped.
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
		// Transitive listing when called through the no-argument overload.
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultApplication(owlModel, owlIndividual
					.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getCPUIntensiveActivityClass() {

		// Resolves CPUIntensiveActivity.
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
		// A null name became a generated anonymous name above.
		Instance newInstance = cls.createInstance(name);
		DefaultCPUIntensiveActivity item = new DefaultCPUIntensiveActivity(owlModel,
				newInstance.getFrameID());

		return item;
	}

	@Override
	public CPUIntensiveActivity getCPUIntensiveActivity(String name) {
		String fullName;
		// Internal full name used for lookup and comparison.
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// Fallback scan over the transitive listing.
			for (CPUIntensiveActivity item : getAllCPUIntensiveActivityInstances()) {
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof CPUIntensiveActivity)
				return (CPUIntensiveActivity) res;
			else {
				// A resource of another class yields null.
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
		// Each instance is wrapped as DefaultCPUIntensiveActivity.
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultCPUIntensiveActivity(owlModel, owlIndividual
					.getFrameID()));
		}
		return result;
	}
	
	
	
	public RDFSNamedClass getApplicationAdaptationActionClass() {

		// Resolves ApplicationAdaptationAction.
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
		// The individual exists once createInstance returns.
		Instance newInstance = cls.createInstance(name);
		DefaultApplicationAdaptationAction item = new DefaultApplicationAdaptationAction(owlModel,
				newInstance.getFrameID());

		return item;
	}

	@Override
	public ApplicationAdaptationAction getApplicationAdaptationAction(String name) {
		String fullName;
		// Same lookup stages as the other concept lookups.
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// The scan uses the transitive listing defined further down.
			for (ApplicationAdaptationAction item : getAllApplicationAdaptationActionInstances()) {
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof ApplicationAdaptationAction)
				return (ApplicationAdaptationAction) res;
			else {
				// Wraps only resources with this Protege type.
				if (res.hasProtegeType(getApplicationAdaptationActionClass()))
					return new DefaultApplicationAdaptationAction(owlModel, res.getFrameID());
			}
		}
		return null;
	}
	
	
	

	public Collection<ServerAdaptationAction> getAllServerAdaptationActionInstances() {
		// Transitive default; the class accessor is declared after this method, which changes
		// nothing at run time.
		return getAllServerAdaptationActionInstances(true);
	}

	public Collection<ServerAdaptationAction> getAllServerAdaptationActionInstances(
			boolean transitive) {
		Collection<ServerAdaptationAction> result = new ArrayList<ServerAdaptationAction>();
		RDFSNamedClass cls = getServerAdaptationActionClass();
		// Each instance is wrapped as DefaultServerAdaptationAction, whatever its subclass.
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultServerAdaptationAction(owlModel, owlIndividual
					.getFrameID()));
		}
		return result;
	}
	

	public RDFSNamedClass getServerAdaptationActionClass() {

		// Resolves ServerAdaptationAction.
		String name = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ServerAdaptationAction");
		RDFSNamedClass cls = owlModel
				.getRDFSNamedClass(name);
		return cls;
	}


	public boolean isSimulation() {
		// This implementation reports false whenever it is asked.
		return false;
	}

	public void setSimulation(boolean simulation) {
		// The argument is ignored, so isSimulation keeps returning false after this call.
		return;
	}

	@Override
	public ServerAdaptationAction createServerAdaptationAction(String name) {
		RDFSNamedClass cls = getServerAdaptationActionClass();
		if (name == null)
			name = owlModel.getNextAnonymousResourceName();
		// The individual is created, then wrapped.
		Instance newInstance = cls.createInstance(name);
		DefaultServerAdaptationAction item = new DefaultServerAdaptationAction(owlModel,
				newInstance.getFrameID());

		return item;
	}

	
	public ServerAdaptationAction getServerAdaptationAction(String name) {
		String fullName;
		// Internal full name for lookup and comparison.
		fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if (res == null) {
			// Name scan over the transitive listing.
			for (ServerAdaptationAction item : getAllServerAdaptationActionInstances()) {
				if (item.getName().equals(fullName))
					return item;
			}
		} else {
			if (res instanceof ServerAdaptationAction)
				return (ServerAdaptationAction) res;
			else {
				// Resources of another class fall through to null.
				if (res.hasProtegeType(getServerAdaptationActionClass()))
					return new DefaultServerAdaptationAction(owlModel, res.getFrameID());
			}
		}
		return null;
	}



	
	@Override
	public Collection<ApplicationAdaptationAction> getAllApplicationAdaptationActionInstances() {
		// Transitive listing.
		return getAllApplicationAdaptationActionInstances(true);
	}

	public Collection<ApplicationAdaptationAction> getAllApplicationAdaptationActionInstances(
			boolean transitive) {
		Collection<ApplicationAdaptationAction> result = new ArrayList<ApplicationAdaptationAction>();
		RDFSNamedClass cls = getApplicationAdaptationActionClass();
		// Each instance is wrapped as DefaultApplicationAdaptationAction.
		for (Iterator iterator = cls.getInstances(transitive).iterator(); iterator
				.hasNext();) {
			RDFResource owlIndividual = (RDFResource) iterator.next();
			result.add(new DefaultApplicationAdaptationAction(owlModel, owlIndividual
					.getFrameID()));
		}
		return result;
	}
	
	public RDFSNamedClass getApplicationRedesignClass() {

		// Resolves ApplicationRedesign.
		String name = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationRedesign");
		RDFSNamedClass cls = owlModel
				.getRDFSNamedClass(name);
		return cls;
	}




	@Override
	public ApplicationRedesign createApplicationRedesign(String name) {
		RDFSNamedClass cls = getApplicationRedesignClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		// The wrapper class is DefaultApplicationRedesignAction, matching the static mapping for
		// this concept.
		DefaultApplicationRedesignAction newInstance = new DefaultApplicationRedesignAction(owlModel, instance.getFrameID());
		return newInstance;
	}

	@Override
	public ApplicationRedesign getApplicationRedesign(String name) {
		// Same three-stage lookup.
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			// The fallback iterates the transitive listing and returns the first wrapper whose
			// name matches.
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
		return getAllApplicationRedesignInstances(true);
	}

	public Collection<ApplicationRedesign> getAllApplicationRedesignInstances(boolean transitive) {
		// A raw collection is filled and returned as the generic type; every element is a
		// DefaultApplicationRedesignAction.
		Collection result = new ArrayList<Object>();
		RDFSNamedClass cls = getApplicationRedesignClass();
		Iterator it = cls.getInstances(transitive).iterator();
		while (it.hasNext()) {
			RDFResource owlIndividual = (RDFResource) it.next();
			result.add(new DefaultApplicationRedesignAction(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getITFacilityActiveResourceClass(){
		// Resolves ITFacilityActiveResource.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITFacilityActiveResource");
		return owlModel.getRDFSNamedClass(name);
	}
	public ITFacilityActiveResource createITFacilityActiveResource(String name) {
		RDFSNamedClass cls = getITFacilityActiveResourceClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultITFacilityActiveResource newInstance = new DefaultITFacilityActiveResource(owlModel, instance.getFrameID());
		return newInstance;
	}

	@Override
	public ITFacilityActiveResource getITFacilityActiveResource(String name) {
		// Same lookup stages as the other concept lookups.
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			// Name scan over the transitive listing.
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

	public Collection<ITFacilityActiveResource> getAllITFacilityActiveResourceInstances(boolean transitive) {
		// Each instance is wrapped as DefaultITFacilityActiveResource.
		Collection result = new ArrayList<Object>();
		RDFSNamedClass cls = getITFacilityActiveResourceClass();
		Iterator it = cls.getInstances(transitive).iterator();
		while (it.hasNext()) {
			RDFResource owlIndividual = (RDFResource) it.next();
			result.add(new DefaultITFacilityActiveResource(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getHDDClass(){
		// Resolves HDD.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#HDD");
		return owlModel.getRDFSNamedClass(name);
	}
	@Override
	public HDD createHDD(String name) {
		RDFSNamedClass cls = getHDDClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		// createInstance adds the individual before it is wrapped.
		Instance instance = cls.createInstance(name);
		DefaultHDD newInstance = new DefaultHDD(owlModel, instance.getFrameID());
		return newInstance;
	}

	@Override
	public HDD getHDD(String name) {
		// Same three-stage lookup.
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			// The fallback iterates the transitive HDD listing.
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
		// Each instance is wrapped as DefaultHDD.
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
		// Resolves SimpleResource.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#SimpleResource");
		return owlModel.getRDFSNamedClass(name);
	}
	public SimpleResource createSimpleResource(String name) {
		RDFSNamedClass cls = getSimpleResourceClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultSimpleResource newInstance = new DefaultSimpleResource(owlModel, instance.getFrameID());
		return newInstance;
	}

	@Override
	public SimpleResource getSimpleResource(String name) {
		// Same three-stage lookup.
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			// Name scan over the transitive listing.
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
		// Each instance is wrapped as DefaultSimpleResource.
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
		// Resolves ITComputingContextPolicy, which is also one of the four types tested by the
		// policy-family methods above.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITComputingContextPolicy");
		return owlModel.getRDFSNamedClass(name);
	}
	@Override
	public ITComputingContextPolicy createITComputingContextPolicy(String name) {
		// Unlike the abstract policy kinds, this one can be created directly.
		RDFSNamedClass cls = getITComputingContextPolicyClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		Instance instance = cls.createInstance(name);
		DefaultITComputingContextPolicy newInstance = new DefaultITComputingContextPolicy(owlModel, instance.getFrameID());
		return newInstance;
	}

	@Override
	public ITComputingContextPolicy getITComputingContextPolicy(String name) {
		// Same three-stage lookup.
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			// Name scan over the transitive listing.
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
		// Each instance is wrapped as DefaultITComputingContextPolicy.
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
		// Resolves ITFacilityPassiveResource.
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

	@Override
	public ITFacilityPassiveResource getITFacilityPassiveResource(String name) {
		// Same three-stage lookup.
		String fullName = OWLUtil.getInternalFullName(owlModel,name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
		if(res == null) {
			// Name scan over the transitive listing.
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
		// Each instance is wrapped as DefaultITFacilityPassiveResource.
		Collection result = new ArrayList<Object>();
		RDFSNamedClass cls = getITFacilityPassiveResourceClass();
		Iterator it = cls.getInstances(transitive).iterator();
		while (it.hasNext()) {
			RDFResource owlIndividual = (RDFResource) it.next();
			result.add(new DefaultITFacilityPassiveResource(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}

	public RDFSNamedClass getMigrateActivityClass(){
		// Resolves MigrateActivity, which is also tested by the adaptation-action and
		// consolidation methods.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#MigrateActivity");
		return owlModel.getRDFSNamedClass(name);
	}


    @Override
    public MigrateActivity createMigrateActivity(String name) {
        RDFSNamedClass cls = getMigrateActivityClass();
        if (name == null) {
            name = owlModel.getNextAnonymousResourceName();
        }
        // The individual is created, then wrapped.
        Instance instance = cls.createInstance(name);
        DefaultMigrateActivity newInstance = new DefaultMigrateActivity(owlModel, instance.getFrameID());
        return newInstance;
    }

    @Override
    public MigrateActivity getMigrateActivity(String name) {
        // Same three-stage lookup.
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            // Name scan over the transitive listing.
            Collection items = getAllMigrateActivityInstances();
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                MigrateActivity item = (MigrateActivity) iterator.next();
                if (item.getName().equals(fullName)) {
                    return item;
                }
            }
            return null;
        } else if (res instanceof MigrateActivity) {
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

    public Collection<MigrateActivity> getAllMigrateActivityInstances(boolean transitive) {
        // Each instance is wrapped as DefaultMigrateActivity.
        Collection result = new ArrayList();
        RDFSNamedClass cls = getMigrateActivityClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext(); ) {
            RDFResource owlIndividual = (RDFResource) it.next();
            result.add(new DefaultMigrateActivity(owlModel, owlIndividual.getFrameID()));
        }
        return result;
    }

    public RDFSNamedClass getConsolidationActionClass() {
        // Resolves ConsolidationAction, whose instances are sorted into concrete wrappers below.
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ConsolidationAction");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public ConsolidationAction createConsolidationAction(String name) {
        // ConsolidationAction cannot be created directly; callers must create one of the concrete
        // activities instead.
        throw new UnsupportedOperationException("Please create a more specific action from:DeployActivityAction, MigrateActivityAction, SetServerStateAction");
    }

    @Override
    public ConsolidationAction getConsolidationAction(String name) {
        // The name is converted to its internal form before the direct lookup.
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            // The fallback compares against the listing below, which holds the reflectively built
            // wrappers.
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
            Class individualClass = null;
            try {
                // Test order for the single lookup: DeployActivity, ConsolidationAction,
                // MigrateActivity, SetServerStateActivity. A resource with none of these types
                // gives null.
                if (res.hasRDFType(getDeployActivityClass())) {
                    individualClass = DefaultDeployActivity.class;
                } else if (res.hasRDFType(getConsolidationActionClass())) {
                    individualClass = DefaultConsolidationAction.class;
                } else if (res.hasRDFType(getMigrateActivityClass())) {
                    individualClass = DefaultMigrateActivity.class;
                } else if (res.hasRDFType(getSetServerStateActivityClass())) {
                    individualClass = DefaultSetServerStateActivity.class;
                } else return null;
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
            // Reached after a reflective failure has been printed.
            return null;
        }
    }

    @Override
    public Collection<ConsolidationAction> getAllConsolidationActionInstances() {
        // Transitive listing.
        return getAllConsolidationActionInstances(true);
    }

    public Collection<ConsolidationAction> getAllConsolidationActionInstances(boolean transitive) {
        Collection result = new ArrayList();
        RDFSNamedClass cls = getConsolidationActionClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext(); ) {
            RDFResource res = (RDFResource) it.next();
            try {
                Class individualClass = null;
                // The listing tests DeployActivity, ConsolidationAction, SetServerStateActivity,
                // MigrateActivity and RemoveActivity, in that order. SetServerStateActivity comes
                // before MigrateActivity here, while the single lookup tests MigrateActivity
                // first. So an individual with both types is wrapped as
                // DefaultSetServerStateActivity here but as DefaultMigrateActivity by
                // getConsolidationAction.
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

                result.add((DefaultConsolidationAction) Class.forName(individualClass.getName()).getConstructor(OWLModel.class, FrameID.class).newInstance(owlModel, res.getFrameID()));
            } catch (InstantiationException e) {
                // A reflective failure is printed and only the current individual is left out.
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
        // Resolves Sensor.
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Sensor");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public Sensor createSensor(String name) {
        RDFSNamedClass cls = getSensorClass();
        if (name == null) {
            name = owlModel.getNextAnonymousResourceName();
        }
        // createInstance adds the individual before it is wrapped.
        Instance instance = cls.createInstance(name);
        DefaultSensor newInstance = new DefaultSensor(owlModel, instance.getFrameID());
        return newInstance;
    }

    @Override
    public Sensor getSensor(String name) {
        // Same three-stage lookup.
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            // Name scan over the transitive listing.
            Collection items = getAllSensorInstances();
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                Sensor item = (Sensor) iterator.next();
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
        // Each instance is wrapped as DefaultSensor.
        Collection result = new ArrayList();
        RDFSNamedClass cls = getSensorClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext(); ) {
            RDFResource owlIndividual = (RDFResource) it.next();
            result.add(new DefaultSensor(owlModel, owlIndividual.getFrameID()));
        }
        return result;
    }

    public RDFSNamedClass getActuatorClass() {
        // Resolves Actuator.
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Actuator");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public Actuator createActuator(String name) {
        RDFSNamedClass cls = getActuatorClass();
        if (name == null) {
            name = owlModel.getNextAnonymousResourceName();
        }
        // The individual is created, then wrapped.
        Instance instance = cls.createInstance(name);
        DefaultActuator newInstance = new DefaultActuator(owlModel, instance.getFrameID());
        return newInstance;
    }

    @Override
    public Actuator getActuator(String name) {
        // Same three-stage lookup.
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            // Name scan over the transitive listing.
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
        // Each instance is wrapped as DefaultActuator.
        Collection result = new ArrayList();
        RDFSNamedClass cls = getActuatorClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext(); ) {
            RDFResource owlIndividual = (RDFResource) it.next();
            result.add(new DefaultActuator(owlModel, owlIndividual.getFrameID()));
        }
        return result;
    }

    public RDFSNamedClass getBusinessPolicyClass() {
        // Resolves BusinessPolicy, whose instances are sorted into two concrete wrappers below.
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#BusinessPolicy");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public BusinessPolicy createBusinessPolicy(String name) {
        // BusinessPolicy cannot be created directly; the message points to the concrete policy
        // kinds.
        throw new UnsupportedOperationException("Please create a more specific policy from: QoSPolicy, SLAPolicy, ITComputingContextPolicy,EnvironmentPolicyClass ");
    }

    @Override
    public BusinessPolicy getBusinessPolicy(String name) {
        // The name is converted before lookup; the fallback compares against the listing below.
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
            Class individualClass = null;
            try {
                // Only two concrete kinds are tried: QoSPolicy first, then SLAPolicy. An
                // individual with both types becomes a DefaultQoSPolicy; one with neither gives
                // null.
                if (res.hasRDFType(getQoSPolicyClass())) {
                    individualClass = DefaultQoSPolicy.class;
                } else if (res.hasRDFType(getSLAPolicyClass())) {
                    individualClass = DefaultSLAPolicy.class;
                } else return null;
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
            // Reached after a reflective failure has been printed.
            return null;
        }
    }

    @Override
    public Collection<BusinessPolicy> getAllBusinessPolicyInstances() {
        // Transitive listing.
        return getAllBusinessPolicyInstances(true);
    }

    public Collection<BusinessPolicy> getAllBusinessPolicyInstances(boolean transitive) {
        Collection result = new ArrayList();
        RDFSNamedClass cls = getBusinessPolicyClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext(); ) {
            RDFResource res = (RDFResource) it.next();
            try {
                Class individualClass = null;
                // Same QoSPolicy-then-SLAPolicy order as the single lookup.
                if (res.hasRDFType(getQoSPolicyClass())) {
                    individualClass = DefaultQoSPolicy.class;
                } else if (res.hasRDFType(getSLAPolicyClass())) {
                    individualClass = DefaultSLAPolicy.class;
                }
                // policies of other kinds have no implementation class here
                if (individualClass == null) {
                    // Skips to the next individual without building a wrapper.
                    continue;
                }
                // A reflective failure is printed by the catches and drops only this individual.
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

    public RDFSNamedClass getMEMClass() {
        // Resolves MEM.
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#MEM");
        return owlModel.getRDFSNamedClass(name);
    }


	public MEM createMEM(String name) {
		RDFSNamedClass cls = getMEMClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		// createInstance adds the individual before it is wrapped.
		Instance instance = cls.createInstance(name);
		DefaultMEM res = new DefaultMEM(owlModel, instance.getFrameID());
		return res;
	}
	
	public MEM getMEM(String name) {
		// Same three-stage lookup, written with an enhanced for loop.
		String rName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(rName);
		if (res == null) {
			// Name scan over the transitive listing.
			Collection<MEM> mems = getAllMEMInstances();
			for (MEM mem : mems) {
				if(mem.getName().equals(rName)){
					return mem;
				}
			}
		} else {
			if (res instanceof MEM) {
				return (MEM) res;
			} else {
				// Only MEM-typed resources are wrapped; anything else reaches the final null.
				if(res.hasProtegeType(getMEMClass())){
					return new DefaultMEM(owlModel, res.getFrameID());
				}
			}
		}
		return null;
	}

	
	public Collection<MEM> getAllMEMInstances() {
		return getAllMEMInstances(true);
	}
	
	/**
	 * The parameter is named inferred but is passed to getInstances as the transitive flag.
	 */
	public Collection<MEM> getAllMEMInstances(boolean inferred) {
		Collection<MEM> result = new ArrayList<MEM>();
		RDFSNamedClass cls = getMEMClass();
		Collection<?> instances = cls.getInstances(inferred);
		for (Object object : instances) {
			RDFResource owlIndividual = (RDFResource) object;
			result.add(new DefaultMEM(owlModel, owlIndividual.getFrameID()));
		}
		return result;
	}
	
	public RDFSNamedClass getExternalStorageClass(){
		// Resolves ExternalStorage.
		String rsName = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ExternalStorage");
		return owlModel.getRDFSNamedClass(rsName);
	}

	
	public ExternalStorage createExternalStorage(String name) {
		RDFSNamedClass cls = getExternalStorageClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		// The individual is created, then wrapped.
		Instance instance = cls.createInstance(name);
		DefaultExternalStorage res = new DefaultExternalStorage(owlModel, instance.getFrameID());
		return res;
	}
	
	public ExternalStorage getExternalStorage(String name) {
		// Same three-stage lookup; the loop variable names are shared with the MEM lookup.
		String rName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(rName);
		if (res == null) {
			// Name scan over the transitive listing.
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
		// Each instance is wrapped as DefaultExternalStorage.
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
		// Resolves CPU.
		String rsName = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#CPU");
		return owlModel.getRDFSNamedClass(rsName);
	}

	
	public CPU createCPU(String name) {
		RDFSNamedClass cls = getCPUClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		// createInstance adds the individual before it is wrapped.
		Instance instance = cls.createInstance(name);
		DefaultCPU res = new DefaultCPU(owlModel, instance.getFrameID());
		return res;
	}
	
	public CPU getCPU(String name) {
		// Unlike the MEM and storage lookups, there is no fallback scan here.
		String rName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(rName);
		if (res == null) {
			// A name that does not resolve to an individual gives null immediately.
			return null;
		} else {
			if (res instanceof CPU) {
				return (CPU) res;
			} else {
				// Wraps the resource only when it has the CPU Protege type.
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
	
	public Collection<CPU> getAllCPUInstances(boolean inferred) {
		// Each instance is wrapped as DefaultCPU.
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
			// Resolves SLAPolicy, which the policy-family methods also test.
			String rsName = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#SLAPolicy");
			return owlModel.getRDFSNamedClass(rsName);
		}

		
		public SLAPolicy createSLAPolicy(String name) {
			RDFSNamedClass cls = getSLAPolicyClass();
			if (name == null) {
				name = owlModel.getNextAnonymousResourceName();
			}
			// SLAPolicy can be created directly, unlike its abstract parents.
			Instance instance = cls.createInstance(name);
			DefaultSLAPolicy res = new DefaultSLAPolicy(owlModel, instance.getFrameID());
			return res;
		}
		
		public SLAPolicy getSLAPolicy(String name) {
			// Same three-stage lookup.
			String rName = OWLUtil.getInternalFullName(owlModel, name);
			RDFResource res = owlModel.getRDFIndividual(rName);
			if (res == null) {
				// Name scan over the transitive listing.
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
			// Each instance is wrapped as DefaultSLAPolicy.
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
			// Resolves MEMIntensiveActivity.
			String rsName = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#MEMIntensiveActivity");
			return owlModel.getRDFSNamedClass(rsName);
		}

		
		public MEMIntensiveActivity createMEMIntensiveActivity(String name) {
			RDFSNamedClass cls = getMEMIntensiveActivityClass();
			if (name == null) {
				name = owlModel.getNextAnonymousResourceName();
			}
			// The individual is created, then wrapped.
			Instance instance = cls.createInstance(name);
			DefaultMEMIntensiveActivity res = new DefaultMEMIntensiveActivity(owlModel, instance.getFrameID());
			return res;
		}
		
		public MEMIntensiveActivity getMEMIntensiveActivity(String name) {
			// Same three-stage lookup.
			String rName = OWLUtil.getInternalFullName(owlModel, name);
			RDFResource res = owlModel.getRDFIndividual(rName);
			if (res == null) {
				// Name scan over the transitive listing.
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
			// Each instance is wrapped as DefaultMEMIntensiveActivity.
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
			// Resolves Facility.
			String rsName = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#Facility");
			return owlModel.getRDFSNamedClass(rsName);
		}

		
		public Facility createFacility(String name) {
			RDFSNamedClass cls = getFacilityClass();
			if (name == null) {
				name = owlModel.getNextAnonymousResourceName();
			}
			// createInstance adds the individual before it is wrapped.
			Instance instance = cls.createInstance(name);
			DefaultFacility res = new DefaultFacility(owlModel, instance.getFrameID());
			return res;
		}
		
		public Facility getFacility(String name) {
			// Same three-stage lookup.
			String rName = OWLUtil.getInternalFullName(owlModel, name);
			RDFResource res = owlModel.getRDFIndividual(rName);
			if (res == null) {
				// Name scan over the transitive listing.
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
			// Each instance is wrapped as DefaultFacility.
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
		// Resolves QoSPolicy, which the policy-family lookups test before SLAPolicy.
		String rsName = owlModel
				.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#QoSPolicy");
		return owlModel.getRDFSNamedClass(rsName);
	}

	public QoSPolicy createQoSPolicy(String name) {
		RDFSNamedClass cls = getQoSPolicyClass();
		if (name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		// QoSPolicy can be created directly.
		Instance instance = cls.createInstance(name);
		DefaultQoSPolicy res = new DefaultQoSPolicy(owlModel,
				instance.getFrameID());
		return res;
	}


	/*
	 * Wraps an ontology model and gives access to its concept instances and
	 * properties: lookup, creation and listing of concept instances, plus the
	 * retrieval of ontology property definitions.
	 */

	@Override
	public QoSPolicy getQoSPolicy(String name) {
		// The internal full name serves both the direct lookup and the fallback comparison.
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
			// Already mapped to the interface, so it is returned as is.
			return (QoSPolicy) res;
		} else if (res.hasProtegeType(getQoSPolicyClass())) {
			return new DefaultQoSPolicy(owlModel, res.getFrameID());
		} else {
			return null;
		}
	}

	@Override
	public Collection<QoSPolicy> getAllQoSPolicyInstances() {
		return getAllQoSPolicyInstances(true);
	}

	public Collection<QoSPolicy> getAllQoSPolicyInstances(boolean transitive) {
		// Each instance is wrapped as DefaultQoSPolicy.
		Collection result = new ArrayList();
		RDFSNamedClass cls = getQoSPolicyClass();
		for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
			RDFResource owlIndividual = ( RDFResource) it.next();
			result.add(new DefaultQoSPolicy(owlModel, owlIndividual.getFrameID() ));
		}
		return result;
	}

	public RDFSNamedClass getDeployActivityClass() {
		// Resolves DeployActivity, the first type tested by the consolidation and
		// adaptation-action methods.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#DeployActivity");
		return owlModel.getRDFSNamedClass( name);
	}

	@Override
	public DeployActivity createDeployActivity( String name) {
		RDFSNamedClass cls = getDeployActivityClass();
		if( name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		// The individual is created, then wrapped.
		Instance instance = cls.createInstance( name);
		DefaultDeployActivity newInstance = new DefaultDeployActivity( owlModel, instance.getFrameID() );
		return newInstance;
	}

	@Override
	public DeployActivity getDeployActivity(String name) {
		// Same three-stage lookup as getQoSPolicy.
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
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

	public Collection<DeployActivity> getAllDeployActivityInstances(boolean transitive) {
		// Each instance is wrapped as DefaultDeployActivity.
		Collection result = new ArrayList();
		RDFSNamedClass cls = getDeployActivityClass();
		for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
			RDFResource owlIndividual = ( RDFResource) it.next();
			result.add(new DefaultDeployActivity(owlModel, owlIndividual.getFrameID() ));
		}
		return result;
	}

	public RDFSNamedClass getEnvironmentPolicyClass() {
		// Resolves EnvironmentPolicy, the first type tested by the GPI_KPI and context policy
		// methods.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#EnvironmentPolicy");
		return owlModel.getRDFSNamedClass( name);
	}

	@Override
	public EnvironmentPolicy createEnvironmentPolicy( String name) {
		RDFSNamedClass cls = getEnvironmentPolicyClass();
		if( name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		// createInstance adds the individual before it is wrapped.
		Instance instance = cls.createInstance( name);
		DefaultEnvironmentPolicy newInstance = new DefaultEnvironmentPolicy( owlModel, instance.getFrameID() );
		return newInstance;
	}

	@Override
	public EnvironmentPolicy getEnvironmentPolicy(String name) {
		// Same three-stage lookup.
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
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

	public Collection<EnvironmentPolicy> getAllEnvironmentPolicyInstances(boolean transitive) {
		// Each instance is wrapped as DefaultEnvironmentPolicy.
		Collection result = new ArrayList();
		RDFSNamedClass cls = getEnvironmentPolicyClass();
		for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
			RDFResource owlIndividual = ( RDFResource) it.next();
			result.add(new DefaultEnvironmentPolicy(owlModel, owlIndividual.getFrameID() ));
		}
		return result;
	}

	public RDFSNamedClass getITFacilityResourceAdaptationActionClass() {
		// Resolves ITFacilityResourceAdaptationAction.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ITFacilityResourceAdaptationAction");
		return owlModel.getRDFSNamedClass( name);
	}

	@Override
	public ITFacilityResourceAdaptationAction createITFacilityResourceAdaptationAction( String name) {
		RDFSNamedClass cls = getITFacilityResourceAdaptationActionClass();
		if( name == null) {
			name = owlModel.getNextAnonymousResourceName();
		}
		// The individual is created, then wrapped.
		Instance instance = cls.createInstance( name);
		DefaultITFacilityResourceAdaptationAction newInstance = new DefaultITFacilityResourceAdaptationAction( owlModel, instance.getFrameID() );
		return newInstance;
	}

	@Override
	public ITFacilityResourceAdaptationAction getITFacilityResourceAdaptationAction(String name) {
		// Same three-stage lookup.
		String fullName = OWLUtil.getInternalFullName(owlModel, name);
		RDFResource res = owlModel.getRDFIndividual(fullName);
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

	public Collection<ITFacilityResourceAdaptationAction> getAllITFacilityResourceAdaptationActionInstances(boolean transitive) {
		// Each instance is wrapped as DefaultITFacilityResourceAdaptationAction.
		Collection result = new ArrayList();
		RDFSNamedClass cls = getITFacilityResourceAdaptationActionClass();
		for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
			RDFResource owlIndividual = ( RDFResource) it.next();
			result.add(new DefaultITFacilityResourceAdaptationAction(owlModel, owlIndividual.getFrameID() ));
		}
		return result;
	}

	public RDFProperty getToLowOrHighStateProperty() {
		// The property accessors follow the class-accessor pattern: the full URI becomes the
		// model's resource name, which is looked up with getRDFProperty. Nothing is cached.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#toLowOrHighState");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getStateAfterActionProperty() {
		// stateAfterAction and stateBeforeAction, the next accessor, are resolved separately, each
		// from its own URI.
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
		// The fragment is resourceProperty, hence the doubled word in the method name.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceProperty");
		return owlModel.getRDFProperty( name);
	}

	public RDFProperty getCpuRequiredValueProperty() {
		// The required-value accessors for CPU, memory and disk are resolved independently, one
		// URI each, and so are the matching allocated-value accessors below.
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
		// policyName is resolved like the other properties.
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
		// The fragment is resourceWorkloadProperty, again giving a doubled suffix in the method
		// name.
		String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#resourceWorkloadProperty");
		return owlModel.getRDFProperty( name);
	}


	/*
	 * Accessors for the context model's ontology properties and classes, and the creation
	 * and lookup of application activity network and disk information instances.
	 */

    public RDFProperty getRotationSpeedProperty() {
        // Same resolution pattern as the property accessors above: URI to resource name, then a
        // property lookup.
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
        // resourceOn, resourceFrom and resourceTo are three separate properties, each resolved
        // from its own fragment.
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
        // The fragment is spelled interractsWith, and the URI must keep that spelling to match the
        // ontology.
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

    public RDFSNamedClass getApplicationActivityNetworkInfoClass() {
        // Resolves ApplicationActivityNetworkInfo.
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationActivityNetworkInfo");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public ApplicationActivityNetworkInfo createApplicationActivityNetworkInfo(String name) {
        RDFSNamedClass cls = getApplicationActivityNetworkInfoClass();
        if (name == null) {
            name = owlModel.getNextAnonymousResourceName();
        }
        // createInstance adds the individual before it is wrapped.
        Instance instance = cls.createInstance(name);
        DefaultApplicationActivityNetworkInfo newInstance = new DefaultApplicationActivityNetworkInfo(owlModel, instance.getFrameID());
        return newInstance;
    }

    @Override
    public ApplicationActivityNetworkInfo getApplicationActivityNetworkInfo(String name) {
        // Same three-stage lookup as the other concept lookups.
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            // Name scan over the transitive listing.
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
        return getAllApplicationActivityNetworkInfoInstances(true);
    }

    public Collection<ApplicationActivityNetworkInfo> getAllApplicationActivityNetworkInfoInstances(
            boolean transitive) {
        Collection result = new ArrayList();
        // Each instance is wrapped as DefaultApplicationActivityNetworkInfo.
        RDFSNamedClass cls = getApplicationActivityNetworkInfoClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
            RDFResource owlIndividual = (RDFResource)it.next();
            result.add(new DefaultApplicationActivityNetworkInfo(owlModel, owlIndividual.getFrameID()));
        }
        return result;
    }

    public RDFSNamedClass getApplicationActivityDiskInfoClass() {
        // Resolves ApplicationActivityDiskInfo.
        String name = owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationActivityDiskInfo");
        return owlModel.getRDFSNamedClass(name);
    }

    @Override
    public ApplicationActivityDiskInfo createApplicationActivityDiskInfo(String name) {
        RDFSNamedClass cls = getApplicationActivityDiskInfoClass();
        if (name == null) {
            name = owlModel.getNextAnonymousResourceName();
        }
        // The individual is created, then wrapped.
        Instance instance = cls.createInstance(name);
        DefaultApplicationActivityDiskInfo newInstance = new DefaultApplicationActivityDiskInfo(owlModel, instance.getFrameID());
        return newInstance;
    }

    @Override
    public ApplicationActivityDiskInfo getApplicationActivityDiskInfo(String name) {
        // Same three-stage lookup.
        String fullName = OWLUtil.getInternalFullName(owlModel, name);
        RDFResource res = owlModel.getRDFIndividual(fullName);
        if (res == null) {
            // Name scan over the transitive listing.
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
        return getAllApplicationActivityDiskInfoInstances(true);
    }

    public Collection<ApplicationActivityDiskInfo> getAllApplicationActivityDiskInfoInstances(
            boolean transitive) {
        Collection result = new ArrayList();
        // Each instance is wrapped as DefaultApplicationActivityDiskInfo.
        RDFSNamedClass cls = getApplicationActivityDiskInfoClass();
        for (Iterator it = cls.getInstances(transitive).iterator(); it.hasNext();) {
            RDFResource owlIndividual = (RDFResource)it.next();
            result.add(new DefaultApplicationActivityDiskInfo(owlModel, owlIndividual.getFrameID()));
        }
        return result;
    }

    @Override
    public String getIsServerUsefulProperty() {
        // Returns the model's name for the serverIsUsefull property rather than the property
        // object. If the lookup yields null, the getName call throws NullPointerException.
        return getServerIsUsefullProperty().getName();
    }

}
