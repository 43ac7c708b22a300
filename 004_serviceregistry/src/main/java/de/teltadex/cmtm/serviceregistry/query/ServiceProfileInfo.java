package de.teltadex.cmtm.serviceregistry.query;

/**
 * Information on a service profile that matched a search: besides the profile
 * parameters (category, user roles, preconditions, effects, inputs and outputs)
 * it holds the profile's URI, its description and a measure of its relevance.
 */
public class ServiceProfileInfo extends ServiceProfileParameter {

    /**
     * Larger means more relevant; where the locator returns two matching profiles, the one with
     * the higher value comes first.
     */
    private double relevance;
    private String profileUri;
    private String description;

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
     * @return Returns the profileUri.
     */
    public String getProfileUri() {
        return profileUri;
    }

    /**
     * @param profileUri The profileUri to set.
     */
    public void setProfileUri(String profileUri) {
        this.profileUri = profileUri;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // This class's fields first, then the profile parameters as the parent prints them.
        return "ProfileUri: " + profileUri + "\nRelevance: " + relevance
                + "\nDescription: " + description + "\n" + super.toString();
    }

    /**
     * Narrows the return type; the cast holds only if the parent's clone creates an object of this
     * class.
     */
    @Override
    public ServiceProfileInfo clone() {
        return (ServiceProfileInfo) super.clone();
    }
}
