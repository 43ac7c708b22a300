package de.teltadex.cmtm.serviceregistry.query;

import de.teltadex.cmtm.serviceregistry.query.protege.ProtegeServiceProfileLocator;
import de.teltadex.cmtm.serviceregistry.query.uddi.UddiServiceInstanceLocatorV01_08;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.uddi4j.client.UDDIProxy;

/**
 * This is the main service location class. It finds all available services
 * that best match a given {@link ServiceParameter}.
 */
public class DefaultServiceLocator implements ServiceLocator {

    private static final Log log = LogFactory.getLog(DefaultServiceLocator.class);
    
    private ServiceInstanceLocator serviceInstanceLocator;
    private ServiceProfileLocator serviceProfileLocator;

    /**
     * Creates a new service locator that is able to find services at the given uddi 
     * inquiry url and to check capabilities against the Protege ontologies given by 
     * the last three arguments.
     *
     * @param uddiInquiryUrl url of the uddi inquiry interface 
     * @param digReasonerUrl url of a valid dig reasoner
     * @param serviceOntologyUrl url of the currently asserted service ontology
     * @param upperServiceOntologyUrl url of an appropriate upper ontology 
     * @param topOntologyUrl url of the most general available ontology for instantiating ontologies
     * @throws InstantiationException
     */
    public DefaultServiceLocator(String uddiInquiryUrl, String digReasonerUrl,
            String serviceOntologyUrl, String upperServiceOntologyUrl, String topOntologyUrl) throws InstantiationException {
        
        // The profile locator is built first, so its failures surface before the UDDI URL is
        // checked.
        this.serviceProfileLocator = new ProtegeServiceProfileLocator(digReasonerUrl, serviceOntologyUrl, upperServiceOntologyUrl, topOntologyUrl);
        
        UDDIProxy uddiProxy;
        
        try  {
             // Only the inquiry endpoint is given; this locator never publishes.
             uddiProxy = new UDDIProxy(new URL(uddiInquiryUrl), null);
        } catch (MalformedURLException e) {
            IllegalArgumentException ie = new IllegalArgumentException(
                    "Malformed uddiInquiryUrl: " + uddiInquiryUrl);
            ie.initCause(e);
            throw ie;
        }
        
        this.serviceInstanceLocator = new UddiServiceInstanceLocatorV01_08(uddiProxy);
    }
    
    /**
     * Finds available services by given search parameters. All services
     * found match professional, functional and business parameters of 
     * the given search parameter object.
     * 
     * @param searchParameter description of the service(s) to find
     * @return List of the found services, sorted by descending relevance
     * @throws IOException
     */
    public List<ServiceInfo> findServices(ServiceParameter searchParameter) throws IOException {
        
        if (log.isDebugEnabled()) {
            log.debug("findServices invoced for search parameter:\n" + 
                    searchParameter.toString());
        }
        
        List <ServiceInfo> resultingServices = new LinkedList<ServiceInfo>(); 
        ServiceProfileParameter profileParameter = searchParameter.getProfileParameter();
        // Cloned because setProfileUri below is called for each profile and must not change the
        // caller's parameter object; the business name is carried over.
        ServiceInstanceParameter instanceParameter = searchParameter.getInstanceParameter().clone();
        
        // increase search level successively until services are found
        int searchLevel = 0;
        // Levels run from 0 up to this count minus one; if it is 0 the loop never runs and an
        // empty list is returned.
        int availableSearchLevels = serviceProfileLocator.getAvailableSearchLevels();
        
        serviceProfileLocator.setServiceProfileParameter(profileParameter);

        // Stops at the first level that yields any service, so wider levels are only tried when
        // all narrower ones found nothing.
        while (resultingServices.isEmpty() && searchLevel < availableSearchLevels) {
        
            // Get information on matching profiles which got tested against
            // service requests by the ServiceProfileLocator.
            // The relevance and location of the matched service profiles 
            // will be used to find more specific service (instance) information.
            List <ServiceProfileInfo> profiles = 
                serviceProfileLocator.findServiceProfiles(searchLevel);
            
            log.debug("Found " + profiles.size() + " service profiles with searchLevel " + searchLevel);

            // iterate over the found service profiles
            for (ServiceProfileInfo profile : profiles) {
                
                // set the available uri in order to be able to match profiles and instances
                instanceParameter.setProfileUri(profile.getProfileUri());
                
                // Each instance query uses the current profile's URI together with the caller's
                // business name.
                List<ServiceInstanceInfo> instances = serviceInstanceLocator.findSeviceInstances(instanceParameter);

                log.debug("Found " + instances.size() + " service instances of profile " + profile.getProfileUri());
                
                // iterate over the service instances that have been found for a given profile
                for (ServiceInstanceInfo instance : instances) {
                    
                    // Each result pairs a profile with one of its instances, so one profile may
                    // appear several times.
                    resultingServices.add(new ServiceInfo(profile, instance));
                }
            }
            
            searchLevel++;
        }
            
        if (log.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Found Services:\n");
            for (ServiceInfo service : resultingServices) {
                sb.append("---------------\n").append(service);
            }
            log.debug(sb.toString());
        }
        
        // Sorts by descending profile relevance via ServiceInfo.compareTo; the sort is stable, so
        // equal scores keep discovery order.
        Collections.sort(resultingServices);
        
        if (log.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Sorted Services:\n");
            for (ServiceInfo service : resultingServices) {
                sb.append("---------------\n").append(service);
            }
            log.debug(sb.toString());
        }
        return resultingServices;
    }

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
    public void addServiceLocatorEventListener(ServiceLocatorEventListener listener) {
        serviceProfileLocator.addServiceLocatorEventListener(listener);
    }
    public void removeServiceLocatorEventListener(ServiceLocatorEventListener listener) {
        serviceProfileLocator.removeServiceLocatorEventListener(listener);
    }
}
