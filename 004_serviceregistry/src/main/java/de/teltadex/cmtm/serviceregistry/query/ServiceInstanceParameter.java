package de.teltadex.cmtm.serviceregistry.query;

/**
 * Search parameter that is needed for locating service instances. Both search
 * parameter are set and read blindly by the service locator. In fact this means
 * nothing more than that UDDI is now capable of storing this values as
 * meta-data besides those usually known.
 */
public class ServiceInstanceParameter implements Cloneable {

	private String businessName;
	private String profileUri;

	/**
	 * @return Returns the businessName.
	 */
	public String getBusinessName() {
		return businessName;
	}

	/**
	 * @param businessName
	 *            The businessName to set.
	 */
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	/**
	 * @return Returns the profileUri.
	 */
	public String getProfileUri() {
		return profileUri;
	}

	/**
	 * @param profileUri
	 *            The profileUri to set.
	 */
	public void setProfileUri(String profileUri) {
		this.profileUri = profileUri;
	}

	@Override
	public String toString() {
		return "ProfileUri: " + profileUri + "\nBusinessName: " + businessName + "\n";
	}
	
	@Override
	public ServiceInstanceParameter clone() {
		try {
			// Shallow copy; only String fields are held, so clones share nothing mutable.
			return (ServiceInstanceParameter) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// Not reached because this class implements Cloneable.
			return null;
		}
	}
}
