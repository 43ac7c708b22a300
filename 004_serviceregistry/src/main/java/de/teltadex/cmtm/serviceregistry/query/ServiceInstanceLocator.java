package de.teltadex.cmtm.serviceregistry.query;

import java.io.IOException;
import java.util.List;

/**
 * Finds the locations of actual web service instances as for example WSDLs of
 * web services using some technological search engine such as UDDI engines like
 * jUDDI.
 */
public interface ServiceInstanceLocator {
	
	/**
	 * Finds service instances by given description. Both, a business name and 
	 * a profile uri are defined by {@link ServiceInstanceParameter}.
	 * 
	 * @param instanceParameter business name and profile uri
	 * @return List of service instance information
	 * @throws IOException in case of communication problems
	 */
	List<ServiceInstanceInfo> findSeviceInstances(ServiceInstanceParameter instanceParameter) throws IOException;

}
