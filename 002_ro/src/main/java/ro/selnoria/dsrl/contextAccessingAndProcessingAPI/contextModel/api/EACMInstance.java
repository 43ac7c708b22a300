/*
 * Declares a single access point to a context model. For each concept type from the concepts
 * package it offers up to three methods: a factory that takes a resource id, a lookup by id, and a
 * listing of all instances. Several types get only part of that set. Seven types can be looked up
 * and listed but not created here, and two can be created but neither looked up nor listed. One
 * more accessor, tied to no single type, returns a String. The interface fixes only signatures, so
 * storage, id uniqueness, null handling and the shape of the returned collections are left to
 * implementing classes, and the declarations impose no call order.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api;

import java.util.Collection;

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
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.RemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SLAPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.Sensor;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServerAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITFacilityResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SetServerStateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;

/**
 * Every member is abstract, and none is a default method, so a concrete implementation must supply
 * all of them, even for concept types it never uses.
 */
public interface EACMInstance {

	/**
	 * Unlike every other member, it takes no argument and returns a plain String rather than a
	 * concept object; what that String holds is decided entirely by the implementation.
	 */
	public String getIsServerUsefulProperty() ;
	/**
	 * The factories take a parameter named resourceId while the lookups take one named id. Nothing
	 * in these signatures ties the two, so whether a later get with the same string returns the
	 * created object depends on the implementation.
	 */
	public RemoveActivity createRemoveActivity(String resourceId) ;

	/**
	 * The signature does not say what an unknown or null id yields, so callers should check the
	 * result before using it instead of assuming a non-null object.
	 */
	public RemoveActivity getRemoveActivity(String id) ;

	 
	/**
	 * Listings are typed only as Collection, so callers get no index access or guaranteed order
	 * from the type. Whether it is a snapshot or a live view is not stated, so callers should not
	 * rely on changes to it reaching the model.
	 */
	public Collection<RemoveActivity> getAllRemoveActivityInstances() ;
 
	
	/**
	 * This type has a factory but no lookup or listing in this interface, so the returned object
	 * is the caller's only handle on it through this API.
	 */
	public ServerAdaptationAction createServerAdaptationAction(String resourceId) ;

	
	/**
	 * There is no createContextElement, so any element this lookup can return has to come into the
	 * model by some route other than a factory declared for this exact type.
	 */
	public ContextElement getContextElement(String id) ;

	
	public Collection<ContextElement> getAllContextElementInstances() ;
 
	
	public Core createCore(String resourceId) ;

	public Core getCore(String id) ;

	 
	public Collection<Core> getAllCoreInstances() ;
 
	
	public SetServerStateActivity createSetServerStateActivity(String resourceId) ;

