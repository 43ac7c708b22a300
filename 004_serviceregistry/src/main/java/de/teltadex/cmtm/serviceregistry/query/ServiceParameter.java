/*
 * Presents one flat set of service search values on top of two parts: a ServiceInstanceParameter
 * that receives the business name and a ServiceProfileParameter that receives category, user
 * roles, preconditions, effects and logical inputs and outputs. Each public accessor forwards to
 * one of the two parts, and the wrapper keeps no values of its own. Both parts are created once in
 * the constructor and never replaced. The package-private getters return those same objects, so a
 * change made through either path shows up in the other.
 */
package de.teltadex.cmtm.serviceregistry.query;

import java.util.List;

/**
 * ServiceParameter represents a set of parameters used to identify a set of
 * Webservices. For why this class represents two parameter classes, please refer
 * to class ServiceProfileParameter or ServiceInstanceParameter.
 * 
 */
public class ServiceParameter {

	private ServiceInstanceParameter instanceParameter;
	private ServiceProfileParameter profileParameter;
	
	/**
	 * Constructor
	 */
	public ServiceParameter() {
		// Both parts exist from construction on, so no forwarding method needs a null check on
		// them; the profile part's lists still start as null, so getEffects and similar getters
		// return null until something is set.
		instanceParameter = new ServiceInstanceParameter();
		profileParameter = new ServiceProfileParameter();
	}
	
	/**
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceInstanceParameter#getBusinessName()
	 */
	public String getBusinessName() {
		// Only the business name goes to the instance part; every other accessor below goes to the
		// profile part.
		return instanceParameter.getBusinessName();
	}

	/**
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceInstanceParameter#setBusinessName()
	 */
	public void setBusinessName(String businessName) {
		instanceParameter.setBusinessName(businessName);
	}

	/**
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceProfileParameter#getEffects()
	 */
	public List<String> getEffects() {
		return profileParameter.getEffects();
	}

	/**
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceProfileParameter#getEffectsCsv()
	 */
	public String getEffectsCsv() {
		return profileParameter.getEffectsCsv();
	}

	/**
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceProfileParameter#setEffects().
	 */
	public void setEffects(List<String> effects) {
		profileParameter.setEffects(effects);
	}

	/**
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceProfileParameter#setEffectsCsv()
	 */
	public void setEffectsCsv(String effects) {
		// Parsing happens in ServiceProfileParameter, which strips whitespace and drops empty
		// items, so " a, ,b" is stored as the list [a, b].
		profileParameter.setEffectsCsv(effects);
	}

	/**
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceProfileParameter#getLogicalInputs().
	 */
	public List<String> getLogicalInputs() {
		return profileParameter.getLogicalInputs();
	}

	/**
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceProfileParameter#getLogicalInputsCsv().
	 */
	public String getLogicalInputsCsv() {
		return profileParameter.getLogicalInputsCsv();
	}

	/**
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceProfileParameter#setLogicalInputs().
	 */
	public void setLogicalInputs(List<String> logicalInputs) {
		profileParameter.setLogicalInputs(logicalInputs);
	}

	public void setLogicalInputsCsv(String logicalInputs) {
		profileParameter.setLogicalInputsCsv(logicalInputs);
	}

	public List<String> getLogicalOutputs() {
		return profileParameter.getLogicalOutputs();
	}

	public String getLogicalOutputsCsv() {
		return profileParameter.getLogicalOutputsCsv();
	}

	public void setLogicalOutputs(List<String> logicalOutputs) {
		profileParameter.setLogicalOutputs(logicalOutputs);
	}

	public void setLogicalOutputsCsv(String logicalOutputs) {
		profileParameter.setLogicalOutputsCsv(logicalOutputs);
	}

	public List<String> getPreconditions() {
		return profileParameter.getPreconditions();
	}

	public String getPreconditionsCsv() {
		return profileParameter.getPreconditionsCsv();
	}

	public void setPreconditions(List<String> preconditions) {
		profileParameter.setPreconditions(preconditions);
	}

	public void setPreconditionsCsv(String preconditions) {
		profileParameter.setPreconditionsCsv(preconditions);
	}

	public String getCategory() {
		return profileParameter.getCategory();
	}

	public void setCategory(String category) {
		profileParameter.setCategory(category);
	}

	public String getUserRolesCsv() {
		return profileParameter.getUserRolesCsv();
	}

	public List<String> getUserRoles() {
		return profileParameter.getUserRoles();
	}

	public void setUserRolesCsv(String userRoles) {
		profileParameter.setUserRolesCsv(userRoles);
	}

	public void setUserRoles(List<String> userRoles) {
		profileParameter.setUserRoles(userRoles);
	}
	
	@Override
	public String toString(){
		// Profile text comes first, and because each profile line ends in a newline, the instance
		// text starts on a line of its own.
		return profileParameter.toString() + instanceParameter.toString(); 
	}

	/**
	 * @return the instanceParameter.
	 * Works like a reference to the object instance.
	 */
	ServiceInstanceParameter getInstanceParameter() {
		return instanceParameter;
	}

	/**
	 * @return the profileParameter.
	 * Works like a reference to the object instance.
	 */
	ServiceProfileParameter getProfileParameter() {
		return profileParameter;
	}
}
