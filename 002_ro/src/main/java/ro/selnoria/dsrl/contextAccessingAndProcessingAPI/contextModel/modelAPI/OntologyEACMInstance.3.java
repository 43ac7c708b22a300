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
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDDIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingResourceAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultDPMAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultDeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultEnvironmentPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultHDDIntensiveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultMigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultQoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSLAPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSetServerStateActivity;

/**
 * Implements EACMInstance over a Protege OWL model. Ontology resources are returned wrapped in
 * Default* concept classes, each built from the model and the resource's FrameID.
 */
public class OntologyEACMInstance implements	EACMInstance {
	
	private OWLModel owlModel;

	/**
	 * Looks up an adaptation action by name. The name is first converted to the model's internal
	 * full name. If no individual has that name, every instance is scanned and its name is
	 * compared with the converted name, not with the caller's original string.
	 */
	@Override
	public ITComputingResourceAdaptationAction getITComputingResourceAdaptationAction(String name){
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
			if(res instanceof ITComputingResourceAdaptationAction){
				return (ITComputingResourceAdaptationAction)res;
			}else{
				try {
					Class clazz = null;
					// The type tests run in a fixed order: DPMAction, DeployActivity,
					// MigrateActivity, SetServerStateActivity. A resource with several of these
					// types gets the wrapper of the first match, so reordering changes which class
					// callers receive.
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
									// The resource exists but has none of the four supported
									// action types, so it is not returned as an action.
									return null;
								}
							}
						}
					}
					// The chosen class must declare a public constructor taking (OWLModel,
					// FrameID). If it does not, the reflection exception is printed and the method
					// returns null, the same result as a name that is not found.
					return (ITComputingResourceAdaptationAction) Class.forName(clazz.getName()).getConstructor(OWLModel.class, FrameID.class).newInstance(new Object[]{owlModel, res.getFrameID()}) ;
				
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
			}
		}
		return null;
	}

	@Override
	public Collection<ITComputingResourceAdaptationAction> getAllITComputingResourceAdaptationActionInstances(){
		return getAllITComputingResourceAdaptationActionInstances(true);
	}
	
	/**
	 * The transitive flag is passed straight to getInstances, so it decides whether instances of
	 * subclasses are included. The no-argument overload passes true.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Collection<ITComputingResourceAdaptationAction> getAllITComputingResourceAdaptationActionInstances(boolean transitive){
		Collection res = new ArrayList<ITComputingResourceAdaptationAction>();
		RDFSNamedClass classITComputingResourceAdaptationAction = getITComputingResourceAdaptationActionClass();
		Collection insts = classITComputingResourceAdaptationAction.getInstances(transitive);
		for(Iterator iterator = insts.iterator(); iterator.hasNext(); ){
			RDFResource r = (RDFResource) iterator.next();
			try {
				Class clazz = null;
				// The type test order here matches the single lookup above, so a resource gets the
				// same wrapper class both ways.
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
				// Instances with none of the four supported types are silently left out, so the
				// result can be smaller than the class's instance count.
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
	 * Each class getter resolves its class from the full ontology URI on every call; nothing is
	 * cached in this object.
	 */
	public RDFSNamedClass getContextActionClass(){
		String name =
			owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ContextAction");
		return owlModel.getRDFSNamedClass(name);
	}
	
	/**HDDIntensiveActivity************************************************************************************************************/
	public RDFSNamedClass getHDDIntensiveActivityClass(){
		String name =
			owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#HDDIntensiveActivity");
		return owlModel.getRDFSNamedClass(name);
	}

	@Override
	public HDDIntensiveActivity createHDDIntensiveActivity(String name){
		RDFSNamedClass classHDDIntensiveActivity = getHDDIntensiveActivityClass();
		// A null name gets the model's next anonymous resource name, so the instance is always
		// created with some name.
		if(name==null)
			name = owlModel.getNextAnonymousResourceName();
		Instance r = classHDDIntensiveActivity.createInstance(name);
		HDDIntensiveActivity pr = new DefaultHDDIntensiveActivity(owlModel, r.getFrameID());
		return pr;
	}
	@Override
	public HDDIntensiveActivity getHDDIntensiveActivity(String imported_NS){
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
				// Only the Protege type is tested here. The ApplicationActivity lookup below also
				// accepts a direct or RDF type.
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
		return getAllHDDIntensiveActivityInstances(true);
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Collection<HDDIntensiveActivity> getAllHDDIntensiveActivityInstances(boolean transitive){
		Collection res = new ArrayList<HDDIntensiveActivity>();
		RDFSNamedClass classHDDIntensiveActivity = getHDDIntensiveActivityClass();
		Collection insts = classHDDIntensiveActivity.getInstances(transitive);
		for(Iterator iterator = insts.iterator(); iterator.hasNext(); ){
			RDFResource r = (RDFResource) iterator.next();
			// Every instance returned by getInstances is wrapped; no type or frame check is made
			// here.
			HDDIntensiveActivity pr = new DefaultHDDIntensiveActivity(owlModel, r.getFrameID());
			res.add(pr);
		}
		return res;
	}
	

	/**ApplicationActivity************************************************************************************************************/
	public RDFSNamedClass getApplicationActivityClass(){
		String name =
			owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ApplicationActivity");
		return owlModel.getRDFSNamedClass(name);
	}

	@Override
	public ApplicationActivity createApplicationActivity(String name){
		RDFSNamedClass classApplicationActivity = getApplicationActivityClass();
		if(name==null)
			name = owlModel.getNextAnonymousResourceName();
		Instance r = classApplicationActivity.createInstance(name);
		ApplicationActivity pr = new DefaultApplicationActivity(owlModel, r.getFrameID());
		return pr;
	}
	@Override
	public ApplicationActivity getApplicationActivity(String imported_NS){
		String name = OWLUtil.getInternalFullName(owlModel, imported_NS);
		RDFResource res = (RDFResource) owlModel.getRDFIndividual(name);

		if(res == null)
			return null;
		else{
			if(res instanceof ApplicationActivity){
				return (ApplicationActivity)res;
			}else{
				// Any of the three type tests is enough to wrap the resource as an
				// ApplicationActivity.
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
		return getAllApplicationActivityInstances(true);
	}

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
		String name =
			owlModel.getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#GPI_KPI_Policy");
		return owlModel.getRDFSNamedClass(name);
	}

	/**
	 * The generic policy has no wrapper of its own. Callers must create one of the concrete policy
	 * types.
	 */
	@Override
	public GPI_KPI_Policy createGPI_KPI_Policy(String name){
		throw new UnsupportedOperationException("Please create a more specific policy from: QoSPolicy, SLAPolicy, ITComputingContextPolicy,EnvironmentPolicyClass ");
	}

	@Override
	public GPI_KPI_Policy getGPI_KPI_Policy(String imported_NS){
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
					// Policy subtypes are tested in this order: Environment, ITComputingContext,
					// QoS, SLA. The first match decides the wrapper class.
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
				return null;
			}
		}

	}
	
	@Override
	public Collection<GPI_KPI_Policy> getAllGPI_KPI_PolicyInstances(){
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
		throw new UnsupportedOperationException("Please create a more specific policy: QoSPolicy, SLAPolicy, ITComputingContextPolicy or EnvironmentPolicy ");
	}

	@Override
	public ContextPolicy getContextPolicy(String imported_NS){
		return getGPI_KPI_Policy(imported_NS);
	}
	
	@Override
	public Collection<ContextPolicy> getAllContextPolicyInstances(){
		return getAllContextPolicyInstances(true);
	}
	
	}
