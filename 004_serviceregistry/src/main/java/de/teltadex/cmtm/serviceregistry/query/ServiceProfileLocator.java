package de.teltadex.cmtm.serviceregistry.query;

import java.io.IOException;
import java.util.List;

/**
 * The locator to find the web service profiles.
 * 
 */
public interface ServiceProfileLocator {

	/**
	 * Set parameter used to search for service profiles.
	 * 
	 * @param parameter
	 *            for the search.
	 */
	public void setServiceProfileParameter(
			final ServiceProfileParameter parameter);

	/**
	 * Get all available search levels.
	 * 
	 * The search levels are available to use with the
	 * <code>findServiceProfiles(int)</code> method
	 * 
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceProfileLocator#findServiceProfiles(int).
	 * 
	 * @return all available search levels.
	 */
	public int getAvailableSearchLevels();

	/**
	 * Find the service profiles described by the parameter set with
	 * <code>setServiceProfileParameter(...)</code>.
	 * 
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceProfileLocator#setServiceProfileParameter(...).
	 * 
	 * @param level .
	 * 
	 * @return the List which contains the ServiceProfileInfo objects describing
	 *         the found services.
	 * 
	 * @throws IllegalArgumentException
	 *             when the level is not within the interval
	 *             <code>[0, getAvailableSearchLevels() - 1]</code>
	 * 
	 * @see de.teltadex.cmtm.serviceregistry.query.ServiceProfileLocator#getAvailableSearchLevels()
	 */
	public List<ServiceProfileInfo> findServiceProfiles(final int level)
			throws IOException;

	/**
	 * Add a <code>ServiceLocatorEventListener</code> to the notification
	 * subscription.
	 * 
	 * @param listener
	 *            to be added to the chain of notified listeners.
	 */
	public void addServiceLocatorEventListener(
			final ServiceLocatorEventListener listener);

	/**
	 * Remove a <code>ServiceLocatorEventListener</code> from the notification
	 * subscription.
	 * 
	 * @param listener
	 *            to be removed from the chain of notified listeners.
	 */
	public void removeServiceLocatorEventListener(
			final ServiceLocatorEventListener listener);

}
