package de.teltadex.cmtm.serviceregistry.publish.uddi;

import de.teltadex.cmtm.serviceregistry.publish.uddi.wsdl.WsdlPublisherV01_08;
import de.teltadex.cmtm.serviceregistry.publish.uddi.wsdls.SaWsdlPublisherV01_08;

import java.net.URL;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.AuthToken;

/**
 * This factory class creates {@link WsdlPublisher} instances. The Publishers 
 * differ from each other in the created WSDL meta-data and service descriptions.
 */
public class WsdlPublisherFactory {

    /**
     * Only v01_08 exists, so the switch in createWsdlPublisher always takes that branch unless
     * this is set to null, which makes the switch throw and surface as an InstantiationException.
     */
    private MappingVersion mappingVersion = MappingVersion.v01_08;
    
    /**
     * Defaults to true, so an upper service ontology URL is required unless this is switched off.
     */
    private boolean saWsdlPublishingCapable = true;
    
    private String uddiInquiryUrl;
    private String uddiPublishUrl;
    private String uddiUser;
    private String uddiPassword;
    private String upperServiceOntologyUrl;
    
    public String getUpperServiceOntologyUrl() {
        return upperServiceOntologyUrl;
    }

    public void setUpperServiceOntologyUrl(String upperServiceOntologyUrl) {
        this.upperServiceOntologyUrl = upperServiceOntologyUrl;
    }

    /**
     * @return Returns the mappingVersion.
     */
    public MappingVersion getMappingVersion() {
        return mappingVersion;
    }
    
    /**
     * @param mappingVersion The mappingVersion to set.
     */
    public void setMappingVersion(MappingVersion mappingVersion) {
        this.mappingVersion = mappingVersion;
    }
    
    /**
     * @return Returns the uddiInquiryUrl.
     */
    public String getUddiInquiryUrl() {
        return uddiInquiryUrl;
    }

    /**
     * @param uddiInquiryUrl The uddiInquiryUrl to set.
     */
    public void setUddiInquiryUrl(String uddiInquiryUrl) {
        this.uddiInquiryUrl = uddiInquiryUrl;
    }

    /**
     * @return Returns the uddiPassword.
     */
    public String getUddiPassword() {
        return uddiPassword;
    }

    /**
     * @param uddiPassword The uddiPassword to set.
     */
    public void setUddiPassword(String uddiPassword) {
        this.uddiPassword = uddiPassword;
    }

    /**
     * @return Returns the uddiPublishUrl.
     */
    public String getUddiPublishUrl() {
        return uddiPublishUrl;
    }

    /**
     * @param uddiPublishUrl The uddiPublishUrl to set.
     */
    public void setUddiPublishUrl(String uddiPublishUrl) {
        this.uddiPublishUrl = uddiPublishUrl;
    }

    /**
     * @return Returns the uddiUser.
     */
    public String getUddiUser() {
        return uddiUser;
    }

    /**
     * @param uddiUser The uddiUser to set.
     */
    public void setUddiUser(String uddiUser) {
        this.uddiUser = uddiUser;
    }

    /**
     * @return Returns the saWsdlPublishingCapable.
     */
    public boolean isSaWsdlPublishingCapable() {
        return saWsdlPublishingCapable;
    }
    /**
     * @param saWsdlPublishingCapable The saWsdlPublishingCapable to set.
     */
    public void setSaWsdlPublishingCapable(boolean saWsdlPublishingCapable) {
        this.saWsdlPublishingCapable = saWsdlPublishingCapable;
    }
    
    /**
     * Creates a {@link WsdlPublisher} that builds UDDI entities corresponding
     * to the configured mapping version. 'uddiUser', 'uddiPassword',
     * 'uddiInquiryUrl' and 'uddiPublishUrl' have to be set to non-null values
     * before a call to this method, and 'upperServiceOntologyUrl' too if the
     * publisher is to be SA-WSDL publishing capable.
     * 
     * @return WSDL publisher instance that is suitable for the configured parameters
     * @throws InstantiationException
     */
    public WsdlPublisher createWsdlPublisher() throws InstantiationException {
        
        // The checks run before any network access, so a missing setting fails fast with
        // IllegalStateException rather than being wrapped as a connection problem.
        if (uddiPublishUrl == null) {
            throw new IllegalStateException(
                    "UddiPublishUrl must be set prior to a call to createWsdlPublisher!");
        }
        if (uddiInquiryUrl == null) {
            throw new IllegalStateException(
                    "UddiInquiryUrl must be set prior to a call to createWsdlPublisher!");
        }
        if (uddiPassword == null) {
            throw new IllegalStateException(
                    "UddiPassword must be set prior to a call to createWsdlPublisher!");
        }
        if (uddiUser == null) {
            throw new IllegalStateException(
                    "UddiUser must be set prior to a call to createWsdlPublisher!");
        }

        try {
            // The proxy needs both endpoints; a malformed URL throws here and is reported below as
            // an InstantiationException.
            UDDIProxy uddiProxy = new UDDIProxy(new URL(uddiInquiryUrl), new URL(uddiPublishUrl));
            // One authentication token is obtained here and shared by the created publisher for
            // all later publish calls.
            AuthToken authToken = uddiProxy.get_authToken(uddiUser, uddiPassword);

            switch (mappingVersion) {
            case v01_08:
                if (isSaWsdlPublishingCapable()) {
                    // This IllegalStateException is thrown inside the try block, so the catch
                    // below rewraps it as an InstantiationException with a "UDDI connection
                    // problem" message, unlike the checks above.
                    if (upperServiceOntologyUrl == null) {
                        throw new IllegalStateException(
                                "UpperServiceOntologyUrl must be set before a wsdls-bupblishing capable WsdlPublisher can be created.");
                    }
                    return new SaWsdlPublisherV01_08(uddiProxy, authToken, upperServiceOntologyUrl);
                } else {
                    return new WsdlPublisherV01_08(uddiProxy, authToken);
                }
            default:
                // Unreachable while the enum has a single constant.
                return null;
            }
        } catch (Exception e) {
            InstantiationException ie = new InstantiationException("UDDI connection problem.");
            ie.initCause(e);
            throw ie;
        }
    }
    
}
