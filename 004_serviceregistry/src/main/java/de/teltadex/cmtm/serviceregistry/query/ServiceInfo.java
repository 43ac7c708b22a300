package de.teltadex.cmtm.serviceregistry.query;

import java.util.List;

/**
 * Combines service <i>instance</i> and <i>profile</i> information. Profile
 * specific information are usually evaluated by some resoning magics in order to
 * get a measure of professional, functional and business suitability of the
 * services.
 */
public class ServiceInfo implements Comparable<ServiceInfo> {

	/**
	 * Both parts are shared, not copied; the setters below write through to them.
	 */
	private ServiceInstanceInfo instanceInfo;
	private ServiceProfileInfo profileInfo;
	
	/**
	 * Creates a new info object combining service profile and instance
	 * information.
	 * 
	 * @param profileInfo service profile information
	 * @param instanceInfo service location information
	 */
	public ServiceInfo(ServiceProfileInfo profileInfo,
			ServiceInstanceInfo instanceInfo) {
		this.profileInfo = profileInfo;
		this.instanceInfo = instanceInfo;
	}

	/**
	 * @return The location of the service's wsdl description.
	 */
	public String getWsdlLocation() {
		return instanceInfo.getWsdlLocation();
	}

	/**
	 * Sets the location of the service's wsdl description.
	 */
	public void setWsdlLocation(String wsdlLocation) {
		instanceInfo.setWsdlLocation(wsdlLocation);
	}

	/**
	 * @return Returns a measure of the overall relevance of this service.
	 */
	public double getRelevance() {
		// Relevance comes from the profile, not from the instance, which has a relevance field of
		// its own.
		return profileInfo.getRelevance();
	}

	/**
	 * Sets a measure of the overall relevance of this service.
	 * 
	 * @param relevance
	 *            overall relevance score of this service
	 */
	public void setRelevance(double relevance) {
		// Changes the shared profile object, so every ServiceInfo built from the same profile sees
		// the new value.
		profileInfo.setRelevance(relevance);
	}

	/**
	 * @return Returns the businessName.
	 */
	public String getBusinessName() {
		return instanceInfo.getBusinessName();
	}

	/**
	 * @param businessName
	 *            The businessName to set.
	 */
	public void setBusinessName(String businessName) {
		instanceInfo.setBusinessName(businessName);
	}

	/**
	 * @return Returns the profileUri.
	 */
	public String getProfileUri() {
		// Reads the instance's profile URI, which may differ from the profile object's own URI.
		return instanceInfo.getProfileUri();
	}

	/**
	 * @param profileUri
	 *            The profileUri to set.
	 */
	public void setProfileUri(String profileUri) {
		instanceInfo.setProfileUri(profileUri);
	}

	/**
	 * @return The effect names of this service as List object.
	 */
	public List<String> getEffects() {
		return profileInfo.getEffects();
	}

	/**
	 * @return The effect names of this service in comma separated values format
	 *         (csv).
	 */
	public String getEffectsCsv() {
		return profileInfo.getEffectsCsv();
	}

	/**
	 * @param effects the effects to set as List object
	 */
	public void setEffects(List<String> effects) {
		profileInfo.setEffects(effects);
	}
	/**
	 * @param effects the effects to set in comma separated values format (csv).
	 */
	public void setEffectsCsv(String effects) {
		profileInfo.setEffectsCsv(effects);
	}

	/**
	 * @return The logical input parameter names as List object
	 */
	public List<String> getLogicalInputs() {
		return profileInfo.getLogicalInputs();
	}
	/**
	 * @return The logical input parameter names in comma separated values format (csv)
	 */
	public String getLogicalInputsCsv() {
		return profileInfo.getLogicalInputsCsv();
	}

	/**
	 * @param logicalInputs the logical input parameters as List object
	 */
	public void setLogicalInputs(List<String> logicalInputs) {
		profileInfo.setLogicalInputs(logicalInputs);
	}
	/**
	 * @param logicalInputs the logical input parameters in comma separated values format (csv).
	 */
	public void setLogicalInputsCsv(String logicalInputs) {
		profileInfo.setLogicalInputsCsv(logicalInputs);
	}

	/**
	 * @return The logical output parameter names as List object
	 */
	public List<String> getLogicalOutputs() {
		return profileInfo.getLogicalOutputs();
	}
	/**
	 * @return The logical output parameter names in comma separated values format (csv)
	 */
	public String getLogicalOutputsCsv() {
		return profileInfo.getLogicalOutputsCsv();
	}

	/**
	 * @param logicalOutputs the logical output parameters as List object
	 */
	public void setLogicalOutputs(List<String> logicalOutputs) {
		profileInfo.setLogicalOutputs(logicalOutputs);
	}
	/**
	 * @param logicalOutputs the logical output parameters in comma separated values format (csv).
	 */
	public void setLogicalOutputsCsv(String logicalOutputs) {
		profileInfo.setLogicalOutputsCsv(logicalOutputs);
	}

	/**
	 * @return The preconditions as List object
	 */
	public List<String> getPreconditions() {
		return profileInfo.getPreconditions();
	}
	/**
	 * @return The preconditions in comma separated values format (csv).
	 */
	public String getPreconditionsCsv() {
		return profileInfo.getPreconditionsCsv();
	}

	/**
	 * @param preconditions the preconditions to set as List object
	 */
	public void setPreconditions(List<String> preconditions) {
		profileInfo.setPreconditions(preconditions);
	}
	/**
	 * @param preconditions the preconditions in comma separated values format (csv).
	 */
	public void setPreconditionsCsv(String preconditions) {
		profileInfo.setPreconditionsCsv(preconditions);
	}

	/**
	 * @return The publishers category concerning this service. (E.g. Cooperation and Management)
	 */
	public String getCategory() {
		return profileInfo.getCategory();
	}
	/**
	 * @param category the category to set
	 */
	public void setCategory(String category) {
		profileInfo.setCategory(category);
	}

	/**
	 * @return The names of the user roles, that may use this service, in comma separated values format (csv).
	 */
	public String getUserRolesCsv() {
		return profileInfo.getUserRolesCsv();
	}
	/**
	 * @param userRoles the userRoles to set in comma separated values format (csv)
	 */
	public void setUserRolesCsv(String userRoles) {
		profileInfo.setUserRolesCsv(userRoles);
	}
	/**
	 * @return The names of the user roles, that may use this service, as List object.
	 */
	public List<String> getUserRoles() {
		return profileInfo.getUserRoles();
	}
	/**
	 * @param userRoles the userRoles to set as List object
	 */
	public void setUserRoles(List<String> userRoles) {
		profileInfo.setUserRoles(userRoles);
	}
	/**
	 * @return The service description.
	 */
	public String getDescription() {
		return profileInfo.getDescription();
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		profileInfo.setDescription(description);
	}

	@Override
	public String toString() {
		// Profile text comes first, followed by the instance text.
		return profileInfo.toString() + instanceInfo.toString();
	}

	/**
	 * Orders by descending profile relevance: with relevances 0.9 and 0.4, the 0.9 entry sorts
	 * first. Not consistent with equals.
	 */
	public int compareTo(ServiceInfo o) {
		// Comparisons use plain operators, so a NaN relevance compares equal to everything.
		if (profileInfo.getRelevance() > o.getRelevance()) {
			return -1;
		} else if (profileInfo.getRelevance() < o.getRelevance()) {
			return 1;
		} else {
			return 0;
		}
	}
}
