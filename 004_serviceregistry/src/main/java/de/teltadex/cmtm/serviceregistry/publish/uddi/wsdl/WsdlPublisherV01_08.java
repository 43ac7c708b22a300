package de.teltadex.cmtm.serviceregistry.publish.uddi.wsdl;

import de.teltadex.cmtm.serviceregistry.publish.uddi.UddiTModels;
import de.teltadex.cmtm.serviceregistry.publish.uddi.UddiUtils;
import de.teltadex.cmtm.serviceregistry.publish.uddi.WsdlPublisher;

import java.io.IOException;
import java.util.Collection;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import org.uddi4j.UDDIException;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.binding.AccessPoint;
import org.uddi4j.datatype.binding.InstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.AuthToken;
import org.uddi4j.transport.TransportException;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.KeyedReference;

/**
 * This class builds UDDI entities according to defined mappings. That is 
 * it reads classical WSDL documents and builds the necessary business
 * and service entities.
 */
public class WsdlPublisherV01_08 implements WsdlPublisher {
    
    /**
     * Key value of the classification reference that marks the published tModel as a WSDL
     * specification.
     */
    public static final String WSDL_SPEC_TMODEL_KEY_VALUE = "wsdlSpec";
    
    private UddiUtils uddiUtils;

    /**
     * @param uddiProxy
     * @param authToken
     */
    public WsdlPublisherV01_08(UDDIProxy uddiProxy, AuthToken authToken) {
        
        this.uddiUtils = new UddiUtils(uddiProxy, authToken);
        
    }
    
    /* (non-Javadoc)
     * @see de.teltadex.cmtm.serviceregistry.publish.uddi.WsdlPublisher#publishWsdl(java.lang.String, java.lang.String)
     */
    public void publishWsdl(String wsdlUrl, String businessKey) throws IOException {
        try {
            
            WSDLFactory wsdlFactory = WSDLFactory.newInstance();
            WSDLReader reader = wsdlFactory.newWSDLReader();

            // load wsdl
            Definition wsdl = reader.readWSDL(wsdlUrl);
            
            // iterate over available services
            Collection<Service> services = wsdl.getServices().values();
            
            // One "WSDL Reference" tModel is published per call, named by the target namespace,
            // before any service; all binding templates below point to it.
            TModel wsdlRefTModel = publishWsdlReference(wsdl.getTargetNamespace(), wsdl.getDocumentBaseURI());
            
            for (Service service : services) {
                
                CategoryBag categoryBag = new CategoryBag();
                
                // The hook runs before publishing so subclasses can classify the service.
                addServiceCategoryBagKeyedReferences(categoryBag, service);
                
                // empty category bag results in null
                if (categoryBag.size() == 0) {
                    categoryBag = null;
                }
                
                // Each service is published under its local QName part with no description.
                BusinessService businessService = uddiUtils.publishService(service.getQName().getLocalPart(), null, businessKey, categoryBag);
                
                // each port of the service is published as a binding template
                // of its own
                Collection<Port> ports = service.getPorts().values();
                
                for (Port port : ports) {
                    // search for a SOAP port
                    Collection<ExtensibilityElement> exElements = port.getExtensibilityElements(); 
                    
                    String httpAddress = null;
                    
                    // If several SOAP addresses start with "http", the last one wins; non-SOAP
                    // elements are ignored.
                    for (ExtensibilityElement element : exElements) {
                        if (element instanceof SOAPAddress) {
                            String uri = ((SOAPAddress) element).getLocationURI();
                            // The check also matches "https" addresses.
                            if (uri.startsWith("http")) {
                                httpAddress = uri;
                            }
                        }
                    }
                    
                    // A port without an HTTP SOAP address aborts the whole call; services and
                    // bindings already published stay in the registry.
                    if (httpAddress == null) {
                        throw new IllegalArgumentException("The WSDL does not contain a SOAP http access point.");
                    }
                    
                    TModelInstanceDetails tModelInstanceDetails = new TModelInstanceDetails();
                    
                    // create tModel instance info with respect to the 'WSDL Reference' tModel
                    TModelInstanceInfo tModelInstanceInfo = new TModelInstanceInfo(wsdlRefTModel.getTModelKey());
                    
                    InstanceDetails instanceDetails = new InstanceDetails();
                    OverviewDoc oDoc = new OverviewDoc();
                    oDoc.setOverviewURL(wsdl.getDocumentBaseURI() + "#" + port.getName());
                    
                    instanceDetails.setOverviewDoc(oDoc);
                    tModelInstanceInfo.setInstanceDetails(instanceDetails);
                    
                    tModelInstanceDetails.add(tModelInstanceInfo);
                    
                    // Subclasses add further tModel instance infos after the WSDL reference entry,
                    // so that entry always comes first.
                    addBindingTemplateTModelInstaceInfos(tModelInstanceDetails, port);
                    
                    // hmm. Here other access point data could be used, if they exist ...
                    AccessPoint ap = new AccessPoint(httpAddress, "http");
                    uddiUtils.publishBindingTemplate(ap, businessService.getServiceKey(), tModelInstanceDetails);
                }
            }
        
        } catch (Exception e) {
            IOException ioe = new IOException("Communication or WSDL problem.");
            ioe.initCause(e);
            throw ioe;
        }
    }
    
    /**
     * This method can be overwritten in order to add additional service categories to the 
     * service category bag. It may be used to specify 
     * 
     *      classification of professional services,
     *      classification by service effects,
     *      etc...
     * 
     * @param categoryBag category bag to which new key references can be added
     * @param service
     * @throws UDDIException
     * @throws TransportException
     */
    protected void addServiceCategoryBagKeyedReferences(CategoryBag categoryBag, Service service) throws UDDIException, TransportException {
        // hook method, that may (or may not) be overwritten in inheriting classes
    }
    
    /**
     * Hook for subclasses to append tModel instance infos to a port's binding template; empty by
     * default.
     */
    protected void addBindingTemplateTModelInstaceInfos(TModelInstanceDetails tModelInstanceDetails, Port port) throws UDDIException, TransportException { 
        // hook method, that might be overwritten in inheriting classes
    }
    
    /**
     * Publishes a tModel named after the target namespace, whose overview document is the WSDL
     * URI, classified by the TYPES tModel.
     */
    private TModel publishWsdlReference(String tModelName, String wsdlUri) throws UDDIException, TransportException {
        
        CategoryBag cBag = new CategoryBag();
        
        KeyedReference kRef = new KeyedReference();
        kRef.setTModelKey(UddiTModels.TYPES.getKey());
        kRef.setKeyName(UddiTModels.TYPES.getName());
        kRef.setKeyValue(WSDL_SPEC_TMODEL_KEY_VALUE);
        
        cBag.add(kRef);
        
        return uddiUtils.publishTModel(tModelName, "WSDL Reference", wsdlUri, cBag);
    }
    
    /* (non-Javadoc)
     * @see de.teltadex.cmtm.serviceregistry.publish.uddi.WsdlPublisher#publishWsdl(java.lang.String, java.lang.String, java.lang.String)
     */
    public void publishWsdl(String wsdlUrl, String businessName, String businessDescription) throws IOException {
        
        BusinessEntity businessEntity = null;
        
        try {
            businessEntity = uddiUtils.publishBusiness(businessName, businessDescription);
        } catch (Exception e) {
            IOException ioe = new IOException("Communication or WSDL problem.");
            ioe.initCause(e);
            throw ioe;
        }

        // Publishing under the new business is skipped without error if the registry returns no
        // entity.
        if (businessEntity != null) {
            publishWsdl(wsdlUrl, businessEntity.getBusinessKey());
        }
    }

}
