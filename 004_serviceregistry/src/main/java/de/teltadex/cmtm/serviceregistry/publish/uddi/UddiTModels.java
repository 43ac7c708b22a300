package de.teltadex.cmtm.serviceregistry.publish.uddi;

/**
 * The tModels the publishers and locators refer to by name and key.
 */
public enum UddiTModels {

    /**
     * The UDDI v2 type taxonomy ("uddi-org:types") every UDDI v2 registry holds;
     * its values classify tModels, e.g. as "wsdlSpec" or "categorization".
     */
    TYPES("uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4", "uddi-org:types"),

    /**
     * The categorization whose values are the URIs of service profile
     * individuals. Its key is assigned by the registry when it is first
     * published, so it is looked up by name.
     */
    SERVICE_PROFILE(null, "cmtm-org:serviceProfile");

    /**
     * Null for SERVICE_PROFILE, whose key only the registry knows; callers find that tModel by
     * name and use the key of the tModel returned.
     */
    private final String key;
    private final String name;

    private UddiTModels(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * @return the tModel key, or null where the registry assigns it
     */
    public String getKey() {
        return key;
    }

    /**
     * @return the tModel name
     */
    public String getName() {
        return name;
    }
}
