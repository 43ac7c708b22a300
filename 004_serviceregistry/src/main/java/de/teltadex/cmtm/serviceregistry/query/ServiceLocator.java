package de.teltadex.cmtm.serviceregistry.query;

import java.io.IOException;
import java.util.List;

/**
 * Finds services by specified search parameters. Basically at least 3 aspects
 * on a service's capability have to be considered in order to find the best
 * matching ones:
 * <ul>
 * <li> professional suitablity
 * <li> business aspects
 * <li> syntactic and semantic functionality
 * </ul>
 * Note that there are conceptual and technical thoughts that restrict the
 * search for technical service descriptions determined by this parameter set.
 * Currently this technical service descriptions (probably) have to be WSDLs.
 */
public interface ServiceLocator {

	/**
	 * Finds services that suit the given search parameters.
	 *  
	 * @param searchParameter parameter that determine what services are requested
	 * @return list of information on the matching services
	 * @throws IOException
	 */
	List<ServiceInfo> findServices(ServiceParameter searchParameter) throws IOException;
	
	/**
	 * Adds an event listener that watches for events that are dispatched by 
	 * the service locator. I.e.
	 * <ul>
	 *  <li>CLASS_NOT_FOUND: Ontology does not obviously support anonymous classes defined as 'lists of anonymous classes' and thus 
	 *       perfomance loss due to possibly (or even assumably?) higher amout of invoked semantic reasoners.</li>
	 * </ul>
	 * 
	 * @param listener
	 */
	void addServiceLocatorEventListener(ServiceLocatorEventListener listener);
	/**
	 * Counterpart to the add method; DefaultServiceLocator passes both calls on to its profile
	 * locator.
	 */
	void removeServiceLocatorEventListener(ServiceLocatorEventListener listener);
}
