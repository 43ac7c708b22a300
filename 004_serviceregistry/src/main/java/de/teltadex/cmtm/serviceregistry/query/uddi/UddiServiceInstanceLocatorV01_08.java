/*
 * Looks up service instances in a UDDI registry through a UddiUtils helper wrapped around the
 * given proxy. The main search first resolves the service profile tModel, then the businesses
 * matching the requested name, then each business's services categorised under that profile with
 * the requested profile URI. Each service becomes a ServiceInstanceInfo whose business name and
 * WSDL location come from cached registry lookups. The two caches are instance state cleared at
 * the start of each business pass, so instances are not suited to concurrent searches.
 */
package de.teltadex.cmtm.serviceregistry.query.uddi;

import de.teltadex.cmtm.serviceregistry.publish.uddi.UddiTModels;
import de.teltadex.cmtm.serviceregistry.publish.uddi.UddiUtils;
import de.teltadex.cmtm.serviceregistry.query.ServiceInstanceInfo;
import de.teltadex.cmtm.serviceregistry.query.ServiceInstanceLocator;
import de.teltadex.cmtm.serviceregistry.query.ServiceInstanceParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.uddi4j.UDDIException;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.ServiceInfo;
import org.uddi4j.transport.TransportException;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.KeyedReference;

public class UddiServiceInstanceLocatorV01_08 implements ServiceInstanceLocator {
	
	private UddiUtils uddiUtils;
	
	public UddiServiceInstanceLocatorV01_08(UDDIProxy uddiProxy) {
		uddiUtils = new UddiUtils(uddiProxy);
	}
	
	/**
	 * Maps a service key to its WSDL overview URL; only found locations are stored, so a service
	 * without one is queried again on each request.
	 */
	private Map<String,String> wsdlLocationCache = new HashMap<String, String>();
	
	/**
	 * Maps a business key to its default name, seeded from search results so findBusinessName can
	 * skip a registry call.
	 */
	private Map<String,String> businessNameCache = new HashMap<String, String>();

	public List<ServiceInstanceInfo> findSeviceInstances(ServiceInstanceParameter searchParameter) throws IOException {
		try {
			List<ServiceInstanceInfo> results = new LinkedList<ServiceInstanceInfo>();
			
			//search the service profile
			TModel serviceProfileTModel = findServiceProfileTModel();
			// Without the profile tModel no category reference can be built, so the search yields
			// an empty list instead of failing.
			if (serviceProfileTModel == null) {
				return results;
			}
			
			//search all businesses with the given name
			Collection<BusinessInfo> businessInfos;
			String businessName = searchParameter.getBusinessName();
			if (businessName != null && !"".equals(businessName)) {
				businessInfos = uddiUtils.findBusinesses(businessName, Integer.MAX_VALUE);
			} else {
				// A single placeholder with a null key makes the loop below run exactly once,
				// passing a null business key to findServices.
				businessInfos = new ArrayList<BusinessInfo>(1);
				businessInfos.add(new BusinessInfo(null, null, null));
			}
			
			//setup search parameter for the service
			CategoryBag categoryBag = new CategoryBag();
			// Services must carry a reference whose tModel key is the profile tModel and whose
			// value is the requested profile URI.
			KeyedReference kRef = new KeyedReference();
			kRef.setTModelKey(serviceProfileTModel.getTModelKey());
			kRef.setKeyValue(searchParameter.getProfileUri());
			categoryBag.add(kRef);
			
			//search the service
			for (BusinessInfo businessInfo : businessInfos) {
				// Clearing here limits each cache to one business pass; a name seeded for one
				// business is not reused for the next.
				wsdlLocationCache.clear();
				businessNameCache.clear();
				Collection<ServiceInfo> serviceInfos = uddiUtils.findServices(businessInfo.getBusinessKey(), categoryBag, Integer.MAX_VALUE);
				//fill the cache with the business information
				if (businessInfo.getBusinessKey() != null && businessInfo.getDefaultNameString() != null) {
					businessNameCache.put(businessInfo.getBusinessKey(), businessInfo.getDefaultNameString());
				}
				for (ServiceInfo serviceInfo : serviceInfos) {
					ServiceInstanceInfo sif = new ServiceInstanceInfo();
					sif.setBusinessName(findBusinessName(serviceInfo.getBusinessKey()));
					sif.setProfileUri(searchParameter.getProfileUri());
					// Relevance is fixed at 0.0; this lookup does no ranking.
					sif.setRelevance(0.0);
					sif.setServiceName(serviceInfo.getDefaultNameString());
					sif.setWsdlLocation(findWsdlLocation(serviceInfo.getServiceKey()));
					results.add(sif);
				}
			}
			
			return results;
		} catch (UDDIException e) {
			// Both registry failure types are wrapped as IOException with the original cause,
			// matching the interface's declared exception.
			IOException ioe = new IOException("Problem while communicating with UDDI.");
			ioe.initCause(e);
			throw ioe;
		} catch (TransportException e) {
			IOException ioe = new IOException("Problem while communicating with UDDI.");
			ioe.initCause(e);
			throw ioe;
		}
	}
	
