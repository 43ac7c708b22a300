package de.teltadex.cmtm.serviceregistry.publish.uddi;

import java.util.Collection;
import java.util.Vector;

import org.uddi4j.UDDIException;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.binding.AccessPoint;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.ServiceInfo;
import org.uddi4j.response.TModelInfos;
import org.uddi4j.transport.TransportException;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.FindQualifier;
import org.uddi4j.util.FindQualifiers;

/**
 * The UDDI calls of publishers and locators: each method saves, finds or gets
 * one kind of UDDI entity through the proxy. Publishing needs the
 * authentication token; inquiries work without.
 */
public class UddiUtils {

    private UDDIProxy uddiProxy;
    private AuthToken authToken;

    /**
     * @param uddiProxy proxy of the registry
     * @param authToken token for publishing
     */
    public UddiUtils(UDDIProxy uddiProxy, AuthToken authToken) {
        this.uddiProxy = uddiProxy;
        this.authToken = authToken;
    }

    /**
     * Creates an instance for inquiries only.
     *
     * @param uddiProxy proxy of the registry
     */
    public UddiUtils(UDDIProxy uddiProxy) {
        this(uddiProxy, null);
    }

    /**
     * Publishes a new business entity.
     *
     * @return the entity as stored, with its business key
     */
    public BusinessEntity publishBusiness(String name, String description) throws UDDIException, TransportException {
        // The empty key makes the registry create a new entity and assign its key, so calling this
        // twice with one name yields two businesses.
        BusinessEntity businessEntity = new BusinessEntity("", name);
        if (description != null) {
            businessEntity.setDefaultDescriptionString(description);
        }
        // The save call takes a vector and returns the entities as stored; only one is sent, so
        // the first element returned is it.
        Vector<BusinessEntity> entities = new Vector<BusinessEntity>();
        entities.add(businessEntity);
        return (BusinessEntity) uddiProxy.save_business(authInfo(), entities)
                .getBusinessEntityVector().firstElement();
    }

    /**
     * Publishes a new tModel whose overview document is <code>overviewUrl</code>.
     *
     * @return the tModel as stored, with its tModel key
     */
    public TModel publishTModel(String name, String description, String overviewUrl, CategoryBag categoryBag)
            throws UDDIException, TransportException {
        // Empty key: always a new tModel with a key assigned by the registry, never an update of
        // an existing one.
        TModel tModel = new TModel("", name);
        if (description != null) {
            tModel.setDefaultDescriptionString(description);
        }
        OverviewDoc overviewDoc = new OverviewDoc();
        overviewDoc.setOverviewURL(overviewUrl);
        tModel.setOverviewDoc(overviewDoc);
        // findTModel matches every keyed reference of a bag, so a tModel saved with a null or
        // different bag is not found by a classified lookup.
        tModel.setCategoryBag(categoryBag);
        Vector<TModel> tModels = new Vector<TModel>();
        tModels.add(tModel);
        return (TModel) uddiProxy.save_tModel(authInfo(), tModels).getTModelVector().firstElement();
    }

    /**
     * Publishes a new business service, without bindings, under the business
     * entity <code>businessKey</code>.
     *
     * @param categoryBag classification of the service, may be null
     * @return the service as stored, with its service key
     */
    public BusinessService publishService(String name, String description, String businessKey,
            CategoryBag categoryBag) throws UDDIException, TransportException {
        // Saved without bindings; publishBindingTemplate needs the service key returned here, so
        // the service must be published first.
        BusinessService businessService = new BusinessService("", name, new BindingTemplates());
        businessService.setBusinessKey(businessKey);
        if (description != null) {
            businessService.setDefaultDescriptionString(description);
        }
        businessService.setCategoryBag(categoryBag);
        Vector<BusinessService> services = new Vector<BusinessService>();
        services.add(businessService);
        return (BusinessService) uddiProxy.save_service(authInfo(), services)
                .getBusinessServiceVector().firstElement();
    }