	public SetServerStateActivity getSetServerStateActivity(String id) ;

	 
	public Collection<SetServerStateActivity> getAllSetServerStateActivityInstances() ;
 
	
	/**
	 * Like the server adaptation factory above, this one has no matching get or getAll, so keep
	 * the returned reference if it is needed later.
	 */
	public FacilityDefaultAction createFacilityDefaultAction(String resourceId) ;

	
	public DPMAction createDPMAction(String resourceId) ;

	
	public DPMAction getDPMAction(String id) ;

	 
	public Collection<DPMAction> getAllDPMActionInstances() ;
 
	
	public ITComputingResourceAdaptationAction createITComputingResourceAdaptationAction(String resourceId) ;

	
	public ITComputingResourceAdaptationAction getITComputingResourceAdaptationAction(String id) ;

	 
	public Collection<ITComputingResourceAdaptationAction> getAllITComputingResourceAdaptationActionInstances() ;
 
	
	public HDDIntensiveActivity createHDDIntensiveActivity(String resourceId) ;

	
	public HDDIntensiveActivity getHDDIntensiveActivity(String id) ;

	 
	public Collection<HDDIntensiveActivity> getAllHDDIntensiveActivityInstances() ;
 
	
	public ApplicationActivity createApplicationActivity(String resourceId) ;

	
	public ApplicationActivity getApplicationActivity(String id) ;

	 
	public Collection<ApplicationActivity> getAllApplicationActivityInstances() ;
 
	
	public GPI_KPI_Policy createGPI_KPI_Policy(String resourceId) ;

	
	public GPI_KPI_Policy getGPI_KPI_Policy(String id) ;

	 
	public Collection<GPI_KPI_Policy> getAllGPI_KPI_PolicyInstances() ;
 
	
	public ContextPolicy createContextPolicy(String resourceId) ;

	
	public ContextPolicy getContextPolicy(String id) ;

	 
	public Collection<ContextPolicy> getAllContextPolicyInstances() ;
 
	
	/**
	 * Lookup and listing only. Of the three ServiceCenter types declared here, this is the one
	 * without a factory, while servers and IT facility resources can be created directly.
	 */
	public ServiceCenterITComputingResource getServiceCenterITComputingResource(String id) ;

	 
	public Collection<ServiceCenterITComputingResource> getAllServiceCenterITComputingResourceInstances() ;
 
	
	/**
	 * ContextResource can be fetched and listed but not created through this interface, so its
	 * instances must already exist in the model or come from elsewhere.
	 */
	public ContextResource getContextResource(String id) ;

	
	public Collection<ContextResource> getAllContextResourceInstances() ;
 
	
	public ServiceCenterServer createServiceCenterServer(String resourceId) ;

	
	public ServiceCenterServer getServiceCenterServer(String id) ;

	 
	public Collection<ServiceCenterServer> getAllServiceCenterServerInstances() ;
 
	
	/**
	 * Another lookup-only type, with no factory here; callers that need a new instance cannot get
	 * one through this interface by this type name.
	 */
	public ComplexResource getComplexResource(String id) ;

	
	public Collection<ComplexResource> getAllComplexResourceInstances() ;
 
	
	public ServiceCenterITFacilityResource createServiceCenterITFacilityResource(String resourceId) ;

	 
	public ServiceCenterITFacilityResource getServiceCenterITFacilityResource(String id) ;

	 
	public Collection<ServiceCenterITFacilityResource> getAllServiceCenterITFacilityResourceInstances() ;
 
	public BusinessContextResource createBusinessContextResource(String resourceId) ;

	
	public BusinessContextResource getBusinessContextResource(String id) ;

	 
	public Collection<BusinessContextResource> getAllBusinessContextResourceInstances() ;


  
	public Application createApplication(String resourceId) ;

	
	public Application getApplication(String id) ;

	
	public Collection<Application> getAllApplicationInstances() ;


  
	public CPUIntensiveActivity createCPUIntensiveActivity(String resourceId) ;

	
	public CPUIntensiveActivity getCPUIntensiveActivity(String id) ;

	 
	public Collection<CPUIntensiveActivity> getAllCPUIntensiveActivityInstances() ;


 
	public ApplicationAdaptationAction createApplicationAdaptationAction(String resourceId) ;

	
	public ApplicationAdaptationAction getApplicationAdaptationAction(String id) ;

	 
	public Collection<ApplicationAdaptationAction> getAllApplicationAdaptationActionInstances() ;
 
	public ApplicationRedesign createApplicationRedesign(String resourceId) ;

	
	public ApplicationRedesign getApplicationRedesign(String id) ;

	 
	public Collection<ApplicationRedesign> getAllApplicationRedesignInstances() ;

  
	/**
	 * The active facility resource is lookup-only, just like the passive one further down. Neither
	 * has a create method, unlike ServiceCenterITFacilityResource above.
	 */
	public ITFacilityActiveResource getITFacilityActiveResource(String id) ;

	
	public Collection<ITFacilityActiveResource> getAllITFacilityActiveResourceInstances() ;


  
	public HDD createHDD(String resourceId) ;

	
	public HDD getHDD(String id) ;

	
	public Collection<HDD> getAllHDDInstances() ;


   
	/**
	 * SimpleResource pairs with ComplexResource above: both can be fetched and listed, and neither
	 * can be created here.
	 */
	public SimpleResource getSimpleResource(String id) ;

	
	public Collection<SimpleResource> getAllSimpleResourceInstances() ;


 
	public ITComputingContextPolicy createITComputingContextPolicy(String resourceId) ;

	
	public ITComputingContextPolicy getITComputingContextPolicy(String id) ;

	 
	public Collection<ITComputingContextPolicy> getAllITComputingContextPolicyInstances() ;


 
	/**
	 * The last lookup-only type in the interface. Every declaration after it returns to the full
	 * factory, lookup and listing triple.
	 */
	public ITFacilityPassiveResource getITFacilityPassiveResource(String id) ;

	
	public Collection<ITFacilityPassiveResource> getAllITFacilityPassiveResourceInstances() ;


 
	public MigrateActivity createMigrateActivity(String resourceId) ;

	
	public MigrateActivity getMigrateActivity(String id) ;

	 
	public Collection<MigrateActivity> getAllMigrateActivityInstances() ;


 
	public ConsolidationAction createConsolidationAction(String resourceId) ;

	
	public ConsolidationAction getConsolidationAction(String id) ;

	
	public Collection<ConsolidationAction> getAllConsolidationActionInstances() ;

 
	public Sensor createSensor(String resourceId) ;

	
	public Sensor getSensor(String id) ;

	
	public Collection<Sensor> getAllSensorInstances() ;


 
	/**
	 * Actuator follows the same create, get and getAll triple as Sensor just above. Adding a new
	 * concept type in this style means adding all three methods here and in every implementation.
	 */
	public Actuator createActuator(String resourceId) ;

	
	public Actuator getActuator(String id) ;