	private String findBusinessName(String businessKey) throws UDDIException, TransportException {
		String businessName = businessNameCache.get(businessKey);
		// A missing name triggers one getBusinessEntity call whose result is cached, including a
		// null name.
		if (businessName == null) {
			BusinessEntity businessEntity = uddiUtils.getBusinessEntity(businessKey);
			businessName = businessEntity.getDefaultNameString();
			businessNameCache.put(businessKey, businessName);
		}
		return businessName;
	}
	
	private String findWsdlLocation(String serviceKey) throws UDDIException, TransportException {
		String wsdlLocation = wsdlLocationCache.get(serviceKey);
		// Walks every binding template and each referenced tModel in order; the first tModel
		// classified under TYPES with value "wsdlSpec" supplies its overview URL.
		if (wsdlLocation == null) {
			BusinessService businessService = uddiUtils.getBusinessService(serviceKey);
			Collection<BindingTemplate> bindingTemplates = businessService.getBindingTemplates().getBindingTemplateVector();
			for (BindingTemplate bindingTemplate : bindingTemplates) {
				Collection<TModelInstanceInfo> tModelInstanceInfos = bindingTemplate.getTModelInstanceDetails().getTModelInstanceInfoVector();
				for (TModelInstanceInfo tModelInstanceInfo : tModelInstanceInfos) {
					TModel tModel = uddiUtils.getTModel(tModelInstanceInfo.getTModelKey());
					// tModels without a category bag cannot be WSDL specs and are skipped rather
					// than dereferenced.
					if (tModel.getCategoryBag() == null) {
						continue;
					}
					Collection<KeyedReference> keyedReferences = tModel.getCategoryBag().getKeyedReferenceVector();
					for (KeyedReference keyedReference : keyedReferences) {
						if (UddiTModels.TYPES.getKey().equals(keyedReference.getTModelKey()) &&
								"wsdlSpec".equals(keyedReference.getKeyValue())) {
							wsdlLocation = tModel.getOverviewDoc().getOverviewURLString();
							wsdlLocationCache.put(serviceKey, wsdlLocation);
							return wsdlLocation;
						}
					}
				}
			}
		}
		// Reached with a cached value or with null when no binding referenced a WSDL tModel.
		return wsdlLocation;
	}
	
	/**
	 * Finds the tModel named after SERVICE_PROFILE whose TYPES classification is "categorization";
	 * a null result makes the search return nothing.
	 */
	private TModel findServiceProfileTModel() throws UDDIException, TransportException {
		CategoryBag cBag = new CategoryBag();
		KeyedReference kRef = new KeyedReference();
		kRef.setTModelKey(UddiTModels.TYPES.getKey());
		kRef.setKeyName(UddiTModels.TYPES.getName());
		kRef.setKeyValue("categorization");
		cBag.add(kRef);
		return uddiUtils.findTModel(UddiTModels.SERVICE_PROFILE.getName(), cBag);
	}
}
