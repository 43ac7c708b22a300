package de.teltadex.cmtm.serviceregistry.query;

/**
 * A factory for ServiceLocator objects.
 */
public class ServiceLocatorFactory {
	
	/**
	 * All five URLs start as null and must be set through the setters before createServiceLocator
	 * is called. Each call builds a new locator from the values current at that moment.
	 */
	private String uddiInquiryUrl;
	private String digReasonerUrl;
	private String serviceOntologyUrl;
	private String upperServiceOntologyUrl;
	private String topOntologyUrl;
	
	/**
	 * Creates the service locator.
	 *
	 * @return the service locator
	 * @throws InstantiationException the instantiation exception
	 */
	public ServiceLocator createServiceLocator() 
			throws InstantiationException {
		// Checks run in this fixed order and stop at the first unset value, so when several URLs
		// are missing only the first one found is reported. Setters accept null, so a value can
		// also be cleared after being set.
		if (uddiInquiryUrl == null) {
			throw new IllegalStateException(
					"UddiInquiryUrl must be set prior to a call to" +
					" createServiceLocator.");
		} else if (serviceOntologyUrl == null) {
			throw new IllegalStateException(
					"ServiceOntologyUrl must be set prior to a call to" +
					" createServiceLocator.");
		} else if (upperServiceOntologyUrl == null) {
			throw new IllegalStateException(
					"UpperServiceOntologyUrl must be set prior to a call to" +
					" createServiceLocator.");
		} else if (topOntologyUrl == null) {
			throw new IllegalStateException(
					"TopOntologyUrl must be set prior to a call to" +
					" createServiceLocator.");
		} else if (digReasonerUrl == null) {
			// The message spells the name as "DigReasoneryUrl", which differs from the field name;
			// anyone matching on this text must use it as written.
			throw new IllegalStateException(
					"DigReasoneryUrl must be set prior to a call to" +
					" createServiceLocator.");
		}
		// Constructor arguments are positional and all Strings, so the order here must match the
		// DefaultServiceLocator constructor. Note that it differs from the field declaration
		// order.
		return new DefaultServiceLocator(
				uddiInquiryUrl, 
				digReasonerUrl, 
				serviceOntologyUrl, 
				upperServiceOntologyUrl, 
				topOntologyUrl
		);
	}

	/**
	 * Gets the service ontology url.
	 *
	 * @return the service ontology url
	 */
	public String getServiceOntologyUrl() {
		return serviceOntologyUrl;
	}

	/**
	 * Sets the service ontology url.
	 *
	 * @param serviceOntologyUrl the new service ontology url
	 */
	public void setServiceOntologyUrl(String serviceOntologyUrl) {
		this.serviceOntologyUrl = serviceOntologyUrl;
	}

	/**
	 * Gets the top ontology url.
	 *
	 * @return the top ontology url
	 */
	public String getTopOntologyUrl() {
		return topOntologyUrl;
	}

	/**
	 * Sets the top ontology url.
	 *
	 * @param topOntologyUrl the new top ontology url
	 */
	public void setTopOntologyUrl(String topOntologyUrl) {
		this.topOntologyUrl = topOntologyUrl;
	}

	/**
	 * Gets the uddi inquiry url.
	 *
	 * @return the uddi inquiry url
	 */
	public String getUddiInquiryUrl() {
		return uddiInquiryUrl;
	}

	/**
	 * Sets the uddi inquiry url.
	 *
	 * @param uddiInquiryUrl the new uddi inquiry url
	 */
	public void setUddiInquiryUrl(String uddiInquiryUrl) {
		this.uddiInquiryUrl = uddiInquiryUrl;
	}

	/**
	 * Gets the upper service ontology url.
	 *
	 * @return the upper service ontology url
	 */
	public String getUpperServiceOntologyUrl() {
		return upperServiceOntologyUrl;
	}

	/**
	 * Sets the upper service ontology url.
	 *
	 * @param upperServiceOntologyUrl the new upper service ontology url
	 */
	public void setUpperServiceOntologyUrl(String upperServiceOntologyUrl) {
		this.upperServiceOntologyUrl = upperServiceOntologyUrl;
	}

	/**
	 * Gets the dig reasoner url.
	 *
	 * @return the dig reasoner url
	 */
	public String getDigReasonerUrl() {
		return digReasonerUrl;
	}

	/**
	 * Sets the dig reasoner url.
	 *
	 * @param digReasonerUrl the new dig reasoner url
	 */
	public void setDigReasonerUrl(String digReasonerUrl) {
		this.digReasonerUrl = digReasonerUrl;
	}
}