	public Collection<Actuator> getAllActuatorInstances() ;
 
	public BusinessPolicy createBusinessPolicy(String resourceId) ;

	
	public BusinessPolicy getBusinessPolicy(String id) ;

	
	public Collection<BusinessPolicy> getAllBusinessPolicyInstances() ;
 
	public MEM createMEM(String resourceId) ;

	
	public MEM getMEM(String id) ;

	public Collection<MEM> getAllMEMInstances() ;
 
	public ExternalStorage createExternalStorage(String resourceId) ;

	 
	public ExternalStorage getExternalStorage(String id) ;

	 
	public Collection<ExternalStorage> getAllExternalStorageInstances() ;

	public CPU createCPU(String resourceId) ;

	 
	public CPU getCPU(String id) ;

	 
	public Collection<CPU> getAllCPUInstances() ;
 
	public SLAPolicy createSLAPolicy(String resourceId) ;

	
	public SLAPolicy getSLAPolicy(String id) ;

	 
	public Collection<SLAPolicy> getAllSLAPolicyInstances() ;
 
	public MEMIntensiveActivity createMEMIntensiveActivity(String resourceId) ;

	
	public MEMIntensiveActivity getMEMIntensiveActivity(String id) ;

	 
	public Collection<MEMIntensiveActivity> getAllMEMIntensiveActivityInstances() ;
 
	public Facility createFacility(String resourceId) ;

	
	public Facility getFacility(String id) ;

	 
	public Collection<Facility> getAllFacilityInstances() ;
 
	
	public QoSPolicy createQoSPolicy(String resourceId) ;

	
	public QoSPolicy getQoSPolicy(String id) ;

	 
	public Collection<QoSPolicy> getAllQoSPolicyInstances() ;
 
	
	public DeployActivity createDeployActivity(String resourceId) ;

	
	public DeployActivity getDeployActivity(String id) ;

	
	public Collection<DeployActivity> getAllDeployActivityInstances() ;
 
	
	public EnvironmentPolicy createEnvironmentPolicy(String resourceId) ;

	
	public EnvironmentPolicy getEnvironmentPolicy(String id) ;

	
	public Collection<EnvironmentPolicy> getAllEnvironmentPolicyInstances() ;
 
	
	public ITFacilityResourceAdaptationAction createITFacilityResourceAdaptationAction(String resourceId) ;

	
	public ITFacilityResourceAdaptationAction getITFacilityResourceAdaptationAction(String id) ;


	
	/**
	 * Listing return types are parameterised per concept, so a caller needs no cast, but an
	 * implementation must return a Collection of exactly this element type.
	 */
	public Collection<ITFacilityResourceAdaptationAction> getAllITFacilityResourceAdaptationActionInstances() ;
 
	
	public ApplicationActivityNetworkInfo createApplicationActivityNetworkInfo(String resourceId) ;

	
	public ApplicationActivityNetworkInfo getApplicationActivityNetworkInfo(String id) ;


	
	public Collection<ApplicationActivityNetworkInfo> getAllApplicationActivityNetworkInfoInstances() ;
 
	
	/**
	 * These disk info methods mirror the network info methods above. Adding any member to this
	 * interface stops every implementing class from compiling until it implements that member too.
	 */
	public ApplicationActivityDiskInfo createApplicationActivityDiskInfo(String resourceId) ;

	
	public ApplicationActivityDiskInfo getApplicationActivityDiskInfo(String id) ;

	
	public Collection<ApplicationActivityDiskInfo> getAllApplicationActivityDiskInfoInstances() ;
 
}
