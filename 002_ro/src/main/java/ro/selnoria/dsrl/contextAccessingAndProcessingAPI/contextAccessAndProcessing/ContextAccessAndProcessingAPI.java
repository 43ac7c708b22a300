package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextAccessAndProcessing;

import java.util.Collection;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ComplexResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions.ContextModelAccessException;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.utils.Pair;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;
import ro.selnoria.dsrl.utils.exceptions.ApplicationException;

/**
 * Entry point for reading workload, evaluating the DH_UE and DH_UR metrics, setting GPI_KPI
 * values, and loading, creating, saving and persisting context instances. Every method that
 * reaches the context model reports failures as ContextModelAccessException, so callers can handle
 * model problems in one place.
 */
public interface ContextAccessAndProcessingAPI {

	// simple resources workload
	Double getLoadForSimpleResource(EACMInstance eacmInstance, SimpleResource resource) throws ContextModelAccessException;

	/**
	 * Looks the resource up by name in the given instance. An unknown name is reported as a
	 * ContextModelAccessException instead of a null result, so the returned value is the workload
	 * of an existing resource.
	 */
	Double getLoadForSimpleResource(EACMInstance eacmInstance, String resourceName) throws ContextModelAccessException;

	// complex resources workload
	List<Pair<SimpleResource, Double>> getLoadForComplexResource(EACMInstance eacmInstance,
			ComplexResource complexResource) throws ContextModelAccessException;

	/**
	 * Returns one pair per resource of the named complex resource, each holding the resource and
	 * its current workload. An unknown name throws instead of returning an empty list, so an empty
	 * list means the complex resource exists but has no resources.
	 */
	List<Pair<SimpleResource, Double>> getLoadForComplexResource(EACMInstance eacmInstance, String complexResourceName)
			throws ContextModelAccessException;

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
	Boolean evaluateMetricDH_UE(EACMInstance eacmInstance, Number threshold) throws ContextModelAccessException;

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
	Boolean evaluateMetricDH_UR(EACMInstance eacmInstance, Number threshold) throws ContextModelAccessException;

	/**
	 * set the GPI_KPI threshold values
	 * 
	 * @param instance
	 *            the Context Instance in which the GPI_KPI is set
	 * @param policy
	 *            the GPI_KPI policy to update
	 * @param thresholdMinValue
	 *            the minimum threshold
	 * @param thresholdMaxValue
	 *            the maximum threshold
	 * 
	 */
	void setGPI_KPI_Threshold(EACMInstance instance, GPI_KPI_Policy policy, Number thresholdMinValue,
			Number thresholdMaxValue) throws ContextModelAccessException;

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
	void setGPI_KPI_Threshold(EACMInstance instance, String policyName, Number thresholdMinValue, Number thresholdMaxValue)
			throws ContextModelAccessException;

	/**
	 * set the GPI_KPI value
	 * 
	 * @param instance
	 *            the Context Instance in which the GPI_KPI is set
	 * @param policy
	 *            the GPI_KPI policy to update
	 * @param value
	 *            the new value for the GPI_KPI
	 */
	void setGPI_KPI_Value(EACMInstance instance, GPI_KPI_Policy policy, Number value) throws ContextModelAccessException;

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
	void setGPI_KPI_Value(EACMInstance instance, String policyName, Number value) throws ContextModelAccessException;

	/**
	 * Returns the current running EACM Instance
	 * 
	 * @return the current running EACMInstance or null, if create context
	 *         instance has not succeeded
	 */
	EACMInstance getCurrentContextInstance();
	
	/**
	 * Add a new Service
	 * 
	 * @param service
	 *            the service to be added
	 */
	void addService(ActivityDto service) throws ContextModelAccessException;

	/**
	 * get specified Service
	 * 
	 * @param service
	 *            the service to be returned
	 */
	ActivityDto getService(ActivityDto service) throws ContextModelAccessException;

	/**
	 * remove Service
	 * 
	 * @param service
	 *            the service to be removed
	 */
	void removeService(ActivityDto service) throws ContextModelAccessException;

	/**
	 * Add a new Service
	 * 
	 * @param service
	 *            the service to be added to the deployedServices class
	 */
	void addDeployedService(ActivityDto service) throws ContextModelAccessException;

	/**
	 * get specified Service
	 * 
	 * @param service
	 *            the service to be returned from the deployedServices class
	 */
	ActivityDto getDeployedService(ActivityDto service) throws ContextModelAccessException;

	/**
	 * remove a specified service
	 * 
	 * @param service
	 *            the service to be removed from the deployedServices class
	 */
	void removeDeployedService(ActivityDto service) throws ContextModelAccessException;

	/**
	 * Load an EACMInstance from the local ontology file.
	 * 
	 * @return the loaded EACMInstance
	 */
	EACMInstance loadContextInstance(String ontologyFileServerIP) throws ContextModelAccessException;

	/**
	 * Create a new EACMInstance without loading it from the Context Model
	 * Repository
	 * 
	 * @return the created EACMInstance
	 */
	EACMInstance createContextInstance() throws ContextModelAccessException;

	/**
	 * Create an EACMInstance from the ontology file at the given path.
	 * 
	 * @return the created EACMInstance
	 */
	EACMInstance createContextInstance(String path) throws ContextModelAccessException;

	/**
	 * Save the given EACMInstance to the file at the given path
	 * 
	 * @param path
	 *            the file to write
	 */
	void saveContextInstance(String path, EACMInstance instance) throws ContextModelAccessException;

	/**
	 * Save the stored Context Instance in a timestamped file inside the
	 * given directory
	 * 
	 * @param saveDirectoryPath
	 *            the directory to write to
	 */
	void saveContextInstance(String saveDirectoryPath) throws ContextModelAccessException, ApplicationException;

	/**
	 * Refreshes the context model from monitored data. Implementations may decline with
	 * UnsupportedOperationException, which is unchecked, so callers should not rely only on the
	 * declared exception.
	 */
	void updateContextModelWithMonitoredData() throws ContextModelAccessException;

	/**
	 * Returns the stored historical context situations, which are kept apart from the ontology
	 * instance.
	 */
	Collection<ContextSituationDto> getHistoricalContextSituations() throws ContextModelAccessException;

	/**
	 * Persists a batch of context situations. Storage failures are reported as
	 * ContextModelAccessException.
	 */
	void persistHistoricalContextSituations(Collection<ContextSituationDto> contextSituationDtos)
			throws ContextModelAccessException;

	/**
	 * Single-item form of the batch persist, with the same failure contract.
	 */
	void persistHistoricalContextSituation(ContextSituationDto contextSituationDto) throws ContextModelAccessException;

}
