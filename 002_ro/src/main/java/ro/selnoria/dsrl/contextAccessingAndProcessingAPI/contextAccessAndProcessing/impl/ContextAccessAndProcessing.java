package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextAccessAndProcessing.impl;

import edu.stanford.smi.protege.exception.OntologyLoadException;
import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextAccessAndProcessing.ContextAccessAndProcessingAPI;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ComplexResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI.OntologyEACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions.ContextModelAccessException;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions.IndividualNotFoundException;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.utils.Pair;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.utils.PolicyEvaluator;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.utils.knowledgeBaseInterraction.impl.ContextSituationAccess;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;
import ro.selnoria.dsrl.utils.exceptions.ApplicationException;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * 
 * This component represents the interface to the Context Accessing And
 * Processing Module
 */
public class ContextAccessAndProcessing implements ContextAccessAndProcessingAPI {

	/**
	 * The instance returned by getCurrentContextInstance. Only createContextInstance() replaces
	 * it; loading or creating from a path returns a new instance without storing it here. The
	 * no-argument saveContextInstance writes this field.
	 */
	private OntologyEACMInstance currentContextInstanceOntology;

	/**
	 * Builds an empty current instance at construction time, so getCurrentContextInstance is
	 * normally non-null right away.
	 */
	public ContextAccessAndProcessing() {

		try {
			createContextInstance();
		} catch (Exception e) {
			// A failure here is only logged at debug level and does not stop construction, so the
			// current instance can stay null. Callers of getCurrentContextInstance must allow for
			// that.
			GlobalLoopLogger.getLogger().debug(e.toString());
		}

	}

	@Override
	public Double getLoadForSimpleResource(EACMInstance eacmInstance, SimpleResource resource)
			throws ContextModelAccessException {
		// The lookup uses only the name of the given resource. The workload comes from the object
		// found in eacmInstance, not from the argument, which may come from another model.
		SimpleResource eacmResource = eacmInstance.getSimpleResource(resource.getName());
		if (eacmResource == null) {
			throw new ContextModelAccessException("SimpleResource " + resource.getName() + " not found in EACM Instance");
		}
		return eacmResource.getCurrentWorkLoad();
	}

	@Override
	public Double getLoadForSimpleResource(EACMInstance eacmInstance, String resourceName)
			throws ContextModelAccessException {
		SimpleResource eacmResource = eacmInstance.getSimpleResource(resourceName);
		if (eacmResource == null) {
			throw new ContextModelAccessException("SimpleResource " + resourceName + " not found in EACM Instance");
		}
		return eacmResource.getCurrentWorkLoad();
	}

	@Override
	public List<Pair<SimpleResource, Double>> getLoadForComplexResource(EACMInstance eacmInstance,
			ComplexResource complexResource) throws ContextModelAccessException {
		ComplexResource eacmComplexResource = eacmInstance.getComplexResource(complexResource.getName());
		if (eacmComplexResource == null) {
			throw new ContextModelAccessException(
					"ComplexResource " + complexResource.getName() + " not found in EACM Instance");
		}
		List<Pair<SimpleResource, Double>> complexResourceWorkload = new ArrayList<Pair<SimpleResource, Double>>();
		// The order of the result follows the order of getResources(). Each element is cast to
		// SimpleResource, so a member of any other kind throws ClassCastException.
		for (ServiceCenterITComputingResource simpleResource : eacmComplexResource.getResources()) {
			complexResourceWorkload.add(new Pair<SimpleResource, Double>((SimpleResource) simpleResource, simpleResource.getCurrentWorkLoad()));
		}

		return complexResourceWorkload;
	}

	@Override
	public List<Pair<SimpleResource, Double>> getLoadForComplexResource(EACMInstance eacmInstance,
			String complexResourceName) throws ContextModelAccessException {
		ComplexResource eacmComplexResource = eacmInstance.getComplexResource(complexResourceName);
		if (eacmComplexResource == null) {
			throw new ContextModelAccessException("ComplexResource " + complexResourceName + " not found in EACM Instance");
		}
		List<Pair<SimpleResource, Double>> complexResourceWorkload = new ArrayList<Pair<SimpleResource, Double>>();
		// Same pairing and cast as the overload taking a ComplexResource.
		for (ServiceCenterITComputingResource simpleResource : eacmComplexResource.getResources()) {
			complexResourceWorkload.add(new Pair<SimpleResource, Double>((SimpleResource) simpleResource, simpleResource.getCurrentWorkLoad()));
		}
		return complexResourceWorkload;
	}

