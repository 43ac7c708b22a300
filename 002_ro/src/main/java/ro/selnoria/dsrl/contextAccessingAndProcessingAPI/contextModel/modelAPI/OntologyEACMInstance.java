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

// Holds the ontology file location, the static registration of
// concept-to-implementation mappings with the Protege Java mapping, and the
// constructors that open the EACM ontology model either directly or through a
// remote project manager.
public class OntologyEACMInstance implements EACMInstance {

	/**
	 * The path is relative, so it resolves against the working directory of the JVM, not against
	 * this class or its jar.
	 */
	public static final String ontologyFile = "./eacmOntology/EnergyAwareContextModel/EACM.owl";

	/**
	 * Set by every constructor on success; it is the model the mapped concept classes are read
	 * through.
	 */
	private OWLModel owlModel;
	/**
	 * Set only by the constructors that connect to a project server; null when the model was
	 * passed in directly.
	 */
	private RemoteProjectManager rpm;
	/**
	 * The remote project whose knowledge base supplies owlModel; null under the same condition as
	 * rpm.
	 */
	private Project p;

	static {
		// These registrations run once, when the class is loaded, which is before any constructor
		// runs and so before any model is opened through this class. Each call pairs an ontology
		// class URI with the Java interface and implementation used to represent its individuals.
		// The URI must match the class URI in the ontology exactly, fragment included; a mismatch
		// leaves that class without a Java mapping rather than failing here.
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextPolicy", ContextPolicy.class,
				DefaultContextPolicy.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextElement",
				ContextElement.class, DefaultContextElement.class);

		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#HDDIntensiveActivity",
				HDDIntensiveActivity.class, DefaultHDDIntensiveActivity.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationActivity",
				ApplicationActivity.class, DefaultApplicationActivity.class);
		// Like every other registration, this one depends only on the static imports above; adding
		// a concept needs both its interface and its Default implementation on the classpath, or
		// class loading of this type fails.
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

		// The implementation class name does not follow the Default plus interface name pattern
		// used elsewhere, so renaming either side means changing this line by hand.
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

		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#SetServerStateActivity",
				SetServerStateActivity.class,
				DefaultSetServerStateActivity.class);
		ProtegeJavaMapping.add("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#MEMIntensiveActivity",
				MEMIntensiveActivity.class, DefaultMEMIntensiveActivity.class);
		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#CPUIntensiveActivity",
				CPUIntensiveActivity.class, DefaultCPUIntensiveActivity.class);
		// The last registration; all mappings are in place before the static block ends, so their
		// order within the block does not matter.
		ProtegeJavaMapping.add(
				"http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#FacilityDefaultAction",
				FacilityDefaultAction.class, DefaultFacilityDefaultAction.class);
	}

	/**
	 * Wraps a model the caller already has open. rpm and p stay null, and no SWRLFactory is
	 * constructed, so anything that relies on either must not assume this constructor set them up.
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
			// One RemoteProjectManager instance is returned by getInstance, so every remote
			// constructor works through the same manager.
			this.rpm = RemoteProjectManager.getInstance();
			// The host is fixed to localhost, so the project server must run on the same machine
			// as this process. The user, password and project name are the same fixed values used
			// by the constructor that takes a server address.
			this.p = this.rpm.getProject("localhost", "GAMES", "<password>",
					"EACMDatabase", true);

			// The cast fails with a ClassCastException if the project's knowledge base is not an
			// OWL model. If p is null, this line throws a NullPointerException. Both are caught
			// below and rethrown as ContextModelAccessException.
			this.owlModel = (OWLModel) (p.getKnowledgeBase());
			// The factory instance is not kept, so this line is there only for what its
			// construction does to owlModel. It must come after owlModel is assigned, and in this
			// constructor a failure here is wrapped as a ContextModelAccessException like any
			// other.
			new SWRLFactory(owlModel);
		} catch (Exception e) {
			// The wrapper gets the message and cause of e, not e itself, so when e has no cause
			// the new exception has none either. Copying e's stack trace keeps the trace pointing
			// at where the failure was thrown rather than at this constructor.
			ContextModelAccessException accessException = new ContextModelAccessException(e.getMessage(), e.getCause());
			accessException.setStackTrace(e.getStackTrace());
			throw accessException;
		}
	}

	/**
	 * Connects to the project server at the given address instead of localhost; the credentials
	 * and project name are the same fixed values as in the no-argument constructor.
	 */
	public OntologyEACMInstance(String ontologyFileServerIP)
			throws ContextModelAccessException {
		try {
			// Shares the manager instance returned by getInstance with the no-argument
			// constructor.
			this.rpm = RemoteProjectManager.getInstance();
			// Any failure to reach the server or open the project surfaces as an exception from
			// this call and is wrapped below.
			this.p = this.rpm.getProject(ontologyFileServerIP, "GAMES", "<password>",
					"EACMDatabase", true);

			// Same rule as the no-argument constructor: a non-OWL knowledge base or a null project
			// ends in a ContextModelAccessException, and owlModel is left unset.
			this.owlModel = (OWLModel) (p.getKnowledgeBase());
			new SWRLFactory(owlModel);
		} catch (Exception e) {
			// Unlike the no-argument constructor, the stack trace is not copied here, so the
			// thrown exception's trace starts at this constructor. As there, the cause passed on
			// is e's cause, which is null when e has none.
			throw new ContextModelAccessException(e.getMessage(), e.getCause());
		}
	}

}
