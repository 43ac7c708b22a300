package de.teltadex.cmtm.serviceregistry.publish.uddi;

import java.io.IOException;

/**
 * This interface defines the methods provided by WSDL publishers which 
 * are created by the {@link WsdlPublisherFactory}.
 */
public interface WsdlPublisher {
    
    /**
     * Reads every service that is specified in the given WSDL definition
     * and publishes it under the existing business entity in the UDDI registry
     * whose 'business key' is <code>businessKey</code>.
     * 
     * @param wsdlUrl url of the wsdl to be published
     * @param businessKey 'business key' of an existing business to be used
     * @throws IOException in case of UDDI communication problems, inappropriate
     * WSDLs, etc. 
     */
    void publishWsdl(String wsdlUrl, String businessKey) throws IOException;
    
    /**
     * Reads every service that is specified in the given WSDL definition
     * and creates all together one business entity in the UDDI registry
     * named <code>businessName</code> and carrying the business description
     * <code>businessDescription</code>. 
     * 
     * @param wsdlUrl url of the wsdl to be published
     * @param businessName name of the new business entity
     * @param businessDescription description of the new business entity
     * @throws IOException in case of UDDI communication problems, inappropriate
     * WSDLs, etc. 
     */
    void publishWsdl(String wsdlUrl, String businessName, String businessDescription) throws IOException;
}