	/**
	 * Evaluate the DH_UE metric for the given context instance
	 * 
	 * @param eacmInstance
	 *            the EACMInstance to check
	 * @param threshold
	 *            max number of servers for which the DH_UE metric is OK
	 * @return true if DH_UE metric is OK [the EACM instance contains at most
	 *         threshold servers]
	 * @throws ContextModelAccessException
	 *             cannot evaluate the metric, invalid context instance
	 */
	@Override
	public Boolean evaluateMetricDH_UE(EACMInstance eacmInstance, Number threshold) throws ContextModelAccessException {
		// OK when the number of servers is at most the threshold. The threshold is truncated by
		// intValue, so 3.9 acts as 3: four servers fail and three pass.
		Collection<ServiceCenterServer> serverCollection = eacmInstance.getAllServiceCenterServerInstances();
		if (serverCollection.size() <= threshold.intValue()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Evaluate the DH_UR metric for the given context instance
	 * 
	 * @param eacmInstance
	 *            the EACMInstance to check
	 * @param threshold
	 *            limit for the ratio of active servers to useful servers
	 * @return true if DH_UR metric is OK [no server is active, or the ratio
	 *         of active servers to useful servers is below the threshold]
	 * @throws ContextModelAccessException
	 *             cannot evaluate the metric, invalid context instance
	 */
	@Override
	public Boolean evaluateMetricDH_UR(EACMInstance eacmInstance, Number threshold) throws ContextModelAccessException {
		// Assumes the instance is an OntologyEACMInstance. Any other EACMInstance implementation
		// throws ClassCastException here.
		PolicyEvaluator policyEvaluator = new PolicyEvaluator(
				((OntologyEACMInstance) eacmInstance).getOwlModel().getOntModel());
		Collection<ServiceCenterServer> serverCollection = eacmInstance.getAllServiceCenterServerInstances();
		int runningServers = 0;
		int usefulRunningServers = 0;
		// Every server is checked for usefulness, whether or not it is active. Only the active
		// count depends on getIsActive.
		for (ServiceCenterServer server : serverCollection) {
			if (server.getIsActive()) {
				runningServers++;
			}

			try {
				if (policyEvaluator.evaluateProperty(server, eacmInstance.getIsServerUsefulProperty())) {
					usefulRunningServers++;
				}
			} catch (IndividualNotFoundException e) {
				// A server missing from the ontology ends the whole evaluation as a context model
				// error instead of being skipped.
				throw new ContextModelAccessException(e.toString(), e.getCause());
			}
		}
		// The ratio uses floating-point division before the comparison. With 5 running and 2 useful
		// servers it is 2.5, so a threshold of 2.4 gives false. With no useful servers the ratio is
		// infinite and the result is false. With no running servers the result
		// is true without computing the ratio.
		if (runningServers == 0 || (((double) runningServers / usefulRunningServers) < threshold.doubleValue())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * set the GPI_KPI threshold values
	 * 
	 * @param instance
	 *            the Context Instance in which the GPI_KPI is set
	 * @param gpiKPI
	 *            the GPI_KPI policy to update
	 * @param thresholdMinValue
	 *            the minimum threshold
	 * @param thresholdMaxValue
	 *            the maximum threshold
	 */

	@Override
	public void setGPI_KPI_Threshold(EACMInstance instance, GPI_KPI_Policy gpiKPI, Number thresholdMinValue,
			Number thresholdMaxValue) throws ContextModelAccessException {
		// Both values are narrowed to float. The method does not check that min is not above max,
		// and it ignores the instance argument, updating the given policy object directly.
		gpiKPI.setGPI_KPI_Threshold_Max(thresholdMaxValue.floatValue());
		gpiKPI.setGPI_KPI_Threshold_Min(thresholdMinValue.floatValue());

	}

	/**
	 * set the GPI_KPI threshold values
	 * 
	 * @param instance
	 *            the Context Instance in which the GPI_KPI is set
	 * @param policyName
	 *            the name of the GPI_KPI policy to update
	 * @param thresholdMinValue
	 *            the minimum threshold
	 * @param thresholdMaxValue
	 *            the maximum threshold
	 * 
	 */
	@Override
	public void setGPI_KPI_Threshold(EACMInstance instance, String policyName, Number thresholdMinValue,
			Number thresholdMaxValue) throws ContextModelAccessException {
		// The policy is resolved by name in this instance. An unknown name throws before either
		// threshold is written, so nothing is changed.
		GPI_KPI_Policy gpiKPI = instance.getGPI_KPI_Policy(policyName);
		if (gpiKPI == null) {
			throw new ContextModelAccessException("GPI_KPI policy \"" + policyName + "\" does not exist");
		}
		gpiKPI.setGPI_KPI_Threshold_Max(thresholdMaxValue.floatValue());
		gpiKPI.setGPI_KPI_Threshold_Min(thresholdMinValue.floatValue());
	}

	/**
	 * set the GPI_KPI value
	 * 
	 * @param instance
	 *            the Context Instance in which the GPI_KPI is set
	 * @param gpiKPI
	 *            the GPI_KPI policy to update
	 * @param threshold
	 *            the new value for the GPI_KPI
	 */
	@Override
	public void setGPI_KPI_Value(EACMInstance instance, GPI_KPI_Policy gpiKPI, Number threshold) throws ContextModelAccessException {
		// The value is narrowed to float. The instance argument is not consulted.
		gpiKPI.setGPI_KPI_value(threshold.floatValue());
	}

	/**
	 * set the GPI_KPI value
	 * 
	 * @param instance
	 *            the Context Instance in which the GPI_KPI is set
	 * @param policyName
	 *            the name of the GPI_KPI policy to update
	 * @param value
	 *            the new value for the GPI_KPI
	 */
	@Override
	public void setGPI_KPI_Value(EACMInstance instance, String policyName, Number value) throws ContextModelAccessException {
		// An unknown policy name throws, and the value is then left unchanged.
		GPI_KPI_Policy gpiKPI = instance.getGPI_KPI_Policy(policyName);
		if (gpiKPI == null) {
			throw new ContextModelAccessException("GPI_KPI policy \"" + policyName + "\" does not exist");
		}
		gpiKPI.setGPI_KPI_value(value.floatValue());
	}

	/**
	 * Returns the current running EACM Instance
	 * 
	 * @return the current running EACMInstance or null, if create context
	 *         instance has not succeeded
	 */
	@Override
	public EACMInstance getCurrentContextInstance() {
		return currentContextInstanceOntology;
	}

	/**
	 * Load an EACMInstance from the local ontology file; the argument is not
	 * used. Exits the application if the ontology cannot be loaded.
	 * 
	 * @return the loaded EACMInstance
	 */
	@Override
	public EACMInstance loadContextInstance(String ontologyFileServerIP) throws ContextModelAccessException {
		// The relative path is resolved against the working directory, and the argument is
		// ignored. The result is not stored as the current instance.
		String ontologyFile = "./ontology/EnergyAwareContextModel/EACM.owl";
		File file = new File(ontologyFile);
		OWLModel model = null;
		try {
			model = ProtegeOWL.createJenaOWLModelFromURI(file.toURI().toString());
		} catch (OntologyLoadException e) {
			GlobalLoopLogger.error(e);
			GlobalLoopLogger.getLogger().info(e.toString());
			// Ends the process on a load failure instead of throwing, so callers never see an
			// exception for this case.
			System.exit(1);
		}
		return new OntologyEACMInstance(model);
	}

	/**
	 * Create a new EACMInstance without loading it from the Context Model
	 * Repository
	 * 
	 * @return the created EACMInstance
	 */
	@Override
	public EACMInstance createContextInstance() throws ContextModelAccessException {
		// Replaces the current instance. References taken earlier through
		// getCurrentContextInstance keep the old one.
		currentContextInstanceOntology = new OntologyEACMInstance();
		return currentContextInstanceOntology;
	}

	/**
	 * Save the stored Context Instance in a timestamped file inside the
	 * given directory
	 * 
	 * @param saveDirectoryPath
	 *            the directory to write to
	 */
	@Override
	public void saveContextInstance(String saveDirectoryPath) throws ContextModelAccessException, ApplicationException {
		File dir = new File(saveDirectoryPath);
		if (dir.exists() && dir.isDirectory()) {

			try {
				// The file name embeds the time as HH_mm_ss__dd_MM_yy, with colons replaced by
				// underscores. For example, 14:05:09 on 3 Feb 2021 gives
				// EACMInstance_14_05_09__03_02_21. Saves within the same second overwrite the same
				// file.
				File file = new File(dir.getPath() + "/EACMInstance_"
						+ new SimpleDateFormat("HH:mm:ss__dd:MM:yy").format(new Date()).replaceAll(":", "_"));
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				// Writes the current instance. If construction failed, this field is null and the
				// call fails.
				currentContextInstanceOntology.getOwlModel().getOntModel().write(fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (IOException e) {
				throw new ContextModelAccessException(e.toString(), e.getCause());
			}
		} else {
			// The directory is never created here. A missing path or a regular file is reported as
			// an error.
			throw new ContextModelAccessException("Path \"" + saveDirectoryPath + "\" is not a valid directory.");
		}

	}

	/**
	 * Create an EACMInstance from the ontology file at the given path.
	 * 
	 * @return the created EACMInstance
	 */
	@Override
	public EACMInstance createContextInstance(String path) throws ContextModelAccessException {
		OWLModel owlModel = null;
		File file = new File(path);
		try {
			// Builds the model from a file URI, so relative paths resolve against the working
			// directory. The new instance is returned but does not replace the current one.
			owlModel = ProtegeOWL.createJenaOWLModelFromURI(file.toURI().toString());
			return new OntologyEACMInstance(owlModel);
		} catch (OntologyLoadException ex) {
			// Only the cause is passed on. The message keeps the load exception's text.
			throw new ContextModelAccessException(ex.toString(), ex.getCause());
		}

	}

	/**
	 * Save the given EACMInstance to the file at the given path
	 * 
	 * @param path
	 *            the file to write
	 */
	@Override
	public void saveContextInstance(String path, EACMInstance instance) throws ContextModelAccessException {
		try {
			File file = new File(path);
			// Creates or overwrites the file. The instance must be an OntologyEACMInstance or the
			// cast throws.
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			((OntologyEACMInstance) instance).getOwlModel().getOntModel().write(fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (IOException e) {
			throw new ContextModelAccessException(e.toString(), e.getCause());
		}
	}

	/**
	 * get specified Service
	 * 
	 * @param service
	 *            the service to be returned
	 */
	@Override
	public ActivityDto getService(ActivityDto service) throws ContextModelAccessException {
		// Not supported in OpenNebula scheduler mode
		throw new UnsupportedOperationException("Not supported in OpenNebula scheduler mode");
	}

	/**
	 * Add a new Service
	 * 
	 * @param service
	 *            the service to be added
	 */
	@Override
	public void addService(ActivityDto service) throws ContextModelAccessException {
		// This and the other service methods always throw the unchecked
		// UnsupportedOperationException, not the declared ContextModelAccessException.
		throw new UnsupportedOperationException("Not supported in OpenNebula scheduler mode");

	}


	/**
	 * remove Service
	 * 
	 * @param service
	 *            the service to be removed
	 */
	@Override
	public void removeService(ActivityDto service) throws ContextModelAccessException {
		throw new UnsupportedOperationException("Not supported in OpenNebula scheduler mode");

	}

	/**
	 * get specified Service
	 * 
	 * @param service
	 *            the service to be returned from the deployedServices class
	 */
	@Override
	public ActivityDto getDeployedService(ActivityDto service) throws ContextModelAccessException {
		throw new UnsupportedOperationException("Not supported in OpenNebula scheduler mode");

	}

	/**
	 * Add a new Service
	 * 
	 * @param service
	 *            the service to be added to the deployedServices class
	 */
	@Override
	public void addDeployedService(ActivityDto service) throws ContextModelAccessException {
		throw new UnsupportedOperationException("Not supported in OpenNebula scheduler mode");

	}


	/**
	 * remove a specified service
	 * 
	 * @param service
	 *            the service to be removed from the deployedServices class
	 */
	@Override
	public void removeDeployedService(ActivityDto service) throws ContextModelAccessException {
		throw new UnsupportedOperationException("Not supported in OpenNebula scheduler mode");

	}

	@Override
	public void updateContextModelWithMonitoredData() throws ContextModelAccessException {
		throw new UnsupportedOperationException("Not supported in OpenNebula scheduler mode");

	}

	/**
	 * Replaces the current instance with a new empty one. Assigning the parameter changes only the
	 * local copy, so the caller's reference still points to the old instance; callers should use
	 * getCurrentContextInstance.
	 */
	public void refreshContextInstance(EACMInstance currentContextInstance) throws ContextModelAccessException {
		createContextInstance();
		currentContextInstance = currentContextInstanceOntology;

	}

	@Override
	public Collection<ContextSituationDto> getHistoricalContextSituations() throws ContextModelAccessException {
		// Situations are read through ContextSituationAccess, not from the current ontology
		// instance.
		return ContextSituationAccess.getSituations();
	}

	@Override
	public void persistHistoricalContextSituations(Collection<ContextSituationDto> newContextSituations)
			throws ContextModelAccessException {
		try {
			// The batch is written in one call. An IOException is wrapped with only its cause,
			// while the message keeps the original text.
			ContextSituationAccess.saveContextSituations(newContextSituations);
		} catch (IOException e) {
			throw new ContextModelAccessException(e.toString(), e.getCause());
		}
	}

	@Override
	public void persistHistoricalContextSituation(ContextSituationDto newContextSituation)
			throws ContextModelAccessException {
		try {
			ContextSituationAccess.saveContextSituation(newContextSituation);
		} catch (IOException e) {
			throw new ContextModelAccessException(e.toString(), e.getCause());
		}
	}

}
