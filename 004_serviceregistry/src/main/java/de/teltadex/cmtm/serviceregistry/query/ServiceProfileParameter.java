/*
 * Holds the search values for a service profile as strings: one category and five lists, for
 * logical inputs, logical outputs, preconditions, effects and user roles. Each list can be read or
 * written either as a List or as one comma-separated string. The CSV getters join with ", ", and
 * the CSV setters strip all whitespace, split on commas and drop empty items. All lists start as
 * null. List getters and setters hand over the caller's list itself, and clone copies only
 * references, so one list can end up shared by several holders.
 */
package de.teltadex.cmtm.serviceregistry.query;

import java.util.ArrayList;
import java.util.List;

public class ServiceProfileParameter implements Cloneable{

	// DesignDec Parameter can be set directly in the Class
	// Every attribute except the category is stored as a list of values
	// Setters and getters are provided for the list form and for a
	// single string with comma separated values
	private List<String> logicalInputs;
	private List<String> logicalOutputs;
	private List<String> preconditions;
	private List<String> effects;
	private List<String> userRoles;
	private String category;

	public List<String> getUserRoles() {
		return userRoles;
	}

	public String getUserRolesCsv() {
		// if there are no userRoles then just return an empty String
		if (userRoles == null) {
			return "";
		}
		// Joins with a comma and a space and writes the first item without a separator: [a, b, c]
		// gives "a, b, c", one item gives just that item, and an empty list gives "", the same as
		// a null list.
		StringBuilder strBuilder = new StringBuilder();
		if (userRoles.size() > 0) {
			strBuilder.append(userRoles.get(0));
		}
		for (int i = 1; i < userRoles.size(); i++) {
			strBuilder.append(", ").append(userRoles.get(i));
		}
		return strBuilder.toString();
	}	

	/**
	 * Stores the given list without copying, so later changes by the caller show here; null is
	 * accepted and makes getUserRolesCsv return "".
	 */
	public void setUserRoles(List<String> userRoles) {
		this.userRoles = userRoles;
	}

	public void setUserRolesCsv(String csv) {
		// Whitespace is removed everywhere, also inside items, before splitting, so "in put, out"
		// yields [input, out]; a null argument fails here with a NullPointerException.
		String[] commaList = csv.replaceAll("\\s", "").split(",");
		userRoles = new ArrayList<String>(commaList.length);
		for (String string : commaList) {
			// Skips empty pieces from doubled commas or an empty argument, so "a,,b," becomes [a,
			// b] and "" gives an empty list rather than null.
			if (!"".equals(string)) {
				userRoles.add(string);
			}
		}
	}

	public List<String> getEffects() {
		return effects;
	}

	public String getEffectsCsv() {
		// if there are no effects then just return an empty String
		if (effects == null) {
			return "";
		}
		StringBuilder strBuilder = new StringBuilder();
		if (effects.size() > 0) {
			strBuilder.append(effects.get(0));
		}
		for (int i = 1; i < effects.size(); i++) {
			strBuilder.append(", ").append(effects.get(i));
		}
		return strBuilder.toString();
	}	

	public void setEffects(List<String> effects) {
		this.effects = effects;
	}

	public void setEffectsCsv(String csv) {
		// Same parse as setUserRolesCsv; since joining adds ", " and parsing drops whitespace, a
		// value read and set again gives back the same list only when its items contain no
		// whitespace or commas.
		String[] commaList = csv.replaceAll("\\s", "").split(",");
		effects = new ArrayList<String>(commaList.length);
		for (String string : commaList) {
			if (!"".equals(string)) {
				effects.add(string);
			}
		}
	}

	public List<String> getLogicalInputs() {
		return logicalInputs;
	}

	public String getLogicalInputsCsv() {
		// if there are no logicalInputs then just return an empty String
		if (logicalInputs == null) {
			return "";
		}
		StringBuilder strBuilder = new StringBuilder();
		if (logicalInputs.size() > 0) {
			strBuilder.append(logicalInputs.get(0));
		}
		for (int i = 1; i < logicalInputs.size(); i++) {
			strBuilder.append(", ").append(logicalInputs.get(i));
		}
		return strBuilder.toString();
	}

	public void setLogicalInputs(List<String> logicalInputs) {
		this.logicalInputs = logicalInputs;
	}

	public void setLogicalInputsCsv(String csv) {
		String[] commaList = csv.replaceAll("\\s", "").split(",");
		logicalInputs = new ArrayList<String>(commaList.length);
		for (String string : commaList) {
			if (!"".equals(string)) {
				logicalInputs.add(string);
			}
		}
	}

	public List<String> getLogicalOutputs() {
		return logicalOutputs;
	}

	public String getLogicalOutputsCsv() {
		// if there are no logicalOutputs then just return an empty String
		if (logicalOutputs == null) {
			return "";
		}
		StringBuilder strBuilder = new StringBuilder();
		if (logicalOutputs.size() > 0) {
			strBuilder.append(logicalOutputs.get(0));
		}
		for (int i = 1; i < logicalOutputs.size(); i++) {
			strBuilder.append(", ").append(logicalOutputs.get(i));
		}
		return strBuilder.toString();
	}

	public void setLogicalOutputs(List<String> logicalOutputs) {
		this.logicalOutputs = logicalOutputs;
	}

	public void setLogicalOutputsCsv(String csv) {
		String[] commaList = csv.replaceAll("\\s", "").split(",");
		logicalOutputs = new ArrayList<String>(commaList.length);
		for (String string : commaList) {
			if (!"".equals(string)) {
				logicalOutputs.add(string);
			}
		}
	}

	public List<String> getPreconditions() {
		return preconditions;
	}

	public String getPreconditionsCsv() {
		// if there are no preconditions then just return an empty String
		if (preconditions == null) {
			return "";
		}
		StringBuilder strBuilder = new StringBuilder();
		if (preconditions.size() > 0) {
			strBuilder.append(preconditions.get(0));
		}
		for (int i = 1; i < preconditions.size(); i++) {
			strBuilder.append(", ").append(preconditions.get(i));
		}
		return strBuilder.toString();
	}

	public void setPreconditions(List<String> preconditions) {
		this.preconditions = preconditions;
	}

	public void setPreconditionsCsv(String csv) {
		String[] commaList = csv.replaceAll("\\s", "").split(",");
		preconditions = new ArrayList<String>(commaList.length);
		for (String string : commaList) {
			if (!"".equals(string)) {
				preconditions.add(string);
			}
		}
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		// The category is appended as it is, so an unset category prints as "null", while unset
		// lists print as empty text through their CSV getters.
		strBuilder.append("Category: ").append(getCategory()).append("\n");
		strBuilder.append("UserRoles: ").append(getUserRolesCsv()).append("\n");
		strBuilder.append("Preconditions: ").append(getPreconditionsCsv())
				.append("\n");
		strBuilder.append("Effects: ").append(getEffectsCsv()).append("\n");
		strBuilder.append("LogicalInputs: ").append(getLogicalInputsCsv())
				.append("\n");
		strBuilder.append("LogicalOutputs: ").append(getLogicalOutputsCsv())
				.append("\n");
		return strBuilder.toString();
	}

	@Override
	public ServiceProfileParameter clone() {
		try {
			// Object.clone copies the fields one by one, so the clone shares all five list objects
			// with this instance: adding to a list through one holder is seen by the other, but
			// replacing a list through a setter affects only that holder.
			return (ServiceProfileParameter) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// This will never happen, since this class implements Cloneable
			return null;
		}
	}
}
