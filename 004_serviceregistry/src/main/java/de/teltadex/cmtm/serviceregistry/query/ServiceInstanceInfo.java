package de.teltadex.cmtm.serviceregistry.query;

/**
 * Information that is described by UDDI registry entry accessable by certain 
 * query parameters. In fact we hope to get the location of a service's wsdl
 * file given its business name and profile uri (as syntactic service description)
 * here.
 */
public class ServiceInstanceInfo extends ServiceInstanceParameter {

    private String wsdlLocation;
    private String serviceName;
    /**
     * Separate from the profile relevance, which ServiceInfo uses for sorting.
     */
    private double relevance;

    /**
     * @return Returns the relevance.
     */
    public double getRelevance() {
        return relevance;
    }
    /**
     * @param relevance The relevance to set.
     */
    public void setRelevance(double relevance) {
        this.relevance = relevance;
    }
    
    /**
     * @return Returns the wsdlLocation.
     */
    public String getWsdlLocation() {
        return wsdlLocation;
    }
    
    /**
     * @param wsdlLocation The wsdlLocation to set.
     */
    public void setWsdlLocation(String wsdlLocation) {
        this.wsdlLocation = wsdlLocation;
    }
    @Override
    public String toString() {
        return super.toString() + "WsdlLocation: " + wsdlLocation + "\n";
    }
    
    @Override
    public ServiceInstanceInfo clone() {
        // The shallow field copy from the superclass also copies this class's fields, so the cast
        // is valid.
        return (ServiceInstanceInfo) super.clone();
    }
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

}