    /**
     * Publishes a new binding template of the service <code>serviceKey</code>.
     *
     * @return the binding template as stored, with its binding key
     */
    public BindingTemplate publishBindingTemplate(AccessPoint accessPoint, String serviceKey,
            TModelInstanceDetails tModelInstanceDetails) throws UDDIException, TransportException {
        // Empty key: a new binding under serviceKey, which must already exist in the registry.
        BindingTemplate bindingTemplate = new BindingTemplate("", tModelInstanceDetails, accessPoint);
        bindingTemplate.setServiceKey(serviceKey);
        Vector<BindingTemplate> templates = new Vector<BindingTemplate>();
        templates.add(bindingTemplate);
        return (BindingTemplate) uddiProxy.save_binding(authInfo(), templates)
                .getBindingTemplateVector().firstElement();
    }

    /**
     * Finds the businesses whose name starts with <code>name</code>.
     */
    @SuppressWarnings("unchecked")
    public Collection<BusinessInfo> findBusinesses(String name, int maxRows) throws UDDIException, TransportException {
        // Without find qualifiers the name matches as a prefix; at most maxRows infos come back.
        return uddiProxy.find_business(name, null, maxRows).getBusinessInfos().getBusinessInfoVector();
    }

    /**
     * Finds the services classified with every keyed reference of
     * <code>categoryBag</code>, of the business <code>businessKey</code> or of
     * all businesses if that is null.
     */
    @SuppressWarnings("unchecked")
    public Collection<ServiceInfo> findServices(String businessKey, CategoryBag categoryBag, int maxRows)
            throws UDDIException, TransportException {
        // A null businessKey searches every business; at most maxRows infos are returned.
        return uddiProxy.find_service(businessKey, categoryBag, null, maxRows).getServiceInfos()
                .getServiceInfoVector();
    }

    /**
     * Finds the tModel named exactly <code>name</code> and classified with
     * every keyed reference of <code>categoryBag</code>.
     *
     * @return the first such tModel, or null if there is none
     */
    public TModel findTModel(String name, CategoryBag categoryBag) throws UDDIException, TransportException {
        FindQualifiers findQualifiers = new FindQualifiers();
        // Without exact matching the name would match as a prefix, e.g. "cmtm-org:serviceProfile"
        // would also match "cmtm-org:serviceProfileX".
        findQualifiers.add(new FindQualifier(FindQualifier.exactNameMatch));
        // One row at most; if several tModels share name and bag, which one comes back is up to
        // the registry.
        TModelInfos infos = uddiProxy.find_tModel(name, categoryBag, null, findQualifiers, 1).getTModelInfos();
        // No match may come back as a missing list or as an empty one.
        if (infos == null || infos.size() == 0) {
            return null;
        }
        // The find result holds only key and name; the overview document and category bag need the
        // detail call.
        return getTModel(infos.get(0).getTModelKey());
    }

    /**
     * @return the business entity <code>businessKey</code>
     */
    public BusinessEntity getBusinessEntity(String businessKey) throws UDDIException, TransportException {
        // One key asks for one entity, so the first element is it.
        return (BusinessEntity) uddiProxy.get_businessDetail(businessKey).getBusinessEntityVector().firstElement();
    }

    /**
     * @return the business service <code>serviceKey</code> with its binding templates
     */
    public BusinessService getBusinessService(String serviceKey) throws UDDIException, TransportException {
        return (BusinessService) uddiProxy.get_serviceDetail(serviceKey).getBusinessServiceVector().firstElement();
    }

    /**
     * @return the tModel <code>tModelKey</code>
     */
    public TModel getTModel(String tModelKey) throws UDDIException, TransportException {
        return (TModel) uddiProxy.get_tModelDetail(tModelKey).getTModelVector().firstElement();
    }

    /**
     * Null when created for inquiries only; publish calls then send null as auth info.
     */
    private String authInfo() {
        return authToken == null ? null : authToken.getAuthInfoString();
    }
}
